/*
 * Asks the web service for home banner images changed since the loader's stored update date. It
 * downloads each image, saves it as a PNG in the app cache directory, and records the file path,
 * link and update date in preferences. The status is left in the loader's resultCode and
 * resultMessage. A code-0 message is sent to the UI handler afterwards whatever the outcome, so
 * the receiver must check resultCode to tell success from failure.
 */
package com.dalvario.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvario.app.base.AppConfig;

final class BbsImageTask extends AsyncTask {

	private int slotCount;
	private Handler uiHandler;
	final HomeImageLoader owner;

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadImages();
	}

	BbsImageTask(HomeImageLoader imageLoader,int count, Handler callback) {
		owner = imageLoader;
		uiHandler = callback;
		slotCount = count;
	}

	@Override
	protected final void onPostExecute(Object result) {
		
	}

	private Bitmap downloadImages(){
		try {
			HomeImageLoader loader = owner;
			int max = slotCount;
			
			try {
				SoapRequest msg = new SoapRequest(AppConfig.webServiceUrl, "CHK_BBS_Home_Switch_Image", "");
				msg.addProperty("Last_update_date", loader.updateDate);
				msg.addProperty("Item_Name", "BBS_Home");
				
				String responseJson = msg.execute().toString();
	
				JSONObject jsonObj = new JSONObject(responseJson);
	
				JSONArray jArray = jsonObj.getJSONArray("Result");
				JSONObject jResult = jArray.getJSONObject(0);
	
				loader.resultCode = jResult.getString("error");
				loader.resultMessage = jResult.getString("msg");
	
				if (loader.resultCode.equals("0")) {
					JSONArray jImages = jsonObj.getJSONArray("CHK_Result");
					
					for (int n = 0; n < jImages.length(); n++) {
						JSONObject jImage = jImages.getJSONObject(n);
						// Ids are treated as 1-based and wrapped by the slot count. For example,
						// id 5 with a count of 4 gives 4 % 4 = slot 0, so later images can
						// overwrite earlier slots.
						int id = jImage.getInt("bbs_home_switchimage_id") - 1;
						String path = jImage.getString("image_path");
						String link = jImage.getString("link_url");
						
						// This date is advanced for each entry, so the date saved below ends up as
						// the last processed entry's date and becomes the lower bound of the next
						// request.
						loader.updateDate = jImage.getString("update_date");
	
						URL myFileUrl = new URL(path);
						URLConnection conn = myFileUrl.openConnection();
						conn.connect();
						
						Log.i("is", String.valueOf(myFileUrl));
						Log.i("is", String.valueOf(conn.getContentLength()));
						
						InputStream is = conn.getInputStream();
						try {
						Bitmap bmImg = BitmapFactory.decodeStream(is);
						
						String imgName = "bbshome_top_sw"+(id % max);
						String cacheDir = loader.context.getCacheDir().getAbsolutePath();
						
						String fileName = cacheDir+"/"+imgName;
						
						FileOutputStream fos = new FileOutputStream(fileName);
						try {
							bmImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} finally {
							fos.close();
						}
						
						loader.prefs.setString(imgName, fileName);
						loader.prefs.setString("bbshome_top_link"+(id % max), link);
						loader.prefs.setString("BBS_Home_SW_PIC_Update_Date", loader.updateDate);
						
						Log.i("is", "下载完成");
						} finally {
							is.close();
						}
						
					}
				}
	
				
			} catch (Exception e) {
				// Any failure lands here and marks the whole run as failed, including a slot count
				// of zero reaching the modulo; images saved before the failure stay in place.
				loader.resultCode = "1";
				loader.resultMessage = "下载失败";
				Log.i("Alex", "Feedback_reply Err:" + loader.resultMessage + e.getMessage());
			}
			
			// This message is sent whether or not the download succeeded; the outer catch only
			// absorbs errors in sending, such as a null handler.
			Message msg = new Message();
			msg.what = 0;
			uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
