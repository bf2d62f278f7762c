/*
 * Sends a nickname and inviter update to the SOAP service off the UI thread for a UserAccount.
 * onPreExecute shows a progress dialog stored on the account, doInBackground writes the server's
 * code and message into the account's errorCode and errorMessage, and onPostExecute dismisses the
 * dialog, applies the values on success and shows the message. The account's fields carry all
 * state between the three steps.
 */
package com.dalvario.sync;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import com.dalvario.app.base.AppConfig;

final class UpdateUserInfoTask extends AsyncTask<String, Void, Object> {
    String nickName;
    String inviter;
    UpdateUserInfoTask(UserAccount account) {
        super();
        this.nickName = "";
        this.inviter = "";
        this.owner = account;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept on the owner so that onPostExecute, which runs later on the UI
        // thread, can dismiss the same instance.
        this.owner.progressDialog = new ProgressDialog(this.owner.context);
        this.owner.progressDialog.setMessage("正在更新...");
        this.owner.progressDialog.setIndeterminate(false);
        this.owner.progressDialog.setCancelable(true);
        this.owner.progressDialog.show();
    }

    @Override
    protected final Object doInBackground(final String[] params) {
        // Expects exactly two parameters in this order, which is how UserAccount.updateUserInfo
        // calls execute.
        nickName = params[0];
        inviter = params[1];
        try {
            SoapRequest request = new SoapRequest(
                    AppConfig.webServiceUrl, "Update_User_Info");
            request.addProperty("UID", owner.uid);
            request.addProperty("nickName", nickName);
            request.addProperty("inviter", inviter);
            request.addProperty("APP_Rev", owner.appRevision);
            // The service reply is read as a JSON object that must contain both "error" and "msg",
            // otherwise the catch below applies.
            String rslt = request.execute().toString();
            JSONObject jo = new JSONObject(rslt);
            owner.errorCode = jo.getString("error");
            owner.errorMessage = jo.getString("msg");
        } catch (Exception e) {
            // Any network or parse failure is reported as code "1", so onPostExecute takes the
            // failure branch.
            owner.errorCode = "1";
            owner.errorMessage = "更新失败!";
        }
        // The return value is unused; the outcome travels through the owner's errorCode and
        // errorMessage.
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        this.owner.progressDialog.dismiss();
        // Only non-empty values are applied, so passing "" for either field leaves that field
        // unchanged.
        if (this.owner.errorCode.equals("0")) {
            if (nickName.length() > 0) {
                this.owner.userDb.updateNickname(nickName);
            }
            if (inviter.length() > 0) {
                this.owner.preferences.setString("Inviter", inviter);
                this.owner.inviterView.setText(inviter);
            }
        } else {
            // On failure the inviter field is cleared when a view is attached.
            if (this.owner.inviterView != null) {
                this.owner.inviterView.setText("");
            }
        }
        // The toast shows either the server's message or the local failure text, on both success
        // and failure.
        Toast.makeText(this.owner.context, this.owner.errorMessage, Toast.LENGTH_LONG).show();
    }

    final UserAccount owner;
}
