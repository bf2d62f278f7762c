/*
 * Loads the sys_user row, plus one usr_init value from ot_setting, into public fields when
 * constructed. It derives flags, a sex code, login-status text and two values passed through
 * ParamEncoder.encode. getAvatar and getCircleAvatar build an avatar bitmap from the path stored
 * in preferences under userQQLogo, falling back to a drawable resource when it is empty.
 */
package com.dalredex;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.d.ParamEncoder;
import com.net.ImageUtils;
import com.e.PrefsHelper;
import com.dalvario.app.comprehensive.R;

/**
 * 用户库<br>
 */
public final class UserInfo {
	private Context context;
	/**
	 * 用户id
	 */
	public String userId;
	/**
	 * 加密后的用户id
	 */
	public String loginKey;
	public String otSettingInit;
	public String otSettingInitHash;
	public String nickname = "";
	public String sexText;
	public int sex;
	public String address;
	public boolean active;
	public boolean needUpdate;
	public String password;
	public String loginStatusText;
	public boolean loggedIn;
	public String accountBook;
	public String company;
	public String city;

	PrefsHelper prefs;

	private OvertimeDatabase dbHelper;
	private SQLiteDatabase database;

	public UserInfo(Context context) {
		this.context = context;
		dbHelper = OvertimeDatabase.getInstance(this.context);
		database = dbHelper.getDatabase();
		prefs = new PrefsHelper(this.context);

		// Runs last, because it reads database, which must already be assigned.
		this.loadUser();
	}

	/**
	 * 秘钥生成
	 * 
	 * @param userId
	 *            用户id
	 * @param password
	 *            密码
	 * @return 秘钥
	 */
	public static String buildLoginKey(String userId, String password) {
		// Uses the same "userId;password" input that loadUser encodes into loginKey, so both give
		// the same result for the same credentials.
		return ParamEncoder.encode(userId + ";" + password);
	}

	/**
	 * 从数据库加载用户信息
	 */
	public final void loadUser() {
		// Only the first sys_user row is read, and the subquery takes a single usr_init value from
		// ot_setting.
		Cursor c = database
				.rawQuery(
						"SELECT usr_ID,pwd,nikename,Sex,islogin,active,Need_update,city,company,(select usr_init from ot_setting Limit 1) as OT_setting_init,account_book,Login_type,address from sys_user",
						null);
		c.moveToFirst();

		try {
			// With no user row, or a null active or Need_update value, this throws. The catch
			// below then leaves every remaining field at its earlier value.
			if (c.getString(c.getColumnIndex("active")).equals("1")) {
				active = true;
			} else {
				active = false;
			}

			if (c.getString(c.getColumnIndex("Need_update")).equals("1"))
				needUpdate = true;
			else
				needUpdate = false;

			this.password = c.getString(c.getColumnIndex("pwd"));

			if (c.getInt(c.getColumnIndex("islogin")) == 1)
				this.loggedIn = true;
			else
				this.loggedIn = false;

			this.userId = c.getString(c.getColumnIndex("usr_ID"));
			this.loginKey = ParamEncoder.encode(c.getString(c
					.getColumnIndex("usr_ID")) + ";"
					+ c.getString(c.getColumnIndex("pwd")));

			this.otSettingInit = c.getString(c.getColumnIndex("OT_setting_init"));
			this.otSettingInitHash = ParamEncoder.encode(c.getString(c.getColumnIndex("OT_setting_init")));

			this.accountBook = c.getString(c.getColumnIndex("account_book"));

			String typeLogin = c.getString(c.getColumnIndex("Login_type"));

			if ((c.getString(c.getColumnIndex("nikename")) != null))
				this.nickname = c.getString(c.getColumnIndex("nikename"));
			else
				this.nickname = "Guest_User";

			// 性别信息
			if ((c.getString(c.getColumnIndex("Sex")) != null)) {
				this.sexText = c.getString(c.getColumnIndex("Sex"));

				// "男" gives 1 and "女" gives 0. Any other non-null text leaves sex unchanged, which
				// is 0 on the first load.
				if (this.sexText.equals("男"))
					this.sex = 1;
				else if (this.sexText.equals("女"))
					this.sex = 0;
			} else {
				this.sex = 2;
				this.sexText = "";
			}
			Log.i("slide", "User_Account_Book ***************======= "
					+ this.accountBook);
			// 账本信息
			if (this.accountBook == null)
				this.accountBook = "2";

			this.city = c.getString(c.getColumnIndex("city"));
			this.company = c.getString(c.getColumnIndex("company"));
			this.address = c.getString(c.getColumnIndex("address"));

			// A Login_type other than null, "1" or "2" leaves loginStatusText at its earlier
			// value.
			if (!this.loggedIn) {
				this.loginStatusText = "未登录";
			} else if (typeLogin == null) {
				this.loginStatusText = "已经登录";
			} else if (typeLogin.equals("1")) {
				this.loginStatusText = "已手机登录";
			} else if (typeLogin.equals("2")) {
				this.loginStatusText = "已QQ登录";
			}
			Log.i("login_Type", this.loginStatusText);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
	}

	/**
	 * 获取用户头像
	 * 
	 * @return 用户头像，没有则默认
	 */
	public final Bitmap getAvatar() {
		String strPath;
		strPath = prefs.getString("userQQLogo", "");
		Bitmap defaultIcon;
		// An empty stored path means no custom avatar, so the bundled default_head resource is
		// decoded instead.
		if (strPath.equals("")) {
			Resources res = context.getResources();
			defaultIcon = BitmapFactory.decodeResource(res,
					R.drawable.default_head);
		} else {
			defaultIcon = ImageUtils.loadBitmap(strPath);
		}
		defaultIcon = ImageUtils.toRoundedCorners(defaultIcon);
		return defaultIcon;
	}

	/**
	 * 获取圆形头像
	 * @return Bitmap
	 */
	public final Bitmap getCircleAvatar() {
		String strPath = prefs.getString("userQQLogo", "");
		Bitmap defaultIcon;
		if (strPath.equals("")) {
			Resources res = context.getResources();
			defaultIcon = BitmapFactory.decodeResource(res,
					R.drawable.default_head);
		} else {
			defaultIcon = ImageUtils.loadBitmap(strPath);
		}

		if (defaultIcon == null)
			return null;

		Bitmap target;
		Bitmap resultImage;

		// A filled circle of radius 72 is drawn centred on a 160x160 canvas. SRC_IN then keeps the
		// scaled picture only where that circle is opaque, which crops it to a circle.
		target = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Paint.ANTI_ALIAS_FLAG 设置抗锯齿 让图片边缘显得更加平滑

		canvas.drawCircle(80, 80, 72, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		Bitmap scaleOverlay = Bitmap.createScaledBitmap(defaultIcon, 160, 160,
				true);
		canvas.drawBitmap(scaleOverlay, 0, 0, paint);

		// A second 160x160 bitmap gets a circle of radius 76 in 0xFF72C1F5 with the crop drawn
		// over it, leaving a 4-pixel coloured ring around the picture.
		resultImage = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		Canvas resultImageCanvas = new Canvas(resultImage);

		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint1.setColor(0xFF72C1F5);

		resultImageCanvas.drawCircle(80, 80, 76, paint1);
		paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

		resultImageCanvas.drawBitmap(target, 0, 0, paint1);

		// The decoded source and both intermediate bitmaps are released, so only resultImage stays
		// alive for the caller.
		defaultIcon.recycle();
		target.recycle();
		scaleOverlay.recycle();

		return resultImage;

	}
}
