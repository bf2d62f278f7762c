/*
 * Download button handler. When external storage reports "mounted" and no download is running, it
 * logs operation 517, shows the progress bar, starts the download, relabels the button and calls
 * startMainActivity. Otherwise it shows a toast saying the SD card is unavailable.
 */
package com.galsaza;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

final class DownloadClickListener implements android.view.View.OnClickListener {

        DownloadClickListener(New_RevActivity new_revactivity)
        {
            activity = new_revactivity;
        }

        public final void onClick(View view)
        {
        	if (Environment.getExternalStorageState().equals("mounted"))
    		{ 
    			try
    			{
    				// When downloading is already true, the tap does nothing, so repeated taps do
    				// not start a second download from here.
    				if (!activity.downloading)
    				{
    					activity.statistics.logOperation("517");
    					activity.downloadBar.setVisibility(View.VISIBLE);
    					New_RevActivity.startDownload(activity);
    					activity.downloadButton.setText("正在下载...");
    					New_RevActivity.startMainActivity(activity);
    				}
    			}catch (Exception e){
    				System.out.println(String.valueOf(e.getMessage()));
    			}
    		}else{
    			Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
    		}
        }

        final New_RevActivity activity;
    
}
