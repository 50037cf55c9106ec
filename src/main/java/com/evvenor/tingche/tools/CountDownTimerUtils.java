/*
 * Turns a TextView into a resend countdown: each tick blocks clicks and shows the whole seconds
 * left with the number in red, and finishing restores 重新获取 and clickability. Timing comes from
 * CountDownTimer, so the caller must call start().
 */
package com.evvenor.tingche.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * <p>
 * TextView  秒 倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates: 59,980 ms shows 59.
        String number = String.valueOf(millisUntilFinished / 1000);
        mTextView.setText(number + "秒重新发送");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan  span = new ForegroundColorSpan (Color.RED);
        // The span covers the digits plus 秒, e.g. 0 to 3 for "59秒重新发送".
        spannableString.setSpan(span, 0, number.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //将秒数spannableString的字体颜色设置为红色
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
