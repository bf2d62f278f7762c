/*
 * When the registration send-code button is pressed, stores the connection state in the activity's
 * flag. A disconnected device gets a toast; otherwise a new RegSendCodeTask is executed.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

/**
 * 功能：注册时发送验证码事件
 */
final class RegSendCodeClickListener implements View.OnClickListener {
    final User_reg_Activity activity;

    RegSendCodeClickListener(User_reg_Activity regActivity) {
        super();
        activity = regActivity;
    }

    public final void onClick(View v) {
        activity.flag = DeviceInfo.isNetworkConnected(activity.context);
        if (!activity.flag) {
            Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
        } else {
            new RegSendCodeTask(activity).execute(new String[0]);
        }
    }
}
