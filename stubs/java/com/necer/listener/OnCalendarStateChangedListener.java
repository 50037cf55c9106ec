// Stand-in for NCalendar (com.necer.listener): called when the calendar folds to a week or unfolds to
// a month.
package com.necer.listener;

import com.necer.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}
