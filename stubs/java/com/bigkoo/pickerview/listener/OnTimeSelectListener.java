// Stand-in for Android-PickerView (com.bigkoo.pickerview): the callback a time picker calls on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** Called with the picked date; v is the view passed to show (always null here). */
    void onTimeSelect(Date date, View v);
}
