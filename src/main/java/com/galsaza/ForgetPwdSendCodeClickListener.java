/*
 * On click, stores the network connection state in the activity's resetFlag. If connected, it
 * starts a fresh ForgetPwdSendCodeTask, since an AsyncTask instance runs only once; otherwise it
 * toasts a request to check the network.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

/**
 * 功能：忘记密码发送验证码事件
 */
final class ForgetPwdSendCodeClickListener implements View.OnClickListener {
    final User_forget_pwd_Activity activity;

    ForgetPwdSendCodeClickListener(User_forget_pwd_Activity forgetPwdActivity) {
        super();
        activity = forgetPwdActivity;
    }

    public final void onClick(View v) {
        activity.resetFlag = DeviceInfo.isNetworkConnected(activity.context);
        if (!activity.resetFlag) {
            Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
        } else {
            new ForgetPwdSendCodeTask(activity).execute(new String[0]);
        }
    }
}
