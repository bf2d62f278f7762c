/*
 * Runs each account job as a user would, from the settings or main screen, against the server from
 * the class rule: registering with a code, logging in and pulling a backup, resetting a password,
 * changing the head image, sending feedback and reading the reply, and third-party sign-in. Each
 * test starts on a new device; when a job needs an existing user, the account is first made on the
 * server with serverAccount, and logIn signs it in. Screens are chained with click and next, and
 * started checks which activity a finished step opens. MediaStoreProvider answers the media store
 * calls the camera hand-off makes.
 */
package com.galsaza;

import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.View;

import com.d.Md5Util;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.SetupActivity;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.DataSyncManager;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;
import com.net.StubServerRule;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the settings menu's entries, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Before
	public void newPhone() throws Exception {
		newDevice();
	}

	/** The settings menu's account entry, as a user who is not logged in taps it. */
	static Loging_Activity loginScreen() {
		// Built and set up before the click; on a device with no user, the account entry opens the
		// login screen.
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		click(setup, R.id.RL_person_setting);
		return next(setup, Loging_Activity.class);
	}

	/** The phone's media store, as far as the camera hand-off asks it (scan a file, register a photo). */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Queries return null and the other members return fixed values; insert appends "1" to
			// the given URI.
			return null;
		}

		public String getType(Uri u) {
			return "image/jpeg";
		}

		public Uri insert(Uri u, ContentValues v) {
			return Uri.withAppendedPath(u, "1");
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Logs in through UserAccount without the screens; if the code is not "0", the assertion fails
	 * with the server's error message.
	 */
	static void logIn(String mobile, String pwd) {
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.login(mobile, pwd);
		assertEquals(account.errorMessage, "0", account.errorCode);
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		String mobile = newMobile();
		Loging_Activity login = loginScreen();
		// A successful registration starts the main screen and stores the user with the MD5 of the
		// password.
		User_reg_Activity reg = register(login, mobile);
		started(reg, SalaryRecordNewActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		UserInfo user = new UserInfo(reg);
		assertTrue(user.loggedIn);
		assertEquals("小王", user.nickname);
		assertEquals(Md5Util.md5("secret1"), user.password);
	}

	@Test
	public void logInPullsBackupAndUserCentreShowsAccount() throws Exception {
		String mobile = newMobile();
		String id = serverAccount(mobile, "secret1", "老李");
		// 另一部手机备份过的一天加班
		SoapRequest backup = new SoapRequest(AppConfig.webServiceUrl, "Backup_OT_Data");
		// The backup goes to the server under the login key built from the id and the MD5 of the
		// password, so logging in here pulls it down.
		backup.addProperty("UID", UserInfo.buildLoginKey(id, Md5Util.md5("secret1")));
		backup.addProperty("APP_Rev", "2.3.1");
		// The backup is a header line of field names, then one row per day; this row gives
		// 2014-11-03 two hours and the remark "夜班", which the query below reads back.
		backup.addProperty("ot_detail_str", "ot_date;jbgz;h_gz;ot_type;ot_minute;shift;remark;ot_hour;ot_type_id;leave_type_id;"
				+ "leave_mins;leave_remark;leave_h_gz;account_book\n2014-11-03;0;10;1;30;0;夜班;2;1;0;0;;0;2");
		assertTrue(backup.execute().contains("\"error\":\"0\""));

		Loging_Activity login = loginScreen();
		type(login, R.id.et_login_account, mobile);
		type(login, R.id.et_pwd, "secret1");
		click(login, R.id.btn_login);
		started(login, SalaryRecordNewActivity.class);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Cursor c = OvertimeDatabase.getInstance(login).getDatabase()
				.rawQuery("select ot_hour,remark from ot_detail where ot_date=?", new String[] { "2014-11-03" });
		assertTrue(c.moveToFirst());
		assertEquals("2 夜班", c.getString(0) + " " + c.getString(1));
		c.close();
		// The user centre then shows the nickname stored on the server.
		User_Center_Activity centre = Robolectric.buildActivity(User_Center_Activity.class).setup().get();
		assertEquals("老李", text(centre, R.id.tv_nickName));
	}

	@Test
	public void resetForgottenPasswordThenLogIn() throws Exception {
		String mobile = newMobile();
		serverAccount(mobile, "oldpass1", "阿强");
		Loging_Activity login = loginScreen();
		click(login, R.id.tv_forgot_pwd);
		User_reg_phoneNum_Activity phone = next(login, User_reg_phoneNum_Activity.class);
		type(phone, R.id.et_phone_num, mobile);
		click(phone, R.id.btn_next_page);
		User_forget_pwd_Activity reset = next(phone, User_forget_pwd_Activity.class);
		// The reset screen masks the number: the first three digits, four stars, then everything
		// from index 7 on.
		assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(reset, R.id.tv_mobile));
		type(reset, R.id.et_code, smsCode(mobile));
		type(reset, R.id.et_reg_pwd, "newpass1");
		click(reset, R.id.btn_submit);
		Loging_Activity again = next(reset, Loging_Activity.class);
		// After the reset the login screen comes back with the number filled in, so only the new
		// password is typed.
		assertEquals(mobile, text(again, R.id.et_login_account));
		type(again, R.id.et_pwd, "newpass1");
		click(again, R.id.btn_login);
		started(again, SalaryRecordNewActivity.class);
		// The stored password is the MD5 of the new one.
		assertEquals(Md5Util.md5("newpass1"), new UserInfo(again).password);
	}

	@Test
	public void userCentreGoldAndHeadImage() throws Exception {
		String mobile = newMobile();
		String id = serverAccount(mobile, "secret1", "阿花");
		logIn(mobile, "secret1");
		// 侧滑菜单里的头像
		SalaryRecordNewActivity main = Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get();
		click(main, R.id.iv_usrLogo);
		User_Center_Activity centre = next(main, User_Center_Activity.class);
		click(centre, R.id.RL_myGold);
		assertEquals("阿花", text(next(centre, User_Center_MyGold_Activity.class), R.id.tv_nickName));
		click(centre, R.id.RL_UC);
		User_Center_Modify_Activity modify = next(centre, User_Center_Modify_Activity.class);
		click(modify, R.id.iv_usrLogo);
		User_Center_ChangeImage_Activity change = next(modify, User_Center_ChangeImage_Activity.class);
		// 换头像: 拍照, 裁剪
		click(change, R.id.btn_changeImage);
		// started returns the picker's intent; the picker is built from it as a separate activity,
		// and its result is handed back to change by hand below.
		Intent pick = started(change, User_Center_SelectImageActivity.class);
		User_Center_SelectImageActivity select = Robolectric.buildActivity(User_Center_SelectImageActivity.class, pick).setup().get();
		// The camera path needs mounted external storage and a media store provider.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		click(select, R.id.btn_cam);
		Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// A real JPEG is written to the path the picker gave the camera, before the camera result
		// is delivered.
		try (FileOutputStream out = new FileOutputStream(select.cameraImagePath)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result leads to a crop request, and the crop result carries a 200 by 200
		// bitmap under "data".
		shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(select).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// The picker finishes with result code 100; that code and its intent are fed to change,
		// which then finishes.
		assertEquals(100, shadowOf(select).getResultCode());
		shadowOf(change).receiveResult(pick, 100, shadowOf(select).getResultIntent());
		assertTrue(change.isFinishing());
		// 头像已传到服务器
		await(() -> {
			try {
				new URL("http://download.worktime.example/avatar/" + id + ".jpg").openStream().close();
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		// 看头像
		User_Center_ChangeImage_Activity again = Robolectric.buildActivity(User_Center_ChangeImage_Activity.class).setup().get();
		click(again, R.id.btn_viewImage);
		User_Center_ViewImage_Activity view = next(again, User_Center_ViewImage_Activity.class);
		// Viewing the image puts a drawable in the view.
		assertNotNull(((ImageView) view.findViewById(R.id.div_main)).getDrawable());
	}

	@Test
	public void feedbackThenReplyInHistory() throws Exception {
		String mobile = newMobile();
		serverAccount(mobile, "secret1", "小张");
		logIn(mobile, "secret1");
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		click(setup, R.id.RL_User_feedback);
		User_Feedback_Activity feedback = next(setup, User_Feedback_Activity.class);
		type(feedback, R.id.et_user_feedback, "加班费算错了");
		type(feedback, R.id.et_feedback_QQ, "123456");
		click(feedback, R.id.btn_submit);
		await(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// 客服回复; 下次备份时取回回复
		Cursor c = OvertimeDatabase.getInstance(feedback).getDatabase().rawQuery("select msg_id from sys_alter_msg", null);
		assertTrue(c.moveToLast());
		new URL("http://www.worktime.example/admin?reply=" + c.getInt(0) + "&text=%E5%B7%B2%E4%BF%AE%E6%AD%A3").openStream().close();
		c.close();
		// backupUserData is called directly; the feedback screen opened next leads straight to its
		// history, whose row 0 pairs the sent text with the reply prefixed "记加班回复：".
		new DataSyncManager(feedback).backupUserData();
		User_Feedback_Activity again = Robolectric.buildActivity(User_Feedback_Activity.class).setup().get();
		User_Feedback_HistoryActivity history = next(again, User_Feedback_HistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.lv_feedback_history);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("加班费算错了", ((android.widget.TextView) row.findViewById(R.id.tv_submit_content)).getText().toString());
		assertEquals("记加班回复：已修正", ((android.widget.TextView) row.findViewById(R.id.tv_reply_content)).getText().toString());
	}

	@Test
	public void qqSignInThenSetNickname() {
		Loging_Activity login = loginScreen();
		click(login, R.id.ib_user_login_head_qq_login);
		person_SetActivity person = next(login, person_SetActivity.class);
		// The nickname field is filled in by the third-party sign-in; saving stores it as the
		// nickname, and back goes to the main screen.
		String qqName = text(person, R.id.et_nikeName);
		assertTrue(qqName.startsWith("QQ用户"));
		assertEquals("已QQ登录", new UserInfo(person).loginStatusText);
		click(person, R.id.tv_save);
		await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(qqName, new UserInfo(person).nickname);
		click(person, R.id.btn_person_back);
		started(person, SalaryRecordNewActivity.class);
	}
}
