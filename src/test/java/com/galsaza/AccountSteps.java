package com.galsaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.d.Md5Util;
import com.dalredex.ComprehensiveDatabaseHelper;
import com.dalredex.OvertimeDatabase;
import com.d.ParamEncoder;
import com.dalvario.app.comprehensive.R;
import com.dalvario.app.base.AppConfig;
import com.dalvario.sync.SoapRequest;
import com.net.StubServerRule;
import com.sms.VerifyCodeApi;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the tests share: a new phone and number, typing, clicking, the next screen, waiting, the SMS inbox. */
public final class AccountSteps {
	private static int nextMobile = (int) (System.nanoTime() % 90000000);

	/** A new phone: the app keeps its database helpers as singletons, still on the last test's file. */
	public static void newDevice() throws Exception {
		for (Class<?> c : new Class<?>[] { OvertimeDatabase.class, ComprehensiveDatabaseHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** A number no test has used yet in this run. */
	public static String newMobile() {
		return "139" + String.format("%08d", nextMobile++);
	}

	/** Runs the main looper until the condition holds (background tasks and server calls finish); each look comes after {@link #settle()}. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			settle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lets the AsyncTasks the screens have started end (they run one after another), then runs what they hand to the main
	 * looper: no list lays out and no test writes or reads while one of them still works.
	 */
	public static void settle() {
		FutureTask<Void> done = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		try {
			done.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	public static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Waits for the activity to start the given screen and returns the intent. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Waits for the activity to start the given screen, and brings that screen up once the tasks its creation started have ended. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		ActivityController<T> opening = Robolectric.buildActivity(screen, started(from, screen)).create();
		settle();
		return opening.start().postCreate(null).resume().visible().get();
	}

	/** 登录界面点注册, 输入手机号、短信验证码、密码 secret1 和昵称小王, 提交 */
	static User_reg_Activity register(Loging_Activity login, String mobile) throws Exception {
		click(login, R.id.btn_reg);
		User_reg_phoneNum_Activity phone = next(login, User_reg_phoneNum_Activity.class);
		type(phone, R.id.et_phone_num, mobile);
		click(phone, R.id.btn_next_page);
		User_reg_Activity reg = next(phone, User_reg_Activity.class);
		type(reg, R.id.et_code, smsCode(mobile));
		type(reg, R.id.et_reg_pwd, "secret1");
		type(reg, R.id.et_nikeName, "小王");
		click(reg, R.id.btn_submit);
		return reg;
	}

	/** The code the stand-in SMS service sent to this phone (its inbox). */
	public static String smsCode(String mobile) throws Exception {
		return StubServerRule.get("http://sms.worktime.example/inbox?mobile=" + mobile);
	}

	/** Makes an account on the server, as another phone would, and returns its user id. */
	public static String serverAccount(String mobile, String pwd, String nickname) throws Exception {
		new VerifyCodeApi().sendVerifyCode(mobile);
		SoapRequest r = new SoapRequest(AppConfig.webServiceUrl, "User_Reg_by_mobile_V2");
		r.addProperty("Temp_userID", "");
		r.addProperty("nickName", ParamEncoder.encode(nickname));
		r.addProperty("mobile", ParamEncoder.encode(mobile));
		r.addProperty("pwd", Md5Util.md5(pwd));
		r.addProperty("Device_info", ParamEncoder.encode("00:00;id;imei;;other phone;4.4"));
		r.addProperty("SMS_Code", ParamEncoder.encode(smsCode(mobile)));
		JSONObject jo = new JSONObject(r.execute());
		assertEquals("0", jo.getString("error"));
		return ParamEncoder.decode(jo.getString("UserID"));
	}
}
