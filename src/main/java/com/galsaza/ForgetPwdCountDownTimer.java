/*
 * Locks the forgot-password resend button for one minute after a code is sent. Each one-second
 * tick disables it and shows the seconds left, and onFinish restores its background, label and
 * clickability.
 */
package com.galsaza;

import android.os.CountDownTimer;

import com.dalvario.app.comprehensive.R;

/**
 * 功能：忘记密码重新获取验证码计时器
 */
final class ForgetPwdCountDownTimer extends CountDownTimer {
    final User_forget_pwd_Activity activity;

    public ForgetPwdCountDownTimer(User_forget_pwd_Activity forgetPwdActivity) {
        super(60000L, 1000L);
        activity = forgetPwdActivity;
    }

    public final void onFinish() {
        activity.resendButton.setBackgroundResource(R.drawable.resend_sms);
        activity.resendButton.setText("\u91CD\u53D1\u9A8C\u8BC1\u7801");
        activity.resendButton.setClickable(true);
    }

    public final void onTick(long millisUntilFinished) {
        activity.resendButton.setClickable(false);
        // Integer division truncates, so 59400 ms left shows as 59.
        activity.resendButton.setText((new StringBuilder(String.valueOf(millisUntilFinished / 1000L))).append("\u79D2\u540E\u91CD\u53D1").toString());
    }
}
