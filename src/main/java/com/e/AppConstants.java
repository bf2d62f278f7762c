/*
 * Holds shared lookup tables and settings: weekday and picker labels, two twelve-entry monthly
 * amount tables, pipe-delimited holiday lists for two years, work and time constants, a
 * preferences name, and the two images that BlinkTimer alternates between.
 */
package com.e;

import com.dalvario.app.comprehensive.R;

public final class AppConstants {
	/**
	 * Seven labels, with Sunday at index 0.
	 */
	public static final String[] weekdayNames = {"周日","周一","周二","周三","周四","周五","周六"};
	/**
	 * Twelve values, one per month by position; monthlyAltAmounts below has the same length.
	 */
	public static final float[] monthlyBaseAmounts = {10560f,8160f,10080f,10080f,10080f,9600f,11040f,10080f,10560f,9120f,9600f,11040f};
	public static final float[] monthlyAltAmounts = {10080f,8160f,10560f,10080f,9600f,10080f,11040f,10080f,10080f,9600f,10080f,11040f};
	/**
	 * Twelve choices in steps of five, from "0" to "55".
	 */
	public static final String[] minuteOptions = {"0","5","10","15","20","25","30","35","40","45","50","55"};
	/**
	 * Twenty-eight labels, one per day from 1 to 28.
	 */
	public static final String[] dayLabels = {"1号-本月月底","2号-下月1号","3号-下月2号","4号-下月3号","5号-下月4号","6号-下月5号","7号-下月6号","8号-下月7号","9号-下月8号","10号-下月9号","11号-下月10号","12号-下月11号","13号-下月12号","14号-下月13号","15号-下月14号","16号-下月15号","17号-下月16号","18号-下月17号","19号-下月18号","20号-下月19号","21号-下月20号","22号-下月21号","23号-下月22号","24号-下月23号","25号-下月24号","26号-下月25号","27号-下月26号","28号-下月27号"};
	/**
	 * Thirty-two entries, "0" through "31".
	 */
	public static final String[] dayOptions = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
	/**
	 * Each entry has the form date|3|name, so consumers must split on "|"; holidays2015 uses the
	 * same form.
	 */
	public static final String[] holidays2014 = {"2014-01-01|3|元旦","2014-01-31|3|春节","2014-02-01|3|春节","2014-02-02|3|春节","2014-04-05|3|清明","2014-05-01|3|劳动节","2014-06-02|3|端午节","2014-09-08|3|中秋节","2014-10-01|3|国庆节","2014-10-02|3|国庆节","2014-10-03|3|国庆节"};
	public static final String[] holidays2015 = {"2015-01-01|3|元旦","2015-02-19|3|春节","2015-02-20|3|春节","2015-02-21|3|春节","2015-04-05|3|清明","2015-05-01|3|劳动节","2015-06-20|3|端午节","2015-09-27|3|中秋节","2015-10-01|3|国庆节","2015-10-02|3|国庆节","2015-10-03|3|国庆节"};
	/**
	 * workHours, oneDayMillis and shareFlagPrefName are not final, so any code can change them at
	 * runtime.
	 */
	public static int workHours =  8;
	/**
	 * 24 × 60 × 60 × 1000 = 86400000 milliseconds in one day.
	 */
	public static int oneDayMillis = 86400000;
	public static String shareFlagPrefName = "share_flg_info";
	/**
	 * Indexed 0 and 1 by BlinkTimer's alternating frame.
	 */
	public static final int[] joinQqImages = {R.drawable.join_qq_qun_dn,R.drawable.join_qq_qun_up};
}
