// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a
// rounded line at the bottom (lifted by yOffset) that slides between the titles as pages scroll; as wide
// as the title by default, or lineWidth in MODE_EXACTLY. Drawn in the first of setColors.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    /**
     * Starts at 0 in this stub, so MODE_EXACTLY draws nothing until setLineWidth is called, unlike
     * MagicIndicator, which starts it at 10dp.
     */
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private final RectF mLineRect = new RectF();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setColors(int... colors) {
        if (colors.length > 0) {
            // Only the first colour is used in this stub, unlike MagicIndicator, which blends
            // between the listed colours by position as pages scroll.
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onTitleBounds(List<Rect> titleBounds) {
        mTitleBounds.clear();
        mTitleBounds.addAll(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds.isEmpty()) {
            return;
        }
        int last = mTitleBounds.size() - 1;
        Rect a = mTitleBounds.get(Math.min(Math.max(mPosition, 0), last));
        Rect b = mTitleBounds.get(Math.min(Math.max(mPosition + 1, 0), last));
        float center = a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * mOffset;
        float width = mMode == MODE_EXACTLY ? mLineWidth : a.width() + (b.width() - a.width()) * mOffset;
        float bottom = getHeight() - mYOffset;
        mLineRect.set(center - width / 2, bottom - mLineHeight, center + width / 2, bottom);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
