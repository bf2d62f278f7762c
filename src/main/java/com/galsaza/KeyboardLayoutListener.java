/*
 * On global layout, measures the window's visible display frame once, then gives the image view
 * the screen width and the screen height minus the frame's top offset.
 */
package com.galsaza;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

        KeyboardLayoutListener(User_Center_ViewImage_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onGlobalLayout()
        {
            // A dragOffset of 0 means not yet measured, so this block repeats on each layout until
            // a nonzero top is seen. For example, screenHeight 1920 with top 75 gives an image
            // height of 1845.
            if(activity.dragOffset == 0)
            {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                activity.dragOffset = rect.top;
                activity.imageView.setScreenHeight(activity.screenHeight - activity.dragOffset);
                activity.imageView.setScreenWidth(activity.screenWidth);
            }
        }

        final User_Center_ViewImage_Activity activity;
    
}
