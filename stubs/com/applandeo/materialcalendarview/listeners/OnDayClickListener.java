/* Stand-in for com.applandeo.materialcalendarview.listeners.OnDayClickListener (Material-Calendar-View, not available here). */
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
