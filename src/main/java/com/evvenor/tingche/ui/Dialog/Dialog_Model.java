/*
 * Builds a centred Android dialog in code. Builder collects the title, the message, the input-line
 * flag and up to three button texts with listeners, and create() turns them into views inside a
 * rounded white panel. Only the parts that were set appear. Buttons sit left to right as negative,
 * middle, positive, sharing the row equally with thin dividers between them. create() also keeps
 * the EditText it made, so getEditTextInfo can read what was typed while the dialog is open or
 * after it closes.
 */
package com.evvenor.tingche.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.tingche.tools.DensityUtil;

/**
 * A centred dialog with a title, a message or an input line, and up to three buttons
 * (negative, middle, positive). Built through Dialog_Model.Builder.
 */
public class Dialog_Model extends Dialog {

    /**
     * Plain dialog on the given context; Builder.create supplies all content and window settings.
     */
    public Dialog_Model(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Defaults to true; create() applies it both to the back key and to touches outside the
         * panel.
         */
        private boolean mCancelable = true;
        private boolean mShowEditText;
        /**
         * Filled only by create() when showEditText() was called; each create() replaces it with
         * the new dialog's field.
         */
        private EditText et_info;
        private String mPositiveText, mNegativeText, mMidText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener, mMidListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setMidButton(String text, DialogInterface.OnClickListener listener) {
            this.mMidText = text;
            this.mMidListener = listener;
            return this;
        }

        public Builder showEditText() {
            this.mShowEditText = true;
            return this;
        }

        /** The text typed in the input line; "" when there is none. */
        public String getEditTextInfo() {
            return et_info == null ? "" : et_info.getText().toString();
        }

        public Dialog_Model create() {
            Dialog_Model dialog = new Dialog_Model(mContext);
            // Drops the window title bar, so any title is drawn as a TextView inside the content
            // instead; it has to run before setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = DensityUtil.dip2px(20);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DensityUtil.dip2px(10));
            root.setBackground(bg);

            // Title, message and input line share one padded column, and each is added only when
            // set. The message and the input get a top margin to separate them from what is above.
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);
            root.addView(content);
            if (mTitle != null) {
                TextView tv_title = newText(mTitle, 18, Color.parseColor("#333333"));
                content.addView(tv_title, matchWrap());
            }
            if (mMessage != null) {
                TextView tv_message = newText(mMessage, 15, Color.parseColor("#666666"));
                LinearLayout.LayoutParams lp = matchWrap();
                lp.topMargin = DensityUtil.dip2px(12);
                content.addView(tv_message, lp);
            }
            if (mShowEditText) {
                et_info = new EditText(mContext);
                et_info.setTextSize(15);
                LinearLayout.LayoutParams lp = matchWrap();
                lp.topMargin = DensityUtil.dip2px(12);
                content.addView(et_info, lp);
            }

            // A 1-pixel rule separates the content from the button row, which has the fixed
            // dip2px(48) height.
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(48)));
            // The call order fixes the on-screen order: negative on the left, middle in the
            // centre, positive on the right. A button whose text is null is left out entirely.
            addButton(dialog, buttons, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#666666"));
            addButton(dialog, buttons, mMidText, mMidListener, DialogInterface.BUTTON_NEUTRAL, Color.parseColor("#3D7EF7"));
            addButton(dialog, buttons, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#3D7EF7"));

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // A transparent window background lets the rounded corners of the root drawable show
            // instead of a square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 4/5 of the display width in integer arithmetic, e.g. 1080 * 4 / 5 = 864;
            // the height wraps the content.
            window.setLayout(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }

        private void addButton(Dialog_Model dialog, LinearLayout buttons, String text,
                               DialogInterface.OnClickListener listener, int which, int color) {
            // Skipping a null text means a dialog built with no buttons still has an empty button
            // row under the rule.
            if (text == null) {
                return;
            }
            // A vertical divider goes in only between buttons, never before the first one present.
            if (buttons.getChildCount() > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView tv_btn = newText(text, 16, color);
            tv_btn.setGravity(Gravity.CENTER);
            // With a listener, the click only calls it with the dialog and the DialogInterface
            // button constant, so closing the dialog is up to that listener. Without a listener,
            // the click just dismisses.
            tv_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 gives every present button an equal share of the row.
            buttons.addView(tv_btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        private TextView newText(String text, int sizeSp, int color) {
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextSize(sizeSp);
            tv.setTextColor(color);
            // Centred horizontally for the full-width title and message; buttons override this
            // with full centring.
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            return tv;
        }

        private LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
