/*
 * Checks two rules under Robolectric. Any banner position, in the adapter or in the home gallery,
 * maps onto the stored images and links modulo their count. A forum page's back key walks the
 * WebView history before it closes the page. Banner files and links are seeded into preferences
 * with an update date far ahead, so the home screen uses them as they are.
 */
package com.dalvario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.e.PrefsHelper;
import com.imageSwithcer.ImageAdapter;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the forum jobs rest on: the banner's position wrap and the page history walk. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

	@Test
	public void bannerPositionsWrapOverTheImagesAndLinks() throws Exception {
		PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
		int[] colours = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };
		for (int i = 0; i < 3; i++) {
			// Three 4x4 PNGs of distinct colours are cached, and their paths and links are stored
			// under indexed keys.
			String path = RuntimeEnvironment.getApplication().getCacheDir() + "/bbshome_top_sw" + i;
			Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			b.eraseColor(colours[i]);
			try (FileOutputStream out = new FileOutputStream(path)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			prefs.setString("bbshome_top_sw" + i, path);
			prefs.setString("bbshome_top_link" + i, "http://www.forum.example/link" + i);
		}
		prefs.setString("BBS_Home_SW_PIC_Update_Date", "2099-12-31"); // nothing newer on the server
		ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication());
		// Position 7 wraps to image 1 (7 mod 3), so the second colour is expected.
		ImageView seventh = (ImageView) adapter.getView(7, null, null);
		assertEquals(colours[1], ((BitmapDrawable) seventh.getDrawable()).getBitmap().getPixel(0, 0));

		BBSHomeActivity home = Robolectric.buildActivity(BBSHomeActivity.class).setup().get();
		// Position 5 maps to link 2 (5 mod 3), and this first click opens with is_first true.
		home.gallery.performItemClick(null, 5, 5);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals("http://www.forum.example/link2", opened.getStringExtra("loadurl"));
		assertTrue(opened.getBooleanExtra("is_first", false));
		// Position 3 maps to link 0, and once a link has opened, isFirst is cleared.
		home.gallery.performItemClick(null, 3, 3);
		assertEquals("http://www.forum.example/link0", shadowOf(home).getNextStartedActivity().getStringExtra("loadurl"));
		assertFalse(home.isFirst);
	}

	@Test
	public void backWalksThePageHistoryThenCloses() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BBSWebview.class).putExtra("loadurl", "http://www.forum.example/a");
		BBSWebview page = Robolectric.buildActivity(BBSWebview.class, open).setup().get();
		WebView view = page.webView;
		view.loadUrl("http://www.forum.example/b");
		// Loading b and pushing a then b builds a two-entry history with b current.
		shadowOf(view).pushEntryToHistory("http://www.forum.example/a"); // the two pages shown
		shadowOf(view).pushEntryToHistory("http://www.forum.example/b");
		// Keys other than back are not consumed.
		assertFalse(page.onKeyDown(KeyEvent.KEYCODE_MENU, null));
		// Back with history goes to a and keeps the page open; a second back, with nothing behind,
		// closes it.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals("http://www.forum.example/a", view.getUrl());
		assertFalse(page.isFinishing());
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(page.isFinishing());
	}
}
