/*
 * Runs the same one-minute resend countdown as the forgot-password timer, bound to
 * User_reg_Activity's resendButton. Each one-second tick disables the button and shows the whole
 * seconds left, and onFinish restores its background, label and clickability.
 */
package com.galsaza;

import android.os.CountDownTimer;

import com.dalvario.app.comprehensive.R;

/**
 * 功能：注册重新获取验证码计时器
 */
final class RegCountDownTimer extends CountDownTimer {
    final User_reg_Activity activity;

    public RegCountDownTimer(User_reg_Activity regActivity) {
        super(60000L, 1000L);
        activity = regActivity;
    }

    public final void onFinish() {
        activity.resendButton.setBackgroundResource(R.drawable.resend_sms);
        activity.resendButton.setText("\u91CD\u53D1\u9A8C\u8BC1\u7801");
        activity.resendButton.setClickable(true);
    }

    public final void onTick(long millisUntilFinished) {
        activity.resendButton.setClickable(false);
        activity.resendButton.setText((new StringBuilder(String.valueOf(millisUntilFinished / 1000L))).append("\u79D2\u540E\u91CD\u53D1").toString());
    }
}
