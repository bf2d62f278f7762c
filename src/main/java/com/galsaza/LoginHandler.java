/*
 * Main-thread handler for the login screen's QQ login and profile flow. Code 2 shows a cancelable
 * progress dialog, and code 1 dismisses it and shows qqLogin's error message. Code 10 takes the QQ
 * account details and avatar bitmap, saves the avatar, puts a rounded copy on the login button and
 * starts LoadDataTask. Code 0 feeds the message object to updateProfileFromJson and downloads a
 * non-empty result with this handler as callback. Code 801 stores the saved file path under
 * userQQLogo.
 */
package com.galsaza;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import com.net.ImageUtils;

final class LoginHandler extends Handler
{
	LoginHandler(Loging_Activity activity)
	{
		this.activity = activity;
	}

	final Loging_Activity activity;

	@Override
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		Log.i("Loging_ActivityMsgwhat:", paramMessage.what+"");
		switch (paramMessage.what)
		{
		case 0:
		{
			Object obj = paramMessage.obj;
			String str = activity.userHelper.updateProfileFromJson(obj);
			// An empty result means there is nothing to download. A null result would throw here.
			if (str.length() > 0)
				activity.statLocator.download(str, activity.loginHandler, "");
			break;
		}
		case 1:
			activity.progressDialog.dismiss();
			Toast.makeText(activity,
					activity.qqLogin.errorMessage, Toast.LENGTH_LONG).show();
			break;
		case 2:
			activity.progressDialog
					.setMessage("正在准备数据...");
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
			break;
		case 10:
		{
			activity.progressDialog.dismiss();
			activity.qqOpenId = activity.qqLogin
					.getOpenId();
			activity.qqSex = activity.qqLogin.getSex();
			// qqNickName is later passed to person_SetActivity.
			activity.qqNickName = activity.qqLogin.getNickName();
			Bitmap bmp = (Bitmap) paramMessage.obj;
			ImageUtils.saveBitmap(bmp, "userQQLogo",
					true);
			// The unrounded bitmap is the one saved to storage. Only the button shows the rounded
			// copy.
			bmp = ImageUtils.toRoundedCorners(bmp);
			BitmapDrawable localBitmapDrawable = new BitmapDrawable(bmp);
			activity.qqLoginButton
					.setBackgroundDrawable(localBitmapDrawable);
			activity.qqQuickText.setVisibility(View.INVISIBLE);
			new LoadDataTask(activity).execute(new String[0]);
			break;
		}
		case 801:
		{
			String str = paramMessage.getData().getString("savePath");
			activity.phoneHelper
					.setString("userQQLogo", str);
			break;
		}
		default:
			break;
		}
	}

}
