/*
 * Click handler for the group entry on the feedback screen. It rechecks connectivity and stores
 * the result in networkAvailable. It shows a toast when offline and calls qqHelper.a with
 * AppConfig.appKey when online.
 */
package com.galsaza;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.DeviceInfo;

final class QqQunClickListener implements android.view.View.OnClickListener {

        QqQunClickListener(User_Feedback_Activity enclosingactivity)
        {
            activity = enclosingactivity;
        }

        public final void onClick(View view)
        {
        	activity.networkAvailable = DeviceInfo.isNetworkConnected(activity.context);
            if(!activity.networkAvailable)
                Toast.makeText(activity, "\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5\u3002", Toast.LENGTH_LONG).show();
            else
                activity.qqHelper.a(AppConfig.appKey);
        }
        final User_Feedback_Activity activity;    
}
