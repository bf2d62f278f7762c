package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

/**
 * On a tap of a position row, copies the trimmed name and the id shown in the row into the
 * activity, then calls returnToCreateBill.
 */
final class TwoPositionItemClickListener implements
		AdapterView.OnItemClickListener {

	TwoPositionItemClickListener(
			TwoCreatePositionNameAcitivty positionActivity) {
		activity = positionActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int i,
			long l) {
		TextView nameView = (TextView) view.findViewById(R.id.tv_search_postion_item);
		TextView pidView = (TextView) view.findViewById(R.id.tv_search_postion_pid);
		activity.positionName = nameView.getText().toString().trim();
		// The row's id text must be a plain integer; Integer.parseInt throws NumberFormatException
		// otherwise.
		activity.positionId = Integer.parseInt(pidView.getText().toString());
		activity.returnToCreateBill();
	}

	final TwoCreatePositionNameAcitivty activity;
}
