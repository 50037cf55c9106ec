/*
 * Replaces the usual EditText look. The background and cursor are removed, and onDraw paints
 * mTextLength rounded boxes across the width, each holding one character or a dot. Input filters
 * cap the text at mTextLength characters and convert it to upper case. onSelectionChanged keeps
 * the caret at the end, so characters are only appended or deleted there. While the field has
 * focus, the box after the last character is outlined in blue.
 */
package com.evvenor.tingche.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvenor.tingche.tools.DensityUtil;

/**
 * Licence-plate input: draws one box per character (7 or 8) and the typed characters in them,
 * upper-cased. With setPwd(true) the characters are drawn as dots.
 */
public class PwdEditText extends AppCompatEditText {
    private int mTextLength = 8;
    private boolean mIsPwd;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    // False while the EditText constructor runs (it already moves the selection).
    private boolean mReady;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        // The caps flag asks the keyboard for capitals. The AllCaps filter converts the text
        // regardless of what the keyboard sends.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(DensityUtil.dip2px(1));
        mBoxPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        applyFilters();
        mReady = true;
    }

    /** Number of boxes, and the most characters that can be entered. */
    public void setTextLength(int length) {
        mTextLength = length;
        applyFilters();
        invalidate();
    }

    public void setPwd(boolean isPwd) {
        mIsPwd = isPwd;
        invalidate();
    }

    /**
     * An overload for String arguments, not an override of setText(CharSequence). A null argument
     * becomes an empty string.
     */
    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }

    public void clearText() {
        setText("");
    }

    private void applyFilters() {
        // Replaces the whole filter array. LengthFilter also cuts text that is set or pasted, not
        // only typed text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength), new InputFilter.AllCaps()});
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Characters are only added or removed at the end.
        int end = getText() == null ? 0 : getText().length();
        // A tap that places the caret mid-text is undone here. setSelection(end) calls this method
        // again with both ends at end, and that call passes through to super.
        if (mReady && (selStart != end || selEnd != end)) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int gap = DensityUtil.dip2px(4);
        float half = mBoxPaint.getStrokeWidth() / 2;
        // Splits the width into boxes after taking out the gaps. For example, a 300 px width, 8
        // boxes and an 8 px gap give (300 − 56) / 8 = 30.5 px per box.
        float boxWidth = (getWidth() - gap * (mTextLength - 1)) / (float) mTextLength;
        float height = getHeight();
        String text = getText() == null ? "" : getText().toString();
        // Text size is half the smaller of box width and box height, so characters fit both tall
        // and wide boxes.
        mTextPaint.setTextSize(Math.min(boxWidth, height) * 0.5f);
        // Centres the glyphs vertically. Ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline below the middle by half the glyph height.
        float baseline = height / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int i = 0; i < mTextLength; i++) {
            float left = i * (boxWidth + gap);
            // Only the box at index text.length() turns blue. When all boxes are full, that index
            // lies past the last box and every outline stays grey.
            mBoxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#3D7EF7") : Color.parseColor("#CCCCCC"));
            // Insets the box by half the stroke width, so the stroke stays inside both the box and
            // the view's bounds.
            mRect.set(left + half, half, left + boxWidth - half, height - half);
            canvas.drawRoundRect(mRect, gap, gap, mBoxPaint);
            if (i < text.length()) {
                float cx = left + boxWidth / 2;
                if (mIsPwd) {
                    // The dot's radius is an eighth of the box width, drawn with the text paint
                    // and its colour.
                    canvas.drawCircle(cx, height / 2, boxWidth / 8, mTextPaint);
                } else {
                    canvas.drawText(text.substring(i, i + 1), cx, baseline, mTextPaint);
                }
            }
        }
    }
}
