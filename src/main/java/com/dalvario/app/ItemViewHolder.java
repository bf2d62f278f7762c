/*
 * Holds the views of one shift list row, together with its owning adapter, its index and its
 * color.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder
{
	TextView titleText;
	TextView dateText;
	TextView amountText;
	TextView startText;
	TextView endText;
	TextView overtimeText;

	TextView leaveText;
	TextView nightText;
	TextView hoursText;
	TextView typeText;
	TextView noteText;
	LinearLayout overtimeLayout;
	LinearLayout leaveLayout;
	ImageView overtimeIcon;  	
	ImageView leaveIcon;
	ImageView nightIcon;
	ImageView editIcon;
	ImageView deleteIcon;
	ImageView statusIcon;
	ImageView arrow;
	LinearLayout detailLayout;
	LinearLayout overtimeRow;
	LinearLayout leaveRow;
	LinearLayout nightRow;	  	
	View rowContainer;
	/**
	 * One-based index into the adapter's shiftColors; RowClickListener unboxes it, so it must be
	 * set before the row is clicked.
	 */
	Integer colorIndex;
	int index;
	final ShiftListAdapter adapter;
	public ItemViewHolder(ShiftListAdapter aAdapter){
		this.adapter=aAdapter;
	}
}
