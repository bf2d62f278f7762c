/*
 * Drives the summary screen under Robolectric and checks the figures it shows and what its setting
 * screens store. The database is filled in setUp with one pay period's records. openSummary keeps
 * the activity controller in summary, so back() can pause and resume the same screen; the tests
 * rely on that resume to reread the database after a setting screen has saved. setManual,
 * addAndEdit and openRow each click a row on the summary, take the screen that click started and
 * key values in. Totals are then read back from the summary's views, or from db under month and
 * account book "2".
 */
package com.dalvario.app;

import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredex.OvertimeDatabase;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageAmount;
import com.dalvario.entity.WageAmountEntry;
import com.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 汇总的各项工作: 从主界面打开汇总界面, 经它的各行进入设定界面, 存值后回到汇总; 以及汇总界面由各部分算实发工资。
 * 记录: 3000 底薪, 两天加班 (2 小时 x 30, 3 小时 x 40, 白班和夜班), 一天病假 2 小时, 一天事假 1 小时。
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryJobsTest extends SummaryTestSupport {
	/**
	 * Year and month of the current pay period, the first seven characters of its start date;
	 * every db getter in these tests is keyed by it together with account book "2".
	 */
	String month;
	/**
	 * Set by openSummary; back() resumes this controller, so openSummary must run before back().
	 */
	ActivityController<dataSummaryActivity> summary;

	@Before
	public void setUp() throws Exception {
		newUser();
		// Base 3000, hourly rate 20 and start day 01, so the current period covers one calendar
		// month, as SummaryRulesTest checks.
		settings("3000", "20", "01");
		// Period strings have the form "start--end"; the records go on the period's first four
		// days so they all fall inside it.
		String start = db.getCurrentOtPeriod(0).split("--")[0];
		month = start.substring(0, 7);
		// Day 1 has 2 overtime hours at 30 on a day shift (1); day 2 has 3 hours at 40 on a night
		// shift (3).
		day(start, 2, 30, 1, 0, 0);
		day(OvertimeDatabase.addDaysToDate(start, 1), 3, 40, 3, 0, 0);
		// Day 3 has 120 minutes of sick leave (type 3) on a day shift; day 4 has 60 minutes of
		// personal leave (type 2) on a middle shift (2); neither has overtime.
		day(OvertimeDatabase.addDaysToDate(start, 2), 0, 20, 1, 3, 120);
		day(OvertimeDatabase.addDaysToDate(start, 3), 0, 20, 2, 2, 60);
	}

	/** 与 OpenSummaryClickListener / OpenCircleSummaryClickListener 建的 intent 一样 */
	dataSummaryActivity openSummary(String from) {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), dataSummaryActivity.class);
		// Tests that only check wage figures pass "from_circleView"; the period test passes
		// "from_statistic" and switches to the wage page itself.
		intent.putExtra("from_circleView_statistic", from);
		// setup() takes the activity through create, start and resume, so the figures are on
		// screen when it returns.
		summary = Robolectric.buildActivity(dataSummaryActivity.class, intent).setup();
		return summary.get();
	}

	/** 回到汇总界面: onResume 重新取数 */
	void back() {
		// Pausing and resuming the same instance lets the tests read reloaded totals from views
		// they already hold.
		summary.pause().resume();
	}

	@Test
	public void periodSummaryFromRecords() {
		dataSummaryActivity a = openSummary("from_statistic");
		// Two days have overtime and 2 + 3 = 5 hours; money is 3000 + 2 × 30 + 3 × 40 = 3180, each
		// day's overtime being its hours times that day's hourly pay.
		assertEquals("2", text(a, R.id.tv_tt_days));
		assertEquals("5.0", text(a, R.id.tv_tt_hours));
		assertEquals("3180.0", text(a, R.id.tv_tt_money));
		// 加班按倍数和时薪分组
		ListView types = a.findViewById(R.id.lv_ot_sum);
		View first = row(types, 0);
		// The two days have different hourly pay, so they make two groups; the first group is 2
		// hours × 30 = 60.
		assertEquals(2, types.getCount());
		assertEquals("1.5倍加班 2.0小时 ￥60.0", ((TextView) first.findViewById(R.id.tv_sum_type)).getText() + " "
				+ ((TextView) first.findViewById(R.id.tv_sum_hours)).getText() + " " + ((TextView) first.findViewById(R.id.tv_sum_money)).getText());
		// Day shifts fall on days 1 and 3, the middle shift on day 4 and the night shift on day 2.
		assertEquals("2 1 1", text(a, R.id.tv_my_bai) + " " + text(a, R.id.tv_my_zhong) + " " + text(a, R.id.tv_my_ye));
		// Leave hours come from the stored minutes: 120 sick and 60 personal.
		assertEquals("2小时 1小时", text(a, R.id.tv_my_ot_sum_three_sick) + " " + text(a, R.id.tv_ot_sum_three_things));
		// 工资汇总页: 3000 + 180 加班 - 病假 40 - 事假 20, 不到起征点不扣税
		click(a, R.id.my_ot_sum_text2);
		assertEquals("180.0", text(a, R.id.tv_ot_sum_two_overtime));
		// Each leave hour is charged at the record's leave rate of 20, so 2 sick hours cost 40 and
		// 1 personal hour costs 20, which makes 60.
		assertEquals("-60.0", text(a, R.id.tv_my_ot_sum_two_total_ded));
		assertEquals("￥3120.0", text(a, R.id.tv_ot_sum_two_all));
		// db returns the same net pay that the wage page shows.
		assertEquals(3120f, db.getAllSalary(month, "2"), 0.001f);
		String period = text(a, R.id.tv_month_str);
		// The previous period has no records, so its day count is 0.
		click(a, R.id.ib_left);
		assertEquals("0", text(a, R.id.tv_tt_days));
		assertEquals("0.0", text(a, R.id.tv_ot_sum_two_overtime)); // 没有记录也没有标准工时
		// Moving forward again restores the first period's label and its data.
		click(a, R.id.ib_right);
		assertEquals(period, text(a, R.id.tv_month_str));
		assertEquals("2", text(a, R.id.tv_tt_days));
	}

	@Test
	public void periodMoneyKeepsItsCents() {
		// 没有底薪, 上一周期一天 1 小时 x 1.05 元: 1.05f x 100 略小于 105
		settings("0", "20", "01");
		// The record goes on the first day of the period before the current one, which is reached
		// by one click left.
		day(db.getCurrentOtPeriod(-1).split("--")[0], 1, 1.05f, 1, 0, 0);
		dataSummaryActivity a = openSummary("from_statistic");
		click(a, R.id.ib_left);
		// The total must read 1.05; cutting 1.05f × 100 down to a whole number would give 1.04.
		assertEquals("1.05", text(a, R.id.tv_tt_money));
	}

	@Test
	public void setBasicOvertimeAndIncomeTax() {
		dataSummaryActivity a = openSummary("from_circleView");
		// Each key string ends in "=", which press turns into the keyboard's confirm key.
		setManual(a, R.id.rl_my_ot_sum_two_basic, "4500=");
		setManual(a, R.id.rl_ot_sum_two_overtime, "250=");
		assertEquals(4500f, db.getSummaryBasicWage(month, "2"), 0f);
		assertEquals(250f, db.getSummaryOvertime(month, "2"), 0f);
		// The income tax row opens its own screen: switching off auto there and entering 123
		// stores income auto flag 1, the manual state.
		click(a, R.id.rl_ot_sum_two_income);
		DataSummaryIncomeActivity income = next(a, DataSummaryIncomeActivity.class);
		click(income, R.id.tv_my_ot_sum_two_income_auto_image);
		press(income, R.id.kbn_my_ot_sum_two_income, "123=");
		assertEquals(1, db.getIncomeAutoGet(month, "2"));
		back();
		assertEquals("4500.0", text(a, R.id.tv_ot_sum_two_basic));
		// Manual tax is shown as the negative of the amount entered.
		assertEquals("-123.0", text(a, R.id.tv_ot_sum_two_income));
		// 手动底薪时假期按 4500/21.75/8 元每小时扣: 3 小时 77.59
		assertEquals("￥4549.41", text(a, R.id.tv_ot_sum_two_all));
	}

	@Test
	public void deleteKeyThenDigitOnBasicWage() {
		// 删掉最后一位 (d) 后光标仍在末尾, 新数字接在后面
		setManual(openSummary("from_circleView"), R.id.rl_my_ot_sum_two_basic, "4500d5=");
		// 4500, then d drops the last 0 to give 450, then 5 gives 4505.
		assertEquals(4505f, db.getSummaryBasicWage(month, "2"), 0f);
	}

	/** 基本工资或加班工资: 关掉自动获取, 用键盘输入 */
	private void setManual(dataSummaryActivity a, int row, String keys) {
		// Basic wage and overtime open the same screen class, so one helper serves both rows.
		click(a, row);
		DataSummaryBasicOvertimeActivity screen = next(a, DataSummaryBasicOvertimeActivity.class);
		// Auto-get is turned off so that the keyboard value is the one used.
		click(screen, R.id.tv_my_ot_sum_two_basic_overtime_auto_image);
		press(screen, R.id.kbn_my_ot_sum_two_basic_overtime, keys);
		// Confirming saves the value and closes the screen; back() then lets the summary reread
		// it.
		assertEquals(true, screen.isFinishing());
		back();
	}

	@Test
	public void setSocialAsPercentageAndHousingAsAmount() {
		dataSummaryActivity a = openSummary("from_circleView");
		click(a, R.id.rl_ot_sum_two_social);
		DataSummarySocialHundingActivity social = next(a, DataSummarySocialHundingActivity.class);
		// Social security is set to manual mode, its second type (a percentage) is picked, then 10
		// is entered.
		click(social, R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt);
		click(social, R.id.tv_ot_sum_two_item_social_hunding_type_content2);
		press(social, R.id.kbn_my_ot_sum_two_item_social_hunding, "10=");
		click(a, R.id.rl_ot_sum_two_housing);
		DataSummarySocialHundingActivity housing = next(a, DataSummarySocialHundingActivity.class);
		// Housing fund is set to manual with its default type and entered as an amount of 200.
		click(housing, R.id.rl_my_ot_sum_two_item_social_hunding_manual);
		press(housing, R.id.kbn_my_ot_sum_two_item_social_hunding, "200=");
		// 2 is the input mode stored after picking the second type; the percentage itself is
		// stored separately.
		assertEquals(2, db.getSocialInputAuto(month, "2"));
		assertEquals(10f, db.getSocialPercentage(2, month, "2"), 0f);
		assertEquals(200f, db.getHousingFund(month, "2"), 0f);
		back();
		// 社保是 3120 的 10%
		assertEquals("-312.0", text(a, R.id.tv_ot_sum_two_social));
		assertEquals("-200.0", text(a, R.id.tv_ot_sum_two_housing));
		// Total is 312 + 200 = 512, so the net is 3120 − 512 = 2608.
		assertEquals("-512.0", text(a, R.id.tv_my_ot_sum_two_total_social_fund));
		assertEquals("￥2608.0", text(a, R.id.tv_ot_sum_two_all));
	}

	@Test
	public void addEditAndDeleteSubsidyAndDeduction() {
		dataSummaryActivity a = openSummary("from_circleView");
		ListView subs = a.findViewById(R.id.lv_my_ot_sum_two_sub_list);
		ListView deds = a.findViewById(R.id.lv_my_ot_sum_two_ded_list);
		// Row counts are taken before adding, so the test can check that deleting brings them
		// back.
		int subRows = subs.getCount(), dedRows = deds.getCount();
		addAndEdit(a, R.id.rl_sub_add, "sub_food", subs, "300=");
		addAndEdit(a, R.id.rl_ded_add, "ded_canteen", deds, "150=");
		// Subsidy rows are WageAmountEntry and deduction rows are WageAmount, so each list is cast
		// to its own type.
		assertEquals(300f, ((WageAmountEntry) subs.getItemAtPosition(position(subs, "sub_food"))).amount, 0f);
		assertEquals(150f, ((WageAmount) deds.getItemAtPosition(position(deds, "ded_canteen"))).amount, 0f);
		assertEquals("300.0", text(a, R.id.tv_my_ot_sum_two_total_sub));
		// Deductions are the new 150 plus the 60 of leave from setUp.
		assertEquals("-210.0", text(a, R.id.tv_my_ot_sum_two_total_ded));
		// 3120 + 300 − 150 = 3270.
		assertEquals("￥3270.0", text(a, R.id.tv_ot_sum_two_all));
		delete(subs, position(subs, "sub_food"));
		delete(deds, position(deds, "ded_canteen"));
		assertEquals(subRows, subs.getCount());
		assertEquals(dedRows, deds.getCount());
		// With both items removed the net falls back to the setUp value.
		assertEquals("￥3120.0", text(a, R.id.tv_ot_sum_two_all));
	}

	/** 在添加界面勾上一项, 再点汇总列表中它的一行输入金额 */
	private void addAndEdit(dataSummaryActivity a, int addRow, String item, ListView list, String keys) {
		click(a, addRow);
		DataSummarySubDedAddActivity add = next(a, DataSummarySubDedAddActivity.class);
		ListView items = add.findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
		int i = 0;
		// Finds the item in the add screen's list: subsidies are matched by name and deductions by
		// the month field, which holds the item's key.
		while (!item.equals(addRow == R.id.rl_sub_add ? ((WageAmountEntry) add.subItems.get(i)).name
				: ((WageAmount) add.dedItems.get(i)).month)) {
			i++;
		}
		// Ticking the checkbox and pressing OK adds the item to the summary's list.
		row(items, i).findViewById(R.id.cb_my_ot_sum_two_sub_add_item).performClick();
		click(add, R.id.tv_my_ot_sum_two_sub_add_ok);
		// The summary is resumed first so the new row exists before it is looked up.
		back();
		int position = position(list, item);
		// Clicking the new row opens the set-values screen, where its amount is keyed in.
		list.performItemClick(row(list, position), position, 0);
		DataSummarySetValuesActivity set = next(a, DataSummarySetValuesActivity.class);
		press(set, R.id.kbn_my_ot_sum_set_values, keys);
		back();
	}

	/** 汇总列表中某项的位置 (补贴按 name, 扣款按 month 存项目) */
	private static int position(ListView list, String item) {
		for (int i = 0; i < list.getCount(); i++) {
			Object e = list.getItemAtPosition(i);
			if (item.equals(e instanceof WageAmount ? ((WageAmount) e).month : ((WageAmountEntry) e).name)) {
				return i;
			}
		}
		// Returns -1 when no row holds the item.
		return -1;
	}

	/** 长按一行, 确认删除 */
	private static void delete(ListView list, int position) {
		// Calls the long-click listener directly, and the listener shows the confirm dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets queued main-thread work run before the counts and totals are read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void setNightShiftAllowanceAndSickLeaveDeduction() {
		dataSummaryActivity a = openSummary("from_circleView");
		ListView subs = a.findViewById(R.id.lv_my_ot_sum_two_sub_list);
		ListView deds = a.findViewById(R.id.lv_my_ot_sum_two_ded_list);
		// 夜班补贴: 每天 50 元, 手动设 3 天
		DataSummaryShiftValuesActivity night = openRow(a, subs, "夜班补贴");
		// Sets a manual daily rate of 50.
		click(night, R.id.rl_my_ot_sum_two_shift_manual);
		press(night, R.id.kbn_my_ot_sum_two_shift, "50=");
		// Switches auto off, then picks 3 on the day wheel and saves with OK.
		click(night, R.id.tv_my_ot_sum_two_shift_auto_image);
		click(night, R.id.rl_my_ot_sum_two_shift_arrange_num);
		((WheelView) night.findViewById(R.id.wv_my_ot_sum_two_shift_arrange_day)).setCurrentItem(3, true);
		click(night, R.id.btn_my_ot_sum_two_shift_arrange_ok);
		assertEquals(3, db.getSubNightShiftDays(month, "2"));
		// 病假: 时薪 20 的 50%, 手动设 3 小时
		DataSummaryShiftValuesActivity sick = openRow(a, deds, "病假");
		click(sick, R.id.rl_my_ot_sum_two_shift_manual);
		// The manual row on leave opens a percentage dialog screen; C clears its value, then 50 is
		// entered.
		DataSummaryDialogDialogActivity percent = next(sick, DataSummaryDialogDialogActivity.class);
		press(percent, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, "C50=");
		// The result is handed back by hand, since Robolectric does not return it to the calling
		// activity; the rate becomes 20 × 50% = 10.
		shadowOf(sick).receiveResult(percent.getIntent(), shadowOf(percent).getResultCode(), shadowOf(percent).getResultIntent());
		assertEquals("10.0", text(sick, R.id.tv_ot_sum_two_shift_manual_num));
		click(sick, R.id.tv_my_ot_sum_two_shift_auto_image);
		click(sick, R.id.rl_my_ot_sum_two_shift_arrange_num);
		press(sick, R.id.kbn_my_ot_sum_two_shift_leave_hours, "3=");
		// The 3 hours entered are stored as 180 minutes.
		assertEquals(180, db.getDedSickLeaveMins(month, "2"));
		// 确定键把显示的 "3.0" 小时再存为分钟
		click(sick, R.id.btn_my_ot_sum_two_shift_arrange_ok);
		// Saving again must keep 180 and must not read 3.0 as minutes.
		assertEquals(180, db.getDedSickLeaveMins(month, "2"));
		back();
		// Subsidy total is 50 × 3 = 150.
		assertEquals("150.0", text(a, R.id.tv_my_ot_sum_two_total_sub));
		// 病假 3 x 10, 事假 1 x 20
		assertEquals("-50.0", text(a, R.id.tv_my_ot_sum_two_total_ded));
		// 3000 + 180 + 150 − 50 = 3280.
		assertEquals("￥3280.0", text(a, R.id.tv_ot_sum_two_all));
		// 再打开病假一行, 显示存的小时数
		assertEquals("3.0", text(openRow(a, deds, "病假"), R.id.tv_ot_sum_two_shift_days));
	}

	@Test
	public void netPayFromItsParts() {
		// Creates the wage summary row and sets every part directly in db, without the setting
		// screens.
		db.createMonthlySummary(0, "2");
		// Auto flags of 0 make the manual basic wage of 8000 and the manual overtime of 1000
		// count.
		db.updateAutoGetBase(month, 0, "2");
		db.updateBasicWage(month, 8000, "2");
		db.updateAutoGetOt(month, 0, "2");
		db.updateMonthOt(month, 1000, "2");
		// Checks the sub_post subsidy item and the ded_water_electric deduction item, then gives
		// each an amount.
		db.setShiftChecked(1, "sub_post", month, "2");
		db.updateColumnValue("sub_post", 500, month, "2");
		db.setLeaveChecked(1, "ded_water_electric", month, "2");
		db.updateColumnValue("ded_water_electric", 100, month, "2");
		// Leave at 10 per hour: 2 sick hours give 20 and 1 personal hour gives 10.
		db.updateDedSickYuanHour(month, 10, "2");
		db.updateDedCompassionateYuanHour(month, 10, "2");
		// Social security is a fixed 300 (mode 1) and housing fund is 8% (mode 2).
		db.updateSocialSecurity(300, 1, month, "2");
		db.updateHousingPercentage(8, 2, month, "2");
		// 8000 + 1000 + 500 - 100 - 病假 20 - 事假 10 = 9370; 公积金 8% 749.6; 税前 8320.4, 个税 4820.4 x 20% - 555
		dataSummaryActivity a = openSummary("from_circleView");
		// 749.6 is 8% of 9370.
		assertEquals("-749.6", text(a, R.id.tv_ot_sum_two_housing));
		// Taxable pay is 9370 − 749.6 − 300 social = 8320.4, and 4820.4 × 20% − 555 = 409.08.
		assertEquals("-409.08", text(a, R.id.tv_ot_sum_two_income));
		// 8320.4 − 409.08 = 7911.32.
		assertEquals("￥7911.32", text(a, R.id.tv_ot_sum_two_all));
		assertEquals(7911.32f, db.getAllSalary(month, "2"), 0.01f);
		// 手动输入的个税代替算出的个税
		db.setIncomeAutoGet(month, 1, "2");
		db.updateTax(month, 100, "2");
		back();
		// 8320.4 − 100 = 8220.4.
		assertEquals("￥8220.4", text(a, R.id.tv_ot_sum_two_all));
	}

	/** 点列表中标题为 title 的一行 */
	private DataSummaryShiftValuesActivity openRow(dataSummaryActivity a, ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			View v = row(list, i);
			// Rows are matched on their title text after row() has laid them out.
			if (title.equals(((TextView) v.findViewById(R.id.tv_ot_sum_two_sub_item_txt)).getText().toString())) {
				list.performItemClick(v, i, 0);
				// Returns the shift-values screen that the row click started.
				return next(a, DataSummaryShiftValuesActivity.class);
			}
		}
		// No row carries the title, so the test fails with the title as its message.
		throw new AssertionError(title);
	}
}
