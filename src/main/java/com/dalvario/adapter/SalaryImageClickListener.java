/*
 * Opens User_Center_ViewImage_Activity with the bill's imagePath as an extra when the row's bill
 * image is clicked.
 */
package com.dalvario.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.entity.SalaryBillInfo;
import com.galsaza.User_Center_ViewImage_Activity;

final class SalaryImageClickListener implements View.OnClickListener {

	private final int position;
	final SalaryBillAdapter adapter;

	SalaryImageClickListener(SalaryBillAdapter adatper , int position) {
		this.adapter = adatper;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// An empty imagePath makes the click do nothing; the path is read from adapter.items when
		// clicked.
		if(((SalaryBillInfo) adapter.items.get(position)).imagePath.length()>0){
			Intent intent = new Intent();
			intent.putExtra("imagePath", ((SalaryBillInfo) adapter.items.get(position)).imagePath);
			intent.setClass(adapter.context, User_Center_ViewImage_Activity.class);
			adapter.context.startActivity(intent);
		}
		
	}
}
