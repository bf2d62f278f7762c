/*
 * Lists CountRecord items in position search rows, showing each label with its endMinute value
 * beside it.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.CountRecord;

import java.util.List;

public final class PositionNameAdapter extends BaseAdapter {
	private Context context;
	private List<CountRecord> items;

	public PositionNameAdapter(Context context, List<CountRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PositionHolder holder = null;
		// Rows are inflated only when nothing is recycled, and the holder rides along as the view
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.search_position_name_item, null);
			holder = new PositionHolder();
			convertView.setTag(holder);
		} else {
			holder = (PositionHolder) convertView.getTag();
		}
		
		holder.positionText = (TextView) convertView
				.findViewById(R.id.tv_search_postion_item);
		holder.pidText = (TextView) convertView
				.findViewById(R.id.tv_search_postion_pid);
		holder.positionText.setText(items.get(position).label);
		// Concatenating with an empty string turns endMinute into text whatever its type; an int
		// passed straight to setText would be read as a resource id instead.
		holder.pidText.setText(items.get(position).endMinute+"");
		return convertView;
	}
}
