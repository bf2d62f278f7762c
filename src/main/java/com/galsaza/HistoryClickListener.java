/*
 * Feedback-history link handler: it opens User_Feedback_HistoryActivity when the activity's
 * hasHistory flag is set, and otherwise shows the no-feedback dialog.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

final class HistoryClickListener implements android.view.View.OnClickListener {

        HistoryClickListener(User_Feedback_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            // hasHistory is read once in onCreate, so messages stored after the screen opened are
            // not seen until the activity is recreated.
            if(activity.hasHistory)
            {
                Intent intent = new Intent();
                intent.setClass(activity, com.galsaza.User_Feedback_HistoryActivity.class);
                activity.startActivity(intent);
            } else
            {
                User_Feedback_Activity.showNoFeedbackDialog(activity);
            }
        }

        final User_Feedback_Activity activity;
   
}
