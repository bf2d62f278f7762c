/*
 * Advances the current page's circle one progress step for each message 1000 and stops the
 * activity's shared timer once that circle is full.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;

final class CircleAnimHandler extends Handler {
	
	final SalaryRecordNewActivity activity;
	
	CircleAnimHandler(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch(message.what)
		{
		case 1000:
			int pro = activity.circleViews.get(activity.pendingCountB).getProgress()+ 1;                     
			// Progress stops at 100: from 100, pro becomes 101, so the timer and its task are
			// cancelled instead of drawing.
			if (pro < 101)
			{
				activity.circleViews.get(activity.pendingCountB).setProgress(pro);
				activity.circleViews.get(activity.pendingCountB).refresh();
			}
			else
			{
				if(activity.timer!=null){
					activity.timer.cancel();
					activity.timer=null;
				}
				if(activity.timerTask!=null){
					activity.timerTask.cancel();
					activity.timerTask=null;
				}

			}
			break;

		}    
	}
}
