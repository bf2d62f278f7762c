package com.dalvario.adapter;

import android.widget.TextView;

/**
 * Caches the four text views of one overtime summary row.
 */
final class OvertimeSumOneHolder {
	TextView typeText;// 加班几倍
	TextView hoursText;// 加班时间
	TextView moneyText;// 加班费金额
	TextView hourMoneyText;// 加班费每小时
}
