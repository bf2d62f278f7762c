/*
 * Opens the forum page in BBSWebview when a network connection is present; otherwise it shows a
 * long toast asking the user to check the connection.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.DeviceInfo;

final class OpenForumClickListener implements View.OnClickListener {
	final SalaryRecordNewActivity activity;

	OpenForumClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		//社区
		activity.isPending = DeviceInfo.isNetworkConnected(SalaryRecordNewActivity.appContext);
		// The connection result is also kept in isPending on the activity.
		if (!activity.isPending) {
			Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, BBSWebview.class);
		intent.putExtra("loadurl", "http://wsq.discuz.qq.com/?c=index&a=forumlist&f=wx&siteid=YOUR_SITE_ID");
		intent.putExtra("is_first", true);

		activity.startActivity(intent);
	}
}
