/*
 * Drives the forum screens end to end under Robolectric, with one StubServerRule shared by the
 * class and WebViewPostShadow installed for web views. The tests cover the home banner and its
 * links, a page's retry, upload and download paths, signing a logged-in user into the forum, and
 * the share warning's two answers. The nested Phone provider answers media queries with one
 * picture path, so a gallery pick resolves to a real file. Web view state is read through web(),
 * the page's ShadowWebView.
 */
package com.dalvario.app;

import static com.galsaza.AccountSteps.await;
import static com.galsaza.AccountSteps.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.d.Md5Util;
import com.dalredex.OvertimeDatabase;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.galsaza.AccountSteps;
import com.net.StubServerRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The forum jobs: its home, its pages, the forum account, and the share warning. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewPostShadow.class)
public class ForumJobsTest {
	/**
	 * A ClassRule, so JUnit applies it once around all the tests of the class.
	 */
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	/** The phone's pictures (the media provider): one picture, its file in _data. */
	public static class Phone extends ContentProvider {
		/**
		 * Static, so the test sets it and the provider reads it; every query returns this single
		 * path in the DATA column, whatever the uri, projection or selection.
		 */
		public static String picture;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture });
			return c;
		}

		public String getType(Uri uri) {
			// Every uri is reported as JPEG.
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not handled: insert gives null, and delete and update report zero rows.
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Shadow of the page's WebView, used to read the last loaded url and the clients the page
	 * installed.
	 */
	static ShadowWebView web(BBSWebview page) {
		return shadowOf(page.webView);
	}

	@Test
	public void forumHomeShowsTheServersBannerAndOpensItsPages() throws Exception {
		BBSHomeActivity home = Robolectric.buildActivity(BBSHomeActivity.class).setup().get();
		// The banner images arrive asynchronously, so await polls until the selected view has a
		// drawable.
		await(() -> ((ImageView) home.gallery.getSelectedView()).getDrawable() != null); // the images are in
		Bitmap shown = ((BitmapDrawable) ((ImageView) home.gallery.getSelectedView()).getDrawable()).getBitmap();
		assertEquals(0xFF3A8AFF, shown.getPixel(0, 0)); // the server's first image
		// Running scrollTask directly performs one timer tick; idling then applies the posted move
		// to the next image.
		home.scrollTask.run(); // the timer's tick: next image, next dot
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, home.gallery.getSelectedItemPosition());
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// Dot 1 now has the focused indicator and dot 0 the plain one, checked by the resource
		// each background was created from.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		assertTrue(home.findViewById(R.id.iv_32).performClick()); // the first page signs in first
		BBSWebview first = next(home, BBSWebview.class);
		// The first entry's page carries is_first true and keeps forum46Url in url.
		assertEquals(home.forum46Url, first.url);
		assertTrue(first.getIntent().getBooleanExtra("is_first", false));
		assertTrue(home.findViewById(R.id.iv_33).performClick());
		BBSWebview page = next(home, BBSWebview.class);
		// The second entry loads forum56Url and has the app's own web and chrome clients.
		assertEquals(home.forum56Url, web(page).getLastLoadedUrl());
		assertTrue(web(page).getWebViewClient() instanceof BBSWebViewClient);
		assertTrue(web(page).getWebChromeClient() instanceof BBSWebview$MyWebChrome);
	}

	@Test
	public void forumPageReloadsUploadsAndDownloads() throws Exception {
		String fid45 = "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2";
		// Opened directly with is_first false, unlike the first entry of the home screen.
		Intent open = new Intent().setClassName("com.dalvario.app.comprehensive", BBSWebview.class.getName())
				.putExtra("loadurl", fid45).putExtra("is_first", false);
		BBSWebview page = Robolectric.buildActivity(BBSWebview.class, open).setup().get();
		WebView view = page.webView;
		BBSWebViewClient client = (BBSWebViewClient) web(page).getWebViewClient();
		// a failed page is reloaded by the retry button
		String thread = "http://www.forum.example/bbs/forum.php?mod=viewthread&tid=7&mobile=2";
		client.onReceivedError(view, -2, "net error", thread);
		client.onPageFinished(view, thread);
		// An error followed by the page finishing leaves errorLayout visible (0 is View.VISIBLE);
		// the retry button then reloads the failed url.
		assertEquals(0, page.errorLayout.getVisibility());
		assertTrue(page.findViewById(R.id.btn_retry).performClick());
		assertEquals(thread, web(page).getLastLoadedUrl());

		// an upload asked by the page: a picture from the gallery goes back to the page, compressed
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Holds the uri the page passes to the callback; it is an array so the lambda can write to
		// it.
		Object[] chosen = new Object[1];
		((BBSWebview$MyWebChrome) web(page).getWebChromeClient()).openFileChooser((ValueCallback<Uri>) u -> chosen[0] = u, "image/*");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册中选择
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		// The chooser wraps an ACTION_PICK intent inside EXTRA_INTENT.
		assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Phone.picture = page.getCacheDir() + "/IMG_0001.JPG";
		// A real 400x300 JPEG is written, so the page has a file to read and compress.
		try (FileOutputStream out = new FileOutputStream(Phone.picture)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Registering Phone under the media authority makes the content uri in the result resolve
		// to that picture.
		Robolectric.setupContentProvider(Phone.class, "media");
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The callback gets the file uri of chosenPath, the compressed copy, and that copy must
		// not be empty.
		assertEquals(Uri.fromFile(new File(page.chosenPath)), chosen[0]);
		assertTrue(new File(page.chosenPath).length() > 0);

		// a download link: the forum client comes from the server, then goes to the installer
		shadowOf(page).clearNextStartedActivities();
		// Earlier started intents were cleared, so the next one seen is the installer; the
		// listener is fired as the WebView would fire it for an APK link.
		web(page).getDownloadListener().onDownloadStart(AppConfig.bbsDownloadUrl, "", "", "application/vnd.android.package-archive", 0);
		BBSWebview downloading = page;
		Intent[] install = new Intent[1];
		// Polls until the download finishes and the install intent starts; the array carries the
		// intent out of the lambda.
		await(() -> (install[0] = shadowOf(downloading).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "bbs.apk"), apk);
		// The file is bbs.apk in external storage and has as many characters as the server serves
		// for that url.
		assertEquals(StubServerRule.get(AppConfig.bbsDownloadUrl).length(), new String(java.nio.file.Files.readAllBytes(apk.toPath())).length());
	}

	@Test
	public void forumAccountIsMadeForTheLoggedInUser() throws Exception {
		// a user registered with a phone number and logged in on this device
		String uid = AccountSteps.serverAccount(AccountSteps.newMobile(), "pw123", "阿强");
		// Stores the login on the device, with the MD5 of the password.
		OvertimeDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
				.updateLoginUser(true, true, uid, Md5Util.md5("pw123"), "阿强", "1", "男");

		Activity main = StartApp.launch();
		assertTrue(main.findViewById(R.id.btn_bbs).performClick());
		BBSWebview page = next(main, BBSWebview.class);
		await(() -> web(page).getLastLoadedUrl() != null);
		assertEquals(page.lastUrl, web(page).getLastLoadedUrl());
		// The forum button's page first loads lastUrl. Posting what the shadow recorded must get a
		// sign-in success for this user from the server.
		assertTrue(StubServerRule.post(page.lastUrl, ((WebViewPostShadow) web(page)).posted).contains("登录成功 阿强"));
		// signed in, the page asked for is loaded
		web(page).getWebViewClient().onPageFinished(page.webView, page.lastUrl);
		assertEquals(page.url, web(page).getLastLoadedUrl());
		assertEquals("http://wsq.discuz.qq.com/?c=index&a=forumlist&f=wx&siteid=YOUR_SITE_ID", page.url);
	}

	@Test
	public void shareWarningHandsOnOrReturns101() {
		Intent open = new Intent().setClassName("com.dalvario.app.comprehensive", SalaryDetailShareWarningActivity.class.getName())
				.putExtra("from", "501");
		SalaryDetailShareWarningActivity warning = Robolectric.buildActivity(SalaryDetailShareWarningActivity.class, open).setup().get();
		// The no button returns result 101 and closes.
		assertTrue(warning.findViewById(R.id.btn_no).performClick());
		assertEquals(101, shadowOf(warning).getResultCode());
		assertTrue(warning.isFinishing());
		warning = Robolectric.buildActivity(SalaryDetailShareWarningActivity.class, open).setup().get();
		// The yes button closes without setting any result intent.
		assertTrue(warning.findViewById(R.id.btn_yes).performClick());
		assertTrue(warning.isFinishing());
		assertNull(shadowOf(warning).getResultIntent());
	}
}
