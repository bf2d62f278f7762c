/*
 * Downloads one cover image on a worker thread, passes the decoded bitmap to ImageUtils.saveBitmap
 * under the given name, and reports through the loader's shared resultCode. Back on the UI thread,
 * onPostExecute records in preferences that the cover can be shown and stores its update date, but
 * only when resultCode is "0".
 */
package com.dalvario.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import com.net.ImageUtils;

final class FrontCoverTask extends AsyncTask {
	String url = "";
	String fileName = "";
	String updateDate = "";

	final HomeImageLoader owner;

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadCover();
	}

	public FrontCoverTask(HomeImageLoader imageLoader, String imgUrl, String imgName, String imgUpdateDate) {
		owner = imageLoader;
		url = imgUrl;
		fileName = imgName;
		updateDate = imgUpdateDate;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// resultCode is shared with BbsImageTask on the same loader, so the value read here comes
		// from whichever task wrote it last.
		if (owner.resultCode.equalsIgnoreCase("0")) {
			owner.prefs.setBoolean("FrontCover_ImageShow", true);
			owner.prefs.setString("FrontCover_Image_Update_Date", updateDate);
		}
	}

	private Bitmap downloadCover() {
		try {
			HomeImageLoader loader = owner;
			String imgUrl = url;
			String imgName = fileName;
			String imgUpdateDate = updateDate;

			try {
				URL myFileUrl = new URL(imgUrl);
				URLConnection conn = myFileUrl.openConnection();
				conn.connect();

				Log.i("is", String.valueOf(myFileUrl));
				Log.i("is", String.valueOf(conn.getContentLength()));

				InputStream is = conn.getInputStream();
				try {
				Bitmap bmImg = BitmapFactory.decodeStream(is);

				ImageUtils.saveBitmap(bmImg, imgName, true);

				loader.resultCode = "0";
				loader.resultMessage = "下载完成";

				Log.i("is", "下载完成");
				} finally {
					is.close();
				}

			} catch (Exception e) {
				// Any failure to connect, read or save sets resultCode to "1", which stops
				// onPostExecute from updating preferences.
				loader.resultCode = "1";
				loader.resultMessage = "下载失败";
				Log.i("Alex", "Feedback_reply Err:" + loader.resultMessage + e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
