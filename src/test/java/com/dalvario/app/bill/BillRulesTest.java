/*
 * Checks, under Robolectric, the parsers that turn server JSON into list entries, the letter index
 * the city picker builds, and the salary bill screen's year switching. The parser tests feed
 * literal JSON and read back entity fields. The city-list test calls parseGps first so
 * parseCityLists has data to group, then shows that a null reply empties it. The index test builds
 * an adapter over hand-made records and reads the activity fields that constructor fills. The bill
 * test moves the year by button clicks and by onFling calls with built events.
 */
package com.dalvario.app.bill;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.CountRecord;
import com.dalvario.entity.TextPair;
import com.dalvario.entity.TextRecord;
import com.dalvario.sync.CityListParser;
import com.dalvario.sync.CompanyParser;
import com.dalvario.sync.PositionListParser;
import com.e.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

	@Test
	public void companyParserReadsCityAndFormatsDistance() {
		CompanyParser parser = new CompanyParser();
		// Distances 850 and 1500 cover both forms asserted below: 850 is expected as "850m" and
		// 1500 as "1.5km".
		List list = parser.parseCompanies("{\"status\":0,\"city\":\"深圳\",\"citycode\":340,\"data\":["
				+ "{\"company\":\"甲厂\",\"address\":\"一路\",\"distance\":850,\"cid\":\"c1\"},"
				+ "{\"company\":\"乙厂\",\"address\":\"二路\",\"distance\":1500,\"cid\":\"c2\"}]}");
		assertEquals("深圳", parser.getCity());
		assertEquals(340, parser.getCityCode());
		assertEquals(2, list.size());
		// Each company becomes a TextPair: first holds the name, third the formatted distance and
		// fourth the cid.
		TextPair first = (TextPair) list.get(0);
		assertEquals("甲厂", first.first);
		assertEquals("850m", first.third);
		assertEquals("c1", first.fourth);
		assertEquals("1.5km", ((TextPair) list.get(1)).third);
		// 没有 data 时为空表；null 时城市保持默认
		assertTrue(parser.parseCompanies("{\"city\":\"\"}").isEmpty());
		// A fresh parser is needed because the one above has already read a city; with a null
		// reply the city stays at "北京".
		CompanyParser fresh = new CompanyParser();
		assertTrue(fresh.parseCompanies(null).isEmpty());
		assertEquals("北京", fresh.getCity());
	}

	@Test
	public void cityListParserGroupsBySectionLetters() {
		CityListParser parser = new CityListParser();
		// The GPS group is given too, but only "#", "A" and "S" are asked for below; the size of 3
		// is the one "#" city plus the two "S" cities, and "A" has no key so adds nothing.
		parser.parseGps("{\"data\":{\"GPS\":[{\"city\":\"深圳\",\"citycode\":340,\"status\":1}],"
				+ "\"#\":[{\"city\":\"北京\",\"citycode\":131,\"status\":1}],"
				+ "\"S\":[{\"city\":\"上海\",\"citycode\":289,\"status\":1},{\"city\":\"深圳\",\"citycode\":340,\"status\":1}]}}");
		List cities = parser.parseCityLists(new String[] { "#", "A", "S" });
		assertEquals(3, cities.size());
		// Index 1 is the first "S" city, because the "#" group comes first in the order of the
		// letters passed in; name, code and section letter land in name, phone and address.
		TextRecord shanghai = (TextRecord) cities.get(1);
		assertEquals("上海", shanghai.name);
		assertEquals("289", shanghai.phone);
		assertEquals("S", shanghai.address);
		assertEquals("#", ((TextRecord) cities.get(0)).address);
		// After a null GPS reply the earlier data is gone, so even a letter that had entries
		// yields an empty list.
		parser.parseGps(null);
		assertTrue(parser.parseCityLists(new String[] { "S" }).isEmpty());
	}

	@Test
	public void positionParserReadsListAndPid() {
		// In a CountRecord the position name goes to label and the pid to endMinute; parsePid
		// gives 0 for text that is not JSON.
		List list = new PositionListParser().parseList("{\"data\":[{\"sort\":1,\"pid\":2,\"position\":\"普工\"}]}");
		assertEquals(1, list.size());
		assertEquals("普工", ((CountRecord) list.get(0)).label);
		assertEquals(2, ((CountRecord) list.get(0)).endMinute);
		assertEquals(7, PositionListParser.parsePid("{\"status\":0,\"pid\":7}"));
		assertEquals(0, PositionListParser.parsePid("not json"));
		assertTrue(new PositionListParser().parseList(null).isEmpty());
	}

	@Test
	public void letterIndexMarksEachSectionStart() {
		assertEquals("S", SearchCityActivity.getAlpha(" shenzhen"));
		assertEquals("#", SearchCityActivity.getAlpha("热门"));
		assertEquals("#", SearchCityActivity.getAlpha(null));
		assertEquals("\u00a4", SearchCityActivity.getAlpha("\u00a4"));
		// The activity is built but not set up; the adapter constructor alone fills its
		// cityIndexMap and sections.
		SearchCityActivity screen = Robolectric.buildActivity(SearchCityActivity.class).get();
		List<TextRecord> list = new ArrayList<TextRecord>();
		for (String letter : new String[] { "#", "B", "S", "S" }) {
			TextRecord city = new TextRecord();
			city.address = letter;
			city.name = "城" + list.size();
			city.phone = "" + list.size();
			list.add(city);
		}
		// With addresses "#", "B", "S", "S", each letter maps to the position where its section
		// starts, so "S" maps to 2, and sections holds a letter only at a section's first row,
		// leaving null at index 3.
		CityListAdapter adapter = new CityListAdapter(screen, RuntimeEnvironment.getApplication(), list);
		assertEquals(Integer.valueOf(2), screen.cityIndexMap.get("S"));
		assertArrayEquals(new String[] { "#", "B", "S", null }, screen.sections);
		// Row 0 starts the "#" section, whose header reads "热门城市"; row 3 continues the "S"
		// section, so its header is GONE.
		TextView header = (TextView) adapter.getView(0, null, null).findViewById(R.id.alpha);
		assertEquals("热门城市", header.getText().toString());
		assertEquals(View.GONE, adapter.getView(3, null, null).findViewById(R.id.alpha).getVisibility());
	}

	@Test
	public void yearSwitchGoesBackButNotPastThisYear() {
		// The current year comes from DateUtils, so the expected titles follow the date the test
		// runs on.
		int year = Integer.parseInt(DateUtils.formatYear());
		SalaryBillActivity bills = Robolectric.buildActivity(SalaryBillActivity.class).setup().get();
		TextView title = (TextView) bills.findViewById(R.id.tv_salary_bill_title);
		// Asking for the next year while on the current year is ignored and the title stays at
		// year.
		bills.findViewById(R.id.btn_salary_bill_year_next).performClick();
		assertEquals("" + year, title.getText().toString());
		// A leftward fling (x from 400 to 100) asks for the next year and returns false when that
		// would pass this year.
		assertFalse(bills.onFling(touch(400), touch(100), -800, 0));// 左滑: 下一年, 已是今年
		bills.findViewById(R.id.btn_salary_bill_year_last).performClick();
		// One click back plus one rightward fling moves two years, to year - 2.
		assertTrue(bills.onFling(touch(100), touch(400), 800, 0));// 右滑: 上一年
		assertEquals("" + (year - 2), title.getText().toString());
		// The bill list holds 12 rows for the shown year.
		assertEquals(12, ((ListView) bills.findViewById(R.id.lv_salary_bill_list)).getAdapter().getCount());
		assertFalse(bills.onFling(touch(100), touch(250), 800, 0));// 不到 200 像素不算
		// From year - 2 a leftward fling is allowed and moves to year - 1.
		assertTrue(bills.onFling(touch(400), touch(100), -800, 0));
		assertEquals("" + (year - 1), title.getText().toString());
	}

	/**
	 * Builds an ACTION_MOVE event at x with y fixed at 10, so the flings above differ only in
	 * horizontal travel and velocity.
	 */
	static MotionEvent touch(float x) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0);
	}
}
