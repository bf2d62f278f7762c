/*
 * Click handler that finishes the change-image activity it was built with, closing that screen
 * without any other action.
 */
package com.galsaza;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

        CloseClickListener(User_Center_ChangeImage_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            activity.finish();
        }

        final User_Center_ChangeImage_Activity activity;
    

}
