/*
 * Sets up a year-keyed bonus list screen. initView attaches a vertical RecyclerView with its
 * adapter, disables load-more, and wraps the refresh layout in a StatusLayoutManager obtained from
 * DSFactory. Pull-to-refresh and both the empty and error retry views route to getDataList. The
 * first argument is also copied into the static syear, which every instance of the class shares.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.MonThBonusListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.ProejectProfitAndLossInfo;
import com.evvenor.tingche.tools.DSFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MonthBonusFragemnt extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int PAGE_SIZE = Integer.MAX_VALUE;

    private String mParam1;
    private String mParam2;
    /**
     * Static, so every instance sees the value set by whichever instance ran onCreate last.
     */
    static String  syear;
    private SmartRefreshLayout smart_refresh;
    private StatusLayoutManager mStatusLayoutManager;
    private RecyclerView recycler_view;
    private MonThBonusListAdapter mMonThBonusListAdapter;
    private int mCurrentPage = 1;
    private List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> mProfitAndLossList;

    public MonthBonusFragemnt() {
    }

    public static MonthBonusFragemnt newInstance(String param1, String param2) {
        MonthBonusFragemnt fragment = new MonthBonusFragemnt();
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
            // Copies the first argument into the shared static field as well as the instance
            // field.
            syear = mParam1;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_month_bonus_fragemnt;
    }
    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        // The listener is attached before load-more is disabled, so only its onRefresh can be
        // triggered.
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        smart_refresh.setEnableLoadmore(false);
        recycler_view = findViewById(R.id.recycler_view) ;

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) ;
        recycler_view.setLayoutManager(manager);

        mMonThBonusListAdapter = new MonThBonusListAdapter(getActivity()) ;
        recycler_view.setAdapter(mMonThBonusListAdapter);
        mMonThBonusListAdapter.notifyDataSetChanged();
        // The manager takes over smart_refresh so that loading, empty and error views can replace
        // it; the listener receives clicks from the retry children of those views.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh,mOnStatusChildClickListener) ;
    }
    /**
     * The empty and error views both retry through the same reload path as pull-to-refresh.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getDataList();
        }

        @Override
        public void onErrorChildClick(View view) {
            getDataList();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };
    /**
     * Load-more is disabled in initView, so onLoadmore is not reached by the gesture.
     */
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getDataList();
        }

        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

        }
    };

    private void getDataList(){

    }
}
