/*
 * One-method callback that the chart refresh listeners implement to start a reload.
 */
package com.dralavel;

/**
 * 类说明:图表刷新回调接口	
 */
public interface ChartsRefreshCallback {

	void refresh();
	
}
