/*
 * Tab click handler that switches the record pager to the index fixed at construction: 0 for day,
 * 1 for week, 2 for month.
 */
package com.dralavel;

import android.view.View;

//切换指定页
final class PromoteRecordPageClickListener implements View.OnClickListener {

	final Promote_record activity;
	private int position = 0;//页卡号

	public PromoteRecordPageClickListener(Promote_record activity,int position){
		this.activity=activity;
		this.position=position;
	}
	@Override
	public void onClick(View v){
		activity.viewPager.setCurrentItem(position);
		
	}

}
