/*
 * Builds the share screen's grid: the cell count comes from shareIcons, and each cell is inflated
 * fresh, filled with its icon and label, and given a height derived from the grid's width.
 */
package com.dalvario.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

/**
 * One grid cell per shareIcons entry, labelled with shareNames; getItem and getItemId both return the position.
 */
final class ShareGridAdapter extends BaseAdapter {
	final ShareActivity activity;

	ShareGridAdapter(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// shareNames must hold at least as many entries as shareIcons, because getView indexes
		// both arrays with the same position.
		return this.activity.shareIcons.length;
	}

	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View gridView = LayoutInflater.from(this.activity).inflate(
				R.layout.setup_share_grid_item, null);
		((ImageView) gridView
				.findViewById(R.id.iv_setup_share_grid_item))
				.setImageResource(this.activity.shareIcons[position]);
		((TextView) gridView.findViewById(R.id.tv_setup_share_grid_item))
				.setText(this.activity.shareNames[position]);
		// Width -1 is MATCH_PARENT; the height is a third of the grid's width minus 20 pixels, so
		// a 620-pixel-wide grid gives 200-pixel-high cells.
		gridView.setLayoutParams(new AbsListView.LayoutParams(-1,
				(this.activity.shareGrid.getWidth() - 20) / 3));
		return gridView;
	}
}
