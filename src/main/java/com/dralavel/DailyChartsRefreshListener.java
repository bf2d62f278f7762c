/*
 * Starts a fresh PromoteChartsTask on each refresh, since one AsyncTask instance can execute only
 * once.
 */
package com.dralavel;

//统计图页面的刷新监听器
final class DailyChartsRefreshListener implements ChartsRefreshCallback {

	final PromoteChartsActivity activity;

	DailyChartsRefreshListener(PromoteChartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refresh() {
		new PromoteChartsTask(activity).execute();
	}

}
