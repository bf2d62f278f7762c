package com.dalvario.app.bill;

import android.view.MotionEvent;
import android.view.View;

/**
 * On touch, sets the money field's input type to 0 so the soft keyboard is not used for it, then
 * returns false so the field still handles the touch.
 */
final class SalaryBillInfoTouchListener implements View.OnTouchListener {

	SalaryBillInfoTouchListener(
			CreateSalaryBillInfoActitivy billInfoActivity) {
		activity = billInfoActivity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		activity.moneyEdit.setInputType(0);
		return false;
	}

	final CreateSalaryBillInfoActitivy activity;
}
