/*
 * Handles taps on one row's sub-panels for the position fixed at construction. The adapter's
 * suppressClick flag swallows exactly one click and is cleared by it. A tap on LL_time1 opens
 * SalaryWorkTypeSelectActivity for result with request code 0, sending the record's shift,
 * position and date so the result can be tied to the row.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.comprehensive.R;

final class ShiftItemClickListener implements View.OnClickListener {
	final ShiftListAdapter adapter;
	private final int position;
	ShiftItemClickListener(ShiftListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public final void onClick(View v) {
		// The flag is consumed here, so only the next click is skipped.
		if (adapter.suppressClick) {
			adapter.suppressClick = false;
		} else {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.LL_time1:
				// adapter.context must be an Activity for the cast below, or it throws
				// ClassCastException.
				intent.setClass(adapter.context, SalaryWorkTypeSelectActivity.class);
				// A null or non-numeric shift throws NumberFormatException here.
				intent.putExtra("shiftType",
						Integer.valueOf(((DayRecord) adapter.items.get(position)).shift));
				intent.putExtra("position", position);
				// position and date let the result handler find this row again.
				intent.putExtra("txt_date",
						((DayRecord) adapter.items.get(position)).date);
				((Activity)adapter.context).startActivityForResult(intent, 0);
				break;

			case R.id.LL_time2:
				adapter.items.get(position);
				int extra = position;
				break;

			case R.id.LL_time3:
				adapter.items.get(position);
				int extra2 = position;

				break;

			}
		}

	}
}
