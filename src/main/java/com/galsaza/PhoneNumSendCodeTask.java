/*
 * Sends a verification code to the entered number, then moves on to the next screen. onPreExecute
 * shows a progress dialog. The background step stores the API status in regionCode and its message
 * in tempPhone. onPostExecute either toasts that message or opens the next screen with the number
 * and finishes this one.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 功能：发送验证码
 */
final class PhoneNumSendCodeTask extends AsyncTask {
    final User_reg_phoneNum_Activity activity;

    protected final Object doInBackground(Object params[]) {
        return requestPhoneVerifyCode();
    }

    protected final void onPostExecute(Object result) {
        activity.progressDialog.dismiss();
        // "1" means failure, and the toast then shows tempPhone, which holds the server's
        // message.
        if (activity.regionCode.equals("1")) {
            Toast.makeText(activity, activity.tempPhone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "验证发送成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            System.out.println((new StringBuilder(
                    "==============")).append(activity.type)
                    .toString());
            // type must be non-null here. "0" leads to User_reg_Activity, and any other value
            // leads to User_forget_pwd_Activity.
            if (activity.type.equals("0")) {
                intent.setClass(activity.context,
                        User_reg_Activity.class);
            } else {
                intent.setClass(activity.context,
                        User_forget_pwd_Activity.class);
            }
            Bundle bundle = new Bundle();
            // The number travels under the key phone_num, the same key ForgetPwdResetTask uses
            // when it opens the login screen.
            bundle.putString("phone_num", activity.phoneNum);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    PhoneNumSendCodeTask(User_reg_phoneNum_Activity phoneNumActivity) {
        super();
        activity = phoneNumActivity;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("正在发送验证码...");
        activity.progressDialog.setIndeterminate(false);
        // Unlike the forgot-password tasks, this dialog cannot be cancelled, so the screen stays
        // blocked until onPostExecute dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    /**
     * The phone number is read here, and the API's type is set from type before sendVerifyCode runs.
     * Exceptions are dropped, leaving regionCode and tempPhone unchanged.
     */
    private String requestPhoneVerifyCode() {
        try {
            activity.phoneNum = activity.phoneInput.getText()
                    .toString();
            activity.apiClient.type = activity.type;
            activity.regionCode = activity.apiClient
                    .sendVerifyCode(activity.phoneNum);
            activity.tempPhone = activity.apiClient
                    .message;
        } catch (Exception exception) {
        }
        return null;
    }
}
