/*
 * Back button handler that closes the record screen by finishing its activity.
 */
package com.dralavel;

import android.view.View;

//返回按钮的点击事件
final class PromoteRecordBackListener implements View.OnClickListener {

	final Promote_record activity;

	PromoteRecordBackListener(Promote_record activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
