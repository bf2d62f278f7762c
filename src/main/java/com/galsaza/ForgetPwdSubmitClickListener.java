/*
 * Validates the forgot-password form before starting ForgetPwdResetTask. The checks run in order:
 * network connection, phone number length of exactly 11, then password length. The first failing
 * check toasts and stops, and the network result is also kept in resetFlag.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

/**
 * 功能：忘记密码提交按钮事件
 */
final class ForgetPwdSubmitClickListener implements View.OnClickListener {
    final User_forget_pwd_Activity activity;

    ForgetPwdSubmitClickListener(User_forget_pwd_Activity forgetPwdActivity) {
        super();
        activity = forgetPwdActivity;
    }

    public final void onClick(View v) {
        String password = activity.passwordInput.getText().toString();
        activity.resetFlag = DeviceInfo.isNetworkConnected(activity.context);
        if (!activity.resetFlag) {
            Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
        } else if (activity.phoneNum.length() != 11) {
            Toast.makeText(activity, "手机号码长度不正确", Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(activity, "密码长度必须大于6位", Toast.LENGTH_LONG).show();
        } else {
            try {
                new ForgetPwdResetTask(activity).execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
