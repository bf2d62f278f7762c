/*
 * Click handler that switches the chart pager to the page index fixed when the handler was built;
 * clicking the page already shown changes nothing.
 */
package com.dralavel;

import android.view.View;

/**
 * 类说明:切换到指定页面
 */
final class PromoteChartsPageClickListener implements View.OnClickListener {

	private int position = 0;// 页卡标号
	final PromoteChartsActivity activity;
	
	public PromoteChartsPageClickListener(PromoteChartsActivity activity,int position) {
		this.activity=activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(position);

	}

}
