/*
 * Stand-in for com.applandeo.materialcalendarview.CalendarView (Material-Calendar-View, not
 * available here). Only what the app calls: setMinimumDate, setMaximumDate, setEvents,
 * setOnDayClickListener and getFirstSelectedDate. Shows one month as a plain grid: a header with
 * "<" / ">" to change month, the weekday initials, and one cell per day with the day number and
 * the marker of its first event. Days outside the minimum/maximum range are grey and ignore
 * clicks; a click on any other day selects it and calls the listener with that day's EventDay
 * (its first event, or a new EventDay without drawable). Today is selected at first.
 */
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout {

    private final TextView title;
    private final LinearLayout grid;
    private final Calendar month = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();  // midnight of the selected day
    private Calendar minimumDate;
    private Calendar maximumDate;
    private List<EventDay> events = new ArrayList<>();
    private OnDayClickListener onDayClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            month.set(field, 0);
            selected.set(field, 0);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(context);
        header.addView(headerButton("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(headerButton(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout weekDays = new LinearLayout(context);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY + i);
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime()));
            weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    private TextView headerButton(String text, int months) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            Calendar target = (Calendar) month.clone();
            target.add(Calendar.MONTH, months);
            if (minimumDate != null && monthIndex(target) < monthIndex(minimumDate)) return;
            if (maximumDate != null && monthIndex(target) > monthIndex(maximumDate)) return;
            month.setTimeInMillis(target.getTimeInMillis());
            render();
        });
        return button;
    }

    private static int monthIndex(Calendar day) {
        return day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
    }

    private static int dayIndex(Calendar day) {
        return day.get(Calendar.YEAR) * 400 + day.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isEnabled(Calendar day) {
        return (minimumDate == null || dayIndex(day) >= dayIndex(minimumDate))
                && (maximumDate == null || dayIndex(day) <= dayIndex(maximumDate));
    }

    private EventDay eventOf(Calendar day) {
        for (EventDay event : events) if (dayIndex(event.getCalendar()) == dayIndex(day)) return event;
        return null;
    }

    /** Rebuilds the title and the day cells of the shown month. */
    private void render() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        grid.removeAllViews();
        int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell < lead || cell >= lead + days) continue;

            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, cell - lead + 1);
            boolean enabled = isEnabled(day);
            TextView number = new TextView(getContext());
            number.setGravity(Gravity.CENTER);
            number.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            number.setTextColor(!enabled ? Color.LTGRAY : dayIndex(day) == dayIndex(selected) ? Color.WHITE : Color.DKGRAY);
            if (dayIndex(day) == dayIndex(selected)) number.setBackgroundColor(Color.rgb(0x6D, 0x2F, 0x88));
            view.addView(number, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            EventDay event = eventOf(day);
            ImageView marker = new ImageView(getContext());
            if (event != null) marker.setImageDrawable(event.drawable);
            int size = (int) (8 * getResources().getDisplayMetrics().density); // a small dot under the day number
            view.addView(marker, new LayoutParams(size, size));
            if (!enabled) continue;
            view.setOnClickListener(v -> {
                selected = day;
                render();
                if (onDayClickListener != null) onDayClickListener.onDayClick(event != null ? event : new EventDay(day));
            });
        }
    }

    public void setMinimumDate(Calendar minimumDate) {
        this.minimumDate = minimumDate;
        render();
    }

    public void setMaximumDate(Calendar maximumDate) {
        this.maximumDate = maximumDate;
        render();
    }

    public void setEvents(List<EventDay> events) {
        this.events = events;
        render();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public Calendar getFirstSelectedDate() {
        return selected;
    }
}
