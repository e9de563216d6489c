/*
 * Stand-in for com.applandeo.materialcalendarview.EventDay (Material-Calendar-View, not available
 * here). Only what the app calls: the (Calendar, Drawable) constructor and getCalendar(). The
 * drawable is the marker CalendarView draws under that day.
 */
package com.applandeo.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

public class EventDay {

    private final Calendar day;
    final Drawable drawable;

    public EventDay(Calendar day) {
        this(day, null);
    }

    public EventDay(Calendar day, Drawable drawable) {
        this.day = day;
        this.drawable = drawable;
    }

    public Calendar getCalendar() {
        return day;
    }
}
