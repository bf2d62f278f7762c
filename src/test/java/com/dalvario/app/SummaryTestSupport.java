package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredex.ComprehensiveDatabaseHelper;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDatabase2;
import com.dalvario.app.comprehensive.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * 汇总测试的共用步骤: 新用户的数据库和记录, 打开下一个界面, 按数字键盘, 取列表的行。
 */
abstract class SummaryTestSupport {
	OvertimeDatabase db;
	OvertimeDatabase2 store;

	/** 每个测试一个新数据库 (两个单例指向上一个测试已关闭的库) */
	void newUser() throws Exception {
		for (Class<?> c : new Class<?>[] { OvertimeDatabase.class, ComprehensiveDatabaseHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		db = OvertimeDatabase.getInstance(RuntimeEnvironment.getApplication());
		store = new OvertimeDatabase2(RuntimeEnvironment.getApplication());
	}

	/** 基本工资、时薪和发薪起始日, 如设置界面所存 */
	void settings(String baseWage, String hourlyRate, String startDay) {
		store.updateSettings(baseWage, hourlyRate, startDay, "2");
	}

	/** 一天的记录, 如日历所存: 加班小时、时薪、班次(1白 2中 3夜)、请假类型(2事假 3病假)与分钟 */
	void day(String date, float hours, float hourPay, int shift, int leaveType, int leaveMins) {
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

	/** 打开上一个界面刚启动的界面 */
	<T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 在数字键盘上按键: 数字和点, D 回退, C 清除, = 确认 */
	static void press(Activity a, int keyboard, String keys) {
		View kb = a.findViewById(keyboard);
		for (char ch : keys.toCharArray()) {
			int id = ch == '=' ? R.id.btn_confirm : ch == 'C' ? R.id.btn_clear : ch == 'D' ? R.id.row_32
					: ch == '.' ? R.id.row_30 : ch == '0' ? R.id.row_31
					: new int[] { R.id.row_00, R.id.row_01, R.id.row_02, R.id.row_10, R.id.row_11, R.id.row_12,
							R.id.row_20, R.id.row_21, R.id.row_22 }[ch - '1'];
			kb.findViewById(id).performClick();
		}
	}

	/** 列表第 position 行 (补贴、扣款列表) */
	static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		return list.getChildAt(position);
	}
}
