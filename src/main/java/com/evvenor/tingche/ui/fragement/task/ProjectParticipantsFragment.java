/*
 * Shows the people of a project under two switchable tabs, Tita and Git, each filled from its own
 * server listing keyed by the project number from the first argument. initView builds both tabs'
 * views, and each init method fires its request right away, so both load at once whichever tab is
 * visible. The Tita tab shows one leader and the members of the first returned record in grids of
 * five; the Git tab shows the returned records in a vertical list. Clicks go through onViewClick,
 * which uses mCurrentType and mCurrentTextView to switch visibility and move the highlight.
 * initView sets both to the Tita tab, so it must run before any click.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.task.ParticipantAdapter;
import com.evvenor.tingche.adapter.task.ProjectGitRenYuanListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.task.GitProjectInfo;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectParticipantsFragment extends BaseLazyLoadFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tv_tita;
    private TextView tv_git;

    /**
     * The tab label that is currently highlighted; reSetTabBtnStyle resets its style before
     * highlighting another label, then replaces it.
     */
    private TextView mCurrentTextView;

    /**
     * Tab ids kept in mCurrentType; only these two values are assigned, and onViewClick compares
     * against them to skip clicks on the tab already shown.
     */
    private final static int TYPE_TITA = 2;
    private final static int TYPE_GIT = 3;

    private int mCurrentType;

    private LinearLayout ll_tita_participant;

    private RecyclerView recycler_fuzeren;
    /**
     * Each ParticipantAdapter is paired with the RecyclerView declared just before it and gets its
     * own setNum value in the init methods.
     */
    private ParticipantAdapter mFuZeRenParticipantAdapter;
    private RecyclerView recycler_chengyuan;
    private ParticipantAdapter mChengYuanParticipantAdapter;
    private RecyclerView recycler_guanzhuzhe;
    private ParticipantAdapter mGuanZhuZheParticipantAdapter;


    private LinearLayout ll_git_participant;

    private RecyclerView recycler_suoyouzhe;
    private ParticipantAdapter mSuoYouZheParticipantAdapter;

    private RecyclerView recycler_main_coder;
    private ParticipantAdapter mMainCoderParticipantAdapter;

    private RecyclerView recycler_developer;
    private ParticipantAdapter mDeveloperParticipantAdapter;

    /**
     * The vertical list shown by the Git tab; it is a separate view from ll_git_participant, which
     * initView and both tab branches set to GONE.
     */
    private RecyclerView recycler_view;

    private ProjectGitRenYuanListAdapter mProjectGitRenYuanListAdapter;

    public ProjectParticipantsFragment() {
        // Required empty public constructor
    }

    public static ProjectParticipantsFragment newInstance(String param1, String param2) {
        ProjectParticipantsFragment fragment = new ProjectParticipantsFragment();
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
        return R.layout.fragment_project_participants;
    }

    @Override
    protected void initView() {
        tv_tita = findViewById(R.id.tv_tita);
        tv_git = findViewById(R.id.tv_git);

        // Both labels use this fragment as their click listener; onViewClick below tells them
        // apart by view id.
        tv_tita.setOnClickListener(this);
        tv_git.setOnClickListener(this);

        // Both tab views are built and both requests start here, before the initial tab state is
        // set.
        initTitaView();

        initGitView();

        // Starts on the Tita tab; recycler_view is not touched here, so its initial visibility is
        // whatever the layout declares.
        mCurrentType = TYPE_TITA;
        mCurrentTextView = tv_tita;
        tv_tita.setBackgroundResource(R.drawable.project_info_selected_bg);
        tv_tita.setTextColor(getResources().getColor(R.color.main_title_blue));
        ll_tita_participant.setVisibility(View.VISIBLE);
        ll_git_participant.setVisibility(View.GONE);
    }

    private void initTitaView(){
        ll_tita_participant = findViewById(R.id.ll_tita_participant);

        recycler_fuzeren = findViewById(R.id.recycler_fuzeren);
        recycler_chengyuan = findViewById(R.id.recycler_chengyuan);
        recycler_guanzhuzhe = findViewById(R.id.recycler_guanzhuzhe);

        // Five cells per row; with default one-span cells, seven names fill one row of five and a
        // second row of two.
        GridLayoutManager fuZeRenManager = new GridLayoutManager(getActivity(), 5);
        GridLayoutManager chengYuanManager = new GridLayoutManager(getActivity(), 5);
        GridLayoutManager guanZhuZheManager = new GridLayoutManager(getActivity(), 5);

        recycler_fuzeren.setLayoutManager(fuZeRenManager);
        recycler_chengyuan.setLayoutManager(chengYuanManager);
        recycler_guanzhuzhe.setLayoutManager(guanZhuZheManager);
        // The follower grid is hidden here, and onViewClick toggles only the containers, not this
        // grid.
        recycler_guanzhuzhe.setVisibility(View.GONE);

        mFuZeRenParticipantAdapter = new ParticipantAdapter(getActivity());
        // The three Tita adapters get setNum values 1, 8 and 3; the leader adapter receives a
        // one-item list in getTitaInfo.
        mFuZeRenParticipantAdapter.setNum(1);
        mChengYuanParticipantAdapter = new ParticipantAdapter(getActivity());
        mChengYuanParticipantAdapter.setNum(8);
        mGuanZhuZheParticipantAdapter = new ParticipantAdapter(getActivity());
        mGuanZhuZheParticipantAdapter.setNum(3);

        recycler_fuzeren.setAdapter(mFuZeRenParticipantAdapter);
        recycler_chengyuan.setAdapter(mChengYuanParticipantAdapter);
        recycler_guanzhuzhe.setAdapter(mGuanZhuZheParticipantAdapter);

        // Requested as soon as the view exists, not when the tab is first selected.
        getTitaInfo();

    }

    private void initGitView(){
        ll_git_participant = findViewById(R.id.ll_git_participant);

        recycler_suoyouzhe = findViewById(R.id.recycler_suoyouzhe);
        recycler_main_coder = findViewById(R.id.recycler_main_coder);
        recycler_developer = findViewById(R.id.recycler_developer);

        GridLayoutManager suoYouZheManager = new GridLayoutManager(getActivity(), 5);
        GridLayoutManager mainCoderManager = new GridLayoutManager(getActivity(), 5);
        GridLayoutManager developerManager = new GridLayoutManager(getActivity(), 5);

        recycler_suoyouzhe.setLayoutManager(suoYouZheManager);
        recycler_main_coder.setLayoutManager(mainCoderManager);
        recycler_developer.setLayoutManager(developerManager);

        mSuoYouZheParticipantAdapter = new ParticipantAdapter(getActivity());
        // The Git grid adapters get setNum values 1, 4 and 6; getGitInfo fills only the list
        // adapter below.
        mSuoYouZheParticipantAdapter.setNum(1);
        mMainCoderParticipantAdapter = new ParticipantAdapter(getActivity());
        mMainCoderParticipantAdapter.setNum(4);
        mDeveloperParticipantAdapter = new ParticipantAdapter(getActivity());
        mDeveloperParticipantAdapter.setNum(6);

        recycler_suoyouzhe.setAdapter(mSuoYouZheParticipantAdapter);
        recycler_main_coder.setAdapter(mMainCoderParticipantAdapter);
        recycler_developer.setAdapter(mDeveloperParticipantAdapter);


        // The Git tab's visible content; onViewClick shows this list when switching to Git and
        // hides it when switching to Tita.
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager renYuanManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(renYuanManager);

        mProjectGitRenYuanListAdapter = new ProjectGitRenYuanListAdapter(getActivity());
        recycler_view.setAdapter(mProjectGitRenYuanListAdapter);

        getGitInfo();
    }

    /**
     * Fetches the project's Tita record; the body asks for page 1 with size 1, and only
     * records.get(0) is read.
     */
    private void getTitaInfo() {
        Map map = new HashMap();
        map.put("size", 1);//分页 pagerMap
        map.put("current", 1);

        // The project number is URL-encoded into the query string, while the paging stays in the
        // JSON body.
        OkHttpManager
                .getInstance()
                .postJson("http://203.0.113.10:9095/anbao/titaprojectinfo/list?projectno="+URLEncoder.encode(mParam1), map, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String responseEntityStr) {
                        try {

                            Log.d("getTitaInfo",responseEntityStr);

                            TitaProjectInfo titaProjectInfo = GsonUtil.GsonToBean(responseEntityStr, TitaProjectInfo.class);
                            // A null parse result or a status other than "200" leaves both Tita
                            // grids as they were.
                            if(titaProjectInfo != null && "200".equals(titaProjectInfo.getStatus())){
                                List<TitaProjectInfo.ObjBean.RecordsBean> records = titaProjectInfo.getObj().getRecords();

                                // An empty or missing record list is skipped, so records.get(0)
                                // below is only reached with at least one record.
                                if(records != null && records.size() > 0){

                                    TitaProjectInfo.ObjBean.RecordsBean recordsBean = records.get(0);

                                    List<String> fuzerenlist = new ArrayList<>();

                                    // The leader grid always gets exactly one entry, even when the
                                    // leader field is null.
                                    fuzerenlist.add(recordsBean.getProjectleader());

                                    mFuZeRenParticipantAdapter.setList(fuzerenlist);

                                    // The member field is passed to setMembers as returned, with
                                    // no processing here.
                                    mChengYuanParticipantAdapter.setMembers(recordsBean.getProjectmember());

                                }
                            }
                        } catch (Exception e) {
                            // Exceptions during parsing or adapter updates are printed; any update
                            // made before the exception stays in place.
                            e.printStackTrace();
                        }

                    }

                    // Network failures are ignored here and in getGitInfo, so the tabs stay empty
                    // or unchanged.
                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onComplete(String responseEntityStr) {

                    }
                });
    }

    /**
     * Fetches the project's Git records, page 1 with up to 20 entries, and hands them to the Git
     * list.
     */
    private void getGitInfo(){

        Map map = new HashMap();
        map.put("current", 1);//分页 pagerMap
        map.put("size", 20);

        OkHttpManager
                .getInstance()
                .postJson("http://203.0.113.10:9095/anbao/gitprojectinfo/list?projectno="+URLEncoder.encode(mParam1), map, new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String responseEntityStr) {
                        try {

                            Log.d("getGit",responseEntityStr);

                            GitProjectInfo gitProjectInfo = GsonUtil.GsonToBean(responseEntityStr, GitProjectInfo.class);
                            if(gitProjectInfo != null && "200".equals(gitProjectInfo.getStatus())){
                                List<GitProjectInfo.ObjBean.RecordsBean> recordsBeans = gitProjectInfo.getObj().getRecords();

                                // An empty or null record list skips setList, so whatever the list
                                // held before stays shown.
                                if(recordsBeans != null && recordsBeans.size() > 0){

                                    mProjectGitRenYuanListAdapter.setList(recordsBeans);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onComplete(String responseEntityStr) {

                    }
                });
    }

    @Override
    public void onViewClick(View v) {
        // The base handler runs first, then the tab ids are matched; any other id falls through
        // the switch untouched.
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_tita:
                // Clicking the tab already shown does nothing, so style and visibility are
                // rewritten only on a real switch.
                if(mCurrentType != TYPE_TITA){
                    reSetTabBtnStyle(tv_tita);
                    ll_tita_participant.setVisibility(View.VISIBLE);
                    // Showing Tita hides both the Git list and the Git grid container.
                    recycler_view.setVisibility(View.GONE);
                    ll_git_participant.setVisibility(View.GONE);
                    mCurrentType = TYPE_TITA;
                }
                break;
            case R.id.tv_git:
                if(mCurrentType != TYPE_GIT){
                    reSetTabBtnStyle(tv_git);
                    // The Git tab hides both grid containers and shows only recycler_view.
                    ll_git_participant.setVisibility(View.GONE);
                    ll_tita_participant.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    mCurrentType = TYPE_GIT;
                }
                break;

        }
    }

    /**
     * Moves the highlight from mCurrentTextView to the given label and returns early if they are
     * the same. mCurrentTextView must be non-null, which initView ensures by setting it to
     * tv_tita.
     */
    private void reSetTabBtnStyle(TextView currentTextView) {
        if(mCurrentTextView == currentTextView){
            return;
        }
        mCurrentTextView.setBackgroundResource(R.drawable.project_info_normal_bg);
        mCurrentTextView.setTextColor(getResources().getColor(R.color.black));
        currentTextView.setBackgroundResource(R.drawable.project_info_selected_bg);
        currentTextView.setTextColor(getResources().getColor(R.color.main_title_blue));
        // Recording the new label lets the next switch restore it to the normal style.
        mCurrentTextView = currentTextView;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
