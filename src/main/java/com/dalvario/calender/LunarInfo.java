/*
 * Builds per-day cell data for the calendar. The constructor loads stored records and holidays
 * into maps, and getDayRecord returns a day's record or a default built from holiday and weekday.
 * getDayRecord also converts the date with ICU's ChineseCalendar and leaves the result in static
 * fields. The static getLunarDate and getFestival read those fields, so they describe whichever
 * day was looked up last by any instance, and they must follow getDayRecord for the same day.
 */
package com.dalvario.calender;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import com.dalredex.OvertimeDetail;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * 日历格子的每日信息：ot_detail中的加班、请假、备注、类型、班次(前后共三个月)，
 * 以及最近一次查询那天的农历日期与节日
 */
public final class LunarInfo {
	private static final String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] monthNames = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] digits = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
	// 最近一次getDayRecord那天的阳历月日与农历月日
	private static int solarMonth, solarDay, lunarMonth, lunarDay;
	private static boolean leapMonth, lunarYearEnd;
	public int holiday = 0;// 法定节假日为3，否则为0
	// 月日(MMDD) -> 加班;请假;备注;类型;班次
	private HashMap records = new HashMap();
	private HashMap holidays = new HashMap();

	public LunarInfo(int jumpMonth, Context context) {
		OvertimeDetail detail = new OvertimeDetail(context);
		String[] items = detail.listOvertime(jumpMonth);
		for (int i = 0; items != null && i < items.length; i++) {
			// Each item is split on '|' into key and value. A later item with the same key
			// replaces an earlier one.
			records.put(items[i].split("\\|")[0], items[i].split("\\|")[1]);
		}
		items = detail.listHolidays(jumpMonth);
		for (int i = 0; items != null && i < items.length; i++) {
			holidays.put(items[i].split("\\|")[0], items[i].split("\\|")[1]);
		}
	}

	/**
	 * month可为0或13(上月、下月)。无记录的日子：节假日类型3，周末2，其余1
	 */
	public final String getDayRecord(int year, int month, int day) {
		// Month 0 is read as December of the previous year and 13 as January of the next, so (y,
		// 13, d) becomes (y + 1, 1, d).
		if (month < 1) {
			month += 12;
			year--;
		} else if (month > 12) {
			month -= 12;
			year++;
		}
		String key = (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
		Calendar solar = new GregorianCalendar(year, month - 1, day);
		ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
		solarMonth = month;
		solarDay = day;
		// ICU months are zero-based, so one is added to get 1 to 12.
		lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
		lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		// 明天是正月初一，今天就是除夕
		lunar.add(ChineseCalendar.DAY_OF_MONTH, 1);
		lunarYearEnd = lunar.get(ChineseCalendar.MONTH) == 0 && lunar.get(ChineseCalendar.DAY_OF_MONTH) == 1
				&& lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0;
		// holiday is set before the record check, so it is current even when a stored record is
		// returned.
		holiday = holidays.get(key) == null ? 0 : Integer.parseInt((String) holidays.get(key));
		if (records.get(key) != null)
			return (String) records.get(key);
		int weekday = solar.get(Calendar.DAY_OF_WEEK);
		String dayOff = holiday != 0 ? "3" : (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY ? "2" : "1");
		// A Saturday with no record and no holiday gives " ; ; ;2;0": blank overtime, leave and
		// remark, type 2 and shift 0.
		return " ; ; ;" + dayOff + ";0";
	}

	/**
	 * 最近一次查询那天的农历，如"甲辰年正月初一"。year为那天的阳历年，春节前的日子属上一农历年
	 */
	public static String getLunarDate(int year) {
		// Lunar months 11 and 12 seen in January or February still belong to the previous lunar
		// year.
		if (solarMonth <= 2 && lunarMonth >= 11)
			year--;
		String dayName;
		if (lunarDay == 10)
			dayName = "初十";
		else if (lunarDay == 20)
			dayName = "二十";
		else if (lunarDay == 30)
			dayName = "三十";
		else
			dayName = new String[]{"初", "十", "廿"}[lunarDay / 10] + digits[lunarDay % 10 - 1];
		// The cycle counts from year 4. For year 14, (14 − 4) % 10 = 0 gives 甲, and 10 % 12 = 10
		// gives 戌.
		return stems[(year - 4) % 10] + branches[(year - 4) % 12] + "年" + (leapMonth ? "闰" : "")
				+ monthNames[lunarMonth - 1] + "月" + dayName;
	}

	/**
	 * 最近一次查询那天的节日，没有时为空串。清明按年份推算(2001-2099)
	 */
	public static String getFestival(int year) {
		String solar = solarMonth * 100 + solarDay + "";
		// Lunar festivals are skipped inside a leap month, so a repeated month never yields a
		// second 端午 or 中秋.
		if (!leapMonth) {
			String lunar = lunarMonth * 100 + lunarDay + "";
			if (lunarYearEnd) return "除夕";
			if (lunar.equals("101")) return "春节";
			if (lunar.equals("115")) return "元宵";
			if (lunar.equals("505")) return "端午";
			if (lunar.equals("707")) return "七夕";
			if (lunar.equals("815")) return "中秋";
			if (lunar.equals("909")) return "重阳";
			if (lunar.equals("1208")) return "腊八";
		}
		int y = year % 100;
		// For two-digit year y = 24: (int)(24 × 0.2422 + 4.81) − 24 / 4 = 10 − 6 = 4, so 清明 falls
		// on April 4.
		if (solarMonth == 4 && solarDay == (int) (y * 0.2422 + 4.81) - y / 4) return "清明";
		if (solar.equals("101")) return "元旦";
		if (solar.equals("308")) return "妇女节";
		if (solar.equals("501")) return "劳动节";
		if (solar.equals("601")) return "儿童节";
		if (solar.equals("1001")) return "国庆节";
		return "";
	}
}
