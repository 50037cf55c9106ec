/*
 * Shows one business-opportunity record as a column of labelled MultiRelativeLayout rows. initView
 * looks up each row, passes it a fixed label string through setViewContext, and then calls
 * setDataOnView. setDataOnView copies one getter of the record into each row through setViewIntro.
 * The record arrives only through setInfo, and setDataOnView is called only from initView. So
 * setInfo has to run before initView for the rows to be filled; a later call only stores the
 * record.
 */
package com.evvenor.tingche.ui.fragement;

import android.net.Uri;
import android.os.Bundle;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

/**
 * 商机 详情
 * Use the {@link BussinessOpportunityDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BussinessOpportunityDetailFragment extends BaseLazyLoadFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; both stay null when the fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The record being displayed; while it is null, setDataOnView writes no values and the rows
     * show only their labels.
     */
    private CrmBusioppoInfo.ObjBean.RecordsBean mCrmBusioppoInfo;



    /**
     * A row's field name does not decide which label or value it shows: only the assignments in
     * initView and setDataOnView do. For example, rl_yuyue_baifang_riqi receives
     * getEstisalamount(), so match rows by those two methods when editing.
     */
    private MultiRelativeLayout rl_hetong_title,rl_duiying_kehu,rl_yuyue_baifang_riqi,rl_duiying_shangji,rl_hetong_total_price,rl_lvyue_money,rl_hetong_start_date,
            rl_hetong_end_date,rl_yihuikuan_money,rl_wei_huikuan_money,rl_yikaipiao_money,rl_weikaipiao_money,rl_fukuan_money,rl_sign_date,rl_sign_tiaojian;
    private MultiRelativeLayout rl_hetong_num,rl_hetong_type,rl_hetong_group_name,rl_xiangmu_fuzeren,rl_sheji_fuzeren,rl_fangan_fuzeren,rl_qianduan_fuzeren
            ,rl_houduan_fuzeren,rl_ceshi_fuzeren,rl_shishi_fuzeren,rl_hetong_state,rl_lichengbei,rl_git;
    private MultiRelativeLayout rl_kehu_qianyueren,rl_wofang_qianyueren,rl_shangji_num;
    private MultiRelativeLayout rl_quyu;
    private MultiRelativeLayout rl_beizhu;

    /**
     * Android recreates fragments through this no-argument constructor, so any input must travel
     * in the arguments Bundle set by newInstance rather than through constructor parameters.
     */
    public BussinessOpportunityDetailFragment() {
        // Required empty public constructor
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment
     * BussinessOpportunityDetailFragment.
     */
    public static BussinessOpportunityDetailFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments Bundle, so they are restored with the fragment and
        // can be read again in onCreate.
        BussinessOpportunityDetailFragment fragment = new
                BussinessOpportunityDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance; the check keeps onCreate from throwing in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        // Every row is found in the layout named by setContentView, so each R.id here must exist
        // there or the following setViewContext call throws. Labels are fixed text and are set
        // before any data is applied.
        rl_hetong_title = findViewById(R.id.rl_hetong_title);
        rl_hetong_title.setViewContext("合同标题：");

        rl_duiying_kehu = findViewById(R.id.rl_duiying_kehu);
        rl_duiying_kehu.setViewContext("对应客户：");

        rl_yuyue_baifang_riqi = findViewById(R.id.rl_yuyue_baifang_riqi);
        rl_yuyue_baifang_riqi.setViewContext("预计销售金额：");

        rl_duiying_shangji = findViewById(R.id.rl_duiying_shangji);
        rl_duiying_shangji.setViewContext("预计签单日期：");

        rl_hetong_total_price = findViewById(R.id.rl_hetong_total_price);
        rl_hetong_total_price.setViewContext("签单可能性：");

        rl_lvyue_money = findViewById(R.id.rl_lvyue_money);
        rl_lvyue_money.setViewContext("销售阶段：");

        rl_hetong_start_date = findViewById(R.id.rl_hetong_start_date);
        rl_hetong_start_date.setViewContext("项目负责人：");

        rl_hetong_end_date = findViewById(R.id.rl_hetong_end_date);
        rl_hetong_end_date.setViewContext("商机编号：");

        rl_yihuikuan_money = findViewById(R.id.rl_yihuikuan_money);
        rl_yihuikuan_money.setViewContext("预约拜访日期：");

        rl_wei_huikuan_money = findViewById(R.id.rl_wei_huikuan_money);
        rl_wei_huikuan_money.setViewContext("下次跟进时间：");

        rl_yikaipiao_money = findViewById(R.id.rl_yikaipiao_money);
        rl_yikaipiao_money.setViewContext("商机类型：");

        rl_weikaipiao_money = findViewById(R.id.rl_weikaipiao_money);
        rl_weikaipiao_money.setViewContext("方案负责人：");

        rl_fukuan_money = findViewById(R.id.rl_fukuan_money);
        rl_fukuan_money.setViewContext("设计负责人：");

        rl_sign_date = findViewById(R.id.rl_sign_date);
        rl_sign_date.setViewContext("商机获取日期：");

        rl_sign_tiaojian = findViewById(R.id.rl_sign_tiaojian);
        rl_sign_tiaojian.setViewContext("协议商机：");

        rl_shangji_num = findViewById(R.id.rl_shangji_num);
        rl_shangji_num.setViewContext("商机来源：");

        rl_hetong_num = findViewById(R.id.rl_hetong_num);
        rl_hetong_num.setViewContext("备注：");

        rl_hetong_type = findViewById(R.id.rl_hetong_type);
        rl_hetong_type.setViewContext("区域：");

        rl_hetong_group_name = findViewById(R.id.rl_hetong_group_name);
        rl_hetong_group_name.setViewContext("建设目标：");

        rl_xiangmu_fuzeren = findViewById(R.id.rl_xiangmu_fuzeren);
        rl_xiangmu_fuzeren.setViewContext("决策流程：");

        rl_sheji_fuzeren = findViewById(R.id.rl_sheji_fuzeren);
        rl_sheji_fuzeren.setViewContext("隶属销售：");

        rl_fangan_fuzeren = findViewById(R.id.rl_fangan_fuzeren);
        rl_fangan_fuzeren.setViewContext("是否特殊：");

        rl_qianduan_fuzeren = findViewById(R.id.rl_qianduan_fuzeren);
        rl_qianduan_fuzeren.setViewContext("创建人：");

        rl_houduan_fuzeren = findViewById(R.id.rl_houduan_fuzeren);
        rl_houduan_fuzeren.setViewContext("前负责人：");

        rl_ceshi_fuzeren = findViewById(R.id.rl_ceshi_fuzeren);
        rl_ceshi_fuzeren.setViewContext("前所属部门：");

        rl_shishi_fuzeren = findViewById(R.id.rl_shishi_fuzeren);
        rl_shishi_fuzeren.setViewContext("负责人：");

        rl_hetong_state = findViewById(R.id.rl_hetong_state);
        rl_hetong_state.setViewContext("所属部门：");

        rl_lichengbei = findViewById(R.id.rl_lichengbei);
        rl_lichengbei.setViewContext("创建时间：");

        rl_git = findViewById(R.id.rl_git);
        rl_git.setViewContext("更新于：");

        // Data is applied last because setDataOnView dereferences every row field, which are all
        // assigned only in the lines above.
        setDataOnView();
    }

    /**
     * Fills the 29 rows one-to-one from the record's getters, in the same order the rows are
     * labelled in initView. When no record has been set, the whole block is skipped and no row
     * receives a value.
     */
    private void setDataOnView() {
        if (mCrmBusioppoInfo != null) {
            rl_hetong_title.setViewIntro(mCrmBusioppoInfo.getBusioppotitle());
            rl_duiying_kehu.setViewIntro(mCrmBusioppoInfo.getCustomer());
            rl_yuyue_baifang_riqi.setViewIntro(mCrmBusioppoInfo.getEstisalamount());
            rl_duiying_shangji.setViewIntro(mCrmBusioppoInfo.getEstisigndate());
            rl_hetong_total_price.setViewIntro(mCrmBusioppoInfo.getSignpossibility());
            rl_lvyue_money.setViewIntro(mCrmBusioppoInfo.getSalesstage());
            rl_hetong_start_date.setViewIntro(mCrmBusioppoInfo.getProjectleader());
            rl_hetong_end_date.setViewIntro(mCrmBusioppoInfo.getProjectno());
            rl_yihuikuan_money.setViewIntro(mCrmBusioppoInfo.getAppointvisitday());
            rl_wei_huikuan_money.setViewIntro(mCrmBusioppoInfo.getNextfolltime());
            rl_yikaipiao_money.setViewIntro(mCrmBusioppoInfo.getBusioppotype());
            rl_weikaipiao_money.setViewIntro(mCrmBusioppoInfo.getPlanleader());
            rl_fukuan_money.setViewIntro(mCrmBusioppoInfo.getDesigndirector());
            rl_sign_date.setViewIntro(mCrmBusioppoInfo.getBusioppogetdate());
            rl_sign_tiaojian.setViewIntro(mCrmBusioppoInfo.getAgreementbusioppo());
            rl_shangji_num.setViewIntro(mCrmBusioppoInfo.getBusioppofrom());
            rl_hetong_num.setViewIntro(mCrmBusioppoInfo.getRemarks());
            rl_hetong_type.setViewIntro(mCrmBusioppoInfo.getRegion());
            rl_hetong_group_name.setViewIntro(mCrmBusioppoInfo.getConstructgoal());
            rl_xiangmu_fuzeren.setViewIntro(mCrmBusioppoInfo.getDecisionprocess());
            rl_sheji_fuzeren.setViewIntro(mCrmBusioppoInfo.getAffiliatesales());
            rl_fangan_fuzeren.setViewIntro(mCrmBusioppoInfo.getIsitspecial());
            rl_qianduan_fuzeren.setViewIntro(mCrmBusioppoInfo.getFounder());
            rl_houduan_fuzeren.setViewIntro(mCrmBusioppoInfo.getFopersonincharge());
            rl_ceshi_fuzeren.setViewIntro(mCrmBusioppoInfo.getFodepartments());
            rl_shishi_fuzeren.setViewIntro(mCrmBusioppoInfo.getPersonincharge());
            rl_hetong_state.setViewIntro(mCrmBusioppoInfo.getDepartments());
            rl_lichengbei.setViewIntro(mCrmBusioppoInfo.getCreattime());
            rl_git.setViewIntro(mCrmBusioppoInfo.getUpdatetime());
        }

    }

    /**
     * Only stores the reference and does not touch the views, so the record must be set before
     * initView runs to appear on screen.
     */
    public void setInfo(CrmBusioppoInfo.ObjBean.RecordsBean info) {
        mCrmBusioppoInfo = info;
    }

    /**
     * Layout resource that must contain every row id looked up in initView.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_bussiness_opportunity_detail;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
