/*
 * Checks the rules the summary rests on, without its screen. TaxCalculator is tested at the edges
 * of each bracket, social security and housing fund as a fixed amount or as a percentage of a
 * base, and pay period bounds as derived from the pay start day. setUp gives each test a new user
 * with start day 01 and a wage summary row under account book "2", which the db calls use.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;

import com.e.TaxCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * 汇总依据的规则: 个税的各级临界点, 社保公积金按金额或按比例, 由发薪日定的账期。
 * (由各部分算出的实发工资在 SummaryJobsTest, 它要汇总界面。)
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryRulesTest extends SummaryTestSupport {
	/**
	 * Year and month of the current period, taken from its start date.
	 */
	String month;

	@Before
	public void setUp() throws Exception {
		newUser();
		settings("3000", "20", "01");
		db.createMonthlySummary(0, "2");
		month = db.getCurrentOtPeriod(0).substring(0, 7);
	}

	@Test
	public void taxAtBracketEdges() {
		assertEquals(0f, TaxCalculator.calculateTax(3000), 0f);
		assertEquals(0f, TaxCalculator.calculateTax(3500), 0f);
		// 0.5 above the 3500 threshold at 3% gives 0.015.
		assertEquals(0.02f, TaxCalculator.calculateTax(3500.5f), 0.001f); // 0.015 rounds half-up
		// 每级上限 (减 3500 后) 与下一级的第一元: 两边的税相接
		float[][] edges = { { 1500, 45, 45.1f }, { 4500, 345, 345.2f }, { 9000, 1245, 1245.25f },
				{ 35000, 7745, 7745.3f }, { 55000, 13745, 13745.35f }, { 80000, 22495, 22495.45f } };
		// Each row holds an amount above 3500, the tax at it and the tax one yuan higher; for
		// example 4500 gives 345, and 4501 adds 0.2, which is the next bracket's 20%.
		for (float[] e : edges) {
			assertEquals(e[1], TaxCalculator.calculateTax(3500 + e[0]), 0.001f);
			assertEquals(e[2], TaxCalculator.calculateTax(3501 + e[0]), 0.001f);
		}
	}

	@Test
	public void insuranceAsAmountOrPercentageOfBase() {
		db.updateSocialSecurity(300, 1, month, "2");
		db.updateHousingFund(250, 1, month, "2");
		// In mode 1 the stored amount stands, whatever the base.
		assertEquals(300f, db.calcSocialSecurity(5000, month, "2"), 0f);
		assertEquals(250f, db.calcHousingFund(5000, month, "2"), 0f);
		db.updateSocialPercentage(8, 2, month, "2");
		db.updateHousingPercentage(7, 2, month, "2");
		// In mode 2 the results are 8% and 7% of 5000.
		assertEquals(400f, db.calcSocialSecurity(5000, month, "2"), 0.001f);
		assertEquals(350f, db.calcHousingFund(5000, month, "2"), 0.001f);
	}

	@Test
	public void periodBoundariesFromPayDay() {
		LocalDate today = LocalDate.now();
		LocalDate first = today.withDayOfMonth(1);
		// Start day 01 gives the calendar month.
		assertEquals(first + "--" + first.plusMonths(1).minusDays(1), period(0));
		settings("3000", "20", "15");
		// 未到 15 日时账期从上月 15 日起
		LocalDate start = today.getDayOfMonth() >= 15 ? today.withDayOfMonth(15) : today.minusMonths(1).withDayOfMonth(15);
		assertEquals(start + "--" + start.plusMonths(1).minusDays(1), period(0));
		// The previous period ends the day before the current one starts.
		assertEquals(start.minusMonths(1) + "--" + start.minusDays(1), period(-1));
	}

	@Test
	public void shiftRatesPerDayKeepTheirDecimals() {
		db.updateSubDayShiftYuanDay(month, 12.5f, "2");
		db.updateSubNightShiftYuanDay(month, 12.5f, "2");
		db.updateSubMiddleShiftYuanDay(month, 12.5f, "2");
		// The per-day shift rates read back with their .5.
		assertEquals(12.5f, db.getSubDayShiftYuanDay(month, "2"), 0f);
		assertEquals(12.5f, db.getSubNightShiftYuanDay(month, "2"), 0f);
		assertEquals(12.5f, db.getSubMiddleShiftYuanDay(month, "2"), 0f);
	}

	private String period(int index) {
		String[] p = db.getCurrentOtPeriod(index).split("--");
		// Rejoins the first two parts of the split period string.
		return p[0] + "--" + p[1];
	}
}
