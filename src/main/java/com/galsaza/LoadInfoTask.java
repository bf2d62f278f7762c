/*
 * Fetches update information off the UI thread via userHelper.checkAppUpdate, then fills the
 * update screen from the fields userHelper has set. Error code "9" skips straight to the main
 * activity and closes this one. Otherwise the revision, message and date are shown, and a
 * mandatory update hides the back and next buttons.
 */
package com.galsaza;

import android.os.AsyncTask;
import android.view.View;

final class LoadInfoTask extends AsyncTask 
{

	
	LoadInfoTask(New_RevActivity new_revactivity)
    {
        activity = new_revactivity;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // requestInfo returns null on every path; the results travel through activity.userHelper's
        // fields, not through the task's return value.
        return requestInfo();
    }

    protected final void onPostExecute(Object obj)
    {
    	try
    	{
    		if(activity.userHelper.errorCode.equals("9"))
    		{
    			activity.installing = false;
    			New_RevActivity.startMainActivity(activity);
    			activity.finish();
    		}else{
    			activity.revText.setText(activity.userHelper.latestAppRevision);
                activity.descText.setText(activity.userHelper.errorMessage);
                activity.dateText.setText(activity.userHelper.releaseDate);
                activity.installing = activity.userHelper.mandatoryUpdate;
                if(activity.installing)
                {
                    activity.backButton.setVisibility(View.INVISIBLE);
                    activity.nextButton.setVisibility(View.INVISIBLE);
                }
    		}
    	}catch(Exception e){}
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    private String requestInfo()
    {
    	try{
    		activity.userHelper.checkAppUpdate();
    	}catch(Exception e){} 
    	return null;
    }

    final New_RevActivity activity;
}
