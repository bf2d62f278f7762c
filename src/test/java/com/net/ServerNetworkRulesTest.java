package com.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalredex.UserInfo;
import com.dalvario.app.base.AppConfig;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;
import com.sms.VerifyCodeApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the network layer rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerNetworkRulesTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();
	private static int nextMobile = (int) (System.nanoTime() % 90000000);

	@Test
	public void soapRequestGivesNullWhenTheCallFails() {
		assertNull(new SoapRequest(AppConfig.webServiceUrl, "No_Such_Method").execute());
		assertNull(new SoapRequest("http://nowhere.invalid/WebService.asmx", "User_Login").execute());
	}

	@Test
	public void onlyTheCodeSentToTheNumberRegistersAndResets() throws Exception {
		String mobile = "137" + String.format("%08d", nextMobile++);
		VerifyCodeApi sms = new VerifyCodeApi();
		sms.type = "1";
		assertEquals("1", sms.sendVerifyCode(mobile)); // reset code for an unknown number
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		sms.type = "0";
		assertEquals("0", sms.sendVerifyCode(mobile));
		account.registerByMobile(mobile, "pw1", "小王", "000000".equals(inbox(mobile)) ? "111111" : "000000");
		assertEquals("1", account.errorCode); // wrong SMS code
		account.registerByMobile(mobile, "pw1", "小王", inbox(mobile));
		assertEquals(account.errorMessage, "0", account.errorCode);
		assertEquals(account.userId, new UserInfo(RuntimeEnvironment.getApplication()).userId);

		sms.sendVerifyCode(mobile);
		account.registerByMobile(mobile, "pw2", "小李", inbox(mobile));
		assertEquals("2", account.errorCode); // number taken
		assertEquals("1", sms.resetPassword(mobile, "999999".equals(inbox(mobile)) ? "888888" : "999999", "1", "pw3"));
		assertEquals("0", sms.resetPassword(mobile, inbox(mobile), "1", "pw3"));

		account.login(mobile, "pw1");
		assertEquals("2", account.errorCode); // wrong password
		account.login("13600000000", "pw3");
		assertEquals("1", account.errorCode); // unknown user
		account.login(mobile, "pw3");
		assertEquals(account.errorMessage, "0", account.errorCode);
		assertEquals("小王", account.nickname);
	}

	@Test
	public void apiClientHandsStatusZeroRepliesToTheHandlerAndOthersAsErrors() throws Exception {
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.registerFirstRun();
		RequestFactory requests = new RequestFactory(RuntimeEnvironment.getApplication());
		List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(Message.obtain(m));
			}
		};
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		client.sendJson(requests.fetchList(), handler, 7);
		await(got, 1);
		assertEquals(-1, got.get(0).what); // no wage records yet
		client.sendJson(requests.reportLocation("22.5", "114.0", 440300, "富士康", "深圳"), handler, 7);
		await(got, 2);
		client.sendJson(requests.fetchUserInfo(), handler, 8);
		await(got, 3);
		assertEquals(8, got.get(2).what);
		assertEquals("富士康", ((JSONObject) got.get(2).obj).getJSONObject("data").getString("company"));
	}

	private static void await(List<Message> got, int count) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; got.size() < count; Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String inbox(String mobile) throws Exception {
		return StubServerRule.get("http://sms.worktime.example/inbox?mobile=" + mobile);
	}
}
