// Stand-in for NCalendar (com.necer.calendar): the day grid inside Miui10Calendar, Sunday first. In
// MONTH state it shows the weeks of one month (days of the neighbouring months greyed), in WEEK state
// the week of the selected day. Every cell is drawn by the CalendarPainter. A tap selects a day; a
// horizontal fling pages, an upward fling folds to WEEK and a downward one unfolds to MONTH
// (unless week hold is on).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

public class BaseCalendar extends View {
    CalendarState state = CalendarState.MONTH;
    CalendarPainter painter;
    OnCalendarChangedListener changedListener;
    OnCalendarStateChangedListener stateListener;
    boolean weekHoldEnable;
    private LocalDate selected = LocalDate.now();
    /** A day of the page shown: its month in MONTH state, its week in WEEK state. */
    private LocalDate shown = selected;
    private final float rowHeight;
    private final RectF cell = new RectF();
    private final GestureDetector gestures;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 50 * getResources().getDisplayMetrics().density;
        painter = new InnerPainter(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int col = Math.min(6, (int) (e.getX() * 7 / getWidth()));
                int row = Math.min(rows() - 1, (int) (e.getY() / rowHeight));
                select(firstCell().plusDays(row * 7 + col));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    page(vx < 0 ? 1 : -1);
                } else if (vy < 0) {
                    setState(CalendarState.WEEK);
                } else if (!weekHoldEnable) {
                    setState(CalendarState.MONTH);
                }
                return true;
            }
        });
        // Reports the first selection (today) once the calendar is on screen.
        post(this::notifyChange);
    }

    void select(LocalDate date) {
        selected = date;
        shown = date;
        requestLayout();
        invalidate();
        notifyChange();
    }

    /** Moves a page forward (1) or back (-1). A new month selects today if it holds it, else its 1st. */
    void page(int delta) {
        if (state == CalendarState.WEEK) {
            select(selected.plusWeeks(delta));
            return;
        }
        LocalDate first = shown.withDayOfMonth(1).plusMonths(delta);
        LocalDate today = LocalDate.now();
        boolean holdsToday = today.getYear() == first.getYear() && today.getMonthOfYear() == first.getMonthOfYear();
        select(holdsToday ? today : first);
    }

    void setState(CalendarState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        shown = selected;
        requestLayout();
        invalidate();
        if (stateListener != null) {
            stateListener.onCalendarStateChange(state);
        }
    }

    private void notifyChange() {
        if (changedListener != null) {
            changedListener.onCalendarChange(this, selected.getYear(), selected.getMonthOfYear(), selected);
        }
    }

    private LocalDate firstCell() {
        LocalDate start = state == CalendarState.MONTH ? shown.withDayOfMonth(1) : shown;
        // Joda: Monday 1 ... Sunday 7; the grid starts on Sunday.
        return start.minusDays(start.getDayOfWeek() % 7);
    }

    private int rows() {
        if (state == CalendarState.WEEK) {
            return 1;
        }
        LocalDate first = shown.withDayOfMonth(1);
        int days = first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue();
        return (days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rows() * rowHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        LocalDate day = firstCell();
        LocalDate today = LocalDate.now();
        int rows = rows();
        for (int i = 0; i < rows * 7; i++) {
            float left = (i % 7) * cellWidth;
            float top = (i / 7) * rowHeight;
            cell.set(left, top, left + cellWidth, top + rowHeight);
            boolean inPage = state == CalendarState.WEEK || day.getMonthOfYear() == shown.getMonthOfYear();
            painter.onDrawDay(canvas, cell, day, inPage, day.equals(selected), day.equals(today));
            day = day.plusDays(1);
        }
    }
}
