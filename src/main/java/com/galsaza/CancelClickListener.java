/*
 * Closes the image-source selection screen when clicked, without calling pickImage, so no image
 * source is picked.
 */
package com.galsaza;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

        CancelClickListener(User_Center_SelectImageActivity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            activity.finish();
        }

        final User_Center_SelectImageActivity activity;
    
}
