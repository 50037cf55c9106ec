// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview): called when a day
// is tapped in a selectable calendar.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
