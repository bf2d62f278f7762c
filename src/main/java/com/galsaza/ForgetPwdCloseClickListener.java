/*
 * Click handler that dismisses the forgot-password screen through the User_forget_pwd_Activity
 * passed in at construction, using only that activity's static keyboard helper and finish.
 */
package com.galsaza;

import android.view.View;

/**
 * 功能：忘记密码关闭按钮事件
 */
final class ForgetPwdCloseClickListener implements View.OnClickListener {
    final User_forget_pwd_Activity activity;

    ForgetPwdCloseClickListener(User_forget_pwd_Activity forgetPwdActivity) {
        super();
        activity = forgetPwdActivity;
    }

    /**
     * The password keyboard is hidden before the activity finishes.
     */
    public final void onClick(View v) {
        User_forget_pwd_Activity.hidePasswordKeyboard(activity);
        activity.finish();
    }
}
