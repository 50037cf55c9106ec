/*
 * Shows the signed-in user's leave applications as a paged list with pull-to-refresh and
 * load-more. onCreate sets up the refresh layout, adapter and status layout, shows loading, then
 * requests page 1. getLeaveInfoList posts the page number and a size of 10. On success it either
 * replaces the list (page 1) or appends records, then hands the list to the adapter. mCurrentPage
 * and isCanLoadMore are shared by the request callback and the refresh and status listeners;
 * getListHead resets both before asking for the first page again.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.LeaveApprovalListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.LeaveInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @ClassName: LeaveApprovalActivity
 * @Description: 请假申请列表
 */
public class LeaveApprovalActivity extends DSBaseActivity {

	private StatusLayoutManager mStatusLayoutManager; // 多种显示状态管理
	private SmartRefreshLayout smart_refresh;
	private RecyclerView recycler_view;

	private LeaveApprovalListAdapter mLeaveApprovalListAdapter;
	private List<LeaveInfo.ObjBean.RecordsBean> mLeaveInfoList;

	/**
	 * 1-based page number sent as "current"; load-more increments it and getListHead resets it to
	 * 1.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set to false once the server reports that the current page equals the total page count;
	 * while false, load-more only closes the footer with no-more-data.
	 */
	private boolean isCanLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_approval);
		setStatusbarColor(getResources().getColor(R.color.main_title_blue));
		initTitleView();
		tv_main_title.setText("请假申请");
		// 下拉刷新
		smart_refresh = findViewById(R.id.smart_refresh);
		smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
		recycler_view = findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recycler_view.setLayoutManager(layoutManager);
		mLeaveApprovalListAdapter = new LeaveApprovalListAdapter(this);
		recycler_view.setAdapter(mLeaveApprovalListAdapter);
		// 在原来布局上（头布局、ListView或者其他）添加显示不同状态的布局
		mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
		mStatusLayoutManager.showLoadingLayout();
		getLeaveInfoList();
	}

	private void getLeaveInfoList() {
		// The body carries only the paging values; the filters go in the query string, with the
		// applicant taken from the signed-in user's real name.
		Map<String, Object> map = new HashMap<>();
		map.put("current", mCurrentPage);
		map.put("size", 10);
		String url = "http://203.0.113.10:9095/anbao/leavemanage/list" + "?applicant=" + AccountUtils.getUser().getTrueName()
				+ "&columnid=1264724589574742018&docstatus=0";
		OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
			@Override
			public void onError(Call call, IOException e) {
				stopRefresh();
				mStatusLayoutManager.showErrorLayout();
			}

			@Override
			public void onComplete(String result) {
				stopRefresh();
				mStatusLayoutManager.showErrorLayout();
			}

			@Override
			public void onSuccess(Response response, String result) {
				try {
					// Stops any spinner first, so pull-to-refresh or load-more ends whether
					// parsing succeeds or throws.
					stopRefresh();
					LeaveInfo leaveInfo = GsonUtil.GsonToBean(result, LeaveInfo.class);
					if (leaveInfo != null) {
						if ("200".equals(leaveInfo.getStatus())) {
							// 解析数据赋值

							if (mLeaveInfoList == null) {
								mLeaveInfoList = new ArrayList<>();
							}
							// Page 1 means a fresh load (first open, refresh or retry), so the
							// server's record list becomes the whole list; later pages are
							// appended to it.
							if (leaveInfo.getObj().getCurrent() == 1) {
								mLeaveInfoList.clear();
								mLeaveInfoList = leaveInfo.getObj().getRecords();
							} else {
								mLeaveInfoList.addAll(leaveInfo.getObj().getRecords());
							}
							// Example: with pages = 3, the response for page 3 turns load-more off
							// until a refresh turns it back on.
							if (leaveInfo.getObj().getCurrent() == leaveInfo.getObj().getPages()) {
								isCanLoadMore = false;
							}
							// A null or empty result shows the empty layout instead of the list.
							if (mLeaveInfoList != null && mLeaveInfoList.size() > 0) {
								mLeaveApprovalListAdapter.setmList(mLeaveInfoList);
								mStatusLayoutManager.showSuccessLayout();
							} else {
								mStatusLayoutManager.showEmptyLayout();
							}
						} else {
							// A non-200 status shows the server's message as a toast, then the
							// error layout.
							ZJToastUtil.showShort(leaveInfo.getMsg());
							mStatusLayoutManager.showErrorLayout();
						}
					} else {
						mStatusLayoutManager.showErrorLayout();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mStatusLayoutManager.showErrorLayout();
				}
			}
		});
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
		}
	}

	// 在原来的布局上添加显示不同状态的布局时的监听事件处理
	private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
		// Retrying from the empty or error view reloads from page 1 and shows loading while the
		// request runs.
		@Override
		public void onEmptyChildClick(View view) {
			getListHead();
			mStatusLayoutManager.showLoadingLayout();
		}

		@Override
		public void onErrorChildClick(View view) {
			getListHead();
			mStatusLayoutManager.showLoadingLayout();
		}

		@Override
		public void onCustomerChildClick(View view) {

		}
	};

	/**
	 * 上拉和和下拉处理
	 */
	private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
		@Override
		public void onLoadmore(RefreshLayout refreshlayout) {
			// Each pull-up asks for the next page until the last page has been reached.
			if (isCanLoadMore) {
				mCurrentPage++;
				getLeaveInfoList();
			} else {
				smart_refresh.finishLoadmoreWithNoMoreData();
			}
		}

		@Override
		public void onRefresh(RefreshLayout refreshlayout) {
			// Clears the no-more-data footer left by an earlier last-page pull-up, so paging can
			// resume after a refresh.
			smart_refresh.resetNoMoreData();
			getListHead();
		}
	};

	/**
	 * 停止刷新和加载更多
	 */
	private void stopRefresh() {
		// Both are finished because the same callback serves refresh and load-more, and either one
		// may be pending.
		smart_refresh.finishRefresh();
		smart_refresh.finishLoadmore();
	}

	/**
	 * 获取头部数据
	 */
	private void getListHead() {
		// Page and flag are reset before the request, so it asks for page 1 and load-more is
		// enabled again.
		mCurrentPage = 1;
		isCanLoadMore = true;
		getLeaveInfoList();
	}
}
