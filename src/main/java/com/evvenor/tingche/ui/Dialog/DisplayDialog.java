/*
 * Inflates a layout into a new dialog that uses the action-sheet style and animation resources,
 * sizes the content to 9/20 of the stored screen height, stretches the window to full width, shows
 * it and returns the inflated view so callers can reach its children.
 */
package com.evvenor.tingche.ui.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DensityUtil;

public class DisplayDialog {
    /**
     * Replaced on every showDialog call, so it refers only to the last dialog created.
     */
    public static Dialog dialog;

    /**
     * The height uses integer arithmetic that multiplies before dividing, so a 1920-pixel screen
     * gives 1920 * 9 / 20 = 864 pixels.
     */
    public static View showDialog(Activity activity, int res) {
        // 获取屏幕高度
        int screenHeight = DensityUtil.heightPixels;
        // 设置Dialog高度为屏幕高度的9/20
        int dialogHeight = screenHeight * 9 / 20;
        //加载布局
        View phoneDialogView = View.inflate(activity, res, null);
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        //将布局设置给Dialog
        dialog.setContentView(phoneDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogHeight));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //设置窗口弹出动画
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //设置x坐标
        // The vertical offset is the full display height in pixels, read from the activity's
        // default display rather than from DensityUtil.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        //显示dialog
        dialog.show();

        return phoneDialogView;

    }
}
