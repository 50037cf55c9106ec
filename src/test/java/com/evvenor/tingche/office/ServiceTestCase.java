package com.evvenor.tingche.office;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evvenor.tingche.AppTestCase;

import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reading and working the service tab's screens as a user does; a tall screen shows every row. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class ServiceTestCase extends AppTestCase {

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Adds a record (key, value, ...) to a table of the stub server. */
    void add(String table, Object... keyValues) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) rec.put((String) keyValues[i], keyValues[i + 1]);
        server.insert(table, rec);
    }

    /** Taps a view the user can see. */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Drags the view's content up by half its height, as a finger does at the end of a list. */
    static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.75f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y / 3}, {MotionEvent.ACTION_UP, y / 3}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Turns the shown year and month wheels of a picker to the month, then confirms. */
    static void pickMonth(Activity a, int year, int month) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(a.getWindow().getDecorView(), wheels);
        int[] values = {year, month};
        for (int i = 0; i < 2; i++) {
            NumberPicker wheel = wheels.get(i);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), values[i]);
        }
        tapText(a, "确认");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.isShown()) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
