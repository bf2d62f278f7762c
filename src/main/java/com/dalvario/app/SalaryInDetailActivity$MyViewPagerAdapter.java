/*
 * Serves the activity's prebuilt page views to the ViewPager by position. Each view acts as its
 * own page key: instantiateItem adds the view and returns it, so isViewFromObject only needs an
 * identity check. destroyItem detaches the view at that position but leaves it in the list for
 * reuse.
 */
package com.dalvario.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SalaryInDetailActivity$MyViewPagerAdapter extends PagerAdapter
{

	public SalaryInDetailActivity$MyViewPagerAdapter(SalaryInDetailActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	// 销毁arg1位置的界面
	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView((View) pages.get(arg1));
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
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private List pages;
	final SalaryInDetailActivity activity;
}
