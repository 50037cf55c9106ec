/*
 * Base screen that activities extend. onCreate sets a theme, registers the activity with
 * MyActivityManager (undone in onDestroy), locks orientation to portrait on phones or nosensor on
 * pads, sets dark status-bar mode and builds a loading dialog the user cannot cancel.
 * initTitleView wires a shared title bar whose clicks pass through onClick to the overridable
 * onViewClick. On API 26, translucent or floating windows have their orientation cleared by
 * reflection, and every later orientation request is dropped. On the task root, back must be
 * pressed twice within 2000 ms to close all registered activities and exit the process.
 */
package com.evvenor.tingche.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.MyActivityManager;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.StatusbarUtils;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DSBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /*主标题*/
    protected TextView tv_main_title;
    /*返回*/
    protected ImageView img_back;
    /*右侧控件*/
    protected TextView tv_right;
    protected ImageView img_right;
    protected ImageView img_right1;

    /**
     * Armed by the first back press on the task root and cleared by a Handler callback 2000 ms
     * later; a second press while it is true exits.
     */
    private boolean backPressed;

    /**
     * Built once in onCreate with a black rotating circle and a "Loading..." hint; because it is
     * not cancelable, only code can dismiss it.
     */
    public ZLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(R.style.MyActivityTheme);
        // Only API 26 exactly: for translucent or floating activities the declared orientation is
        // reset to unspecified before super.onCreate, since that release rejects a fixed
        // orientation on such windows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // Pairs with popActivity in onDestroy; this registry is what finishAllActivity closes on
        // exit.
        MyActivityManager.getInstance().pushActivity(this);
        // Goes through the overridden setRequestedOrientation, so on API 26 translucent or
        // floating activities this call has no effect.
        if (MyUtil.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusbarUtils.statusBarDarkMode(this);
        // Only built when a subclass has not already assigned a dialog.
        if(mLoadingDialog == null)
        {
            mLoadingDialog =  new ZLoadingDialog(this);
            mLoadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                    .setLoadingColor(getResources().getColor(R.color.black))
                    .setHintText("Loading...")
                    .setCancelable(false);
        }
    }

    /**
     * Uses the int overload, so white-light status-bar mode follows.
     */
    public void setStatusBarColorBlue() {
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
    }


    /**
     * Call after setContentView. A layout without R.id.img_back skips all title wiring, but a
     * layout that has it must also contain tv_right, img_right and img_right1, because those are
     * dereferenced with no null check.
     */
    protected void initTitleView() {
        img_back = findViewById(R.id.img_back);
        if (null == img_back) {
            return;
        }
        img_back.setOnClickListener(this);

        // Gets no click listener; it is only used to show text.
        tv_main_title = findViewById(R.id.tv_main_title);

        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        img_right = findViewById(R.id.img_right);
        img_right.setOnClickListener(this);
        // Both right-hand images start GONE, and a subclass must show them itself.
        img_right.setVisibility(View.GONE);

        img_right1 = findViewById(R.id.img_right1);
        img_right1.setOnClickListener(this);
        img_right1.setVisibility(View.GONE);
    }


    /**
     * Every orientation request, including the ones from onCreate and onConfigurationChanged, is
     * dropped on API 26 for translucent or floating windows, so they keep the unspecified value
     * set by fixOrientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the window style attributes through the hidden com.android.internal.R$styleable.Window
     * array and passes them to the hidden static ActivityInfo.isTranslucentOrFloating. Any
     * reflection failure is printed and yields false, so the API 26 workarounds then do not apply.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Overwrites screenOrientation in Activity's private mActivityInfo with UNSPECIFIED. Returns
     * true on success, or false with a printed stack trace if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 修改状态栏颜色
     */
    public void setStatusbarColor(String color) {
        // An empty string keeps the StatusbarUtils default color. Otherwise the value goes to
        // Color.parseColor, which accepts forms such as "#3F51B5" and throws
        // IllegalArgumentException for text it cannot parse. A null color throws at length().
        if (color.length() < 1) {
            StatusbarUtils.with(this)
                    .init();

        } else {
            StatusbarUtils.with(this)
                    .setColor(Color.parseColor(color))
                    .init();

        }

        // Dark mode is applied after init whichever branch ran, while the int overload applies
        // white-light mode instead.
        StatusbarUtils.statusBarDarkMode(this);
    }

    /**
     * 修改状态栏颜色
     */
    public void setStatusbarColor(int color) {

        // Unlike the String overload, the color is used as given, and the status-bar text switches
        // to white-light mode.
        StatusbarUtils.with(this)
                .setColor(color)
                .init();
        StatusbarUtils.statusBarWhiteLightMode(this);
    }

    /**
     * Every listener set in initTitleView lands here. Subclasses override onViewClick and should
     * call super to keep the back image finishing the activity.
     */
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }


    /**
     * Reapplies the pad or phone orientation lock before passing the change on; on API 26
     * translucent or floating windows the overridden setter ignores it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (MyUtil.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * For example, a press at 0 ms arms the flag and shows the toast, a press at 1500 ms exits,
     * and a press at 2500 ms only arms the flag again. Away from the task root, back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            if (backPressed) {
                super.onBackPressed();
                // After super has started finishing this activity, every activity registered with
                // MyActivityManager is closed, then System.exit(0) ends the process, so nothing
                // after this point runs on that path.
                MyActivityManager.getInstance().finishAllActivity();
                System.exit(0);
            }
            backPressed = true;
            ZJToastUtil.showShort("再按一次退出程序");
            // Created on the UI thread, so the Handler uses the main looper and clears the flag
            // there 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
        // Subclass hook that runs after every back press that does not exit, including the first
        // press on the task root that only shows the toast.
        onBack();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the registry stops holding this instance.
        MyActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * Opens LoginActivity on top, without finishing this activity or clearing the back stack.
     */
    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // With no focused view there is no window token to pass, so nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Empty by default; subclasses override it to react to back presses.
     */
    protected void onBack() {

    }
}
