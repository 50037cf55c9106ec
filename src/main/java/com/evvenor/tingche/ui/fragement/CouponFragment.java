/*
 * Shows one page of the current user's coupons for a single state, chosen by the first argument:
 * TYPE_UNUSED, TYPE_USED or TYPE_OUT_DATE. initView reads that type, attaches a
 * CouponUnUsedListAdapter and calls the matching wrapper. The wrapper maps the type to a
 * conponstate of 0, 1 or 2 for getCouponHistroyList. That method posts a nested pager/entity body
 * and, on success, stops the refresh indicator and parses CouponListInfo. It then either fills the
 * adapter (status "200") or shows the server's message as a toast.
 */
package com.evvenor.tingche.ui.fragement;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.CouponUnUsedListAdapter;
import com.evvenor.tingche.adapter.mine.CouponUsedListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.CouponListInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券 列表
 * Use the {@link CouponFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CouponFragment extends BaseLazyLoadFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 carries one of the TYPE_ constants; ARG_PARAM2 is stored in mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in initView, not onCreate, and read again when the server reply arrives.
     */
    private String mType;
    private String mParam2;

    /**
     * Matched with equals, so callers must pass these exact strings; any other value means no
     * request is made.
     */
    public static final String TYPE_USED = "used";
    public static final String TYPE_UNUSED= "unused";
    public static final String TYPE_OUT_DATE = "out_date";

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private CouponUnUsedListAdapter mCouponUnUsedListAdapter;
    private CouponUsedListAdapter mCouponUsedListAdapter;

    public CouponFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CouponFragment.
     */
    public static CouponFragment newInstance(String param1, String param2) {
        // For example, newInstance(TYPE_USED, x) leads initView to call getUsedList, which
        // requests conponstate 1.
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are deliberately not read here; initView reads them, because it also needs the
     * views they configure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each wrapper fixes the state code: unused 0, used 1, out of date 2.
     */
    private void getUnUsedList() {
        getCouponHistroyList(0);
    }

    private void getUsedList() {
        getCouponHistroyList(1);
    }

    private void getOutDateList() {
        getCouponHistroyList(2);
    }

    /**
     * Builds params as two nested maps: pager asks for page 1 with up to 100 coupons, and entity
     * filters by user id and state.
     */
    private void getCouponHistroyList(int conponState) {
        Map<Object,Object> params = new HashMap<>();
        Map<Object,Object> pager = new HashMap<>();
        Map<Object,Object> entity = new HashMap<>();
        params.put("pager",pager);
        params.put("entity",entity);

        pager.put("current",1);
        pager.put("size",100);
        // The user id is read when the request is built, so it reflects whoever is logged in at
        // that moment.
        entity.put("userid", AccountUtils.getsUserId());
        entity.put("conponstate",conponState);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/smartparking/jmetausercoup/listing", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String resultJson) {
                try {
                    // Stopped before parsing, so the refresh indicator ends even when parsing
                    // fails or the status is not "200".
                    smart_refresh.finishRefresh();
                    CouponListInfo bean = GsonUtil.GsonToBean(resultJson, CouponListInfo.class);
                    if (bean != null) {
                        if ("200".equals(bean.getStatus())) {
                            List<CouponListInfo.ObjBean.RecordsBean> list = bean.getObj().getRecords();
                            // mType is checked when the reply arrives; every recognised type fills
                            // the same adapter that initView attached.
                            if (TYPE_UNUSED.equals(mType)) {
                                mCouponUnUsedListAdapter.setList(list);
                            } else if (TYPE_USED.equals(mType)) {
                                mCouponUnUsedListAdapter.setList(list);
                            } else if (TYPE_OUT_DATE.equals(mType)) {
                                mCouponUnUsedListAdapter.setList(list);
                            }
                        } else {
                            // For a non-200 status, the server message is shown and the current
                            // list is kept.
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures change neither the list nor the refresh indicator.
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String resultJson) {

            }
        });
    }

    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        // Load-more is turned off because only one fixed page of up to 100 records is ever
        // requested.
        smart_refresh.setEnableLoadmore(false);

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        // Without arguments, no adapter is attached and no request is sent.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The adapter is created before the request is sent, so the callback's setList always
            // has a target.
            mCouponUnUsedListAdapter = new CouponUnUsedListAdapter(getActivity());
            recycler_view.setAdapter(mCouponUnUsedListAdapter);
            if (TYPE_UNUSED.equals(mType)) {
                getUnUsedList();
            } else if (TYPE_USED.equals(mType)) {
                getUsedList();
            } else if (TYPE_OUT_DATE.equals(mType)) {
                getOutDateList();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int setContentView() {
        // Layout that must contain the smart_refresh and recycler_view ids used in initView.
        return R.layout.fragment_coupon;
    }
}
