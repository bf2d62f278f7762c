/*
 * Positive-button handler for the no-feedback dialog. onClick adds nothing, so pressing the button
 * only dismisses the dialog.
 */
package com.galsaza;

import android.content.DialogInterface;

final class OkDialogListener implements android.content.DialogInterface.OnClickListener{

        OkDialogListener(User_Feedback_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(DialogInterface dialoginterface, int i)
        {
        }

        final User_Feedback_Activity activity;   
}
