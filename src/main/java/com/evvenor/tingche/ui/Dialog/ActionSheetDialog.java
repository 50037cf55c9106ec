/*
 * Builds an Android bottom sheet in code, with no layout file: builder() creates the rounded item
 * column, the separate 取消 row under it, and a Dialog pinned to the bottom of the screen.
 * addSheetItem appends rows to that column. Each row dismisses the dialog and then reports its
 * 1-based position to its listener. builder() has to run first, since setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use the dialog or column it creates.
 */
package com.evvenor.tingche.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DensityUtil;

/**
 * A bottom sheet of choices with a 取消 row under them:
 * new ActionSheetDialog(ctx).builder().addSheetItem(...).show().
 */
public class ActionSheetDialog {
    /**
     * Only BLACK is defined; each constant carries the ARGB colour given to its row's text.
     */
    public enum SheetItemColor {
        BLACK(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        /** @param which 1-based index of the item, in the order the items were added */
        void onClick(int which);
    }

    private final Context mContext;
    /**
     * Both this and ll_items stay null until builder() creates them.
     */
    private Dialog mDialog;
    private LinearLayout ll_items;

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    public ActionSheetDialog builder() {
        int radius = DensityUtil.dip2px(8);
        int margin = DensityUtil.dip2px(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is on the sides and bottom only, so the item column starts at the top edge of
        // the root.
        root.setPadding(margin, 0, margin, margin);

        ll_items = new LinearLayout(mContext);
        ll_items.setOrientation(LinearLayout.VERTICAL);
        ll_items.setBackground(roundBg(radius));
        root.addView(ll_items, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_cancel = newRow("取消", Color.parseColor("#3D7EF7"));
        tv_cancel.setBackground(roundBg(radius));
        // The 取消 row only dismisses; it calls no item listener.
        tv_cancel.setOnClickListener(v -> mDialog.dismiss());
        LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50));
        lpCancel.topMargin = margin;
        root.addView(tv_cancel, lpCancel);

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // MATCH_PARENT width makes the sheet span the screen, and the height follows the content,
        // so it grows with each added item.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // A 1-pixel divider goes in before every item except the first, so the column's children
        // alternate item, line, item. For the third item there are 3 children, the divider makes
        // 4, and 4 / 2 + 1 gives which = 3.
        if (ll_items.getChildCount() > 0) {
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            ll_items.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Items and lines alternate, so the item count so far gives the 1-based index.
        final int which = ll_items.getChildCount() / 2 + 1;
        TextView tv_item = newRow(text, color.color);
        tv_item.setOnClickListener(v -> {
            // The sheet is dismissed first, then the listener, if any, gets the position captured
            // when the item was added.
            mDialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        ll_items.addView(tv_item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Shared row look: text size 17, centred both ways, in the given colour; the caller sets the
     * height and click handling.
     */
    private TextView newRow(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Each call makes a new drawable, so the item column and the 取消 row do not share one
     * background object.
     */
    private GradientDrawable roundBg(int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        return bg;
    }
}
