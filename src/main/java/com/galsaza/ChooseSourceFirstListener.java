/*
 * Click handler that forwards to the selection activity's pickImage with 0; its counterpart
 * ChooseSourceSecondListener passes 1.
 */
package com.galsaza;

import android.view.View;

final class ChooseSourceFirstListener implements android.view.View.OnClickListener {

        ChooseSourceFirstListener(User_Center_SelectImageActivity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            activity.pickImage(0);
        }

        final User_Center_SelectImageActivity activity;
    
}
