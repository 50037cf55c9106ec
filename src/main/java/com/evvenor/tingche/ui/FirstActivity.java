/*
 * A minimal screen that runs the base status bar setup and then shows the activity_first layout.
 */
package com.evvenor.tingche.ui;

import android.os.Bundle;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;

public class FirstActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("");
        setContentView(R.layout.activity_first);
    }
}
