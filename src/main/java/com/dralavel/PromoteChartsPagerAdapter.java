/*
 * Serves a fixed list of prebuilt views to the chart pager: position n is the view at index n,
 * added to the container when the pager needs it and removed when it drops it.
 */
package com.dralavel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类说明:表格viewpager适配器
 */
final class PromoteChartsPagerAdapter extends PagerAdapter {

	final PromoteChartsActivity activity;

	private List views;// ViewPager要展示的视图

	public PromoteChartsPagerAdapter(PromoteChartsActivity activity,List views) {
		
		this.activity=activity;
		
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return arg0 == arg1;
	}

}
