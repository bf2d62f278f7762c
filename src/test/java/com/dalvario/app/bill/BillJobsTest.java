/*
 * Runs the wage slip jobs end to end under Robolectric against a stub server that is started once
 * and keeps its data across tests. The jobs are keeping a month's slip, picking city, factory and
 * position from the server, comparing a wage with other workers, and a first run from the app's
 * start. Each test gets a new device, a user registered with the server through register(), and a
 * fixed GPS position from at(). Screens are driven by clicks, and returnTo passes a screen's
 * result back to the screen that started it. Names created on the server get a time-based suffix
 * so runs do not meet earlier data.
 */
package com.dalvario.app.bill;

import static com.galsaza.AccountSteps.await;
import static com.galsaza.AccountSteps.click;
import static com.galsaza.AccountSteps.newDevice;
import static com.galsaza.AccountSteps.next;
import static com.galsaza.AccountSteps.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.ParamEncoder;
import com.dalredex.OvertimeDatabase;
import com.dalvario.app.ForumJobsTest;
import com.dalvario.app.StartApp;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.CountRecord;
import com.dalvario.entity.SalaryBillInfo;
import com.dalredex.WageDao;
import com.dalvario.sync.PositionListParser;
import com.dalvario.sync.SoapRequest;
import com.e.DateUtils;
import com.galsaza.GpsActivity;
import com.galsaza.User_Center_SelectImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
	/**
	 * MONTH is zero-based, the current month minus one. It is the index of the current month's
	 * slip, and this year's list is expected to hold that many rows.
	 */
	static final int YEAR = Integer.parseInt(DateUtils.formatYear()), MONTH = Integer.parseInt(DateUtils.formatMonth()) - 1;
	Context app;

	@Before
	public void device() throws Exception {
		StubServer.startOnce();
		newDevice();
		app = RuntimeEnvironment.getApplication();
		register();
		// Fixes the device position that the factory searches start from.
		at(22.5431, 114.0579);// 深圳
	}

	/** Job 1: last year's March kept with amount, payslip photo, factory and position; the year's list shows it, this year's its own months. */
	@Test
	public void monthSlipIsKeptAndTheYearListShowsIt() throws Exception {
		// The company and position stored locally are what a new slip starts from.
		OvertimeDatabase.getInstance(app).updateCompanyInfo("同心模具厂", 340, "深圳", "C7");
		OvertimeDatabase.getInstance(app).updatePosition("普工", 1);
		ActivityController<SalaryBillActivity> controller = Robolectric.buildActivity(SalaryBillActivity.class).setup();
		SalaryBillActivity bills = controller.get();
		// Moves the list to last year, which shows all 12 months.
		click(bills, R.id.btn_salary_bill_year_last);
		ListView list = (ListView) bills.findViewById(R.id.lv_salary_bill_list);
		assertEquals(12, list.getAdapter().getCount());
		// Row 12 − 3 = 9 is the month under test; its money area opens the slip screen.
		list.getAdapter().getView(12 - 3, null, list).findViewById(R.id.ll_salary_bill_one_item_money).performClick();
		CreateSalaryBillInfoActitivy slip = next(bills, CreateSalaryBillInfoActitivy.class);
		assertEquals("同心模具厂", text(slip, R.id.tv_salary_bill_info_create_company));
		// The cursor goes to the end before each key so each digit is appended: 4, 45, 450, 4500.
		for (char c : "4500".toCharArray()) {
			slip.moneyEdit.setSelection(slip.moneyEdit.length());
			click(slip, keyOf(slip, String.valueOf(c)));
		}
		click(slip, R.id.rl_salary_bill_info_creat_snap);// 工资条快拍: 从相册选一张
		User_Center_SelectImageActivity photo = next(slip, User_Center_SelectImageActivity.class);
		// Storage must read as mounted before the photo step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(photo, R.id.btn_photo);
		// A small real JPEG is written so the content provider can hand back a readable image.
		File picture = new File(app.getCacheDir(), "slip.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ForumJobsTest.Phone.picture = picture.getPath();
		// ForumJobsTest.Phone serves that picture under the media authority, and its URI comes
		// back as the gallery result.
		Robolectric.setupContentProvider(ForumJobsTest.Phone.class, "media");
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// 100 is the result code the photo screen is expected to set; returnTo checks it.
		returnTo(slip, photo, 100);
		click(slip, R.id.btn_salary_bill_info_create_save);

		// Resuming reloads the year's list from the database.
		controller.pause().resume();
		View march = list.getAdapter().getView(12 - 3, null, list);
		assertEquals("4500", text(march, R.id.tv_salary_bill_one_item_money));
		assertEquals("同心模具厂", text(march, R.id.tv_salary_bill_one_item_company));
		assertEquals("普工", text(march, R.id.tv_salary_bill_one_item_position));
		assertEquals(View.VISIBLE, march.findViewById(R.id.iv_salary_bill_one_item_image).getVisibility());
		// The year total equals the only saved slip.
		assertEquals("4500.0", text(bills, R.id.tv_salary_bill_all_3));
		click(bills, R.id.btn_salary_bill_year_next);
		// This year shows one row per earlier month and has no saved money.
		assertEquals(MONTH, list.getAdapter().getCount());
		assertEquals("0.0", text(bills, R.id.tv_salary_bill_all_3));
	}

	/** Job 1: an earlier month's slip copies factory and position, with its pid, from the year's later month; read again, it keeps the pid. */
	@Test
	public void earlierMonthSlipKeepsThePositionId() {
		// Only month 8 of last year is saved, with pid 3; the month 5 slip then takes company and
		// position from that later month.
		new WageDao(app).saveWage(YEAR - 1, 8, "4200", "深圳", "同心模具厂", 340, "C7", "普工", 3, "", "");
		assertEquals("3", text(slip(YEAR - 1, 5), R.id.tv_salary_bill_info_create_pid));
		// Reading the range again returns pid 3 for month 5 as well.
		assertEquals(3, new WageDao(app).findWage(YEAR - 1, YEAR, 5, MONTH).pid);// 再读: 存下的 5 月
	}

	/** Job 2: pick the city by its letter index, report a new factory, then find it nearby and pick it for the slip. */
	@Test
	public void factoryNearThePositionFillsTheSlip() throws Exception {
		// The suffix is below 10000 and makes the factory new on the shared server.
		String factory = "宏达电子厂" + System.nanoTime() % 10000;
		CreateSalaryBillInfoActitivy slip = slip(YEAR - 1, 5);
		click(slip, R.id.rl_salary_bill_info_creat_company);
		TwoSearchFactoryActivity search = next(slip, TwoSearchFactoryActivity.class);
		// Waits for the first search to finish before the city list is opened.
		await(() -> search.progressBar.getVisibility() != View.VISIBLE);

		click(search, R.id.tv_search_factory_list_title);
		SearchCityActivity cities = next(search, SearchCityActivity.class);
		await(() -> cities.cityAdapter != null && cities.cityAdapter.getCount() > 4);
		MyLetterListView letters = cities.letterListView;
		// The letter bar gets a 270-pixel-high layout so the touch at y 195 lands on a known
		// letter.
		letters.layout(0, 0, 30, 270);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 195, 0));// 第 19 个字母 S
		assertEquals("S", cities.overlayText.getText().toString());
		// The city row is the one after the index mapped to S.
		int shenzhen = (Integer) cities.cityIndexMap.get("S") + 1;
		pick(cities.cityListView, shenzhen);
		assertEquals(1001, shadowOf(cities).getResultCode());
		// 1001 is the city screen's result code; it is passed to the search screen by hand.
		shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, 1001, shadowOf(cities).getResultIntent());
		assertEquals("深圳", text(search, R.id.tv_search_factory_list_title));
		assertEquals(340, search.cityCode);

		type(search, R.id.et_search_factory_edit, factory);
		// A name that matches nothing shows the create row.
		await(() -> search.resultLayout.getVisibility() == View.VISIBLE);// 没找到: 显示新建
		click(search, R.id.rl_search_factory_result_create);
		// The server's reply with cid is kept in data, and the search screen's result is set after
		// it.
		await(() -> search.data instanceof JSONObject && ((JSONObject) search.data).has("cid"));// 服务器已存下
		returnTo(slip, search, 2001);
		assertEquals(factory, text(slip, R.id.tv_salary_bill_info_create_company));

		click(slip, R.id.rl_salary_bill_info_creat_company);
		TwoSearchFactoryActivity again = next(slip, TwoSearchFactoryActivity.class);
		// An empty name lists factories within a radius of the position, each with its distance.
		await(() -> again.dataList.size() > 0);// 空名称: 半径内的工厂, 显示距离
		assertEquals(View.VISIBLE, again.resultList.getAdapter().getView(0, null, null).findViewById(R.id.tv_search_factory_info_distance).getVisibility());
		type(again, R.id.et_search_factory_edit, factory.substring(0, 4));
		await(() -> again.progressBar.getVisibility() != View.VISIBLE);
		// The first four characters find only the new factory.
		assertEquals(1, again.dataList.size());
		// The distance is 0m because the factory was reported at the same fixed position.
		assertEquals("0m", ((TextView) pick(again.resultList, 0).findViewById(R.id.tv_search_factory_info_distance)).getText());
		returnTo(slip, again, 2001);
		click(slip, R.id.btn_salary_bill_info_create_save);
		SalaryBillInfo saved = new WageDao(app).findWage(YEAR - 1, YEAR, 5, MONTH);
		assertEquals(factory, saved.company);
		assertEquals("深圳", saved.city);
		assertEquals(340, saved.cityCode);
		// The company id comes from the server and starts with C.
		assertTrue(saved.comId.startsWith("C"));
	}

	/** Job 2: a position named on the slip is created on the server, then listed and picked. */
	@Test
	public void positionIsCreatedThenPicked() throws Exception {
		String name = "电工" + System.nanoTime() % 10000;
		CreateSalaryBillInfoActitivy slip = slip(YEAR - 1, 7);
		click(slip, R.id.rl_salary_bill_info_creat_position);
		TwoCreatePositionNameAcitivty create = next(slip, TwoCreatePositionNameAcitivty.class);
		await(() -> create.loadingBar.getVisibility() != View.VISIBLE);
		type(create, R.id.et_search_position_name_txt, name);
		click(create, R.id.rl_search_position_name_result_create);
		// The screen stays open until the server returns the new pid.
		assertFalse(create.isFinishing());// 等服务器给的 pid
		await(create::isFinishing);
		returnTo(slip, create, 3001);
		assertEquals(name, text(slip, R.id.tv_salary_bill_info_create_position));

		click(slip, R.id.rl_salary_bill_info_creat_position);
		TwoCreatePositionNameAcitivty list = next(slip, TwoCreatePositionNameAcitivty.class);
		await(() -> list.positionList.size() > 0);
		int row = 0;
		while (!name.equals(((CountRecord) list.positionList.get(row)).label)) {
			row++;
		}
		pick(list.nameListView, row);
		returnTo(slip, list, 3001);
		// The slip's pid must equal the one parsed from the create screen's server reply.
		assertEquals(String.valueOf(PositionListParser.parsePid(create.lockObject)), text(slip, R.id.tv_salary_bill_info_create_pid));
		assertEquals(name, text(slip, R.id.tv_salary_bill_info_create_position));
	}

	/** Job 3: this month's wage against another worker's at the same factory and position, then shared. */
	@Test
	public void wageComparedWithWorkersAtTheSameFactory() throws Exception {
		OvertimeDatabase db = OvertimeDatabase.getInstance(app);
		// A fresh company id each run means only this test's workers are compared.
		db.updateCompanyInfo("同心模具厂", 340, "深圳", "CPK" + System.nanoTime());
		db.updatePosition("普工", 1);
		payAndCompare("2000");// 先一位工友
		// A second registration acts as another worker on a different phone.
		register();// 另一台手机上的工友
		// Clearing local slips makes this month's slip a new one for the second worker.
		db.getDatabase().execSQL("delete from jll_wage");
		SalaryBillPKActivity pk = payAndCompare("3000");
		// 3000 beats the only other wage, 2000, so the result is 100%.
		assertEquals("100%", pk.percentText.getText().toString());
		assertTrue(pk.shareTitle.startsWith("http://"));
		click(pk, R.id.btn_salaray_bill_pk_xuanyao);
		// Sharing closes the comparison screen.
		assertTrue(pk.isFinishing());
	}

	/** Job 4: from the app's start, a new user opens the bill from the menu and sets the factory by reporting the company at the position, then a position; the bill opens, and the company is found there. */
	@Test
	public void companyReportedAtThePositionIsFoundThere() throws Exception {
		String company = "新星五金厂" + System.nanoTime() % 10000;
		Activity main = StartApp.launch();
		// A new user has no slip yet, so the menu opens factory creation, which first shows a hint
		// screen.
		click(main, R.id.rl_user_manager_layout_salary_bill);// 菜单: 薪资核算单, 还没有工资单
		CreateFactoryActivity factory = next(main, CreateFactoryActivity.class);
		First_Alter_Activity hint = next(factory, First_Alter_Activity.class);// 第一次选工厂的提示
		click(hint, R.id.rl_first_alter);
		assertTrue(hint.isFinishing());
		await(() -> factory.progressBar.getVisibility() != View.VISIBLE);
		type(factory, R.id.et_search_factory_edit, company);
		await(() -> factory.resultLayout.getVisibility() == View.VISIBLE);
		click(factory, R.id.rl_search_factory_result_create);
		// Once the server returns the new factory with its cid, the screen moves on to the
		// position step.
		await(() -> factory.selected instanceof JSONObject && ((JSONObject) factory.selected).has("cid"));
		CreatePositionNameAcitivty position = next(factory, CreatePositionNameAcitivty.class);
		await(() -> position.progressBar.getVisibility() != View.VISIBLE);
		type(position, R.id.et_search_position_name_txt, "仓管");
		click(position, R.id.rl_search_position_name_result_create);
		assertFalse(position.isFinishing());// 等服务器给的 pid
		await(() -> position.selected != null);
		next(position, SalaryBillActivity.class);
		// The bill is the last screen started.
		assertNull(shadowOf(position).getNextStartedActivity());
		// The current month's slip holds the company, the position and the server's pid.
		SalaryBillInfo slip = new WageDao(app).findWage(YEAR, YEAR, MONTH, MONTH);
		assertEquals(company, slip.company);
		assertEquals("仓管", slip.position);
		assertEquals(PositionListParser.parsePid(position.selected), slip.pid);

		GpsActivity gps = Robolectric.buildActivity(GpsActivity.class).setup().get();
		type(gps, R.id.et_find, company);
		click(gps, R.id.btn_query);
		// Waits until the result text no longer starts with the in-progress prefix.
		await(() -> !text(gps, R.id.tv_result).startsWith("正在"));
		assertEquals("查询成功：1", text(gps, R.id.tv_result));
	}

	/**
	 * Enters the money on this month's slip, saves it, and waits until the comparison screen shows
	 * a percentage from the server.
	 */
	SalaryBillPKActivity payAndCompare(String money) throws Exception {
		CreateSalaryBillInfoActitivy slip = slip(YEAR, MONTH);
		for (char c : money.toCharArray()) {
			slip.moneyEdit.setSelection(slip.moneyEdit.length());
			click(slip, keyOf(slip, String.valueOf(c)));
		}
		click(slip, R.id.btn_salary_bill_info_create_save);
		SalaryBillPKActivity pk = next(slip, SalaryBillPKActivity.class);
		await(() -> pk.percentText.getText().length() > 0);
		assertEquals(money, text(pk, R.id.tv_salary_bill_pk_money));
		return pk;
	}

	/**
	 * Looks through the 11 keypad buttons for the one whose label is the digit, so the labels
	 * decide and not their places.
	 */
	static int keyOf(Activity a, String digit) {
		for (int id : new int[] { R.id.row_00, R.id.row_01, R.id.row_02, R.id.row_10, R.id.row_11, R.id.row_12, R.id.row_20,
				R.id.row_21, R.id.row_22, R.id.row_30, R.id.row_31 }) {
			if (digit.equals(text(a, id))) {
				return id;
			}
		}
		throw new AssertionError("no key " + digit);
	}

	// ---- steps ----

	CreateSalaryBillInfoActitivy slip(int year, int month) {
		Intent intent = new Intent(app, CreateSalaryBillInfoActitivy.class).putExtra("year", year).putExtra("month", month);
		return Robolectric.buildActivity(CreateSalaryBillInfoActitivy.class, intent).setup().get();
	}

	/** A device registered at first start (User_First_Run_V2), its id stored as the app stores it. */
	void register() {
		SoapRequest request = new SoapRequest(AppConfig.webServiceUrl, "User_First_Run_V2");
		// Device info goes out through ParamEncoder.encode, and the returned UserID comes back
		// through decode.
		request.addProperty("Device_info", ParamEncoder.encode("mac;id;imei;iccid;model;15"));
		request.addProperty("PWD", "pw");
		request.addProperty("CHANNEL", "test");
		request.addProperty("APP_Rev", "2.3.1");
		try {
			String id = ParamEncoder.decode(new JSONObject(request.execute()).getString("UserID"));
			// The decoded id is stored as the logged-in user.
			OvertimeDatabase.getInstance(app).updateLoginUser(false, true, id, "pw", "", "0", "");
		} catch (Exception e) {
			// Any failure, including a reply without UserID, fails the test at setup.
			throw new AssertionError(e);
		}
	}

	/** The position that Robolectric's location manager gives. */
	void at(double lat, double lng) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Every provider is enabled and gets the same last location, so the app finds it whichever
		// provider it asks.
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, location);
		}
	}

	static void returnTo(Activity caller, Activity screen, int code) {
		// Checks that the screen set the expected code, then hands its result intent to the caller
		// for the last activity the caller started for a result.
		assertEquals(code, shadowOf(screen).getResultCode());
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, code, shadowOf(screen).getResultIntent());
	}

	static View pick(ListView list, int position) {
		// The row is built from the adapter and clicked with the position also used as its id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	static String text(Activity a, int id) {
		// Looks the id up in the whole window.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
