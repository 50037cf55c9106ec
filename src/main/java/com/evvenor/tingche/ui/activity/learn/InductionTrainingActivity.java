/*
 * Shows the training page in the WebView provided by BaseWebActivity. It loads a fixed URL, and a
 * local back image closes the screen.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.BaseWebActivity;

public class InductionTrainingActivity extends BaseWebActivity {

    private ImageView img_local_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("");
        // webView comes from the base class and exists once super.onCreate has run with the layout
        // from getContentView.
        webView.loadUrl("http://203.0.113.20:8883/dist/#/learndetail");
        img_local_back = findViewById(R.id.img_local_back);
        img_local_back.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.img_local_back:
                finish();
                break;
        }
    }

    /**
     * Supplies the layout the base class inflates. The WebView and img_local_back come from this
     * layout.
     */
    @Override
    public int getContentView() {
        setStatusbarColor("");
        return R.layout.activity_induction_training;
    }

}
