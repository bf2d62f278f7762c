/*
 * Checks the setup menu's share grid and its QR code screen under Robolectric. decode copies a
 * bitmap's pixels into a ZXing luminance source, binarizes it and returns the text the code holds.
 * That text is compared with the share link built from AppConfig and the user id. The share test
 * also counts the log row a share writes to the database.
 */
package com.dalvario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalredex.OvertimeDatabase;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.galsaza.Sweep_Activity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The setup menu's share and QR code entries. */
@RunWith(RobolectricTestRunner.class)
public class ForumShareJobsTest {

	/** The text a QR bitmap holds. */
	public static String decode(Bitmap qr) throws Exception {
		// getPixels fills px row by row with stride equal to the width, the packed ARGB layout
		// RGBLuminanceSource takes; decode throws if no code is found.
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
	}

	@Test
	public void shareToEachTargetOfTheGrid() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertTrue(setup.findViewById(R.id.RL_share).performClick());
		Intent open = shadowOf(setup).getNextStartedActivity();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		GridView grid = (GridView) share.findViewById(R.id.gv_setup_share);
		// Four targets; items 0 and 1 leave the screen open.
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0); // QQ
		grid.performItemClick(null, 1, 1); // Qzone
		assertFalse(share.isFinishing());
		grid.performItemClick(null, 3, 3); // WeChat timeline
		Intent wx = shadowOf(share).getNextStartedActivity();
		// Item 3 starts an intent with scene 1, the link and the title, then closes the share
		// screen.
		assertEquals(1, wx.getIntExtra("scene", -1));
		assertEquals("http://campaign.app.qq.com/dom/npsb/jump.jsp?pkgName=com.dalvario.app&g_f=994553", wx.getStringExtra("webpageUrl"));
		assertEquals("咚咚咚，手机记加班送红包你信不信!", wx.getStringExtra("title"));
		assertTrue(share.isFinishing());
		Cursor c = OvertimeDatabase.getInstance(share).getDatabase()
				.rawQuery("select count(*) from sys_user_OP_Log where op_function = '526'", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();

		// A new screen from the same intent; item 2 sends scene 0.
		ShareActivity again = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		((GridView) again.findViewById(R.id.gv_setup_share)).performItemClick(null, 2, 2); // WeChat chat
		assertEquals(0, shadowOf(again).getNextStartedActivity().getIntExtra("scene", -1));
	}

	@Test
	public void qrCodeHoldsTheShareLink() throws Exception {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertTrue(setup.findViewById(R.id.RL_sweep).performClick());
		Intent open = shadowOf(setup).getNextStartedActivity();
		// RL_sweep opens Sweep_Activity.
		assertEquals(Sweep_Activity.class.getName(), open.getComponent().getClassName());
		Sweep_Activity sweep = Robolectric.buildActivity(Sweep_Activity.class, open).setup().get();
		Bitmap qr = ((BitmapDrawable) ((ImageView) sweep.findViewById(R.id.iv_sweep_2d)).getDrawable()).getBitmap();
		// The code must hold shareUrl with sellid set to the setup screen's user id and lf set to
		// MY2DBC.
		assertEquals(AppConfig.shareUrl + "?sellid=" + setup.versionInfo.userId + "&lf=MY2DBC", decode(qr));
	}
}
