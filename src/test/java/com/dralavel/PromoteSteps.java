package com.dralavel;

import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.d.ParamEncoder;
import com.dalredex.UserInfo;
import com.dalvario.app.base.AppConfig;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;
import com.sms.VerifyCodeApi;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Steps the promotion tests share: a registered user, invitees made on the server, opening a screen. */
final class PromoteSteps {
	/** A new phone whose user registers by mobile, as the registration screen does; returns the user id. */
	static String newUser(String nickname) throws Exception {
		newDevice();
		String mobile = newMobile();
		new VerifyCodeApi().sendVerifyCode(mobile);
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.registerByMobile(mobile, "secret1", nickname, smsCode(mobile));
		assertEquals(account.errorMessage, "0", account.errorCode);
		return new UserInfo(RuntimeEnvironment.getApplication()).userId;
	}

	/** Another phone's first start, registered with the given inviter; an active one has backed up. */
	static String invitee(String inviter, boolean active) throws Exception {
		JSONObject jo = call("User_First_Run_V2", "Device_info", ParamEncoder.encode("00:00;id;imei;;Mi 4;4.4"), "PWD", "pw", "CHANNEL", "test");
		String uid = UserInfo.buildLoginKey(ParamEncoder.decode(jo.getString("UserID")), "pw");
		assertEquals("0", call("Update_User_Info", "UID", uid, "inviter", inviter, "nickName", "").getString("error"));
		if (active) {
			call("Backup_OT_Data", "UID", uid, "APP_Rev", "2.3.1", "ot_detail_str", "ot_date;ot_hour;account_book\n2014-11-03;2;2");
		}
		return ParamEncoder.decode(jo.getString("UserID"));
	}

	static JSONObject call(String method, String... params) throws Exception {
		SoapRequest r = new SoapRequest(AppConfig.webServiceUrl, method);
		for (int i = 0; i < params.length; i += 2) {
			r.addProperty(params[i], params[i + 1]);
		}
		return new JSONObject(r.execute());
	}

	/** Clicks the view and brings up the screen it starts. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		return next(from, screen);
	}
}
