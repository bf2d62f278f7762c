/*
 * Holds the state shared by the home-image download tasks: the stored banner update date, the last
 * result code and message, the context and preferences. Each load call starts a new task, so
 * concurrent loads write the same fields.
 */
package com.dalvario.sync;

import android.content.Context;
import android.os.Handler;

import com.e.PrefsHelper;

public final class HomeImageLoader {
	String updateDate = "";
	public String resultMessage;
	public String resultCode;
	Context context;
	PrefsHelper prefs;
	
	public HomeImageLoader(Context context) {
		this.context = context;
		prefs = new PrefsHelper(this.context);
		updateDate = prefs.getString("BBS_Home_SW_PIC_Update_Date", "2014-08-01");
	}
	
	public final void loadHomeImages(int count, Handler callback) {
		new BbsImageTask(this, count, callback).execute();
	}
	
	public final void loadFrontCover(String imgUrl, String imgName, String imgUpdateDate){
		new FrontCoverTask(this, imgUrl, imgName, imgUpdateDate).execute();
	}
}
