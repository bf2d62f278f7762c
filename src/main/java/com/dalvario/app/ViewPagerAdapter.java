/*
 * Serves a fixed list of page views to a ViewPager. Each page object is the view itself, added to
 * the container when instantiated and removed when destroyed.
 */
package com.dalvario.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ViewPagerAdapter extends PagerAdapter {
	
	final SalaryRecordNewActivity activity;
	
	private List pages;
	
	public ViewPagerAdapter(SalaryRecordNewActivity aActivity, List list) {
		super();
		this.activity = aActivity;
		pages = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page's key object.
		return view == object;
	}
}
