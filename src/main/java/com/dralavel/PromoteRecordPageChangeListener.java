/*
 * Keeps the record screen's three tabs in step with its pager. On each selection it slides the
 * cursor from the old page to the new one and colors the selected tab blue and the rest gray. It
 * then stores the index in activity.currentPage and asks the activity to rebuild that page.
 */
package com.dralavel;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

//页卡切换监听
final class PromoteRecordPageChangeListener implements ViewPager.OnPageChangeListener {

	final Promote_record activity;

	int selectedPage;// 光标每移动一页的距离
	int tabWidth;//光标移动两页的距离
	
	PromoteRecordPageChangeListener(Promote_record activity) {
		this.activity = activity;

		selectedPage = activity.cursorOffset * 2 + activity.cursorWidth;
		tabWidth = 2 * selectedPage;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		
		//标签移动动画
		selectedPage = activity.cursorOffset * 2 + activity.cursorWidth;
		// The start x uses currentPage before it is overwritten below; with offset 40 and width 80
		// the step is 160, so going from page 2 to page 0 animates x from 320 to 0.
		Animation animation = new TranslateAnimation(selectedPage
				* activity.currentPage, selectedPage * arg0, 0, 0);
		
		//更新标签颜色
		updateTabColors(arg0);
		//更新当前页码
		activity.currentPage = arg0;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);

		activity.cursorImage.startAnimation(animation);
		
		//更新推广记录,需放在currentPage更新之后
		activity.updateCurrentPage();
	}
	//更新标签栏的颜色
	private void updateTabColors(int arg0) {
		TextView tabTitles[] = { activity.dayTab, activity.weekTab, activity.monthTab };
		for (int i = 0; i < 3; i++) {
			if (i == arg0) {
				tabTitles[i].setTextColor(activity.getResources().getColor(R.color.blue));
			} else {
				tabTitles[i].setTextColor(activity.getResources().getColor(R.color.gray));
			}
		}
	}	

}
