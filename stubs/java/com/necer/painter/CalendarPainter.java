// Stand-in for NCalendar (com.necer.painter): draws one day cell of the calendar.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

public interface CalendarPainter {
    /** inPage is false for days of the neighbouring months shown in a month page. */
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inPage, boolean selected, boolean today);
}
