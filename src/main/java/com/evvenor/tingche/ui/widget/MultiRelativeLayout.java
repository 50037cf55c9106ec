/*
 * Builds the row in code: a label centred vertically at the left, a value that takes the remaining
 * width right of the label with its text aligned to the end, and a grey line pinned to the bottom.
 * The row is at least 48 dp tall with 15 dp side padding. The value's own 12 dp vertical padding
 * sets the height once its text is taller than that. hideBottomLine removes the line, for example
 * under the last row of a group.
 */
package com.evvenor.tingche.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenor.tingche.tools.DensityUtil;

/**
 * A detail row: label on the left, value on the right, a thin line at the bottom.
 */
public class MultiRelativeLayout extends RelativeLayout {
    private TextView tv_context;
    private TextView tv_intro;
    private View view_line;

    public MultiRelativeLayout(Context context) {
        this(context, null);
    }

    public MultiRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtil.dip2px(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(DensityUtil.dip2px(48));

        tv_context = new TextView(context);
        // Needed so the value's RIGHT_OF rule can point at the label.
        tv_context.setId(View.generateViewId());
        tv_context.setTextSize(15);
        tv_context.setTextColor(Color.parseColor("#333333"));
        LayoutParams lpContext = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpContext.addRule(CENTER_VERTICAL);
        addView(tv_context, lpContext);

        tv_intro = new TextView(context);
        tv_intro.setTextSize(15);
        tv_intro.setTextColor(Color.parseColor("#666666"));
        // END gravity pushes short values to the right edge even though the view spans the rest of
        // the row. The 10 dp start padding keeps long values off the label.
        tv_intro.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int vPad = DensityUtil.dip2px(12);
        tv_intro.setPadding(DensityUtil.dip2px(10), vPad, 0, vPad);
        LayoutParams lpIntro = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpIntro.addRule(RIGHT_OF, tv_context.getId());
        lpIntro.addRule(CENTER_VERTICAL);
        addView(tv_intro, lpIntro);

        view_line = new View(context);
        view_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A height of 1 is one raw pixel, not 1 dp, so the line stays one pixel thick at every
        // screen density.
        LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lpLine.addRule(ALIGN_PARENT_BOTTOM);
        addView(view_line, lpLine);
    }

    public void setViewContext(String text) {
        tv_context.setText(text);
    }

    public void setViewIntro(String text) {
        tv_intro.setText(text);
    }

    public void hideBottomLine() {
        // GONE removes the line from layout. Nothing in this class shows it again.
        view_line.setVisibility(View.GONE);
    }
}
