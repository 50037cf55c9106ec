package com.evvenor.tingche.event;

import com.prolificinteractive.materialcalendarview.CalendarDay;

// Posted by ChooseDataActivity with the picked day.
public class SelectDataEvent {
    public CalendarDay calendarDay;
}
