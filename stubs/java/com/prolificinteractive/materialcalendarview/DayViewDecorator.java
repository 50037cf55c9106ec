// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview): decides which days
// get a decoration and applies it to a DayViewFacade.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
