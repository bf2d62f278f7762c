/*
 * Reads the stored user's login key, id, nickname and password from UserInfo, then builds the
 * forum login address and a form body for a web view to post. A 'Guest_user' nickname is replaced
 * with a generated name that includes the user id before encoding. createBbsAccount starts
 * CreateBbsAccountTask, which reads uid, nikename and httpClient from here and reports through
 * handler.
 */
package com.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dalredex.UserInfo;
import com.d.ParamEncoder;

public final class LoginSession {

	static String addUserUrl = "http://bbs.service.example/bbs/api/api_add_user.php";
	JsonHttpClient httpClient;
	private String loginUrl;
	private String loginData;

	Context context;
	Handler handler;
	String nikename;
	String password;
	String uid;

	String userName;
	UserInfo userInfo;
	boolean bbsFlag;

	public LoginSession(Context context, Handler handler) {
		this.httpClient = new JsonHttpClient();
		this.loginUrl = "";

		this.context = context;
		this.userInfo = new UserInfo(context);
		this.uid = this.userInfo.loginKey;
		this.userName = this.userInfo.userId;
		this.nikename = this.userInfo.nickname;
		this.bbsFlag = this.userInfo.loggedIn;
		this.password = this.userInfo.password;

		this.handler = handler;

		if (this.nikename.equalsIgnoreCase("Guest_user")) {
			this.nikename = "工友" + this.userName;
		}
		Log.i("nikename", this.nikename);
		// From here on, nikename stays encoded, both in the login body and in the account-creation
		// request.
		this.nikename = ParamEncoder.encode(this.nikename);
		// The name and password go in the form body that the web view posts, not in the address.
		this.loginUrl = "http://bbs.service.example/bbs/apilogin.php";
		this.loginData = "username=" + this.nikename + "&password=" + Uri.encode(this.password);

		Log.i("Login URL", "http://bbs.service.example/bbs/apilogin.php?username="
				+ this.nikename);
	}

	public final String getLoginUrl() {
		return this.loginUrl;
	}

	public final byte[] getLoginData() {
		return this.loginData.getBytes();
	}

	public final void createBbsAccount() {
		new CreateBbsAccountTask(this).execute(new String[0]);
	}
}
