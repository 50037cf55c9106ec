/*
 * Reserves space after items in getItemOffsets and paints a rectangle of the paint colour into
 * that space in onDraw. Both methods apply the same rule for which items are skipped, so every
 * drawn gap has matching reserved space. The size is used as pixels, exactly as given.
 */
package com.evvenor.tingche.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid gap between the items of a linear RecyclerView. Orientation 0 (the only value callers
 * pass) is a vertical list: the gap is drawn below each item but the last. 1 is a horizontal list:
 * the gap is drawn right of each item.
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {
    private static final int VERTICAL_LIST = 0;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerLinearItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION. They, and the last item, get no
        // gap, so nothing trails the list. For example, with 5 items, positions 0 to 3 get mSize
        // pixels and position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            // Orientation 0 reserves space below the item. Any other value is treated as
            // horizontal and reserves space to the right.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // The rectangle runs from the child's bottom plus its bottom margin, mSize pixels
                // down, across the list's width inside its padding. For example, a child ending at
                // y 200 with no margin and mSize 2 fills y 200 to 202.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                // The horizontal case mirrors the vertical one: mSize pixels right of the child
                // and its right margin, spanning the list's height inside its padding.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
