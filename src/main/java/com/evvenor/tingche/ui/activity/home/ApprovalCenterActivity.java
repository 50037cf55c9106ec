/*
 * Shows a titled screen whose RecyclerView lays out the MineBlockAdapter's items in a four-column
 * grid. The back button in the title bar closes it through onViewClick.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.MineBlockAdapter;
import com.evvenor.tingche.base.DSBaseActivity;

public class ApprovalCenterActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    private MineBlockAdapter mApprovalCenterBlockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_center);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("审批中心");
        recycler_view = findViewById(R.id.recycler_view);
        // Four items per row; the adapter decides what each grid cell shows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycler_view.setLayoutManager(gridLayoutManager);

        mApprovalCenterBlockAdapter = new MineBlockAdapter(this);
        recycler_view.setAdapter(mApprovalCenterBlockAdapter);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // The back icon in the shared title bar closes this screen.
            case R.id.img_back:
                finish();
                break;
        }
    }
}
