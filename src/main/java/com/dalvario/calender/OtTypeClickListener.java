/*
 * Opens OT_type_select_Activity for a result with request code 200. It passes the current record
 * type, the record's date and typeId, and the reply arrives in Hour_select's onActivityResult.
 */
package com.dalvario.calender;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.OT_type_select_Activity;

final class OtTypeClickListener implements View.OnClickListener {
	final Hour_select owner;

	OtTypeClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.owner.context, OT_type_select_Activity.class);
		intent.putExtra("list_type", this.owner.recordType);
		intent.putExtra("ot_date", this.owner.dataRecord.date);
		intent.putExtra("select_type_id", this.owner.typeId);
		this.owner.startActivityForResult(intent, 200);
	}
}
