/*
 * Loads the promoter's statistics off the UI thread and then fills the Promote screen.
 * onPreExecute shows a searching message and the progress bar, and doInBackground calls
 * dataLoader.pullPromoteData. onPostExecute hides the bar, then shows the day, week and month
 * counts and the user ID when errorCode is "0", or a failure message otherwise.
 */
package com.dralavel;

import android.os.AsyncTask;
import android.view.View;

/**
 * 类说明:查询推广员信息、this界面上的推广信息
 */
final class PromoteQueryTask extends AsyncTask<Object, Void, Object> {

	final Promote activity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return query();
	}

	// 显示进度条
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.userIdText.setText("正在查询...");
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPostExecute(Object returnValue) {
		try {
			activity.progressBar.setVisibility(View.GONE);
			if (activity.dataLoader.errorCode.equals("0")) {
				activity.dayActiveText.setText(activity.dataLoader.promoteStats.getDayOfWeek()+ "个");
				activity.weekActiveText.setText(activity.dataLoader.promoteStats.getType() + "个");
				activity.monthActiveText.setText(activity.dataLoader.promoteStats.getStatus() + "个");	
				activity.userIdText.setText("推广员：" + activity.dataLoader.userId);
			} else {
				activity.userIdText.setText("查询失败");
			}
		} catch (Exception exception) {
		}
	}

	// 构造
	PromoteQueryTask(Promote activity) {
		super();
		this.activity = activity;
	}

	private String query() {
		try {
			activity.dataLoader.pullPromoteData();
		} catch (Exception exception) {
		}
		// The task's result is always null; onPostExecute reads the loaded values from dataLoader
		// instead.
		return null;
	}

}
