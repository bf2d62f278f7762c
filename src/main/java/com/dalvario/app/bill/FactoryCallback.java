package com.dalvario.app.bill;

/**
 * 索引字母选中回调
 *
 */
public interface FactoryCallback {

	/**
	 * @param result 选中的索引字母
	 */
	public void onResult(String result);

}
