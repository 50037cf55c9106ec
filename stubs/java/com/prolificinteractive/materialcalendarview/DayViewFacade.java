// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview): what a decorator
// may change on a day cell (here: its background).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {
    Drawable background;

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }
}
