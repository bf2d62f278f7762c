/*
 * Long-pressing the view this listener is attached to makes the about screen's channel layout
 * visible. Returning false reports the long click as not consumed.
 */
package com.galsaza;

import android.view.View;

final class AboutLongClickListener implements android.view.View.OnLongClickListener {

        AboutLongClickListener(AboutActivity aboutactivity)
        {
            activity = aboutactivity;
        }

        public final boolean onLongClick(View view)
        {
            activity.channelLayout.setVisibility(View.VISIBLE);
            return false;
        }

        final AboutActivity activity;
    
}
