/*
 * Starts a new PromoteChartsTask on every refresh, since one AsyncTask instance can execute only
 * once.
 */
package com.dralavel;

//统计图页面的刷新监听器
final class WeeklyChartsRefreshListener implements ChartsRefreshCallback {

	final PromoteChartsActivity activity;

	WeeklyChartsRefreshListener(PromoteChartsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void refresh() {
		new PromoteChartsTask(activity).execute();
	}

}
