/*
 * Sends the feedback text and the qqInput and mobileInput contents to serverApi.submitFeedback on
 * a background thread, framed by a cancelable progress dialog. Afterwards it shows
 * serverApi.errorMessage as a toast, and errorCode "0" closes the feedback screen.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class SubmitFeedbackTask extends AsyncTask
{

    SubmitFeedbackTask(User_Feedback_Activity enclosingactivity)
    {
        activity = enclosingactivity;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return submitFeedback();
    }

    protected final void onPostExecute(Object obj)
    {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.serverApi.errorMessage, Toast.LENGTH_LONG).show();
        // Any other code keeps the feedback screen open, with the typed text still in place for
        // another attempt.
        if(activity.serverApi.errorCode.equals("0"))
            activity.finish();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is stored on the activity so onPostExecute dismisses the same instance that
        // onPreExecute showed.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("\u6B63\u5728\u63D0\u4EA4\u60A8\u7684\u53CD\u9988...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    private String submitFeedback()
    {
        try
        {
            activity.serverApi.submitFeedback(activity.feedbackText.getText().toString(), activity.qqInput.getText().toString(), activity.mobileInput.getText().toString());
        }
        catch(Exception exception)
        {
        }
        return null;
    }

    final User_Feedback_Activity activity;
}
