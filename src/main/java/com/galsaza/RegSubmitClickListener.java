/*
 * Validates the registration form and starts RegAccountTask only if every check passes. The checks
 * run in a fixed order: network, phone number length of exactly 11, password of at least 6, then
 * nickname of 2 to 8 characters. Only the first failure is toasted, and the network result is kept
 * in the activity's flag.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

/**
 * 功能：注册提交事件
 */
final class RegSubmitClickListener implements View.OnClickListener {
    final User_reg_Activity activity;

    RegSubmitClickListener(User_reg_Activity regActivity) {
        super();
        activity = regActivity;
    }

    public final void onClick(View v) {
        String password = activity.passwordInput.getText().toString();
        String nickName = activity.nickNameInput.getText().toString();
        activity.flag = DeviceInfo.isNetworkConnected(activity.context);
        if (!activity.flag) {
            Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
        } else if (activity.phoneNum.length() != 11) {
            Toast.makeText(activity, "手机号码长度不正确", Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(activity, "密码长度必须大于6位", Toast.LENGTH_LONG).show();
        } else if (nickName.length() < 2) {
            Toast.makeText(activity, "昵称长度大于2位", Toast.LENGTH_LONG).show();
        } else if (nickName.length() > 8) {
            Toast.makeText(activity, "昵称长度小于8位", Toast.LENGTH_LONG).show();
        } else {
            try {
                new RegAccountTask(activity).execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
