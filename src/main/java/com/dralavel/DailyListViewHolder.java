/*
 * Caches the four TextViews of one daily list row; the adapter stores it as the row's tag so
 * recycled rows skip findViewById.
 */
package com.dralavel;

import android.widget.TextView;

//缓存列表项中的控件，减少findviewbyid的次数
public final class DailyListViewHolder {
	
	final DailyListAdapter adapter;

	public DailyListViewHolder(DailyListAdapter adapter){
		this.adapter=adapter;
	}
	
	public TextView userIdView;
	public TextView dateView;
	public TextView modelView;
	public TextView activeView;
	
}
