/*
 * Draws the image clipped to a circle. onSizeChanged rebuilds the circle path whenever the view's
 * size changes, and onDraw clips the canvas to that path around the normal image drawing.
 */
package com.evvenor.tingche.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its picture clipped to a circle (used for avatars).
 */
public class MyCircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public MyCircleImageView(Context context) {
        this(context, null);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The circle is centred in the view with a radius of half the shorter side. For example, a
        // 120×80 px view gets centre (60, 40) and radius 40, so the sides of a non-square view are
        // cut off.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore limit the clip to super.onDraw, so the canvas is handed back unclipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
