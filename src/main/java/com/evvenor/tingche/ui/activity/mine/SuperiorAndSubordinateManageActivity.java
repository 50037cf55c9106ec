/*
 * Loads and edits the current user's reporting relations on the anbao server: a subordinate list
 * (reportrel 03, queried by userid), a virtual reporter list (reportrel 02, queried by userid) and
 * a single leader (reportrel 03, queried by partyid). Each relation query collects ids from its
 * records and hands them to getUserInfo. getUserInfo fetches the user records and routes them by a
 * type constant to one of the two adapters or to the leader views. Add and delete calls post one
 * request and, on status "200", rerun the matching relation query, so the screen always shows what
 * the server returns. The type constants also serve as request codes when a user is picked in
 * UserListActivity.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.mine.ShangXiaJiListAdapter;
import com.evvenor.tingche.adapter.mine.VirtualReporterListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.PartInfo;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.bean.UserListInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.widget.MyCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SuperiorAndSubordinateManageActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    /**
     * Shows subordinates; its delete button reports back through mOnDeleteXiaJiClickListener.
     */
    private ShangXiaJiListAdapter mShangXiaJiListAdapter;
    /**
     * Shows virtual reporters; its delete button reports back through
     * mOnDeleteVirtualReportListener.
     */
    private VirtualReporterListAdapter mVirtualReporterListAdapter;
    private RecyclerView recycler_xuni_huibaoren;
    private TextView tv_add_1;
    private TextView tv_add_2;

    /**
     * These values tell getUserInfo where to put its result, and 10 and 11 double as
     * startActivityForResult request codes, so they must stay distinct.
     */
    private static final int TYPE_XUNI_REN = 10;
    private static final int TYPE_XIAJI = 11;
    private static final int TYPE_SHANGJI = 12;

    private LinearLayout ll_shangji;//上级区
    private TextView tv_shangji_big_name;//上级的名字（头像处的简称）
    private TextView tv_shangji_name;//上级的名字
    private MyCircleImageView iv_header;//上级头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superior_and_subordinate_manage);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("上下级管理");

        ll_shangji = findViewById(R.id.ll_shangji);
        ll_shangji.setOnClickListener(this);
        tv_shangji_big_name = findViewById(R.id.tv_shangji_big_name);
        tv_shangji_name = findViewById(R.id.tv_shangji_name);
        recycler_view = findViewById(R.id.recycler_view);
        iv_header = findViewById(R.id.iv_header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        mShangXiaJiListAdapter = new ShangXiaJiListAdapter(this, mOnDeleteXiaJiClickListener);
        recycler_view.setAdapter(mShangXiaJiListAdapter);

        recycler_xuni_huibaoren = findViewById(R.id.recycler_xuni_huibaoren);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recycler_xuni_huibaoren.setLayoutManager(layoutManager2);
        mVirtualReporterListAdapter = new VirtualReporterListAdapter(this, mOnDeleteVirtualReportListener);
        recycler_xuni_huibaoren.setAdapter(mVirtualReporterListAdapter);

        tv_add_1 = findViewById(R.id.tv_add_1);
        tv_add_2 = findViewById(R.id.tv_add_2);
        tv_add_1.setOnClickListener(this);
        tv_add_2.setOnClickListener(this);

        // Each query answers through its own callback and touches views the others never touch, so
        // the order in which they finish does not matter.
        getXiaJiList();
        getXuNiReporter();
        getLeader();
    }

    private void getLeader() {
        // With no leaderId on the cached user, the placeholder is shown in both name views and no
        // request is sent.
        if (AccountUtils.getUser().leaderId == null || AccountUtils.getUser().leaderId.length() == 0) {
            tv_shangji_big_name.setText("暂无");
            tv_shangji_name.setText("暂无");
            return;
        }
//        上级汇报人：/workreportrel/list ，按partyid查询上级userid。查询类型为03

        Map<String, Object> map = new HashMap<>();
        // Every list query here sends this same current/size body together with its filters in the
        // query string.
        map.put("current", 1);
        map.put("size", 1000);
        // The search is by partyid equal to this user, so the leader is the userid field of the
        // matching relation, the reverse of getXiaJiList.
        String url = "http://203.0.113.10:9095/anbao/workreportrel/list" + "?reportrel=03" + "&partyid=" + AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    Log.d("getLeader()", "result = " + responseStr);
                    PartInfo partInfo = GsonUtil.GsonToBean(responseStr, PartInfo.class);
                    if (partInfo != null) {
                        if ("200".equals(partInfo.getStatus())) {
                            List<PartInfo.ObjBean.RecordsBean> records = partInfo.getObj().getRecords();
                            if (records != null && records.size() > 0) {
                                // Only the first record is used; any further leader records are
                                // ignored.
                                PartInfo.ObjBean.RecordsBean record = records.get(0);
                                getUserInfo(TYPE_SHANGJI, record.getUserid());
                            } else {
                                tv_shangji_big_name.setText("暂无");
                                tv_shangji_name.setText("暂无");
                            }
                        } else {
                            ZJToastUtil.showShort(partInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or a null obj that makes getObj().getRecords() throw, ends
                    // here and leaves the leader views as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    /**
     * The ids are a comma-separated list built by a relation query. Null or empty ids return at
     * once without touching any view, so every caller shows its own empty state before it would
     * pass nothing.
     */
    private void getUserInfo(int type, String ids) {
        if (ids == null || ids.length() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);
        String url = "http://203.0.113.10:9095/anbao/workreportrel/getLowers" + "?ids=" + ids;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    Log.d("getUserInfo()", "result = " + responseStr);
                    UserListInfo userListInfo = GsonUtil.GsonToBean(responseStr, UserListInfo.class);
                    if (userListInfo != null) {
                        if ("200".equals(userListInfo.getStatus())) {
                            List<UserInfo.ObjBean> list = userListInfo.getObj().getRecords();
                            // TYPE_XIAJI and TYPE_XUNI_REN replace the whole adapter list.
                            // TYPE_SHANGJI uses only the first record, for the leader area.
                            if (type == TYPE_XIAJI) {
                                mShangXiaJiListAdapter.setList(list);
                            } else if (type == TYPE_XUNI_REN) {
                                mVirtualReporterListAdapter.setList(list);
                            } else if (type == TYPE_SHANGJI) {
                                if (list != null && list.size() > 0) {
                                    UserInfo.ObjBean shangJi = list.get(0);
                                    String headUrl = shangJi.getHeadUrl();
                                    if (headUrl != null && !headUrl.isEmpty()) {
                                        // headUrl is appended to the server origin to form the
                                        // image address; the header is shown only when such a path
                                        // exists.
                                        DSImageUtils.loadCenterCrop(SuperiorAndSubordinateManageActivity.this, "http://203.0.113.10:9095" + headUrl, iv_header);
                                        iv_header.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_header.setImageResource(R.drawable.login_logo);
                                        iv_header.setVisibility(View.GONE);
                                    }
                                    // The tag holds the leader record so that a tap on ll_shangji
                                    // can pass it to UserCardActivity.
                                    ll_shangji.setTag(shangJi);
                                    // The short label is the first two characters of the full
                                    // name, so a name like "ABCD" shows "AB" in the avatar area.
                                    tv_shangji_big_name.setText(shangJi.getTrueName().substring(0, 2));
                                    tv_shangji_name.setText(shangJi.getTrueName());
                                } else {
                                    tv_shangji_big_name.setText("暂无");
                                    tv_shangji_name.setText("暂无");
                                    iv_header.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            ZJToastUtil.showShort(userListInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    private void getXiaJiList() {
//        下级：/workreportrel/list ，按userid查询下级partyid。查询类型为03
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);
        // The search is by userid equal to this user, so the subordinates are the partyid fields
        // of the returned relations.
        String url = "http://203.0.113.10:9095/anbao/workreportrel/list" + "?reportrel=03" + "&userid=" + AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    Log.d("getXiaJiList()", "result = " + responseStr);
                    PartInfo partInfo = GsonUtil.GsonToBean(responseStr, PartInfo.class);
                    if (partInfo != null) {
                        if ("200".equals(partInfo.getStatus())) {
                            List<PartInfo.ObjBean.RecordsBean> records = partInfo.getObj().getRecords();
                            if (records != null && records.size() > 0) {
                                String ids = "";
                                // Joins the partyids with commas and no trailing comma, e.g.
                                // records with partyids 7, 8 and 9 give "7,8,9".
                                for (int i = 0; i < records.size(); i++) {
                                    if (i == records.size() - 1) {
                                        ids = ids + records.get(i).getPartyid();
                                    } else {
                                        ids = ids + records.get(i).getPartyid() + ",";
                                    }
                                }
                                getUserInfo(TYPE_XIAJI, ids);
                            } else {
                                // The list is cleared here because getUserInfo would return early
                                // on empty ids and leave old rows on screen.
                                mShangXiaJiListAdapter.setList(new ArrayList<>());
                            }
                        } else {
                            ZJToastUtil.showShort(partInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    private void getXuNiReporter() {
//        虚拟上报人：/workreportrel/list ，查询userid的虚拟上级partyid。查询类型为02
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);
        // Same shape as getXiaJiList, but with reportrel 02, so the partyids found are the virtual
        // reporters tied to this user.
        String url = "http://203.0.113.10:9095/anbao/workreportrel/list" + "?reportrel=02" + "&userid=" + AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    Log.d("getXuNiReporter()", "result = " + responseStr);
                    PartInfo partInfo = GsonUtil.GsonToBean(responseStr, PartInfo.class);
                    if (partInfo != null) {
                        if ("200".equals(partInfo.getStatus())) {
                            List<PartInfo.ObjBean.RecordsBean> records = partInfo.getObj().getRecords();
                            if (records != null && records.size() > 0) {
                                String ids = "";
                                // Builds the same comma-joined id string as in getXiaJiList, e.g.
                                // "7,8" for two records.
                                for (int i = 0; i < records.size(); i++) {
                                    if (i == records.size() - 1) {
                                        ids = ids + records.get(i).getPartyid();
                                    } else {
                                        ids = ids + records.get(i).getPartyid() + ",";
                                    }
                                }
                                getUserInfo(TYPE_XUNI_REN, ids);
                            } else {
                                // Cleared here for the same reason as in getXiaJiList: empty ids
                                // never reach the adapter.
                                mVirtualReporterListAdapter.setList(new ArrayList<>());
                            }
                        } else {
                            ZJToastUtil.showShort(partInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    /**
     * Sends the subordinate's id to user/delLeader. On "200" the subordinate list is fetched again
     * rather than edited locally, so the removed row disappears only after that reload; any other
     * status shows the server message.
     */
    private void deleteXiaJi(String partId) {
        ///user/delLeader删除下级
        String url = "http://203.0.113.10:9095//user/delLeader" + "?ids=" + partId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    HttpResBean resBean = GsonUtil.GsonToBean(responseStr, HttpResBean.class);
                    if (resBean != null) {
                        if ("200".equals(resBean.getStatus())) {
                            ZJToastUtil.showShort("删除下属成功");
                            getXiaJiList();
                        } else {
                            ZJToastUtil.showShort(resBean.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    private void deleteVirtualReporter(String partId) {
        //删除虚拟上报人：/workreportrel/deleteLeader ，类型为02
        String url = "http://203.0.113.10:9095/anbao/workreportrel/deleteLeader" + "?reportrel=02" + "&partyid=" + partId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    HttpResBean resBean = GsonUtil.GsonToBean(responseStr, HttpResBean.class);
                    if (resBean != null) {
                        if ("200".equals(resBean.getStatus())) {
                            ZJToastUtil.showShort("删除虚拟汇报人成功");
                            getXuNiReporter();
                        } else {
                            ZJToastUtil.showShort(resBean.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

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
            case R.id.ll_shangji:
                // The tag is the leader record set by getUserInfo, and the card screen receives it
                // as the USER_INFO extra.
                UserInfo.ObjBean shangji = (UserInfo.ObjBean) v.getTag();
                Intent intent = new Intent(this, UserCardActivity.class);
                intent.putExtra(UserCardActivity.USER_INFO, shangji);
                startActivity(intent);
                break;
            case R.id.tv_add_1:
                // tv_add_1 picks a virtual reporter and tv_add_2 a subordinate. The request code
                // records which one it was, and onActivityResult switches on it.
                startActivityForResult(new Intent(this, UserListActivity.class), TYPE_XUNI_REN);
                break;
            case R.id.tv_add_2:
                startActivityForResult(new Intent(this, UserListActivity.class), TYPE_XIAJI);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without RESULT_OK and adds nothing. Otherwise the SELECT_USER
        // extra's id goes to the add call chosen by the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TYPE_XUNI_REN) {//选择虚拟汇报人
                UserInfo.ObjBean selectUser = (UserInfo.ObjBean) data.getSerializableExtra(UserListActivity.SELECT_USER);
                addVirtualReporter(selectUser.getId());
            }
            if (requestCode == TYPE_XIAJI) {//选择下级
                UserInfo.ObjBean selectUser = (UserInfo.ObjBean) data.getSerializableExtra(UserListActivity.SELECT_USER);
                addSubordinate(selectUser.getId());
            }
        }
    }

    private void addSubordinate(String id) {
        ///user/setLowerLv添加下级
        String url = "http://203.0.113.10:9095//user/setLowerLv" + "?ids=" + id;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    HttpResBean resBean = GsonUtil.GsonToBean(responseStr, HttpResBean.class);
                    if (resBean != null) {
                        if ("200".equals(resBean.getStatus())) {
                            ZJToastUtil.showShort("添加下级成功");
                            getXiaJiList();
                        } else {
                            ZJToastUtil.showShort(resBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    private void addVirtualReporter(String id) {
        //        虚拟上报人：/workreportrel/addRelations ，为userid添加虚拟上级partyid。类型为02
        String url = "http://203.0.113.10:9095/anbao/workreportrel/addRelations" + "?reportrel=02" + "&partyids=" + id+ "&userid=" + AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                try {
                    HttpResBean resBean = GsonUtil.GsonToBean(responseStr, HttpResBean.class);
                    if (resBean != null) {
                        if ("200".equals(resBean.getStatus())) {
                            ZJToastUtil.showShort("添加虚拟上报人成功");
                            getXuNiReporter();
                        } else {
                            ZJToastUtil.showShort(resBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String responseBodyStr) {

            }

            @Override
            public void onError(Call request, IOException e) {

            }
        });
    }

    /**
     * Called by ShangXiaJiListAdapter when a row's delete is tapped, with the user shown in that
     * row.
     */
    ShangXiaJiListAdapter.OnDeleteXiaJiClickListener mOnDeleteXiaJiClickListener = new ShangXiaJiListAdapter.OnDeleteXiaJiClickListener() {
        @Override
        public void onDeleteXiaJiClick(UserInfo.ObjBean user) {
            deleteXiaJi(user.getId());
        }
    };

    /**
     * Called by VirtualReporterListAdapter when a row's delete is tapped, with the user shown in
     * that row.
     */
    VirtualReporterListAdapter.OnDeleteVirtualReportListener mOnDeleteVirtualReportListener = new VirtualReporterListAdapter.OnDeleteVirtualReportListener() {
        @Override
        public void onDeleteVirtualReportClick(UserInfo.ObjBean user) {
            deleteVirtualReporter(user.getId());
        }
    };
}
