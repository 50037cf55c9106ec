// Stand-in for NCalendar (com.necer.listener): called when the selected date changes (tap, paging,
// and once when the calendar is first shown). month is 1-12.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
