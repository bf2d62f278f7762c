/*
 * Builds the rows of the deduction-item list in DataSummarySubDedAddActivity, one row for each
 * WageAmount in the activity's dedItems. Each row shows the entry's guid as its label beside a
 * checkbox bound to count, and a DedAddCheckListener writes checkbox changes back into that entry.
 * Only entries whose month is ded_item1 to ded_item5 also get the highlighted background, the
 * arrow and a DedAddItemClickListener that opens the single-item editor.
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
import com.dalvario.entity.WageAmount;

final class DedAddAdapter extends BaseAdapter
{

  final DataSummarySubDedAddActivity activity;

  DedAddAdapter(DataSummarySubDedAddActivity datasummarysubdedaddactivity)
  {
    super();
    activity = datasummarysubdedaddactivity;
  }

  /**
   * getItemId and getItem return fixed placeholders, so row data is read from dedItems by position
   * instead.
   */
  public final long getItemId(int position)
  {
    return 0L;
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final int getCount()
  {
    return activity.dedItems.size();
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
       
            View view = null;
		// A new row is inflated on every call and convertView is ignored, so the checkbox takes
		// its state from count alone.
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
				.setText(((WageAmount) this.activity.dedItems
						.get(position)).guid);
		// The box is checked before its listener is attached, so setting the initial state does
		// not call DedAddCheckListener and write back into count.
		if (((WageAmount) this.activity.dedItems.get(position)).count == 1) {
			tmpcheckbox.setChecked(true);
		}
		tmpcheckbox
				.setOnCheckedChangeListener(new DedAddCheckListener(this,
						position));
		if ((((WageAmount) this.activity.dedItems.get(position)).month
				.equalsIgnoreCase("ded_item1"))
				|| (((WageAmount) this.activity.dedItems.get(position)).month
						.equalsIgnoreCase("ded_item2"))
				|| (((WageAmount) this.activity.dedItems.get(position)).month
						.equalsIgnoreCase("ded_item3"))
				|| (((WageAmount) this.activity.dedItems.get(position)).month
						.equalsIgnoreCase("ded_item4"))
				|| (((WageAmount) this.activity.dedItems.get(position)).month
						.equalsIgnoreCase("ded_item5"))) {
			rl.setBackgroundDrawable(this.activity.getResources().getDrawable(
					R.drawable.bg_sub_ded_item));
			tmpointarrow.setVisibility(View.VISIBLE);
			rl.setOnClickListener(new DedAddItemClickListener(this, position));
		}
		return view;
  }
}
