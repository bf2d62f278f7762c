/*
 * Holds the views of one TypeSelectAdapter row; getView reuses its text views and reassigns both
 * image views on every bind.
 */
package com.dalvario.app;

import android.widget.ImageView;
import android.widget.TextView;

public final class TypeItemHolder
{

	public TextView otHourView;

	public TextView otTypeView;

	public TextView itemNameView;

	public TextView typeIdView;

	public ImageView selectView;
	public ImageView leftFlagView;

	public TypeItemHolder(TypeSelectAdapter paramAdapter)
	{
		this.owner = paramAdapter;
	}

	final TypeSelectAdapter owner;
}
