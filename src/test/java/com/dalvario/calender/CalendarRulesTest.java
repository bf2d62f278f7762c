/*
 * Checks the overtime day record against the app's SQLite database: the wage stored for a day, how
 * personal leave lowers the net salary, a batch save over several dates, and the lunar date and
 * festival names. setUp empties the detail and holiday tables and sets hourly rates per type for
 * account book '2', so each test starts from known rates and no saved days. The save helper writes
 * a day and reads it back with a new object, so assertions see what was stored rather than the
 * object in hand.
 */
package com.dalvario.calender;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalvario.entity.WageAmount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** 一天的工资、请假扣款、批量记录、农历 */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
	private Application app;
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = OvertimeDatabase.getInstance(app).getDatabase();
		db.execSQL("delete from ot_detail");
		db.execSQL("delete from sys_holiday");
		// Type 4 pays 30 an hour, type 5 pays 40 and every other type 60; the wage test below
		// multiplies by these.
		db.execSQL("update ot_type_setting set ot_h_gz=case type_id when 4 then 30 when 5 then 40 else 60 end where account_book='2'");
	}

	private OvertimeDetail save(String date, String hours) {
		OvertimeDetail day = new OvertimeDetail(app).loadOvertimeOn(date);
		day.hours = hours;
		// Minutes are derived from hours: "2" gives 120 and "1.5" gives 90.
		day.minutes = String.valueOf((int) (Float.parseFloat(hours) * 60));
		day.saveOvertime();
		// A new OvertimeDetail reads the row back, so money and otTypeId are the values
		// saveOvertime computed and stored.
		return new OvertimeDetail(app).loadOvertimeOn(date);
	}

	@Test
	public void dayWageIsHoursTimesTheRateOfTheDaysType() {
		// Listing the date as a holiday with ot_type 3 is what gives that day type 6 below.
		db.execSQL("insert into sys_holiday(h_date,ot_type,remark) values ('2026-12-25',3,'')");
		OvertimeDetail weekday = save("2026-12-16", "2");
		OvertimeDetail weekend = save("2026-12-19", "2");
		OvertimeDetail holiday = save("2026-12-25", "1.5");
		// Wednesday 2 h × 30 = 60, Saturday 2 h × 40 = 80, holiday 1.5 h × 60 = 90.
		assertEquals(4, weekday.otTypeId);
		assertEquals(60f, Float.parseFloat(weekday.money), 0.001f);
		assertEquals(5, weekend.otTypeId);
		assertEquals(80f, Float.parseFloat(weekend.money), 0.001f);
		assertEquals(6, holiday.otTypeId);
		assertEquals(90f, Float.parseFloat(holiday.money), 0.001f);
	}

	@Test
	public void personalLeaveIsDeductedFromTheNetSalary() {
		OvertimeDatabase data = OvertimeDatabase.getInstance(app);
		// getCurrentOtPeriod returns the period as "start--end"; the summary row below is keyed by
		// the start date.
		String[] period = data.getCurrentOtPeriod(0).split("--");
		db.execSQL("delete from monthly_salary_summary");
		// This row turns on the leave deduction, calculated automatically at 20 per hour, for book
		// '2'.
		db.execSQL("insert into monthly_salary_summary(GUID,month,account_book,ded_compassionate_leave_is_checked,ded_compassionate_leave_auto,ded_compassionate_leave_yuan_hour) values ('g',?,'2',1,1,20)", new Object[]{period[0]});
		// The net salary is read before the leave is saved, so the difference isolates the
		// deduction.
		float before = data.calculateNetSalary(period[0], period[1], "2");
		// Today's date keeps the leave inside the current period.
		OvertimeDetail day = new OvertimeDetail(app).loadOvertimeOn(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		day.leaveMins = "90";
		day.leaveTypeId = 2;// 事假
		day.saveOvertime();
		WageAmount leave = (WageAmount) data.getDedItemSummaryRows(0, period[0], "2").get(0);
		assertEquals("90", leave.total);
		// 90 leave minutes at 20 per hour is 1.5 × 20 = 30 off the net salary.
		assertEquals(30f, before - data.calculateNetSalary(period[0], period[1], "2"), 0.01f);
	}

	@Test
	public void batchIsSavedForEachChosenDay() {
		save("2026-12-01", "1");
		OvertimeDetail batch = new OvertimeDetail(app).loadOvertimeOn("2026-12-02");
		batch.hours = "3";
		batch.minutes = "180";
		// One chosen date already has a 1-hour row; the count of 3 shows it was overwritten rather
		// than duplicated, and each date then holds 180 minutes.
		batch.saveOvertimeForDates(Arrays.asList("2026-12-01", "2026-12-02", "2026-12-03"));
		assertEquals(3, android.database.DatabaseUtils.queryNumEntries(db, "ot_detail"));
		for (String date : new String[]{"2026-12-01", "2026-12-02", "2026-12-03"})
			assertEquals("180", new OvertimeDetail(app).loadOvertimeOn(date).minutes);
	}

	@Test
	public void lunarDateAndFestivalOfKnownDays() {
		// Each getDayRecord call also sets what the static getLunarDate and getFestival return, so
		// every check follows the call for its day.
		LunarInfo lunar = new LunarInfo(0, app);
		// Fields are separated by ';'; between this Thursday and the Saturday below only the
		// fourth field differs, 1 against 2.
		assertEquals(" ; ; ;1;0", lunar.getDayRecord(2024, 2, 8));// 周四, 无记录
		assertEquals(" ; ; ;2;0", lunar.getDayRecord(2024, 2, 10));// 周六
		assertEquals("甲辰年正月初一", LunarInfo.getLunarDate(2024));
		assertEquals("春节", LunarInfo.getFestival(2024));
		lunar.getDayRecord(2024, 2, 9);
		assertEquals("除夕", LunarInfo.getFestival(2024));
		assertEquals("癸卯年腊月三十", LunarInfo.getLunarDate(2024));
		lunar.getDayRecord(2025, 10, 6);
		assertEquals("乙巳年八月十五", LunarInfo.getLunarDate(2025));
		assertEquals("中秋", LunarInfo.getFestival(2025));
		lunar.getDayRecord(2024, 4, 4);
		assertEquals("清明", LunarInfo.getFestival(2024));
		// Month 13 is accepted and rolls into the next year, so the festival is then read for
		// 2025.
		lunar.getDayRecord(2024, 13, 1);// 下月: 2025-01-01
		assertEquals("元旦", LunarInfo.getFestival(2025));
	}
}
