/*
 * Calls two SMS verification endpoints whose base URLs come from AppConfig. One sends a code to a
 * phone number; the other submits the code together with a new password. Both share one result
 * convention: the response's error field is returned and msg is kept in message. A non-200 status
 * returns null, and any exception returns "1" with a local message.
 */
package com.sms;

import com.d.Md5Util;
import com.d.ParamEncoder;
import com.dalvario.app.base.AppConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 短信验证API<br>
 */
public final class VerifyCodeApi {

	/**
	 * Overwritten by each call, so read them right after the call they belong to.
	 */
	public String errorMessage;
	public String message;
	public String type;

	/**
	 * 发送验证码
	 * 
	 * @param number
	 *            手机号码
	 * @return 错误码
	 */
	public final String sendVerifyCode(String number) {
		number = ParamEncoder.encode(number);
		// Appends the public type field, which must be set first; an unset field appears as the
		// text "null" in the query.
		String url = AppConfig.sendSmsUrl + "?mobile=" + number + "&type="
				+ type;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			request.addHeader("Authorization", "your token ");
			request.addHeader("Content-Type", "application/json");
			request.addHeader("User-Agent", "your agent");
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String str = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(str);
				errorMessage = json.getString("error");
				message = json.getString("msg");
				return errorMessage;
			}
			// A non-200 status leaves message untouched, so it still holds the previous call's
			// text.
			return null;
		} catch (Exception e) {
			message = "验证码发送失败";
			return "1";
		} finally {
			// Runs on every path, including after a return, so the client's connections are always
			// shut down.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 找回密码
	 * 
	 * @param number
	 *            手机号
	 * @param code
	 *            验证码
	 * @param type
	 *            类型
	 * @param pwd
	 *            新密码
	 * @return 错误码
	 */
	public final String resetPassword(String number, String code, String type,
			String pwd) {
		number = ParamEncoder.encode(number);
		code = ParamEncoder.encode(code);
		// The password passes through Md5Util.md5 before it is sent.
		pwd = Md5Util.md5(pwd);
		String url = AppConfig.verifySmsUrl + "?mobile=" + number + "&code="
				+ code + "&type=" + type;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// The new password's hash goes in the form body, not in the address.
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("new_pwd", pwd))));
			request.addHeader("Authorization", "your token ");
			request.addHeader("User-Agent", "your agent");
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String str = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(str);
				// getString throws if a key is missing, which lands in the catch and returns "1".
				errorMessage = json.getString("error");
				message = json.getString("msg");
				return errorMessage;
			}
			return null;
		} catch (Exception e) {
			message = "验证失败";
			return "1";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
