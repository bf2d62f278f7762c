/*
 * Holds the steps both summary test classes share. These are a fresh database and settings store
 * for each test, day records written as the calendar writes them, keypad presses, and list rows
 * laid out so they can be found and clicked. db serves the queries and summary values, and store
 * serves settings and day records.
 */
package com.dalvario.app;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDatabase2;

import org.robolectric.RuntimeEnvironment;

/**
 * 汇总测试的共用步骤: 新用户的数据库和记录, 按数字键盘, 取列表的行。
 */
abstract class SummaryTestSupport {
	OvertimeDatabase db;
	OvertimeDatabase2 store;

	/** 每个测试一个新数据库 (两个单例指向上一个测试已关闭的库) */
	void newUser() throws Exception {
		db = StartRulesTest.freshDatabase();
		store = new OvertimeDatabase2(RuntimeEnvironment.getApplication());
	}

	/** 基本工资、时薪和发薪起始日, 如设置界面所存 */
	void settings(String baseWage, String hourlyRate, String startDay) {
		// Always uses account book "2", the book every query in these tests reads.
		store.updateSettings(baseWage, hourlyRate, startDay, "2");
	}

	/** 一天的记录, 如日历所存: 加班小时、时薪、班次(1白 2中 3夜)、请假类型(2事假 3病假)与分钟 */
	void day(String date, float hours, float hourPay, int shift, int leaveType, int leaveMins) {
		// Fields other than the arguments are fixed: overtime type 1.5 with id 4, zero extra
		// minutes, a leave rate of 20 and account book "2".
		store.date = date;
		store.baseWage = "3000";
		store.hourlyRate = String.valueOf(hourPay);
		store.otType = "1.5";
		store.otMinute = "0";
		store.shift = String.valueOf(shift);
		store.otHour = String.valueOf(hours);
		store.otTypeId = 4;
		store.leaveTypeId = leaveType;
		store.leaveMinutes = String.valueOf(leaveMins);
		store.leaveHourlyRate = "20";
		store.remark = "";
		store.leaveRemark = "";
		store.accountBook = "2";
		store.insertDetail();
	}

	/** 在数字键盘上按键: 数字和点, C 清除, = 确认 */
	static void press(Activity a, int keyboard, String keys) {
		// '=' is sent as 'c' and 'C' as 'x', the keys SettingsRulesTest.keys expects.
		SettingsRulesTest.keys(a.findViewById(keyboard), keys.replace('=', 'c').replace('C', 'x'));
	}

	/** 列表第 position 行 (补贴、扣款列表) */
	static View row(ListView list, int position) {
		// Measuring with up to 20000 pixels of height lets the list lay out every row, so
		// getChildAt finds rows past the first screen; past the last row it returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		return list.getChildAt(position);
	}
}
