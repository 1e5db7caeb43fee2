/*
 * Runs the resend countdown on a verification-code button. It keeps the button disabled and shows
 * the remaining seconds on each tick. On finish it restores the prompt text and re-enables the
 * button. The caller has to call start() to begin.
 */
package com.example.administrator.haicangtiaojie.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division floors the time left. For example, 59999 ms shows "59s…" and 999 ms
        // shows "0s…".
        mButton.setText(millisUntilFinished / 1000 + "s后重新获取");
        SpannableString spannableString = new SpannableString(mButton.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red: both digits for "59s…", but only the digit and the
        // "s" for "9s…".
        spannableString.setSpan(colorSpan, 0,
                2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mButton.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mButton.setText("获取验证码");
        mButton.setEnabled(true);
    }
}
