/*
 * Holds the image and text views of one list row for an OtTypeSelectAdapter, along with a
 * reference back to the adapter that built it.
 */
package com.dalvario.app;

import android.widget.ImageView;
import android.widget.TextView;

public final class AdapterItemHolder
{

	public TextView valueView;

	public TextView otHourView;

	public TextView otTypeView;

	public TextView itemNameView;

	public TextView typeIdView;

	public ImageView selectView;

	public AdapterItemHolder(OtTypeSelectAdapter paramOtTypeSelectAdapter)
	{
		this.owner = paramOtTypeSelectAdapter;
	}
	final OtTypeSelectAdapter owner;
}
