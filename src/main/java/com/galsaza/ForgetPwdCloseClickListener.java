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
     * The reset state is cleared before the activity finishes.
     */
    public final void onClick(View v) {
        User_forget_pwd_Activity.clearResetState(activity);
        activity.finish();
    }
}
