/*
 * Hosts the app's main screen: a bottom bar of five tabs that swaps lazily created fragments
 * inside one container, plus a WebSocket link that turns pushed JSON messages into system
 * notifications. onCreate runs a fixed order: views are looked up, click listeners attached, the
 * first tab shown, permissions checked, then the socket opened. A background thread posts a tick
 * every ten seconds to a Handler on the main thread, which reconnects the socket if it is closed
 * or sends a ping if it is open. Tab state is shared through mCurrentFragment, the per-tab
 * fragment fields and tv_list, whose order fixes the tab indexes used to colour the labels.
 */
package com.evvenor.tingche.ui.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.MsgInfo;
import com.evvenor.tingche.tools.FileUtils;
import com.evvenor.tingche.tools.GlobalConstants;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.PermissionUtils;
import com.evvenor.tingche.tools.okhttp.EmptyClient;
import com.evvenor.tingche.tools.okhttp.IOnReceiveMessage;
import com.evvenor.tingche.ui.fragement.LearnFragment;
import com.evvenor.tingche.ui.fragement.MineFragment;
import com.evvenor.tingche.ui.fragement.ParkCarFragment;
import com.evvenor.tingche.ui.fragement.SearviceFragment;
import com.evvenor.tingche.ui.fragement.task.TaskFragment;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MainActivity extends DSBaseActivity  {
    /**
     * Collects the permissions to ask for; PermissionUtils.addPermission fills it, and its
     * contents go out in one request.
     */
    private List<String> mPermissionsList = new ArrayList<String>();
    private FrameLayout fl_home_fragment_parent;
    private ImageView iv_complain;
    private ImageView iv_discover;
    private ImageView iv_home;
    private ImageView iv_mine;
    private ImageView iv_recommend;
    private LinearLayout ll_bottom_nav;
    private LinearLayout ll_complain_btn_parent;
    private LinearLayout ll_discover_btn_parent;
    private LinearLayout ll_home_btn_parent;
    private LinearLayout ll_mine_btn_parent;
    private LinearLayout ll_recommend_btn_parent;
    private TextView tv_complain;
    private TextView tv_discover;
    private TextView tv_home;
    private TextView tv_mine;
    private TextView tv_recommend;
    private ArrayList<TextView> tv_list;
    private FragmentManager mFragmentManager;
    /**
     * The fragment now shown in fl_home_fragment_parent; null until the first switchFragment call,
     * and hidden by the next switch.
     */
    private BaseLazyLoadFragment mCurrentFragment;
    private TaskFragment mTaskFragment;
    private ParkCarFragment mParkCarFragment;
    private SearviceFragment mSearviceFragment;
    private LearnFragment mLearnFragment;
    private MineFragment mMineFragment;
    private EmptyClient mEmptyClient;
    private MyHandler mMyHandler;
    private Thread mThread;
    /**
     * Message code the ticker thread posts and MyHandler acts on.
     */
    private static final int RECONNECT_ID = 10000;
    /**
     * Random for each class load, so each process start builds a different notification channel id
     * string from it.
     */
    private static final int NOTIFICATION_ID = UUID.randomUUID().hashCode();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("" );
        setContentView(R.layout.activity_main);
        // initViews must run before initListeners and initData, which use the view fields it
        // fills.
        initViews();
        initListeners();
        initData();
        requestPermission();
        // Opens the socket last; mIOnReceiveMessage is already set, because field initializers run
        // before onCreate.
        initSocketThread();
        Log.i("SHA1 = ", MyUtil.getSHA1(this));
    }

    private void initSocketThread() {
        try {
            // A malformed URI leaves mEmptyClient null, which reconnectWebSocket checks before
            // each use.
            mEmptyClient = new EmptyClient(new URI("ws://203.0.113.10:8999/websocketServer"), mIOnReceiveMessage);
            mEmptyClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Created on the main thread in onCreate with the default Handler constructor, so
        // handleMessage, and with it each reconnect or ping, runs on the main thread.
        mMyHandler = new MyHandler(this);
        mThread = new Thread() {
            @Override
            public void run() {
                // The loop has no exit: one RECONNECT_ID message is posted every ten seconds for
                // as long as the thread runs, and any exception, interruption included, is
                // swallowed so the loop carries on.
                while (true) {
                    try {
                        Thread.sleep(10 * 1000);
                        Message message = mMyHandler.obtainMessage();
                        message.what = RECONNECT_ID;
                        mMyHandler.sendMessage(message);
                    } catch (Exception e) {}
                }
            }
        };
        mThread.start();
    }

    private IOnReceiveMessage mIOnReceiveMessage = new IOnReceiveMessage() {
        @Override
        public void onMessage(String message) {
            // Skips null, empty and literal "ping" frames; anything else is parsed as one notice
            // record in JSON, and a parse that yields null posts nothing.
            if (message != null && !message.equals("") && !message.equals("ping") ){
                MsgInfo.ObjBean.RecordsBean notice = GsonUtil.GsonToBean(message, MsgInfo.ObjBean.RecordsBean.class);
                if (notice != null) {
                    showNotice(notice);
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // reconnected by mThread: reconnect() here, on the socket's own thread, throws and leaves the client stuck
        }
    };

    /**
     * Posts one system notification per notice; tapping it opens NoticeMessageDetailActivity with
     * the record passed as an extra.
     */
    private void showNotice(MsgInfo.ObjBean.RecordsBean msgInfo) {
        Intent intent = new Intent(MainActivity.this, NoticeMessageDetailActivity.class);
        intent.putExtra(NoticeMessageDetailActivity.MSG_INFO, msgInfo);
        // Hashed from the record's id, so the same notice arriving twice reuses both the
        // notification id and the PendingIntent request code and replaces the earlier entry
        // instead of adding a second.
        int noticeId = String.valueOf(msgInfo.getId()).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, noticeId,
                intent, 0);
        String title = msgInfo.getTitle();
        // Html.fromHtml strips the markup so the notification shows plain text.
        String content = Html.fromHtml(msgInfo.getContent()).toString();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Notification notification;

        // From API 26 a notification must name a channel; this one takes the notice title as its
        // visible name and low importance, so it shows without sound. Below API 26 there are no
        // channels, and that path also marks the notification ongoing, so the user cannot swipe it
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果是Android 8.0 ，则需要初始化 NotificationChannel
            NotificationChannel nc = new NotificationChannel(NOTIFICATION_ID + "", title, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(nc);
            builder.setChannelId(NOTIFICATION_ID + "");
            manager.createNotificationChannel(nc);
            notification = new Notification.Builder(this)
                    .setChannelId(NOTIFICATION_ID + "")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            //否则Notification使用传统方法
            notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        }

        Bitmap largeIcon = null;
        // getAppIcon returns null when the package lookup fails, so the bitmap conversion is only
        // tried on a real drawable.
        Drawable appIcon = getAppIcon(this);
        if (appIcon != null) {
            largeIcon = drawableToBitmap(appIcon);
        }
        if (largeIcon != null) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(largeIcon);
        } else {
            builder.setSmallIcon(getApplicationInfo().icon);
        }
        manager.notify(noticeId, notification);
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap: ARGB_8888 keeps an alpha
     * channel when the drawable is not opaque, while RGB_565 uses half the memory for opaque ones.
     * createBitmap rejects a width or height of zero or less, so the drawable must report a
     * positive intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Needed because draw paints only inside the bounds, which start out empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取APP的图标
     */
    public Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package name is not found.
        return null;
    }

    /**
     * From API 23, runtime permissions apply: if all four are held, it creates the app's files and
     * checks for updates; otherwise it gathers them through PermissionUtils.addPermission and, if
     * the list is not empty, requests them together under request code 4. Below API 23 permissions
     * are granted at install, so only the update check runs.
     */
    private void requestPermission() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (PermissionUtils.hasSelfPermissions(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)) {
                FileUtils.createFiles();
                checkUpdateInfo();
            } else {
                PermissionUtils.addPermission(this, mPermissionsList, GlobalConstants.WRITE_EXTERNAL_STORAGE_PERMISSION);
                PermissionUtils.addPermission(this, mPermissionsList, GlobalConstants.ACCESS_FINE_LOCATION_PERMISSION);
                PermissionUtils.addPermission(this, mPermissionsList, GlobalConstants.READ_PHONE_STATE_PERMISSION);
                PermissionUtils.addPermission(this, mPermissionsList, GlobalConstants.ACCESS_CAMERA_PERMISSION);
                if (mPermissionsList.size() > 0) {//有权限没有通过，需要申请
                    requestPermissions(mPermissionsList.toArray(new String[mPermissionsList.size()]), 4);
                }
            }
        }else {
            checkUpdateInfo();
        }
    }
    /**检查更新*/
    private void checkUpdateInfo() {
        if (MyUtil.isNetworkAvailable(this)) {
            HashMap<String, Object> params = new HashMap<>();
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on each ten-second tick: a closed client is reconnected, an open one is sent the "ping"
     * text that onMessage skips, and one that is neither, still connecting or closing, is left
     * until the next tick. Exceptions are swallowed, so a failed attempt is retried ten seconds
     * later. Example: a drop at second 3 is reconnected at the tick at second 10.
     */
    private void reconnectWebSocket() {
        try {
            if (mEmptyClient != null) {
                if(mEmptyClient.isClosed()) {
                    mEmptyClient.reconnect();
                } else if (!mEmptyClient.isClosed() && mEmptyClient.isOpen()) {
                    mEmptyClient.send("ping");
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Static, so it holds no hidden reference to the activity; it reaches MainActivity only
     * through a WeakReference and reacts to RECONNECT_ID alone.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MainActivity> mReference;

        public MyHandler(MainActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mReference != null) {
                MainActivity mainActivity = mReference.get();
                if (msg.what == RECONNECT_ID) {
                    mainActivity.reconnectWebSocket();
                }
            }
        }
    }


    /**
     * Looks up every tab view and the fragment container, then puts all five icons in their
     * unselected state.
     */
    public void initViews() {
        fl_home_fragment_parent = findViewById(R.id.fl_home_fragment_parent);
        ll_bottom_nav = findViewById(R.id.ll_bottom_nav);
        ll_home_btn_parent = findViewById(R.id.ll_home_btn_parent);
        iv_home = findViewById(R.id.iv_home);
        tv_home = findViewById(R.id.tv_home);
        ll_recommend_btn_parent = findViewById(R.id.ll_recommend_btn_parent);
        iv_recommend = findViewById(R.id.iv_recommend);
        tv_recommend = findViewById(R.id.tv_recommend);
        ll_discover_btn_parent = findViewById(R.id.ll_discover_btn_parent);
        iv_discover = findViewById(R.id.iv_discover);
        tv_discover = findViewById(R.id.tv_discover);
        ll_complain_btn_parent = findViewById(R.id.ll_complain_btn_parent);
        iv_complain = findViewById(R.id.iv_complain);
        tv_complain = findViewById(R.id.tv_complain);
        ll_mine_btn_parent = findViewById(R.id.ll_mine_btn_parent);
        iv_mine = findViewById(R.id.iv_mine);
        tv_mine = findViewById(R.id.tv_mine);

        setImageViewBg();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Labels are set again on each resume through LanguageUtil, so any change in its result
        // since the last visit shows when the screen returns.
        setTextContent();
    }

    private void setTextContent() {
        tv_home.setText(LanguageUtil.getFinalLanguage("停车"));
        tv_recommend.setText(LanguageUtil.getFinalLanguage("服务"));

        tv_mine.setText(LanguageUtil.getFinalLanguage("我的"));
    }

    /**
     * Resets all five icons to their unselected drawables; changeImage calls it before setting the
     * chosen tab's selected icon.
     */
    private void setImageViewBg() {
        iv_home.setImageResource(R.drawable.home_normal);
        iv_recommend.setImageResource(R.drawable.tong_xunlu_normal_icon);
        iv_discover.setImageResource(R.drawable.tuijian_nomal);
        iv_complain.setImageResource(R.drawable.tousu_normal);
        iv_mine.setImageResource(R.drawable.me_normal);
    }

    public void initListeners() {
        ll_home_btn_parent.setOnClickListener(this);
        ll_recommend_btn_parent.setOnClickListener(this);
        ll_discover_btn_parent.setOnClickListener(this);
        ll_complain_btn_parent.setOnClickListener(this);
        ll_mine_btn_parent.setOnClickListener(this);
    }

    /**
     * The order of tv_list fixes the indexes changePageSelect uses: 0 home, 1 recommend, 2
     * discover, 3 complain, 4 mine. The screen then opens on the home tab.
     */
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        tv_list = new ArrayList<>();
        tv_list.add(tv_home);
        tv_list.add(tv_recommend);
        tv_list.add(tv_discover);
        tv_list.add(tv_complain);
        tv_list.add(tv_mine);
        changePageSelect(0);
        changePageFragment(R.id.ll_home_btn_parent);
    }

    @Override
    public void onViewClick(View view) {
        // Any id other than the five tab containers falls to changePageFragment's default case and
        // changes nothing.
        changePageFragment(view.getId());
    }

    /**
     * Each tab's fragment is created on its first selection and kept in its field, so later taps
     * reuse the same instance and its state. Example: tapping the mine tab colours label 4, resets
     * the icons and sets iv_mine to me_select, then hides the current fragment in favour of
     * mMineFragment.
     */
    public void changePageFragment(int viewId) {
        switch (viewId) {
            case R.id.ll_home_btn_parent:
                if (mParkCarFragment == null) {
                    mParkCarFragment = ParkCarFragment.newInstance("1", "11");
                }
                changePageSelect(0);
                changeImage(iv_home, R.drawable.home_select);
                switchFragment(mCurrentFragment, mParkCarFragment);
                break;
            case R.id.ll_recommend_btn_parent:
                if (mSearviceFragment == null) {
                    mSearviceFragment = SearviceFragment.newInstance("2", "22");
                }
                changePageSelect(1);
                changeImage(iv_recommend, R.drawable.tong_xunlu_select_icon);
                switchFragment(mCurrentFragment, mSearviceFragment);
                break;
            case R.id.ll_mine_btn_parent:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance("5", "55");
                }
                changePageSelect(4);
                changeImage(iv_mine, R.drawable.me_select);
                switchFragment(mCurrentFragment, mMineFragment);
                break;
            case R.id.ll_discover_btn_parent:
                // The discover tab goes through gotoTask, which seeMoreProject and seeMoreTask
                // also use.
                gotoTask();
                break;
            case R.id.ll_complain_btn_parent:
                if (mLearnFragment == null) {
                    mLearnFragment = LearnFragment.newInstance("4", "44");
                }
                changePageSelect(3);
                // This tab has no selected icon, so only its label colour marks it.
                setImageViewBg();
                switchFragment(mCurrentFragment, mLearnFragment);
                break;
            default:
                break;
        }
    }

    private void changeImage(ImageView imageView, int resId) {
        setImageViewBg();
        imageView.setImageResource(resId);
    }

    /**
     * Colours label i as selected and every other label as normal; an index outside 0 to 4 leaves
     * all five normal.
     */
    private void changePageSelect(int i) {
        for(int j = 0; j < tv_list.size(); j++) {
            if (i == j) {
                tv_list.get(j).setTextColor(getResources().getColor(R.color.color_navgate_btn));
            } else {
                tv_list.get(j).setTextColor(getResources().getColor(R.color.color_navgate_btn_nomarl));
            }
        }
    }

    /**
     * Fragments are hidden, not removed, so each keeps its views and state between tabs. A target
     * not yet added is added to the container: the very first one with a plain commit, later ones
     * with commitAllowingStateLoss, which does not throw after the state is saved. A target
     * already added is just shown after the current one is hidden; tapping the current tab hides
     * and shows the same fragment, so it stays visible.
     */
    public void switchFragment(BaseLazyLoadFragment from, BaseLazyLoadFragment to) {
        // A null target leaves both the screen and mCurrentFragment unchanged.
        if (to == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!to.isAdded()) {
            if (from == null) {
                ft.add(R.id.fl_home_fragment_parent, to).show(to).commit();
            } else {
                ft.hide(from).add(R.id.fl_home_fragment_parent, to).show(to).commitAllowingStateLoss();
            }
        } else {
            ft.hide(from).show(to).commit();
        }
        // Set at once even though the commit runs later, so the next switch hides this fragment.
        mCurrentFragment = to;
    }


    /**
     * Opens the task tab and selects its index 0; gotoTask makes sure mTaskFragment exists first.
     */
    public void seeMoreProject() {
        gotoTask();
        mTaskFragment.setCurrentIndex(0);
    }


    /**
     * Same as seeMoreProject, but selects index 1.
     */
    public void seeMoreTask() {
        gotoTask();
        mTaskFragment.setCurrentIndex(1);
    }

    /**
     * Selects label 2 and resets all icons, because this tab has no selected icon drawable.
     */
    private void gotoTask() {
        if (mTaskFragment == null) {
            mTaskFragment = TaskFragment.newInstance("3", "33");
        }
        changePageSelect(2);
        setImageViewBg();
        switchFragment(mCurrentFragment, mTaskFragment);
    }






}
