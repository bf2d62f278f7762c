/*
 * Requests an SMS verification code for the forgot-password flow. A cancelable progress dialog is
 * shown, then apiClient.sendVerifyCode runs off the main thread with the activity's phoneNum, and
 * its reply is stored in the activity's message field. onPostExecute dismisses the dialog and
 * chooses between a failure toast and startCountdown.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 功能：忘记密码发送验证码
 */
final class ForgetPwdSendCodeTask extends AsyncTask {
    final User_forget_pwd_Activity activity;

    protected final Object doInBackground(Object params[]) {
        return requestVerifyCode();
    }

    protected final void onPostExecute(Object result) {
        activity.progressDialog.dismiss();
        // "1" or no reply (null) means failure. Any other value starts the 60-second resend
        // countdown.
        if (activity.message == null || activity.message.equals("1")) {
            Toast.makeText(activity, "亲，验证发送失败。", Toast.LENGTH_LONG).show();
        } else {
            activity.startCountdown();
            Toast.makeText(activity, "验证发送成功", Toast.LENGTH_LONG).show();
        }
    }

    ForgetPwdSendCodeTask(User_forget_pwd_Activity forgetPwdActivity) {
        super();
        activity = forgetPwdActivity;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("正在发送验证码...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    /**
     * Exceptions are swallowed, so a failed call leaves message as it was. A value left from an
     * earlier attempt then decides the outcome.
     */
    private String requestVerifyCode() {
        try {
            activity.message = activity.apiClient
                    .sendVerifyCode(activity.phoneNum);
        } catch (Exception exception) {
        }
        return null;
    }
}
