/*
 * Lets the user tick which bonus/subsidy items ("sub_add") or deduction items ("ded_add") apply
 * for a month and work-time type, with the list kind taken from the "sub_ded_add" extra. Items and
 * their check states are loaded from OvertimeDatabase into subItems or dedItems, and the matching
 * adapter displays them. OK writes every item's state back and finishes, while cancel finishes
 * without writing. A row opens DataSummarySubDedAddOneActivity to add a custom item, and onResume
 * reloads the list so such an item appears.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageAmount;
import com.dalvario.entity.WageAmountEntry;
import com.dalredex.OvertimeDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataSummarySubDedAddActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private TextView cancelText;
	private TextView okText;

	private ListView listView;
	private RelativeLayout oneItemLayout;

	private OvertimeDatabase dataHelper;

	private String month;
	private String workTimeType;
	private String subDedAddType;

	/**
	 * Raw lists: subItems holds WageAmountEntry (name, count) and dedItems holds WageAmount, whose
	 * month field is used as the item name and count as the check state. The casts in onClick and
	 * onResume rely on this.
	 */
	List subItems = new ArrayList();
	List dedItems = new ArrayList();

	/**
	 * Both adapters are built with this activity at construction time, before onCreate runs.
	 */
	BaseAdapter subAddAdapter = new SubDedAddAdapter(this);
	BaseAdapter dedAddAdapter = new DedAddAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ot_sum_two_sub_add);

		titleText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_add_title);
		cancelText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_add_cancel);
		okText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_add_ok);
		listView = (ListView) this
				.findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
		oneItemLayout = (RelativeLayout) this
				.findViewById(R.id.rl_lv_my_ot_sum_two_sub_add_one);

		dataHelper = OvertimeDatabase
				.getInstance(DataSummarySubDedAddActivity.this);
		Intent intent = getIntent();
		month = intent.getStringExtra("month");
		workTimeType = intent.getStringExtra("curWorkTimeType");
		subDedAddType = intent.getStringExtra("sub_ded_add");

		okText.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		// subDedAddType must be present. Any other value leaves the list without an adapter, and
		// OK then writes nothing.
		if (subDedAddType.equalsIgnoreCase("sub_add")) {
			titleText.setText("奖金/补贴项");
			subItems = dataHelper.getSubItemCheckStates(month, workTimeType);
			listView.setAdapter(subAddAdapter);
		} else if (subDedAddType.equalsIgnoreCase("ded_add")) {
			titleText.setText("扣款项");
			dedItems = dataHelper.getDedItemCheckStates(month, workTimeType);
			listView.setAdapter(dedAddAdapter);
		}

		oneItemLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_my_ot_sum_two_sub_add_cancel:
			finish();
			break;
		case R.id.tv_my_ot_sum_two_sub_add_ok:
			if (subDedAddType.equalsIgnoreCase("sub_add")) {
				// Every item is written whether ticked or not, so unticked items are saved as
				// unticked as well.
				for (int i = 0; i < subItems.size(); i++) {
					int subItemState = ((WageAmountEntry) subItems.get(i)).count;
					String subItem = ((WageAmountEntry) subItems.get(i)).name;
					dataHelper
							.setShiftChecked(subItemState, subItem, month, workTimeType);
				}

			} else if (subDedAddType.equalsIgnoreCase("ded_add")) {
				for (int i = 0; i < dedItems.size(); i++) {
					int dedItemState = ((WageAmount) dedItems.get(i)).count;
					// For deductions, the month field carries the item name passed to
					// setLeaveChecked.
					String dedItem = ((WageAmount) dedItems.get(i)).month;
					dataHelper
							.setLeaveChecked(dedItemState, dedItem, month, workTimeType);
				}
			}
			finish();
			break;
		case R.id.rl_lv_my_ot_sum_two_sub_add_one:
			Intent intent = new Intent();
			// Passes the same list kind, so the add screen titles and stores the new item for this
			// list.
			intent.putExtra("sub_ded_add", subDedAddType);
			intent.setClass(DataSummarySubDedAddActivity.this,
					DataSummarySubDedAddOneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one right after onCreate, so the list
		// picks up new items while keeping check states not yet saved with OK.
		if (subDedAddType.equalsIgnoreCase("sub_add")) {
			List oldSubItems = subItems;
			subItems = dataHelper.getSubItemCheckStates(month, workTimeType);
			// Nested scan by name: an item that keeps its name takes its count from the previous
			// list. For example, an unsaved tick on A survives while a newly added B keeps its
			// stored state, and items missing from the new list are dropped.
			for (Object n : subItems) {
				for (Object o : oldSubItems) {
					if (TextUtils.equals(((WageAmountEntry) n).name, ((WageAmountEntry) o).name)) {
						((WageAmountEntry) n).count = ((WageAmountEntry) o).count;
					}
				}
			}
			subAddAdapter.notifyDataSetChanged();
		} else if (subDedAddType.equalsIgnoreCase("ded_add")) {
			List oldDedItems = dedItems;
			dedItems = dataHelper.getDedItemCheckStates(month, workTimeType);
			for (Object n : dedItems) {
				for (Object o : oldDedItems) {
					if (TextUtils.equals(((WageAmount) n).month, ((WageAmount) o).month)) {
						((WageAmount) n).count = ((WageAmount) o).count;
					}
				}
			}
			dedAddAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// With a null intent, neither the result switch nor super runs.
		if (null != intent) {
			switch (resultCode) {
			case 101:
				intent.getStringExtra("item_name2");
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
