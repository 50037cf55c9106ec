/*
 * Shows one question's details passed in the intent under DETAIL_INFO as a ProblemInfo record. The
 * title and creation time are shown as plain text, and the content is rendered from HTML. If the
 * extra is missing, the three text views keep their layout defaults.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.learn.ProblemInfo;

public class ProblemDetailActivity extends DSBaseActivity {
    private TextView tv_time, tv_title, tv_content;
    /**
     * Intent extra key under which the caller passes the serializable question record.
     */
    public static final String DETAIL_INFO = "msg_info";
    private ProblemInfo.ObjBean.RecordsBean mProblemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_problem_detail);
        initTitleView();
        tv_main_title.setText("问题详情");

        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);

        Intent intent = getIntent();
        if(intent.hasExtra(DETAIL_INFO)){
            mProblemInfo = (ProblemInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            tv_title.setText(mProblemInfo.getQuestionname());
            tv_time.setText(mProblemInfo.getCreateTime());
            // The content is stored as HTML, so Html.fromHtml turns its tags into styled text
            // instead of showing them literally.
            tv_content.setText(Html.fromHtml(mProblemInfo.getQuestioncontent()));
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Only the title bar's img_back is handled here, and it closes the screen.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
