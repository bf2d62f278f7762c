/*
 * Moves the tab cursor and switches the active list and calendar of SalaryInDetailActivity when
 * the pager changes page. It reads the activity's pageOffset, cursorWidth and currentPage, and
 * writes back currentList, currentCalender and currentPage. The activity must therefore size the
 * cursor before registering it.
 */
package com.dalvario.app;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

public class SalaryInDetailActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{
	public SalaryInDetailActivity$MyOnPageChangeListener(SalaryInDetailActivity activity) {
		this.activity = activity;
		// One tab step is the cursor width plus the margin on both sides. With a 1080 px screen
		// and a 100 px cursor, pageOffset is (540 - 100) / 2 = 220, so the step is 540, exactly
		// half the screen.
		tabStep = activity.pageOffset * 2 + activity.cursorWidth;// 页卡1 -> 页卡2 偏移量
		tabOffset = tabStep * 2;// 页卡1 -> 页卡3 偏移量
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int arg0) {
		tabStep = activity.pageOffset * 2 + activity.cursorWidth;// 页卡1 -> 页卡2 偏移量
		// The animation starts from the old page's position, so currentPage must be read here
		// before it is overwritten below.
		Animation animation = new TranslateAnimation(tabStep * activity.currentPage, tabStep * arg0, 0, 0);
		// Page 0 is overtime and page 1 is leave; any other index keeps the previous list and
		// calendar.
		if (arg0 == 0) {
			activity.currentList = activity.overtimeList;
			activity.currentCalender = activity.overtimeCalender;
		} else if (arg0 == 1) {
			activity.currentList = activity.holidayList;
			activity.currentCalender = activity.holidayCalender;
		}

		updateTabColors(arg0);
		activity.currentPage = arg0;

		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(300);// 动画持续时间，0.3秒
		activity.cursor.startAnimation(animation);// 是用ImageView来显示动画的
	}
	
	private void updateTabColors(int currentValue) {
		// 标签卡文字
		TextView[] tabs = {activity.tabOvertime, activity.tabHoliday};
		for (int i = 0; i < 2; i++) {
			if (i == currentValue) {
				tabs[i].setTextColor(activity.getResources().getColor(R.color.blue));
			} else {
				tabs[i].setTextColor(activity.getResources().getColor(R.color.gray));
			}
		}	    
	}
	
	final SalaryInDetailActivity activity;
	int tabStep;
	int tabOffset;
}
