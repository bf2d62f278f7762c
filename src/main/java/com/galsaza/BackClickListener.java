/*
 * Back button handler for the feedback screen: it hides the soft keyboards of all three input
 * fields first, then finishes the activity.
 */
package com.galsaza;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener{

        BackClickListener(User_Feedback_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            User_Feedback_Activity.hideKeyboards(activity);
            activity.finish();
        }

        final User_Feedback_Activity activity;
}
