/*
 * Plain mutable holder for one day's overtime, leave and shift values. Its fields are
 * package-private and set directly, with no checks.
 */
package com.dalvario.app;

/**
 * 明细列表中的一天：SalaryInDetailActivity从ot_detail查询结果逐日填入
 */
final class DayRecord {
	int id;
	int dayNumber;// 在统计周期中的第几天，用于排序
	String weekday;// 0为周日
	String date;
	String otType;// 加班倍数
	String otHour;
	String otTimes;// 几小时几分
	String otRemark;
	String shift;
	String leaveType;
	String leaveTimes;
	String leaveRemark;
	String dateType;// 加班类型ID
	float totalHours;
}
