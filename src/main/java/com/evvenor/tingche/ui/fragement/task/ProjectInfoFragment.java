/*
 * Shows one project's details under three tabs, CRM, Tita and Git, and fills each tab from its own
 * HTTP request keyed by the project number held in mParam1. initView binds and labels every row,
 * selects the CRM tab, and then fires the three requests. When a response's status is "200" and it
 * has records, the first CRM or Tita record fills that tab's rows, and the Git records go to a
 * list adapter. Tab clicks in onViewClick swap which panel is visible, using mCurrentType and
 * mCurrentTextView as the shared selection state. The Git tab picks between its detail panel and
 * the list by reading mGitInfoList at click time.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.GitProjectListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.CrmProject;
import com.evvenor.tingche.bean.task.GitProjectInfo;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectInfoFragment extends BaseLazyLoadFragment {


    /**
     * Bundle keys written by newInstance and read back in onCreate; both methods must use the same
     * keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * mParam1 is the project number that every request sends as the projectno query value.
     */
    private String mParam1;
    private String mParam2;


    private TextView tv_crm, tv_tita, tv_git;//crm tita git
    private LinearLayout ll_crm, ll_tita, ll_git;
    /**
     * Tab ids; mCurrentType always holds one of these after initView.
     */
    private final static int TYPE_CRM = 1, TYPE_TITA = 2, TYPE_GIT = 3;

    /**
     * Starts at TYPE_CRM in initView; onViewClick compares against it so that tapping the active
     * tab again changes nothing.
     */
    private int mCurrentType;
    /**
     * The tab whose style is currently highlighted. reSetTabBtnStyle dereferences it, so it must
     * be set in initView before any click is handled.
     */
    private TextView mCurrentTextView;

    public ProjectInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments Bundle, so onCreate can read them back after the
     * fragment is created.
     */
    public static ProjectInfoFragment newInstance(String param1, String param2) {
        ProjectInfoFragment fragment = new ProjectInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without newInstance, no arguments exist and both fields stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void initView() {
        tv_crm = findViewById(R.id.tv_crm);
        tv_tita = findViewById(R.id.tv_tita);
        tv_git = findViewById(R.id.tv_git);

        ll_crm = findViewById(R.id.ll_crm);
        ll_tita = findViewById(R.id.ll_tita);
        ll_git = findViewById(R.id.ll_git);

        tv_crm.setOnClickListener(this);
        tv_tita.setOnClickListener(this);
        tv_git.setOnClickListener(this);

        // The rows are bound and labelled before the requests start, because each success callback
        // writes straight into these fields.
        initCRMView();
        initTitaView();
        initGitView();



        // Initial state is the CRM tab selected and the CRM panel shown. The Git list is already
        // hidden by initGitView, so this matches what the CRM branch of onViewClick produces.
        mCurrentType = TYPE_CRM;
        mCurrentTextView = tv_crm;
        mCurrentTextView.setBackgroundResource(R.drawable.project_info_selected_bg);
        tv_crm.setTextColor(getResources().getColor(R.color.main_title_blue));

        ll_crm.setVisibility(View.VISIBLE);
        ll_git.setVisibility(View.GONE);
        ll_tita.setVisibility(View.GONE);

        // The three requests are independent, and their responses may arrive in any order; each
        // one touches only its own tab's views or state.
        getCrmInfo();
        getTitaInfo();
        getGit();

    }

    /**
     * Posts a JSON body with page 1 and page size 1, and puts the project number in the query
     * string. Only the first returned record is shown.
     */
    private void getCrmInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("size", 1);
        params.put("current", 1);

        // The one-argument URLEncoder.encode form-encodes with the platform default charset; for
        // example, a project number "A B" is sent as "A+B".
        String urlCrm = "http://203.0.113.10:9095/anbao/crmcontractinfo/list" +  "?projectno=" + URLEncoder.encode(mParam1);
        OkHttpManager.getInstance().postJson(urlCrm, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getCrmInfo", result);
                    CrmProject crmProject = GsonUtil.GsonToBean(result,CrmProject.class);
                    // Putting the constant first in the equals call means a null status simply
                    // fails the check instead of throwing. A null obj would throw on the next
                    // line, and the catch below absorbs that.
                    if(crmProject!=null && "200".equals(crmProject.getStatus())){
                        List<CrmProject.ObjBean.RecordsBean> list = crmProject.getObj().getRecords();
                        // An empty or null record list leaves the CRM rows showing only their
                        // labels.
                        if(list!=null && list.size()>0){
                            setCrmInfo(list.get(0));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {
            }

            // A network failure does nothing, so the tab keeps only its labels.
            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    private MultiRelativeLayout rl_hetong_title, rl_duiying_kehu, rl_yuyue_baifang_riqi, rl_duiying_shangji, rl_hetong_total_price, rl_lvyue_money, rl_hetong_start_date; //合同标题，对应客户，预约拜访日期，对应商机，合同总金额，履约保证金，合同开始日期
    private MultiRelativeLayout rl_hetong_end_date, rl_yihuikuan_money, rl_wei_huikuan_money, rl_yikaipiao_money, rl_weikaipiao_money, rl_fukuan_money, rl_sign_date;//合同结束日期，已回款金额，未回款金额，已开票金额，未开票金额，付款方式，签约日期
    private MultiRelativeLayout rl_sign_tiaojian, rl_shangji_num, rl_hetong_num, rl_hetong_type,rl_hetong_group_name, rl_xiangmu_fuzeren, rl_sheji_fuzeren, rl_fangan_fuzeren;//验收条件，商机编号，合同编号，合同类型，合同归属组名，项目负责人，设计负责人，方案负责人
    private MultiRelativeLayout rl_qianduan_fuzeren, rl_houduan_fuzeren, rl_ceshi_fuzeren, rl_shishi_fuzeren, rl_hetong_state,  rl_lichengbei, rl_git, rl_kehu_qianyueren;//前端负责人，后端负责人，测试负责人，实施负责人，合同状态，里程碑，GIT位置，客户方签约人
    private MultiRelativeLayout rl_wofang_qianyueren, rl_hetong_fujian, rl_xiaci_genjin_date, rl_beizhu, rl_quyu; //我方签约人，合同附件，下次跟进时间，备注, 区域
    /**
     * Copies the fields of one record into the value text of the matching rows, one getter per
     * row.
     */
    private void setCrmInfo(CrmProject.ObjBean.RecordsBean crmInfo){

        rl_hetong_title.setViewIntro(crmInfo.getContracttitle());
        rl_duiying_kehu.setViewIntro(crmInfo.getCustomer());
        rl_yuyue_baifang_riqi.setViewIntro(crmInfo.getAppointvisitday());
        rl_duiying_shangji.setViewIntro(crmInfo.getBusinessoppor());
        rl_lvyue_money.setViewIntro(crmInfo.getPerformancebond());
        rl_hetong_start_date.setViewIntro(crmInfo.getStartdate());
        rl_hetong_end_date.setViewIntro(crmInfo.getEnddate());
        rl_yihuikuan_money.setViewIntro(crmInfo.getAmountcollected());
        rl_wei_huikuan_money.setViewIntro(crmInfo.getUncollectedamount());
        rl_yikaipiao_money.setViewIntro(crmInfo.getInvoicedamount());
        rl_weikaipiao_money.setViewIntro(crmInfo.getUnbilledamount());
        rl_fukuan_money.setViewIntro(crmInfo.getPaymentmethod());
        rl_sign_date.setViewIntro(crmInfo.getSigndate());
        rl_sign_tiaojian.setViewIntro(crmInfo.getAcceptcondition());
        rl_shangji_num.setViewIntro(crmInfo.getProjectno());
        rl_hetong_num.setViewIntro(crmInfo.getContractno());
        rl_hetong_type.setViewIntro(crmInfo.getContracttype());
        rl_hetong_group_name.setViewIntro(crmInfo.getContractgroup());
        rl_xiangmu_fuzeren.setViewIntro(crmInfo.getProjectleader());
        rl_sheji_fuzeren.setViewIntro(crmInfo.getDesigndirector());
        rl_fangan_fuzeren.setViewIntro(crmInfo.getPlanleader());
        rl_qianduan_fuzeren.setViewIntro(crmInfo.getFrontbackend());
        rl_houduan_fuzeren.setViewIntro(crmInfo.getBackfrontend());
        rl_ceshi_fuzeren.setViewIntro(crmInfo.getTestleader());
        rl_shishi_fuzeren.setViewIntro(crmInfo.getImplement());
        rl_hetong_state.setViewIntro(crmInfo.getContractstatus());
        rl_lichengbei.setViewIntro(crmInfo.getMilepost());
        rl_git.setViewIntro(crmInfo.getGitposition());
        rl_kehu_qianyueren.setViewIntro(crmInfo.getClientsigner());
        rl_wofang_qianyueren.setViewIntro(crmInfo.getOursigner());
        rl_xiaci_genjin_date.setViewIntro(crmInfo.getNextfolltime());
        rl_beizhu.setViewIntro(crmInfo.getRemarks());
        rl_quyu.setViewIntro(crmInfo.getRegion());

    }


    private MultiRelativeLayout rl_tita_project_name, rl_tita_start_end_date, rl_tita_apartment, rl_tita_fuzeren, rl_tita_project_state, rl_tita_project_descript;//项目名称，起止时间，部门，负责人，项目状态，项目描述
    /**
     * Same request pattern as getCrmInfo against the Tita list endpoint: page 1, size 1, first
     * record only.
     */
    private void getTitaInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("size", 1);
        params.put("current", 1);

        String urlTita = "http://203.0.113.10:9095/anbao/titaprojectinfo/list" +  "?projectno=" + URLEncoder.encode(mParam1);
        OkHttpManager.getInstance().postJson(urlTita, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getTitaInfo", result);
                    TitaProjectInfo titaProjectInfo = GsonUtil.GsonToBean(result,TitaProjectInfo.class);
                    // Same guard as in getCrmInfo: the status must equal the string "200" before
                    // obj is read.
                    if(titaProjectInfo!=null && "200".equals(titaProjectInfo.getStatus())){
                        List<TitaProjectInfo.ObjBean.RecordsBean> list = titaProjectInfo.getObj().getRecords();
                        if(list!=null && list.size()>0){
                            setTitaInfo(list.get(0));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {
            }

            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    /**
     * Fills the Tita rows from one record.
     */
    private void setTitaInfo(TitaProjectInfo.ObjBean.RecordsBean titaInfo){
        rl_tita_project_name.setViewIntro(titaInfo.getContracttitle());
        // Start and end are joined with a separator, so "A" and "B" display as "A到B". A null value
        // is concatenated as the text "null".
        rl_tita_start_end_date.setViewIntro(titaInfo.getStartdate() + "到" + titaInfo.getEnddate());
        rl_tita_apartment.setViewIntro(titaInfo.getDepartments());
        rl_tita_fuzeren.setViewIntro(titaInfo.getProjectleader());
    }

    /**
     * Lists the Git records. It stays hidden unless the Git tab is selected and mGitInfoList has
     * at least one entry.
     */
    private RecyclerView recyclerview;//列表
    private GitProjectListAdapter mGitProjectListAdapter;
    private MultiRelativeLayout rl_git_group_name, rl_git_group_descript, rl_git_group_path, rl_git_project_name, rl_git_project_descript, rl_git_url;// 群组名称，群组描述，群组路径，项目名称，项目描述，URL
    /**
     * The most recent Git record list, which may be null or empty. onViewClick reads it to decide
     * between the list and the ll_git panel.
     */
    List<GitProjectInfo.ObjBean.RecordsBean> mGitInfoList;
    /**
     * Requests page 1 with page size 100, so at most 100 Git records are returned per call.
     */
    private void getGit(){
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("size", 100);

        String urlGit = "http://203.0.113.10:9095/anbao/gitprojectinfo/list" + "?projectno=" + URLEncoder.encode(mParam1);
        OkHttpManager.getInstance().postJson(urlGit, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getGit", result);
                    GitProjectInfo gitProjectInfo = GsonUtil.GsonToBean(result,GitProjectInfo.class);
                    if(gitProjectInfo!=null && "200".equals(gitProjectInfo.getStatus())){
                        List<GitProjectInfo.ObjBean.RecordsBean> list = gitProjectInfo.getObj().getRecords();
                        // Stored before the emptiness check, so an empty or null result is
                        // recorded too and makes the Git tab show ll_git instead of the list.
                        mGitInfoList = list;
                        if(list!=null && list.size()>0){
                            // The adapter is updated only when there is at least one record;
                            // otherwise it keeps its earlier contents.
                            mGitProjectListAdapter.setList(list);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {
            }

            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    /**
     * Moves the highlight from the current tab to currentView. The old tab gets the normal
     * background and black text, and the new one gets the selected background and blue text.
     * Passing the tab that is already highlighted returns early with no change.
     */
    private void reSetTabBtnStyle(TextView currentView) {
        if (mCurrentTextView == currentView) {
            return;
        }
        mCurrentTextView.setBackgroundResource(R.drawable.project_info_normal_bg);
        mCurrentTextView.setTextColor(getResources().getColor(R.color.black));


        currentView.setBackgroundResource(R.drawable.project_info_selected_bg);
        currentView.setTextColor(getResources().getColor(R.color.main_title_blue));

        // Updated last, so the next call restyles this tab as the old one.
        mCurrentTextView = currentView;
    }

    /**
     * Binds and labels the Git detail rows, then sets up the record list with a vertical
     * LinearLayoutManager and the adapter that getGit fills.
     */
    private void initGitView(){
        rl_git_group_name = findViewById(R.id.rl_git_group_name);
        rl_git_group_name.setViewContext("群组名称：");
        rl_git_group_descript = findViewById(R.id.rl_git_group_descript);
        rl_git_group_descript.setViewContext("群组描述：");
        rl_git_group_path = findViewById(R.id.rl_git_group_path);
        rl_git_group_path.setViewContext("群组路径：");
        rl_git_project_name = findViewById(R.id.rl_git_project_name);
        rl_git_project_name.setViewContext("项目名称：");
        rl_git_project_descript = findViewById(R.id.rl_git_project_descript);
        rl_git_project_descript.setViewContext("项目描述：");
        rl_git_url = findViewById(R.id.rl_git_url);
        rl_git_url.setViewContext("URL：");

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        mGitProjectListAdapter = new GitProjectListAdapter(getActivity());
        recyclerview.setAdapter(mGitProjectListAdapter);

        // Hidden at start so that only the CRM panel is visible under the initial tab.
        recyclerview.setVisibility(View.GONE);
    }

    /**
     * Binds the Tita rows and gives each one its label; the values arrive later through
     * setTitaInfo.
     */
    private void initTitaView(){
        rl_tita_project_name = findViewById(R.id.rl_tita_project_name);
        rl_tita_project_name.setViewContext("项目名称：");
        rl_tita_start_end_date = findViewById(R.id.rl_tita_start_end_date);
        rl_tita_start_end_date.setViewContext("起止时间：");
        rl_tita_apartment = findViewById(R.id.rl_tita_apartment);
        rl_tita_apartment.setViewContext("部门：");
        rl_tita_fuzeren = findViewById(R.id.rl_tita_fuzeren);
        rl_tita_fuzeren.setViewContext("负责人：");
        rl_tita_project_state = findViewById(R.id.rl_tita_project_state);
        rl_tita_project_state.setViewContext("项目状态：");
        rl_tita_project_descript = findViewById(R.id.rl_tita_project_descript);
        rl_tita_project_descript.setViewContext("项目描述：");
    }

    /**
     * Binds every CRM row and sets its label. Each field that setCrmInfo writes must be assigned
     * here first, or that call would hit a null field.
     */
    private void initCRMView() {
        rl_hetong_title = findViewById(R.id.rl_hetong_title);
        rl_hetong_title.setViewContext("合同标题：");
        rl_duiying_kehu = findViewById(R.id.rl_duiying_kehu);
        rl_duiying_kehu.setViewContext("对应客户：");
        rl_yuyue_baifang_riqi = findViewById(R.id.rl_yuyue_baifang_riqi);
        rl_yuyue_baifang_riqi.setViewContext("预约拜访日期：");
        rl_duiying_shangji = findViewById(R.id.rl_duiying_shangji);
        rl_duiying_shangji.setViewContext("对应商机：");
        rl_hetong_total_price = findViewById(R.id.rl_hetong_total_price);
        rl_hetong_total_price.setViewContext("合同总金额：");
        rl_lvyue_money = findViewById(R.id.rl_lvyue_money);
        rl_lvyue_money.setViewContext("履约保证金：");
        rl_hetong_start_date = findViewById(R.id.rl_hetong_start_date);
        rl_hetong_start_date.setViewContext("合同开始日期：");
        rl_hetong_end_date = findViewById(R.id.rl_hetong_end_date);
        rl_hetong_end_date.setViewContext("合同结束日期：");
        rl_yihuikuan_money = findViewById(R.id.rl_yihuikuan_money);
        rl_yihuikuan_money.setViewContext("已回款金额：");
        rl_wei_huikuan_money = findViewById(R.id.rl_wei_huikuan_money);
        rl_wei_huikuan_money.setViewContext("未回款金额：");
        rl_yikaipiao_money = findViewById(R.id.rl_yikaipiao_money);
        rl_yikaipiao_money.setViewContext("已开票金额：");
        rl_weikaipiao_money = findViewById(R.id.rl_weikaipiao_money);
        rl_weikaipiao_money.setViewContext("未开票金额：");
        rl_fukuan_money = findViewById(R.id.rl_fukuan_money);
        rl_fukuan_money.setViewContext("付款方式：");
        rl_sign_date = findViewById(R.id.rl_sign_date);
        rl_sign_date.setViewContext("签约日期：");
        rl_sign_tiaojian = findViewById(R.id.rl_sign_tiaojian);
        rl_sign_tiaojian.setViewContext("验收条件：");
        rl_shangji_num = findViewById(R.id.rl_shangji_num);
        rl_shangji_num.setViewContext("商机编号：");
        rl_hetong_num = findViewById(R.id.rl_hetong_num);
        rl_hetong_num.setViewContext("合同编号：");
        rl_hetong_type = findViewById(R.id.rl_hetong_type);
        rl_hetong_type.setViewContext("合同类型：");
        rl_hetong_group_name = findViewById(R.id.rl_hetong_group_name);
        rl_hetong_group_name.setViewContext("合同归属组名：");
        rl_xiangmu_fuzeren = findViewById(R.id.rl_xiangmu_fuzeren);
        rl_xiangmu_fuzeren.setViewContext("项目负责人：");
        rl_sheji_fuzeren = findViewById(R.id.rl_sheji_fuzeren);
        rl_sheji_fuzeren.setViewContext("设计负责人：");
        rl_fangan_fuzeren = findViewById(R.id.rl_fangan_fuzeren);
        rl_fangan_fuzeren.setViewContext("方案负责人：");
        rl_qianduan_fuzeren = findViewById(R.id.rl_qianduan_fuzeren);
        rl_qianduan_fuzeren.setViewContext("前端负责人：");
        rl_houduan_fuzeren = findViewById(R.id.rl_houduan_fuzeren);
        rl_houduan_fuzeren.setViewContext("后端负责人：");
        rl_ceshi_fuzeren = findViewById(R.id.rl_ceshi_fuzeren);
        rl_ceshi_fuzeren.setViewContext("测试负责人：");
        rl_shishi_fuzeren = findViewById(R.id.rl_shishi_fuzeren);
        rl_shishi_fuzeren.setViewContext("实施负责人：");
        rl_hetong_state = findViewById(R.id.rl_hetong_state);
        rl_hetong_state.setViewContext("合同状态：");
        rl_lichengbei = findViewById(R.id.rl_lichengbei);
        rl_lichengbei.setViewContext("里程碑：");
        rl_git = findViewById(R.id.rl_git);
        rl_git.setViewContext("GIT位置：");
        rl_kehu_qianyueren = findViewById(R.id.rl_kehu_qianyueren);
        rl_kehu_qianyueren.setViewContext("客户方签约人：");
        rl_wofang_qianyueren = findViewById(R.id.rl_wofang_qianyueren);
        rl_wofang_qianyueren.setViewContext("我方签约人：");
        rl_hetong_fujian = findViewById(R.id.rl_hetong_fujian);
        rl_hetong_fujian.setViewContext("合同附件：");
        rl_xiaci_genjin_date = findViewById(R.id.rl_xiaci_genjin_date);
        rl_xiaci_genjin_date.setViewContext("下次跟进时间：");
        rl_beizhu = findViewById(R.id.rl_beizhu);
        rl_beizhu.setViewContext("备注：");
        rl_quyu = findViewById(R.id.rl_quyu);
        rl_quyu.setViewContext("区域：");
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_project_info;
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.tv_crm:
                if(mCurrentType != TYPE_CRM){
                    reSetTabBtnStyle(tv_crm);
                    ll_crm.setVisibility(View.VISIBLE);
                    ll_git.setVisibility(View.GONE);
                    ll_tita.setVisibility(View.GONE);
                    // The list belongs to the Git tab only, so the CRM and Tita branches hide it
                    // explicitly.
                    recyclerview.setVisibility(View.GONE);
                    mCurrentType = TYPE_CRM;
                }
                break;
            case R.id.tv_tita:
                if(mCurrentType != TYPE_TITA){
                    reSetTabBtnStyle(tv_tita);
                    ll_tita.setVisibility(View.VISIBLE);
                    ll_git.setVisibility(View.GONE);
                    ll_crm.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                    mCurrentType = TYPE_TITA;
                }
                break;
            case R.id.tv_git:
                if(mCurrentType != TYPE_GIT){
                    reSetTabBtnStyle(tv_git);
                    // The choice is made at click time. For example, after a response with 3
                    // records the list is shown and ll_git is hidden; if the response was empty or
                    // has not arrived yet, ll_git is shown instead.
                    if(mGitInfoList==null || mGitInfoList.size() == 0){
                        ll_git.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }else{
                        ll_git.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                    ll_tita.setVisibility(View.GONE);
                    ll_crm.setVisibility(View.GONE);

                    mCurrentType = TYPE_GIT;
                }
                break;
        }
    }


    /**
     * Callback contract with one method that receives a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
