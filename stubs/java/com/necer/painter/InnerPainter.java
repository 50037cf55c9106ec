// Stand-in for NCalendar (com.necer.painter): the calendar's default painter. Each day shows its number
// and, under it, the label set for that day with setReplaceLunarStrMap, in the colour set with
// setReplaceLunarColorMap (keys are "yyyy-MM-dd"). The selected day is a filled circle, today is red,
// days of the neighbouring months are grey. Setting a map redraws the calendar.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

public class InnerPainter implements CalendarPainter {
    private static final int SELECTED_COLOR = 0xFF3F7BFA;
    private static final int TODAY_COLOR = 0xFFE53935;
    private static final int OTHER_MONTH_COLOR = 0xFFBBBBBB;
    private static final int TEXT_COLOR = 0xFF333333;

    private final View calendar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Map<LocalDate, String> labels = new HashMap<>();
    private final Map<LocalDate, Integer> labelColors = new HashMap<>();

    public InnerPainter(View calendar) {
        this.calendar = calendar;
        density = calendar.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setReplaceLunarStrMap(Map<String, String> map) {
        labels.clear();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                LocalDate day = parse(e.getKey());
                if (day != null) {
                    labels.put(day, e.getValue());
                }
            }
        }
        calendar.invalidate();
    }

    public void setReplaceLunarColorMap(Map<String, Integer> map) {
        labelColors.clear();
        if (map != null) {
            for (Map.Entry<String, Integer> e : map.entrySet()) {
                LocalDate day = parse(e.getKey());
                if (day != null && e.getValue() != null) {
                    labelColors.put(day, e.getValue());
                }
            }
        }
        calendar.invalidate();
    }

    private static LocalDate parse(String key) {
        try {
            return key == null ? null : LocalDate.parse(key.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inPage, boolean selected, boolean today) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SELECTED_COLOR);
            canvas.drawCircle(cx, cy, Math.min(rect.width(), rect.height()) * 0.45f, paint);
        }
        int color = selected ? Color.WHITE : !inPage ? OTHER_MONTH_COLOR : today ? TODAY_COLOR : TEXT_COLOR;
        paint.setColor(color);
        paint.setTextSize(15 * density);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy, paint);

        String label = labels.get(date);
        // Days with no label get nothing under their number in this stub, while NCalendar's
        // painter draws the lunar date there, and setReplaceLunarStrMap only replaces that text.
        if (label != null) {
            Integer labelColor = labelColors.get(date);
            paint.setColor(selected ? Color.WHITE : !inPage ? OTHER_MONTH_COLOR
                    : labelColor != null ? labelColor : TEXT_COLOR);
            paint.setTextSize(10 * density);
            canvas.drawText(label, cx, cy + 13 * density, paint);
        }
    }
}
