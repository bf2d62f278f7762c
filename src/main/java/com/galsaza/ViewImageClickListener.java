/*
 * Opens the full image viewer with the stored userQQLogo path when one is saved. It closes the
 * change-image screen in both cases, so an empty value just closes it.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

final class ViewImageClickListener implements android.view.View.OnClickListener {

        ViewImageClickListener(User_Center_ChangeImage_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
            String s = activity.prefsHelper.getString("userQQLogo", "");
            // length > 0 treats the empty default as meaning no image, so the viewer is not
            // started.
            if(s.length() > 0)
            {
                Intent intent = new Intent();
                intent.putExtra("imagePath", s);
                intent.setClass(activity.activity, com.galsaza.User_Center_ViewImage_Activity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        }
        final User_Center_ChangeImage_Activity activity;
   
}
