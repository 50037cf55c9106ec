/*
 * Shows one parking lot's details from a TingCheChangInfo.ObjBean passed in the intent under
 * DETAIL. The lot's name fills the title, its lightlist feeds the list, and its total and free
 * space counts appear in an HTML-styled summary line. If the extra is absent or null, the list
 * gets no adapter and the texts stay as the layout defines them.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TingCheChangDetailListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.TingCheChangInfo;

public class TingCheChangDetailActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    /**
     * Intent extra key under which callers pass the serializable lot object.
     */
    public static final String DETAIL = "detail";
    private TingCheChangInfo.ObjBean mTingCheChangInfo;
    private TingCheChangDetailListAdapter mTingCheChangDetailListAdapter;
    private AppCompatTextView tv_intro_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_tingchechang_detail);
        initTitleView();
        tv_intro_detail = findViewById(R.id.tv_intro_detail);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        if(intent.hasExtra(DETAIL)){
            mTingCheChangInfo = (TingCheChangInfo.ObjBean) intent.getSerializableExtra(DETAIL);
            // The adapter is created and the texts are filled only when a lot object was actually
            // delivered.
            if(mTingCheChangInfo != null){
                tv_main_title.setText(mTingCheChangInfo.getName()+"停车场");
                mTingCheChangDetailListAdapter = new TingCheChangDetailListAdapter();
                recycler_view.setAdapter(mTingCheChangDetailListAdapter);
                mTingCheChangDetailListAdapter.setList(mTingCheChangInfo.getLightlist());
                // Wraps both counts in blue font tags. For example, all=120 and free=35 gives
                // "总车位120，车位剩余35" with the two numbers in blue.
                String introStr = "总车位<font color=\"#5B8BFE\">"+mTingCheChangInfo.getAll()+"</font>，车位剩余<font color=\"#5B8BFE\">"+
                        mTingCheChangInfo.getFree()+"</font>";
                // Html.fromHtml turns the font tags into colored spans, so the numbers show in
                // blue and not as raw markup.
                tv_intro_detail.setText(Html.fromHtml(introStr));
            }
        }

    }
}
