/*
 * Loads promotion records in the background while a cancelable progress dialog covers the record
 * screen. onPreExecute builds the dialog from activity.context and stores it on the activity, and
 * doInBackground calls dataManager.pullPromoteData. onPostExecute dismisses the dialog and, when
 * errorCode is "0", tells the daily adapter to redraw from the list it holds.
 */
package com.dralavel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class PromoteRecordQueryTask extends AsyncTask<Object, Void, Object> {

	final Promote_record activity;

	@Override
	protected final Object doInBackground(Object... params) {
		String str = query();
		return str;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setMessage("正在查询...");// 设置提示信息
		activity.progressDialog.setIndeterminate(false);// 设置进度条是否采用明确显示进度的方式
		activity.progressDialog.setCancelable(true);// 设置进度条是否可以按back键取消
		activity.progressDialog.show();// 显示对话框
	}

	@Override
	protected final void onPostExecute(Object returnValue) {
		activity.progressDialog.dismiss();// 撤销进度对话框
		try {
			if (activity.dataManager.errorCode.equals("0")) { // 查询成功
				activity.dailyAdapter.notifyDataSetChanged();// 通知listView重新显示
			}
		} catch (Exception exception) {
		}
	}

	// 构造
	PromoteRecordQueryTask(Promote_record activity) {
		super();
		this.activity = activity;
	}

	private String query() {
		try {
			// 查询推广数据
			activity.dataManager.pullPromoteData();
		} catch (Exception exception) {
		}
		return null;
	}
}
