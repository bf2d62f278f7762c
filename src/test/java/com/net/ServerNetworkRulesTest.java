/*
 * Checks two rules of the network layer against the server that StubServerRule runs.
 * SoapRequest.execute gives null for an unknown method and for an unreachable host. ApiClient
 * delivers each reply to the handler as a Message: what is the caller's code (8 here) for a good
 * reply, or -1, as when the wage list is still empty.
 */
package com.net;

import static com.galsaza.AccountSteps.await;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.app.base.AppConfig;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;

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

	@Test
	public void soapRequestGivesNullWhenTheCallFails() {
		assertNull(new SoapRequest(AppConfig.webServiceUrl, "No_Such_Method").execute());
		assertNull(new SoapRequest("http://nowhere.invalid/WebService.asmx", "User_Login").execute());
	}

	@Test
	public void apiClientHandsStatusZeroRepliesToTheHandlerAndOthersAsErrors() throws Exception {
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		// Registers a first-run account, which the requests below are sent for.
		account.registerFirstRun();
		RequestFactory requests = new RequestFactory(RuntimeEnvironment.getApplication());
		List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Copies the message, since the looper recycles m once handleMessage returns.
				got.add(Message.obtain(m));
			}
		};
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		client.sendJson(requests.fetchList(), handler, 7);
		await(() -> got.size() >= 1);
		assertEquals(-1, got.get(0).what); // no wage records yet
		client.sendJson(requests.reportLocation("22.5", "114.0", 440300, "富士康", "深圳"), handler, 7);
		await(() -> got.size() >= 2);
		client.sendJson(requests.fetchUserInfo(), handler, 8);
		await(() -> got.size() >= 3);
		assertEquals(8, got.get(2).what);
		// The company sent with reportLocation comes back in fetchUserInfo's data.
		assertEquals("富士康", ((JSONObject) got.get(2).obj).getJSONObject("data").getString("company"));
	}
}
