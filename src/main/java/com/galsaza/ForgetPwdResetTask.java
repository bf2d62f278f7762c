/*
 * Resets the password in the background, passing results only through fields on the activity.
 * onPreExecute shows a cancelable progress dialog. doInBackground sends phoneNum, the entered
 * code, smsCode (set to "1" just before the call) and the new password to apiClient.resetPassword,
 * storing the reply in message and the client's errorMessage in verifyCode. onPostExecute reads
 * message. On success it opens the login screen with the number under the key phone_num and
 * finishes; in every case it toasts verifyCode. doInBackground always returns null.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 功能：忘记密码重置密码
 */
final class ForgetPwdResetTask extends AsyncTask {
    final User_forget_pwd_Activity activity;

    protected final Object doInBackground(Object params[]) {
        return resetPassword();
    }

    protected final void onPostExecute(Object result) {
        activity.progressDialog.dismiss();
        // Only "0" counts as success; no reply (null) is a failure. verifyCode is reused here as
        // the toast text, replacing what resetPassword stored in it.
        if ("0".equals(activity.message)) {
            activity.verifyCode = "密码重置成功,请重新登陆。";
            User_forget_pwd_Activity.hidePasswordKeyboard(activity);
            Intent intent = new Intent();
            intent.setClass(activity.context, Loging_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phone_num", activity.phoneNum);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.verifyCode = "验证码失败";
        }
        Toast.makeText(activity, activity.verifyCode, Toast.LENGTH_LONG).show();
    }

    ForgetPwdResetTask(User_forget_pwd_Activity forgetPwdActivity) {
        super();
        activity = forgetPwdActivity;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("正在验证...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    /**
     * EditText contents are read on the background thread. If resetPassword throws, message and
     * verifyCode keep their earlier values, and onPostExecute judges those.
     */
    private String resetPassword() {
        String password = activity.passwordInput.getText().toString();
        String code = activity.codeInput.getText()
                .toString();
        activity.smsCode = "1";
        try {
            activity.message = activity.apiClient.resetPassword(activity.phoneNum,
                    code, activity.smsCode, password);
            activity.verifyCode = activity.apiClient
                    .errorMessage;
        } catch (Exception exception) {
        }
        return null;
    }
}
