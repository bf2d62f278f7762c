/*
 * Slides the chart screen's cursor image from the previous page to the newly selected one, and
 * colors the matching week tab blue and the other gray. The previous page comes from
 * activity.pageIndex, which is read before it is overwritten. The chosen index is also written to
 * activity.selectedPage, which PromoteChartsTask reads to decide which list to finish refreshing.
 * An index outside 0 and 1 colors both tabs gray and leaves selectedPage unchanged.
 */
package com.dralavel;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

//页卡切换监听
final class PromoteChartsPageChangeListener implements ViewPager.OnPageChangeListener {

	final PromoteChartsActivity activity;

	int selectedPage;// 光标每移动一页的距离
	int tabWidth;// 光标移动两页的距离

	PromoteChartsPageChangeListener(PromoteChartsActivity activity) {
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

		// 标签移动动画
		selectedPage = activity.cursorOffset * 2 + activity.cursorWidth;
		// The step per page is two offsets plus the cursor width: with offset 40 and width 80 it
		// is 160, so moving from page 0 to page 1 animates x from 0 to 160.
		Animation animation = new TranslateAnimation(selectedPage
				* activity.pageIndex, selectedPage * arg0, 0, 0);

		// 更新标签颜色
		this.updateTabColors(arg0);

		activity.pageIndex = arg0;
		animation.setFillAfter(true);// true:图片停在动画结束位置
		animation.setDuration(300);
		activity.cursor.startAnimation(animation);
	}

	// 更新标签栏的颜色
	private void updateTabColors(int arg0) {
		TextView tabTitles[] = { activity.weekThisTab, activity.weekLastTab };
		for (int i = 0; i < 2; i++) {
			if (i == arg0) {
				tabTitles[i]
						.setTextColor(activity.getResources().getColor(R.color.blue));
				activity.selectedPage = i;
			} else {
				tabTitles[i].setTextColor(activity.getResources().getColor(R.color.gray));
			}
		}
	}

}
