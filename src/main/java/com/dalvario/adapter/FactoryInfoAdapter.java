/*
 * Lists TextPair entries in factory search rows, mapping first, second, third and fourth to the
 * name, address, distance and cid text views. The showDistance flag, fixed at construction,
 * decides for every row whether the distance view is visible.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.TextPair;

import java.util.List;

public final class  FactoryInfoAdapter extends BaseAdapter {
	private Context context;
	private List<TextPair> items;
	boolean showDistance;

	public FactoryInfoAdapter(Context context, List<TextPair> items,boolean showDistance) {
		this.context = context;
		this.items = items;
		this.showDistance = showDistance;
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
		FactoryInfoHolder holder = null;
		// A new row is inflated only when there is no recycled view, and its holder is stored as
		// the view tag so later calls can fetch it back.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.create_factory_info, null);
			holder = new FactoryInfoHolder();
			convertView.setTag(holder);
		} else {
			holder = (FactoryInfoHolder) convertView.getTag();
		}
		
		// The four views are looked up again on every call, recycled or not, so the holder is
		// refilled each time rather than read from its cache.
		holder.nameText = (TextView) convertView
				.findViewById(R.id.tv_search_factory_info_name);
		holder.addressText = (TextView) convertView
				.findViewById(R.id.tv_search_factory_info_address);
		holder.distanceText = (TextView) convertView
				.findViewById(R.id.tv_search_factory_info_distance);
		holder.cidText = (TextView) convertView
				.findViewById(R.id.tv_search_factory_info_cid);
		
		if(showDistance){
			holder.distanceText.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the distance view's space in the row, and its text is still set
			// below.
			holder.distanceText.setVisibility(View.INVISIBLE);
		}
		holder.nameText.setText(items.get(position).first);
		holder.addressText.setText(items.get(position).second);
		holder.distanceText.setText(items.get(position).third);
		holder.cidText.setText(items.get(position).fourth);
		return convertView;
	}
}
