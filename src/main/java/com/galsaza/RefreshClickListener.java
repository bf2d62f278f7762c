/*
 * Click handler on the update screen that calls New_RevActivity.startMainActivity, the same step
 * taken by the download button and by LoadInfoTask.
 */
package com.galsaza;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {

        RefreshClickListener(New_RevActivity new_revactivity)
        {  
            activity = new_revactivity;
        }

        public final void onClick(View view)
        {
            New_RevActivity.startMainActivity(activity);
        }

        final New_RevActivity activity;
    
}
