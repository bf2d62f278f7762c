/*
 * Serves the record screen's three prebuilt panels to its pager. Position n is the view at index n
 * of the list; it is added to the container when the pager needs it and removed when the pager
 * drops it, and each creation is logged with its position.
 */
package com.dralavel;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//用于适配标签栏、面板
final class PromoteRecordPagerAdapter extends PagerAdapter {

	final Promote_record activity;//上下文对象
	private List views;//ViewPager要展示的视图
	
	public PromoteRecordPagerAdapter(Promote_record activity,List views){
		this.activity=activity;
		this.views = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	// 初始化viewpager位于position的视图
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.i("promote list", "position:"+position);
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}
	
	// 返回要滑动的VIew的个数
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 判断view与object是否为同一视图
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity is enough because instantiateItem hands back the view itself as the page key.
		return arg0 == arg1;
	}
	
}
