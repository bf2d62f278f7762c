/*
 * Switches a ViewPager to the page index fixed at construction, so each tab view gets its own
 * instance.
 */
package com.dalvario.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 按钮点击监听
 *
 */
public final class TabClickListener implements View.OnClickListener {
	private int index = 0;
	private ViewPager viewPager;
	
	public TabClickListener(int i, ViewPager viewPager) {
		this.index = i;
		this.viewPager = viewPager; 
	}   
	
	@Override
	public final void onClick(View view) {
		viewPager.setCurrentItem(index);
	}    
}
