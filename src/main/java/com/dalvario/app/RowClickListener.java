/*
 * Handles a click on one shift list row. For the default view type it loads that day's record,
 * tells the adapter's callback which row was picked, and expands or collapses the row's highlight.
 * A 500 ms lock kept in adapter.enabled and released by ClickUnlockTask drops clicks that arrive
 * while it is held.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.comprehensive.R;

import java.util.Timer;

final class RowClickListener implements View.OnClickListener {
	
	final ShiftListAdapter adapter;
	private final int position;
	private final View view;
	private final ItemViewHolder holder;
	
	RowClickListener(ShiftListAdapter adapter, int aPosition, View aView, ItemViewHolder aHolder) {
		this.adapter = adapter;
        this.position = aPosition;
        this.view = aView;
        this.holder = aHolder;
	}

	@Override
	public final void onClick(View v) {
		
		// With selectedPosition at -1 this reset is skipped, and selectedPosition is not updated.
		if(adapter.selectedPosition!=-1){
			adapter.selectedView.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
			adapter.selectedPosition = position;
		}
		
		Intent intent = new Intent();
		if(adapter.viewType==2){
			adapter.items.get(position);
		}else if(adapter.viewType==1){
			adapter.items.get(position);
		}else if(adapter.enabled){
			adapter.enabled=false;
			// block further clicks for a short moment
			Timer timer=new Timer();
			timer.schedule(new ClickUnlockTask(this), 500);

			adapter.helper = adapter.helper.loadOvertimeOn(((DayRecord) adapter.items.get(position)).date);

			RowActionListener callback = adapter.callback;
			String date = ((DayRecord) adapter.items.get(position)).date;
			String note = ((DayRecord) adapter.items.get(position)).otRemark;
			this.view.getTop();
			callback.onRowSelected(this.view, this.position);

			if (!adapter.expanded) {
				// colorIndex is one-based, so 1 picks shiftColors[0].
				int colorPosition = this.holder.colorIndex;
				adapter.expanded = true;
				holder.rowContainer.setBackgroundColor(adapter.shiftColors[colorPosition - 1]);
				holder.arrow.setImageResource(R.drawable.detail_arrow_up);
				adapter.expandedArrow = this.holder.arrow;
				adapter.selectedView = this.holder.rowContainer;
				adapter.expandArrow = this.holder.arrow;
			} else {
				// A click on any row while one is expanded collapses it, resetting the stored view
				// and arrow rather than this row's own.
				adapter.expanded = false;
				adapter.expandArrow = null;
				adapter.selectedView
				.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
				adapter.expandedArrow.setImageResource(R.drawable.detail_arrow_dn);
			}
		}
		
	}
	
	
}
