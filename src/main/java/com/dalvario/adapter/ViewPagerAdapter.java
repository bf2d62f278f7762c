/*
 * Pager adapter over a list of page views, each view serving as its own key; the no-argument
 * constructor leaves the list null, which getCount reports as zero pages.
 */
package com.dalvario.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

	private List items;

	public ViewPagerAdapter() {
	}

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	/**
	 * destroyItem and instantiateItem cast the container to ViewPager, so they work only when the
	 * container is one.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)items.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		 ((ViewPager)container).addView((View)items.get(position), 0);  // 参数0意思是加在第一位,不写默认是加在最后面   
		 return items.get(position); 
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
