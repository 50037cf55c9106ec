/*
 * Lists projects for the current user, narrowed by a scope spinner and an optional title search.
 * The spinner lists "lead" and "member" scopes, plus an "all" entry only for users whose role name
 * is the admin role. getProjectList builds the request from mCurrentPage, mSearchInfo and the
 * scope index. Its callback replaces or extends mTitaProjectList, hands it to the adapter and
 * picks the status layout. getListHead resets paging before a request; onCreate, pull-to-refresh
 * and the empty/error retry views use it. Spinner changes and the keyboard search action call
 * getProjectList directly with the current page.
 */
package com.evvenor.tingche.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ProjectListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.task.TitaProjectInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.widget.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 项目管理
 */
public class ProjectManagerActivity extends DSBaseActivity {
  
  private RecyclerView recycler_view;
  private SmartRefreshLayout smart_refresh;
  private NiceSpinner niceSpinner;
  private ProjectListAdapter mProjectListAdapter;
  private StatusLayoutManager mStatusLayoutManager;
  /**
   * One-based page number sent in the pager map; getListHead resets it to 1 and load-more
   * increments it.
   */
  private int mCurrentPage = 1;
  /**
   * Cleared once a page after the first comes back whose number equals the reported page count.
   */
  private boolean isCanLoadMore = true;
  /**
   * Spinner index: 0 filters by project leader, 1 by project member, and any other index adds no
   * person filter.
   */
  private int mPosition = 0;
  /**
   * Accumulated records shown by the adapter; page 1 replaces it, later pages append to it.
   */
  private List<TitaProjectInfo.ObjBean.RecordsBean> mTitaProjectList;
  private EditText edit_search;
  private ImageView iv_search_clear;
  /**
   * Trimmed search text, kept current by the text watcher and reread when a search is submitted.
   */
  private String mSearchInfo;
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_project_manager);
    setStatusbarColor(getResources().getColor(R.color.main_title_blue));
    initTitleView();
    tv_main_title.setText("项目管理");
  
    edit_search = findViewById(R.id.edit_search);
    iv_search_clear = findViewById(R.id.iv_search_clear);
    iv_search_clear.setOnClickListener(this);
  
  
    niceSpinner = findViewById(R.id.niceSpinner);
    List<String> dataset;
    // The third "all" entry, index 2, exists only for the admin role, so other users can only pick
    // indexes 0 or 1.
    if ("管理员".equals(AccountUtils.getUser().getRoleName())){
      dataset = new LinkedList<>(Arrays.asList("我负责的", "我参与的","全部"));
    }else{
      dataset = new LinkedList<>(Arrays.asList("我负责的", "我参与的"));
    }
    
    niceSpinner.attachDataSource(dataset);
    niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
      @Override
      public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // A new scope is requested with mCurrentPage as it stands, since getProjectList does not
        // reset paging.
        mPosition = position;
        getProjectList(mPosition);
        mStatusLayoutManager.showLoadingLayout();
      }
    });
    
    
    smart_refresh = findViewById(R.id.smart_refresh);
    smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
    smart_refresh.setEnableLoadmore(false);
  
    recycler_view = findViewById(R.id.recycler_view);
    // Adds a 10dp gap in the light grey color between list items.
    recycler_view.addItemDecoration(new DividerLinearItemDecoration(this,
        0, DensityUtil.dip2px(10), Color.parseColor("#F5F5F5")));
  
    LinearLayoutManager layoutManager = new LinearLayoutManager(ProjectManagerActivity.this);
    recycler_view.setLayoutManager(layoutManager);
    mProjectListAdapter = new ProjectListAdapter(this);
    recycler_view.setAdapter(mProjectListAdapter);
  
    edit_search.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon follows the raw text length, while mSearchInfo is trimmed, so text of
        // only spaces shows the icon but sends no title filter.
        iv_search_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mSearchInfo = edit_search.getText().toString().trim();
      }
    });
  
    edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        
        // IME_ACTION_UNSPECIFIED is accepted alongside SEARCH. SEARCH runs the search with or
        // without a KeyEvent (the soft keyboard's key has none); UNSPECIFIED only with one. A fast
        // repeat is consumed but does not send a request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
          if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden before the fast-repeat check, so even a swallowed repeat
            // closes it.
            hideSoftInput();
            if (CommonUtils.isFastDoubleClick()) {
              return true;
            }
          
            mSearchInfo = edit_search.getText().toString().trim();
            getProjectList(mPosition);
            mStatusLayoutManager.showLoadingLayout();
            return true;
          }
        }
        return false;
      }
    });
  
    mStatusLayoutManager = DSFactory.getStatusLayoutManager(
        smart_refresh,mOnStatusChildClickListener);
  
    // First load goes through getListHead so page 1 and the load-more flag start from their reset
    // state.
    getListHead();
    mStatusLayoutManager.showLoadingLayout();
  }
  
  private void getListHead() {
    mCurrentPage = 1;
    isCanLoadMore = true;
    getProjectList(mPosition);
  }
  
  private void getProjectList(int position) {
    // Body shape: {"pager":{"current":page,"size":1000},"entity":{filters}}, with pager and entity
    // filled after being put into pageMap.
    Map<Object, Object> pageMap = new HashMap<>();
    Map<Object, Object> entityMap = new HashMap<>();
    Map<Object, Object> pager = new HashMap<>();
    pageMap.put("pager", pager);
    pageMap.put("entity", entityMap);
  
    pager.put("current", mCurrentPage);
    pager.put("size", 1000);
  
    // Empty or null search text leaves contracttitle out, so no title filter is sent.
    if (mSearchInfo != null && mSearchInfo.length() > 0){
      entityMap.put("contracttitle",mSearchInfo);
    }
    entityMap.put("docstatus", 0);
    entityMap.put("columnid", "1262303719829921793");
    // The user's true name goes into projectleader for index 0 or projectmembers for index 1;
    // index 2 sends neither field.
    if (position == 0) {
      entityMap.put("projectleader", AccountUtils.getUser().getTrueName());
    } else if (position == 1){
      entityMap.put("projectmembers", AccountUtils.getUser().getTrueName());
    }
  
    if ("管理员".equals(AccountUtils.getUser().getRoleName())){
    }
    
    OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/crmcontractinfo/getList",
        pageMap, new CallBackUTF8() {
          @Override
          public void onSuccess(Response response, String data) {
            try {
              // Ends both pull-to-refresh and load-more, since either may have started this
              // request.
              stopRefresh();
              TitaProjectInfo titaProjectInfo = GsonUtil.GsonToBean(data, TitaProjectInfo.class);
              if (titaProjectInfo != null) {
                if (titaProjectInfo.isSuccess()) {
                  // A list left null by an earlier empty page 1 is recreated here before any
                  // append.
                  if (mTitaProjectList == null){
                    mTitaProjectList = new ArrayList<>();
                  }
                  
                  // Page 1 replaces the list with the response records. For a later page, e.g.
                  // page 3 of 3, the records are appended and isCanLoadMore turns false, so the
                  // next load-more ends with no more data.
                  if (titaProjectInfo.getObj().getCurrent() == 1){
                    mTitaProjectList.clear();
                    mTitaProjectList = titaProjectInfo.getObj().getRecords();
                  }else {
                    mTitaProjectList.addAll(titaProjectInfo.getObj().getRecords());
                    if (titaProjectInfo.getObj().getCurrent() == titaProjectInfo.getObj().getPages()){
                      isCanLoadMore = false;
                    }
                  }
                  
                  
                  // A null or empty result, including a page 1 with no records, shows the empty
                  // layout without touching the adapter.
                  if (mTitaProjectList != null && mTitaProjectList.size() > 0){
                    mProjectListAdapter.setList(mTitaProjectList);
                    mStatusLayoutManager.showSuccessLayout();
                  }else {
                    mStatusLayoutManager.showEmptyLayout();
                  }
                } else {
                  // isSuccess false shows the server message and the error layout.
                  ZJToastUtil.showShort(titaProjectInfo.getMsg());
                  mStatusLayoutManager.showErrorLayout();
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              mStatusLayoutManager.showErrorLayout();
            }
          }
  
          @Override
          public void onError(Call call, IOException exception) {
            stopRefresh();
            mStatusLayoutManager.showErrorLayout();
          }
  
          @Override
          public void onComplete(String data) {
          
            stopRefresh();
            mStatusLayoutManager.showErrorLayout();
          }
        });
  }
  
  private void stopRefresh() {
    //结束下拉刷新和加载更多
    smart_refresh.finishRefresh();
    smart_refresh.finishLoadmore();
  }
  
  private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
      // Clears the footer's no-more-data state so load-more can run again after getListHead resets
      // the page and flag.
      smart_refresh.resetNoMoreData();
      getListHead();
    }
    
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
      // The next page is requested only while isCanLoadMore holds; otherwise the footer is told
      // there is no more data.
      if (isCanLoadMore) {
        mCurrentPage++;
      
        getProjectList(mPosition);
      } else {
        smart_refresh.finishLoadmoreWithNoMoreData();
      }
    }
    
  };
  
  private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
    @Override
    public void onCustomerChildClick(View view) {
    
    }
    
    @Override
    public void onEmptyChildClick(View view) {
      // Retry from the empty or error view restarts from page 1 and shows the loading layout.
      getListHead();
      mStatusLayoutManager.showLoadingLayout();
    }
    
    @Override
    public void onErrorChildClick(View view) {
      getListHead();
      mStatusLayoutManager.showLoadingLayout();
    }
  };
  
  
  @Override
  public void onViewClick(View view) {
    super.onViewClick(view);
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.iv_search_clear:
        // Setting empty text fires the watcher, which hides the clear icon and empties
        // mSearchInfo; no request is sent until the next search or refresh.
        edit_search.setText("");
        break;
        
      default:
        break;
    }
  }
}
