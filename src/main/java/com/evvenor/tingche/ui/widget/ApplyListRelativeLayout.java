/*
 * Builds the row in code rather than from a layout file: a grey label TextView at its natural
 * width, and a darker value TextView placed right of it that fills the remaining width. Callers
 * set both texts and may cap the value to a number of lines.
 */
package com.evvenor.tingche.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenor.tingche.tools.DensityUtil;

/**
 * A row of an approval list or detail: label, then the value right after it.
 */
public class ApplyListRelativeLayout extends RelativeLayout {
    private TextView tv_context;
    private TextView tv_intro;

    public ApplyListRelativeLayout(Context context) {
        this(context, null);
    }

    public ApplyListRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int vPad = DensityUtil.dip2px(5);
        // 5 dp padding above and below the row, none at the sides.
        setPadding(0, vPad, 0, vPad);

        tv_context = new TextView(context);
        // The value's RIGHT_OF rule refers to the label by id, so the label needs one.
        // generateViewId returns an id that does not clash with resource ids.
        tv_context.setId(View.generateViewId());
        tv_context.setTextSize(14);
        tv_context.setTextColor(Color.parseColor("#999999"));
        addView(tv_context, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tv_intro = new TextView(context);
        tv_intro.setTextSize(14);
        tv_intro.setTextColor(Color.parseColor("#333333"));
        LayoutParams lpIntro = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpIntro.addRule(RIGHT_OF, tv_context.getId());
        addView(tv_intro, lpIntro);
    }

    public void setViewContext(String text) {
        tv_context.setText(text);
    }

    public void setViewIntro(String text) {
        tv_intro.setText(text);
    }

    /**
     * Text beyond the limit is cut with an ellipsis at the end. Without this call the value wraps
     * over as many lines as it needs.
     */
    public void setIntroTextLine(int lines) {
        tv_intro.setMaxLines(lines);
        tv_intro.setEllipsize(TextUtils.TruncateAt.END);
    }
}
