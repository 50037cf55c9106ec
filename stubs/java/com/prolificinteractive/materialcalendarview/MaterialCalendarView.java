// Stand-in for MaterialCalendarView (com.prolificinteractive.materialcalendarview): a month grid
// (Sunday first) under a header with the month and prev/next arrows. Decorators set the background
// of the days they match; in SELECTION_MODE_SINGLE tapping a day selects it (drawn as a circle in
// the selection colour) and calls the OnDateSelectedListener; in SELECTION_MODE_NONE taps do nothing.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    /**
     * Weekday labels are fixed Chinese strings here, and the week always starts on Sunday, whereas
     * the library takes both from the device locale by default.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final TextView[] weekDayViews = new TextView[7];
    private final TextView[] dayViews = new TextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private ColorStateList dayTextColors;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selected;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int selectionColor = 0xFF3F51B5;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = cell(context, "‹");
        prev.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        title = cell(context, "");
        TextView next = cell(context, "›");
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));
        header.addView(prev, new LayoutParams(cellHeight, cellHeight));
        header.addView(title, new LayoutParams(0, cellHeight, 1));
        header.addView(next, new LayoutParams(cellHeight, cellHeight));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekDayViews[i] = cell(context, WEEK_DAYS[i]);
            week.addView(weekDayViews[i], new LayoutParams(0, cellHeight, 1));
        }
        addView(week);

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final TextView day = cell(context, "");
                day.setOnClickListener(v -> onDayClick((CalendarDay) v.getTag()));
                dayViews[row * 7 + col] = day;
                line.addView(day, new LayoutParams(0, cellHeight, 1));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        }
        dayTextColors = dayViews[0].getTextColors();
        render();
    }

    private static TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setHeaderTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(title, resId);
    }

    public void setDateTextAppearance(int resId) {
        for (TextView day : dayViews) {
            TextViewCompat.setTextAppearance(day, resId);
        }
        dayTextColors = dayViews[0].getTextColors();
        render();
    }

    public void setWeekDayTextAppearance(int resId) {
        for (TextView day : weekDayViews) {
            TextViewCompat.setTextAppearance(day, resId);
        }
    }

    /** Selects the date and shows its month. */
    public void setSelectedDate(LocalDate date) {
        selected = CalendarDay.from(date);
        if (date != null) {
            month = date.withDayOfMonth(1);
        }
        render();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    /** SELECTION_MODE_NONE also clears the current selection. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selected = null;
        }
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void showMonth(LocalDate firstDay) {
        month = firstDay;
        render();
    }

    private void onDayClick(CalendarDay day) {
        if (day == null || selectionMode == SELECTION_MODE_NONE) {
            return;
        }
        selected = day;
        render();
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    private void render() {
        // The title is always built as year 年 month 月 here, whereas the library formats it with
        // the device locale by default.
        title.setText(month.getYear() + "年" + month.getMonthValue() + "月");
        // getDayOfWeek: Monday 1 ... Sunday 7; the grid starts on Sunday.
        int offset = month.getDayOfWeek().getValue() % 7;
        int length = month.lengthOfMonth();
        DayViewFacade facade = new DayViewFacade();
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                view.setText("");
                view.setTag(null);
                view.setBackground(null);
                continue;
            }
            CalendarDay day = CalendarDay.from(month.withDayOfMonth(dayOfMonth));
            view.setText(String.valueOf(dayOfMonth));
            view.setTag(day);
            if (day.equals(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                view.setBackground(circle);
                view.setTextColor(Color.WHITE);
                continue;
            }
            facade.background = null;
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            view.setBackground(copy(facade.background));
            view.setTextColor(dayTextColors);
        }
    }

    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
