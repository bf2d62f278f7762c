/*
 * Click handler that forwards to the selection activity's pickImage with 1;
 * ChooseSourceFirstListener passes 0 for the other choice.
 */
package com.galsaza;

import android.view.View;

final class ChooseSourceSecondListener implements android.view.View.OnClickListener{

        ChooseSourceSecondListener(User_Center_SelectImageActivity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            activity.pickImage(1);
        }

        final User_Center_SelectImageActivity activity;
    
}
