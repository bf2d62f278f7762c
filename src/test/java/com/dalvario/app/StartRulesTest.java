package com.dalvario.app;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.dalredex.OvertimeDatabase;
import com.dalvario.entity.LocalizedInfo;
import com.dalvario.entity.WageSummary;
import com.galsaza.AccountSteps;
import com.e.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the start rests on: the holiday import and the month's sums of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
	OvertimeDatabase data;
	SQLiteDatabase db;

	/** A fresh database for each test: the app keeps its helpers as singletons. */
	static OvertimeDatabase freshDatabase() throws Exception {
		AccountSteps.newDevice();
		return OvertimeDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Basic wage, standard hours of this month and this month's days worked (comprehensive book "2"). */
	static void putMonth(SQLiteDatabase db, float wage, int standardHours, float... hours) {
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		db.execSQL("update ot_setting set jbgz=?, h_gz=? where account_book='2'", new Object[] { wage, wage / standardHours });
		db.execSQL("insert into monthly_standard(GUID,month,working_mins,account_id,backup) values (?,?,?,0,0)",
				new Object[] { "std-" + month, month, standardHours * 60 });
		for (int i = 0; i < hours.length; i++)
			db.execSQL("insert into ot_detail(ot_date,ot_type,ot_type_id,ot_hour,h_gz,account_book) values (?,1.5,4,?,15,'2')",
					new Object[] { String.format("%s-%02d", month, i + 1), hours[i] });
	}

	@Before
	public void setUp() throws Exception {
		data = freshDatabase();
		db = data.getDatabase();
	}

	int count(String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void holidayImportAddsEachDayOnceAndRefusesBadEntries() {
		assertTrue(data.insertHolidays(AppConstants.holidays2014));
		assertTrue(data.insertHolidays(AppConstants.holidays2014));
		assertEquals(11, count("select count(*) from sys_holiday where h_date like '2014-%'"));
		assertEquals(3, count("select ot_type from sys_holiday where h_date='2014-10-01'"));
		assertFalse(data.insertHolidays(new String[] { "2015-01-01|3|元旦", "2015-02-19" }));
		assertEquals(1, count("select count(*) from sys_holiday where h_date like '2015-%'"));
	}

	@Test
	public void monthWithinStandardHoursIsPaidByTheHourOfTheBasicWage() {
		putMonth(db, 3480, 174, 8, 10);
		WageSummary sum = data.getMonthlyStatistics("2", 0);
		assertEquals(18f, sum.basicAmount, 0.001);
		assertEquals(360f, sum.overtimeAmount, 0.001); // 18h x 3480/174
		assertEquals(20f, sum.socialAmount, 0.001);
		assertEquals(174f, sum.housingAmount, 0.001);
		assertEquals(0f, sum.incomeAmount, 0.001);
		assertEquals("2", sum.title);
		assertTrue(sum.note.endsWith("-01") && sum.tag.startsWith(sum.note.substring(0, 7)));
	}

	@Test
	public void hoursPastTheStandardArePaidAtTheirOwnRateOnTopOfTheWage() {
		putMonth(db, 3480, 16, 8, 10, 4);
		WageSummary sum = data.getMonthlyStatistics("2", 0);
		assertEquals(22f, sum.basicAmount, 0.001);
		assertEquals(6f, sum.incomeAmount, 0.001); // 2h of the second day, all of the third
		assertEquals(90f, sum.subsidiesAmount, 0.001); // 6h x 15
		assertEquals(3570f, sum.overtimeAmount, 0.001); // 3480 + 90
	}

	@Test
	public void aStandardWithHalfAnHourCountsTheExcessFromTheHalfHour() {
		putMonth(db, 3480, 16, 8, 10, 4);
		data.saveMonthlyStandard(new SimpleDateFormat("yyyy-MM").format(new Date()), "16.5");
		assertEquals(5.5f, data.getMonthlyStatistics("2", 0).incomeAmount, 0.001);
		LocalizedInfo excess = (LocalizedInfo) data.getOvertimeWageDetails(0, "2").get(0);
		assertEquals("5.5小时", excess.getTitle()); // 1.5h of the second day, all of the third
		// 16.3h stays under the 16.5h standard: no overtime wage on top of the basic one
		db.execSQL("delete from ot_detail where ot_hour=4");
		db.execSQL("update ot_detail set ot_hour=8.3 where ot_hour=10");
		data.createMonthlySummary(0, "2");
		assertEquals(0f, data.getWageStatistics(0, "2").getOvertimeWage(), 0f);
	}
}
