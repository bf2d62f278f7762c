/*
 * Sends multipart POST requests to one API endpoint on a new background thread per call. The
 * public send methods encode the JSON text with ParamEncoder and start an ApiThread, which calls
 * sendRequest. sendRequest posts the text as a "data" part, plus any image files, and parses the
 * JSON reply. It stores the outcome in the public statusCode and message fields and, if a Handler
 * was given, posts a message whose what value tells the caller whether the call succeeded.
 */
package com.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.d.ParamEncoder;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class ApiClient {

	/**
	 * All requests go to this single URL.
	 */
	private String apiUrl = "http://api.service.example/index.php?m=api";// 请求地址

	/**
	 * 状态码与提示信息
	 * <p>
	 * 状态码：服务器返回的status；1表示连接失败或系统错误
	 */
	public int statusCode = 0;
	/**
	 * statusCode and message are shared by every request on this instance and hold the outcome of
	 * whichever request finished last.
	 */
	public String message = "";

	Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	/**
	 * Returns at once; the request runs on the new thread, and results arrive only through the
	 * handler and the two fields.
	 */
	private void runInBackground(final String textJsonParam,
			final List imageFiles, final Handler handler, int what) {

		// 启动一个线程来执行活动操作
		new ApiThread(this, textJsonParam, imageFiles, handler, what).start();
	}

	/**
	 * 发送通讯
	 */
	synchronized final void sendRequest(final String textJsonParam,
			final String audioPath, final List imageFiles, Handler handler,
			int what) {

		HttpClient httpclient = null;
		try {
			// Both the connect and the read timeouts are 10 seconds; a timeout throws and ends in
			// the "系统错误" branch below.
			BasicHttpParams httpParameters = new BasicHttpParams();

			// 连接超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

			// 请求超时
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			// A new client is built for each call and shut down in finally, so no connection is
			// reused between requests.
			httpclient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(apiUrl);

			MultipartEntity multipart = new MultipartEntity();

			multipart.addPart("data", new StringBody(textJsonParam,
							Charset.forName("UTF-8")));

			// Always null when called through ApiThread, so no audio part is sent on that path.
			if (audioPath != null) {
				multipart.addPart("audio", new FileBody(new File(
								audioPath), "audio/*"));
			}

			// Each list element must be a Map holding "imageName" (used as the part name) and
			// "imagePath"; a missing key throws NullPointerException, which is caught below as a
			// system error.
			if (imageFiles != null) {
				for (int i = 0; i < imageFiles.size(); i++) {
					Map<String, Object> img = new HashMap<String, Object>();
					img = (Map<String, Object>) imageFiles.get(i);

					String textImageNameParam = img.get("imageName").toString();
					String textImagePathParam = img.get("imagePath").toString();

					multipart.addPart(textImageNameParam,
							new FileBody(new File(textImagePathParam),
									"image/*"));
				}
			}

			httppost.setEntity(multipart);
			HttpResponse response = httpclient.execute(httppost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());

				if (result != null) {
					// Strips U+FEFF byte order marks, which would otherwise make the JSON parse
					// fail.
					result = result.replaceAll("\ufeff", "");
				}

				JSONObject object = new JSONObject(result);

				// The reply must contain an int "status" and a string "msg"; if either is missing,
				// a JSONException leads to the catch branch.
				statusCode = object.getInt("status");

				message = object.getString("msg");

				// Status -1 posts what = -1, status 0 posts the parsed JSONObject with the
				// caller's what, and any other status posts what = -2.
				switch (statusCode) {
				case -1:
					message = "无数据";
					if (handler != null) {
						handler.sendEmptyMessage(-1);
					}
					break;
				case 0:
					if (handler != null) {
						Message m = new Message();
						m.obj = object;
						m.what = what;
						handler.sendMessage(m);
					}
					break;
				default:
					message = "查询失败";
					if (handler != null) {
						handler.sendEmptyMessage(-2);
					}
					break;
				}

				Log.i("httpResult", result);
			} else {
				// Any HTTP status other than 200 is reported the same way as a system error:
				// statusCode 1 and what = -2.
				statusCode = 1;
				message = "连接失败";
				if (handler != null) {
					handler.sendEmptyMessage(-2);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			statusCode = 1;
			message = "系统错误";
			if (handler != null) {
				handler.sendEmptyMessage(-2);
			}
		} finally {
			if (httpclient != null) {
				// Runs on success and on failure, releasing the connections of this call's client.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 通讯方式，直接发送json
	 */
	public final void sendJsonWithImages(String textJsonParam,
			List imageFiles) {

		// Logs the JSON before it is encoded.
		Log.i("ApiDebug", "textJsonParam" + textJsonParam);

		// The encoded string, not the raw JSON, is what is sent as the "data" part.
		textJsonParam = ParamEncoder.encode(textJsonParam);

		// With no handler, the caller learns the outcome only by reading statusCode and message
		// after the thread finishes.
		runInBackground(textJsonParam, imageFiles, null, 0);
	}

	public final void sendJsonWithImagesAndHandler(String textJsonParam,
			List imageFiles, Handler handler) {

		Log.i("ApiDebug", "textJsonParam" + textJsonParam);

		textJsonParam = ParamEncoder.encode(textJsonParam);

		// A success arrives with what = 0, so the handler can tell it apart from the -1 and -2
		// failure codes.
		runInBackground(textJsonParam, imageFiles, handler, 0);
	}

	public final void sendJson(String textJsonParam, Handler handler, int what) {

		Log.i("ApiDebug", "textJsonParam" + textJsonParam);

		textJsonParam = ParamEncoder.encode(textJsonParam);

		// No image parts; the caller's what is passed back on success.
		runInBackground(textJsonParam, null, handler, what);
	}
}
