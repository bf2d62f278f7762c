/*
 * Reacts to a page change in the circle pager by recording the new page in pendingCountB,
 * highlighting its indicator and label, resetting all three circles to zero and restarting the
 * fill animation. The animation is a timer task on the activity's shared timer that feeds messages
 * to the handler, which does the drawing.
 */
package com.dalvario.app;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dalvario.app.comprehensive.R;

import java.util.Timer;

final class CirclePageChangeListener implements ViewPager.OnPageChangeListener {

	final SalaryRecordNewActivity activity;

	CirclePageChangeListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
		offset = (activity.pendingCountA*2+activity.pendingCountC);
		scrollRange = offset*2;

	}

	int offset;
	int scrollRange;
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.pendingCountB = arg0;

		ImageView[] pagerIndicators = {
				activity.pagerIndicator0,
				activity.pagerIndicator1,
				activity.pagerIndicator2
		};
		activity.pagerIndicator0.setImageResource(R.drawable.page_indicator);
		activity.pagerIndicator1.setImageResource(R.drawable.page_indicator);
		activity.pagerIndicator2.setImageResource(R.drawable.page_indicator);
		// pendingCountB indexes a three-element array, so only pages 0 to 2 are handled.
		pagerIndicators[activity.pendingCountB].setImageResource(R.drawable.page_indicator_focused);

		activity.salaryTimesText.setText(activity.currentLabels[activity.pendingCountB]);

		activity.circleViews.get(0).setProgress(0);
		activity.circleViews.get(1).setProgress(0);
		activity.circleViews.get(2).setProgress(0);
		if(activity.timer == null){
			activity.timer = new Timer();
		}
		// Cancelling the old task first keeps a single task feeding the handler.
		if(activity.timerTask!=null){
			activity.timerTask.cancel();
			activity.timerTask=null;
		}

		activity.timerTask = new CircleScrollTask(this);
		activity.timer.schedule(activity.timerTask,100,5);  

	}
}
