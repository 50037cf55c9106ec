/*
 * Shows a user's profile card, starting from a UserInfo.ObjBean passed as a Serializable extra
 * under USER_INFO, and then refreshes it from the server. Subordinates load through two chained
 * requests. The first fetches relation records, their partyid values are joined with commas, and
 * the second fetches those users into a horizontal RecyclerView along with a count. Tapping the
 * phone number checks CALL_PHONE, asking for it if needed, then shows a confirm dialog and dials
 * with ACTION_CALL. mUserInfo and mPhoneNum are the state shared by rendering, the requests and
 * the call path; without the extra nothing is shown or requested.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.UserCardXiajiAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.PartInfo;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.bean.UserListInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.Dialog.Dialog_Model;
import com.evvenor.tingche.ui.widget.MyCircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UserCardActivity extends DSBaseActivity {

    private ImageView img_back;
    /**
     * Both header views always show the same image.
     */
    private MyCircleImageView iv_top_header, iv_bottom_header;
    private TextView tv_user_name, tv_user_group;
    private TextView tv_email, tv_phone, tv_sex, tv_qq_num;
    private TextView tv_team_num, tv_bottom_name, tv_bottom_group, tv_empty;
    private RecyclerView recycler_view;
    private UserCardXiajiAdapter mUserCardXiajiAdapter;
    /**
     * Extra key callers use to pass the UserInfo.ObjBean this screen displays.
     */
    public static final String USER_INFO = "user_info";
    private UserInfo.ObjBean mUserInfo;
    /**
     * Copied from the mobile field each time the views are filled, so a server refresh also
     * changes the number that gets dialed.
     */
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card);
        setStatusbarColor("");
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //上面布局
        iv_top_header = findViewById(R.id.iv_top_header);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_group = findViewById(R.id.tv_user_group);
        tv_email = findViewById(R.id.tv_email);
        tv_phone = findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        tv_sex = findViewById(R.id.tv_sex);
        tv_qq_num = findViewById(R.id.tv_qq_num);
        //下面布局
        iv_bottom_header = findViewById(R.id.iv_bottom_header);
        tv_team_num = findViewById(R.id.tv_team_num);
        tv_bottom_name = findViewById(R.id.tv_bottom_name);
        tv_bottom_group = findViewById(R.id.tv_bottom_group);
        recycler_view = findViewById(R.id.recycler_view);
        tv_empty = findViewById(R.id.tv_empty);
        // This stays hidden until one of the subordinate requests reports no records.
        tv_empty.setVisibility(View.GONE);
        //设置横向布局，并且默认是垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        mUserCardXiajiAdapter = new UserCardXiajiAdapter(this);
        recycler_view.setAdapter(mUserCardXiajiAdapter);

        Intent intent = getIntent();
        // If the extra is missing or null, the views keep their layout defaults and no request is
        // sent.
        if (intent.hasExtra(USER_INFO)) {
            mUserInfo = (UserInfo.ObjBean) intent.getSerializableExtra(USER_INFO);
            if (mUserInfo != null) {
                // The intent data is drawn right away so the card is not blank while getUserInfo
                // waits. A successful response redraws it with server data.
                setUserInfoOnView();
                getUserInfo();
                //获取下级人
                getSubordinateList();
            }
        }
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_phone:
                // Tapping the number goes through the permission check and a confirm dialog rather
                // than dialing directly.
                requestPermission();
                break;
        }
    }

    private void setUserInfoOnView() {
        // getHeadUrl is appended to the server base, so it is treated as a path on that server;
        // default_header_icon is passed as the placeholder.
        DSImageUtils.loadFitCenterWithPlaceHolder(this, "http://203.0.113.10:9095" + mUserInfo.getHeadUrl(), iv_top_header, R.drawable.default_header_icon);
        DSImageUtils.loadFitCenterWithPlaceHolder(this, "http://203.0.113.10:9095" + mUserInfo.getHeadUrl(), iv_bottom_header, R.drawable.default_header_icon);
        tv_user_name.setText(mUserInfo.getTrueName());
        tv_bottom_name.setText(mUserInfo.getTrueName());
        tv_user_group.setText(mUserInfo.getGroupName());
        tv_bottom_group.setText(mUserInfo.getGroupName());
        tv_email.setText(mUserInfo.getEmail());
        tv_phone.setText(mUserInfo.getMobile());
        // This keeps mPhoneNum in step with whatever is currently shown in tv_phone.
        mPhoneNum = mUserInfo.getMobile();
        tv_sex.setText(mUserInfo.getSex());
        tv_qq_num.setText(mUserInfo.getQqNumber());
    }

    public void getUserInfo() {
        // Fetches the user by id. If the status string is "200", mUserInfo is replaced with the
        // returned obj and the views are redrawn. Any other status shows the server msg, parse
        // exceptions are only printed, and onError is empty, so a network failure leaves the
        // intent data on screen.
        OkHttpManager.getInstance().get("http://203.0.113.10:9095/member/user/" + mUserInfo.getId(), new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    UserInfo userInfo = GsonUtil.GsonToBean(result, UserInfo.class);
                    if (userInfo != null) {
                        if ("200".equals(userInfo.getStatus())) {
                            mUserInfo = userInfo.getObj();
                            setUserInfoOnView();
                        } else {
                            ZJToastUtil.showShort(userInfo.getMsg());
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
            public void onComplete(String result) {

            }
        });
    }

    //获取下级列表
    private void getSubordinateList() {
        if (mUserInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        // Only page 1 with up to 1000 records is requested, so any relations beyond that are not
        // shown.
        params.put("current", 1);
        params.put("size", 1000);
        // reportrel and userid go in the query string, and the paging values go in the JSON body.
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/workreportrel/list?reportrel=03&userid=" + mUserInfo.getId(), params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getXiaJiList()", "result = " + result);
                    PartInfo partInfo = GsonUtil.GsonToBean(result, PartInfo.class);
                    if (partInfo != null) {
                        if ("200".equals(partInfo.getStatus())) {
                            List<PartInfo.ObjBean.RecordsBean> list = partInfo.getObj().getRecords();
                            if (list != null && list.size() > 0) {
                                String ids = "";
                                // The partyid values are joined with a comma after each one except
                                // the last. For example, records with partyid 5, 9 and 12 give
                                // "5,9,12".
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == list.size() - 1) {
                                        ids = ids + list.get(i).getPartyid();
                                    } else {
                                        ids = ids + list.get(i).getPartyid() + ",";
                                    }
                                }
                                // The list and team count are set only when this second request
                                // succeeds.
                                getXiaShuUserInfo(ids);
                            } else {
                                // With no relation records, the empty view and a count of 0 are
                                // set here, and no second request is made.
                                tv_empty.setVisibility(View.VISIBLE);
                                tv_team_num.setText("0");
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
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
    }


    //获取下属人信息
    private void getXiaShuUserInfo(String ids) {
        // An empty id string makes no request and changes nothing on screen.
        if (ids == null || ids.length() == 0) return;
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("size", 1000);
        // The joined ids are placed into the query as built, for example ids=5,9,12.
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/workreportrel/getLowers?ids=" + ids, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getUserInfo()", "result = " + result);
                    UserListInfo userListInfo = GsonUtil.GsonToBean(result, UserListInfo.class);
                    if (userListInfo != null) {
                        if ("200".equals(userListInfo.getStatus())) {
                            List<UserInfo.ObjBean> list = userListInfo.getObj().getRecords();
                            // The count shown is the number of user records this request returns,
                            // not the number of ids sent. For example, 3 records give "3".
                            if (list != null && list.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                                mUserCardXiajiAdapter.setList(list);
                                tv_team_num.setText(String.valueOf(list.size()));
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                                tv_team_num.setText("0");
                            }
                        } else {
                            // A non-"200" status shows the server message and leaves the list and
                            // count unchanged.
                            ZJToastUtil.showShort(userListInfo.getMsg());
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
            public void onComplete(String result) {

            }
        });
    }

    public void requestPermission() {
        // If CALL_PHONE is already granted the dialog opens at once; otherwise the system prompt
        // appears, and the call continues only in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    8);
        } else {
            callPhone(mPhoneNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission was requested. A denial, or an
        // empty result from a cancelled prompt, does nothing.
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(mPhoneNum);
        }
    }

    public void callPhone(String number) {
        // A missing or empty number shows no dialog.
        if (number == null || number.isEmpty()) return;
        Dialog_Model.Builder build = new Dialog_Model.Builder(this);
        build.setCancelable(false);
        build.setMessage(number);
        build.setTitle("确定呼叫");
        build.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // ACTION_CALL dials without the system dialer's own confirmation, so this
                    // dialog is the only prompt. Any exception from starting the call is caught,
                    // and the dialog is still dismissed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + number));
                    startActivity(intent);
                    dialog.dismiss();
                } catch (Exception ex) {
                    dialog.dismiss();
                }
            }
        });
        build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is not finishing, since a permission result
        // can arrive while the screen is closing.
        if (!isFinishing()) {
            Dialog_Model dialog = build.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
