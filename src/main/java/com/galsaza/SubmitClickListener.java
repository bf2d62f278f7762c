/*
 * Validates the feedback form before starting SubmitFeedbackTask. It checks connectivity first,
 * then non-empty text, then a 200-character limit, showing a toast and stopping at the first
 * failed check.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

final class SubmitClickListener implements android.view.View.OnClickListener {

        SubmitClickListener(User_Feedback_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
        	
            activity.networkAvailable = DeviceInfo.isNetworkConnected(activity.context);
            // The checks stop at the first failure. Text of exactly 200 chars is submitted and 201
            // shows a toast. length counts UTF-16 units, so some characters count as two.
            if(!activity.networkAvailable)
                Toast.makeText(activity, "\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5\u3002", Toast.LENGTH_LONG).show();
            else
            if(activity.feedbackText.getText().toString().isEmpty())
                Toast.makeText(activity, "\u8BF7\u8F93\u5165\u60A8\u7684\u610F\u89C1\u53CD\u9988", Toast.LENGTH_LONG).show();
            else
            if(activity.feedbackText.getText().toString().length() > 200)
                Toast.makeText(activity, "\u60A8\u7684\u610F\u89C1\u53CD\u9988\u5927\u4E8E200\u5B57", Toast.LENGTH_LONG).show();
            else
                (new SubmitFeedbackTask(activity)).execute(new String[0]);
        }

        final User_Feedback_Activity activity;
    
}
