/*
 * Sends one request per call on a fresh DefaultHttpClient and parses the body as a JSON object. A
 * non-200 status, a thrown error or a body that is not a JSON object all return null. The
 * connection manager is shut down in every case, including after the early returns.
 */
package com.net;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 以 GET 或 POST 发送参数, 返回服务器的 JSON; 失败时返回 null
 */
public final class JsonHttpClient {

	final JSONObject request(String url, String method, List params) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpUriRequest request;
			// Any method other than exactly "POST" is sent as GET, with the parameters URL-encoded
			// into the query string. A null method throws inside the try and also returns null.
			if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				request = post;
			} else {
				request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			}
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
