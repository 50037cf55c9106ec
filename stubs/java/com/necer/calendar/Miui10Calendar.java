// Stand-in for NCalendar (com.necer.calendar): a foldable calendar (MIUI 10 look). A vertical
// LinearLayout whose first child is the day grid (BaseCalendar); children from the layout XML follow
// it. toLastPager/toNextPager page a month (or a week when folded), toWeek/toMonth fold and unfold;
// setWeekHoldEnable(true) keeps a folded calendar folded until toMonth(). The
// listeners hear date and state changes. getCalendarPainter returns the InnerPainter that draws
// the days.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarPainter;

public class Miui10Calendar extends LinearLayout {
    private final BaseCalendar grid;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new BaseCalendar(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** true: once folded, a downward fling no longer unfolds; only toMonth() does. */
    public void setWeekHoldEnable(boolean enable) {
        grid.weekHoldEnable = enable;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        grid.changedListener = listener;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        grid.stateListener = listener;
    }

    public CalendarState getCalendarState() {
        return grid.state;
    }

    public CalendarPainter getCalendarPainter() {
        return grid.painter;
    }

    public void toLastPager() {
        grid.page(-1);
    }

    public void toNextPager() {
        grid.page(1);
    }

    public void toWeek() {
        grid.setState(CalendarState.WEEK);
    }

    public void toMonth() {
        grid.setState(CalendarState.MONTH);
    }
}
