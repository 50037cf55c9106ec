/*
 * Shows the activity_modify_birth layout as a plain AppCompatActivity; onCreate attaches no
 * listeners, data or other behaviour to it.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvenor.tingche.R;

/**
 * 修改生日
 */
public class ModifyBirthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_birth);
    }
}
