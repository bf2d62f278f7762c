package com.galsaza;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 功能：注册
 */
final class RegAccountTask extends AsyncTask {
    final User_reg_Activity activity;

    protected final Object doInBackground(Object params[]) {
        return registerAccount();
    }

    protected final void onPostExecute(Object result) {
        activity.progressDialog.dismiss();
        // The server message is shown whatever the outcome. Only errorCode "0" hides the keyboard
        // and opens the salary record screen, logged in.
        Toast.makeText(activity, activity.serverApi
                .errorMessage, Toast.LENGTH_LONG).show();
        if (activity.serverApi.errorCode
                .equals("0")) {
            User_reg_Activity.hidePasswordKeyboard(activity);
            User_reg_Activity.openSalaryRecord(activity);
        }
    }

    RegAccountTask(User_reg_Activity regActivity) {
        super();
        activity = regActivity;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("正在注册...");
        activity.progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so the user waits for the register call to return.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    private String registerAccount() {
        String password = activity.passwordInput.getText().toString();
        String nickName = activity.nickNameInput.getText().toString();
        String code = activity.codeInput.getText().toString();
        // Exceptions are dropped. onPostExecute then reads whatever errorMessage and errorCode
        // serverApi holds at that point.
        try {
            activity.serverApi.registerByMobile(
                    activity.phoneNum, password, nickName, code);
        } catch (Exception exception) {
        }
        return null;
    }
}
