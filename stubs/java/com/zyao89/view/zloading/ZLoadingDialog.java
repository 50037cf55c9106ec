// Stand-in for ZLoading (com.zyao89.view.zloading): a small dialog with a spinner and a hint text.
package com.zyao89.view.zloading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a white vertical box with a spinner above a hint text, padded 32dp at the sides and 16dp
 * top and bottom, inside a title-less dialog with a transparent window. The setters return this
 * for chaining and all act on that one dialog, and dismiss does nothing unless the dialog is
 * showing.
 */
public class ZLoadingDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public ZLoadingDialog(Context context) {
        mContext = context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        root.setBackgroundColor(Color.WHITE);
        mProgressBar = new ProgressBar(context);
        root.addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setPadding(0, pad / 2, 0, 0);
        root.addView(mHintView);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Only one kind exists here, so the type is not used. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        mHintView.setTextColor(color);
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintView.setText(text);
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Network replies may arrive after the screen has closed.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
