/*
 * Opens CreateSalaryBillInfoActitivy for one bill row, passing the position_selected index plus
 * the bill's year, month and estimate as extras.
 */
package com.dalvario.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.bill.CreateSalaryBillInfoActitivy;
import com.dalvario.entity.SalaryBillInfo;

final class SalaryBillItemClickListener implements View.OnClickListener {

	private final int position;
	final SalaryBillAdapter adapter;

	SalaryBillItemClickListener(SalaryBillAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, CreateSalaryBillInfoActitivy.class);
		intent.putExtra("position_selected", position);
		// The bill is read from adapter.items at click time using the position fixed at
		// construction, so the list must still hold that index.
		intent.putExtra("year",((SalaryBillInfo) adapter.items.get(position)).year);// year
		intent.putExtra("month", ((SalaryBillInfo) adapter.items.get(position)).month);// month
		intent.putExtra("estimate", ((SalaryBillInfo) adapter.items.get(position)).estimate);
		
		adapter.context.startActivity(intent);
	}
}
