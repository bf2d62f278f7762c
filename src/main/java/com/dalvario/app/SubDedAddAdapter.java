/*
 * Builds the rows of the sub-item list in DataSummarySubDedAddActivity, one row for each
 * WageAmountEntry in subItems. Each row shows the entry's label beside a checkbox bound to count,
 * and SubDedAddCheckListener keeps the two in step. Entries whose name is sub_item1 to sub_item5,
 * compared ignoring case, also get the highlighted background, the arrow and a
 * SubDedAddItemClickListener that opens the single-item editor.
 */
package com.dalvario.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageAmountEntry;

final class SubDedAddAdapter extends BaseAdapter {

	final DataSummarySubDedAddActivity activity;

	SubDedAddAdapter(DataSummarySubDedAddActivity datasummarysubdedaddactivity) {
		super();
		this.activity = datasummarysubdedaddactivity;
	}

	/**
	 * getItemId and getItem return placeholders, so row data is read straight from subItems by
	 * position.
	 */
	public final long getItemId(int position) {
		return 0L;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final int getCount() {
		return this.activity.subItems.size();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A fresh row is inflated on each call and convertView is not reused, so every row's
		// checkbox starts from count alone.
		view = LayoutInflater.from(activity).inflate(
				R.layout.my_ot_sum_two_ded_add_item, null);
		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.rl_my_ot_sum_two_ded_sub_add_item);
		TextView tmpointarrow = (TextView) view
				.findViewById(R.id.tv_my_ot_sum_two_sub_add_item_img);
		TextView tmptextview = (TextView) view
				.findViewById(R.id.tv_my_ot_sum_two_sub_add_item);
		CheckBox tmpcheckbox = (CheckBox) view
				.findViewById(R.id.cb_my_ot_sum_two_sub_add_item);
		tmptextview
				.setText(((WageAmountEntry) this.activity.subItems
						.get(position)).label);
		// Setting the initial state before attaching the listener keeps this call from writing
		// back into count.
		if (((WageAmountEntry) this.activity.subItems.get(position)).count == 1) {
			tmpcheckbox.setChecked(true);
		}
		tmpcheckbox.setOnCheckedChangeListener(new SubDedAddCheckListener(this,
				position));
		if ((((WageAmountEntry) this.activity.subItems.get(position)).name
				.equalsIgnoreCase("sub_item1"))
				|| (((WageAmountEntry) this.activity.subItems.get(position)).name
						.equalsIgnoreCase("sub_item2"))
				|| (((WageAmountEntry) this.activity.subItems.get(position)).name
						.equalsIgnoreCase("sub_item3"))
				|| (((WageAmountEntry) this.activity.subItems.get(position)).name
						.equalsIgnoreCase("sub_item4"))
				|| (((WageAmountEntry) this.activity.subItems.get(position)).name
						.equalsIgnoreCase("sub_item5"))) {
			rl.setBackgroundDrawable(this.activity.getResources().getDrawable(
					R.drawable.bg_sub_ded_item));
			tmpointarrow.setVisibility(View.VISIBLE);
			rl.setOnClickListener(new SubDedAddItemClickListener(this, position));
		}
		return view;
	}
}
