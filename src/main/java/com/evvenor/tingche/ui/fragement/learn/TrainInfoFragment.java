/*
 * Shows a training record's HTML content in one TextView, under a lazy-loading base fragment. Both
 * initView and setTrainInfo end in showInfo, so whichever of the two runs last puts the text on
 * screen.
 */
package com.evvenor.tingche.ui.fragement.learn;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.learn.TrainInfo;

/**
 * 详情: the training's detail text (TrainDetailActivity's first tab).
 */
public class TrainInfoFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tv_content;
    /**
     * Set by TrainDetailActivity, usually before the view is built.
     */
    private TrainInfo.ObjBean.RecordsBean mTrainInfo;

    public TrainInfoFragment() {
    }

    /**
     * Packs the two strings into the arguments Bundle, which onCreate reads back.
     */
    public static TrainInfoFragment newInstance(String param1, String param2) {
        TrainInfoFragment fragment = new TrainInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_train_info;
    }

    @Override
    protected void initView() {
        tv_content = findViewById(R.id.tv_content);
        showInfo();
    }

    public void setTrainInfo(TrainInfo.ObjBean.RecordsBean trainInfo) {
        mTrainInfo = trainInfo;
        showInfo();
    }

    /**
     * Does nothing until the view, the record and its content all exist. Html.fromHtml turns the
     * content's markup into styled text, and a record without content leaves whatever text is
     * already shown.
     */
    private void showInfo() {
        if (tv_content != null && mTrainInfo != null && mTrainInfo.getContent() != null) {
            tv_content.setText(Html.fromHtml(mTrainInfo.getContent()));
        }
    }
}
