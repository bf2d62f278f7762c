/*
 * Opens User_Center_SelectImageActivity with the cutPhoto extra set to true. It is started for a
 * result with request code 100, so the reply comes back tagged with 100 in the change-image
 * activity's result callback.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

final class SelectPhotoClickListener implements android.view.View.OnClickListener {

        SelectPhotoClickListener(User_Center_ChangeImage_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            Intent intent = new Intent();
            intent.putExtra("cutPhoto",true);
            intent.setClass(activity.activity, com.galsaza.User_Center_SelectImageActivity.class);
            activity.startActivityForResult(intent,100);
        }

        final User_Center_ChangeImage_Activity activity;
    
}
