/*
 * Runs the splash screen on a new install against StubServerRule and checks what the first start
 * leaves behind. It expects a numeric user id that later sync calls accept, a push alias equal to
 * that id, and a cached splash image with its update date. It also expects the jump to the main
 * screen. The second test switches the server so that registration fails, and the app must still
 * reach a main screen that builds.
 */
package com.dalvario.app;

import static com.galsaza.AccountSteps.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalredex.UserInfo;
import com.dalvario.sync.OvertimeSync;
import com.e.PrefsHelper;
import com.net.StubServerRule;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start registers the device with the stand-in server (User_First_Run_V2) and caches the splash image. */
@RunWith(RobolectricTestRunner.class)
public class ServerFirstRunTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Before
	public void newInstall() throws Exception {
		// Each test starts from an empty database, as a new install would.
		StartRulesTest.freshDatabase();
	}

	/** Starts the splash screen as the launcher does and lets its one-second message run. */
	private static frontCoverActivity firstStart() {
		frontCoverActivity splash = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		// Idling the main looper for one second fires the splash's delayed message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return splash;
	}

	@Test
	public void firstStartRegistersTheDeviceAndCachesTheSplashImage() throws Exception {
		frontCoverActivity splash = firstStart();
		// Registration runs in the background; await polls until UserInfo reads active.
		await(() -> new UserInfo(splash).active);
		UserInfo user = new UserInfo(splash);
		// The id must be all digits and match what the push alias store received.
		assertTrue(user.userId.matches("\\d+"));
		assertEquals(user.userId, splash.pushAliasStore.userId);
		// the id and password the app stored work for the later calls
		OvertimeSync sync = new OvertimeSync(splash);
		sync.pullData();
		assertEquals(sync.message, "0", sync.errorCode);

		PrefsHelper prefs = new PrefsHelper(splash);
		await(() -> user.userId.equals(prefs.getString("JPushAlias", ""))); // the push alias is the new id
		await(() -> prefs.getBoolean("FrontCover_ImageShow", false));
		assertTrue(new File(prefs.getString("FrontCover_Image", "")).length() > 0);
		// The update date stored with the image is the one the server sent.
		assertEquals("2015-01-01", prefs.getString("FrontCover_Image_Update_Date", ""));
		assertEquals(SalaryRecordNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedRegistrationLeavesTheAppUsableAndUnregistered() throws Exception {
		// This request switches the server to failing registration; the finally block switches it
		// back so later tests are unaffected.
		StubServerRule.get("http://webservice.example/admin?closed=1");
		try {
			frontCoverActivity splash = firstStart();
			// errorCode 1 on the alias store marks the failed registration.
			await(() -> "1".equals(splash.pushAliasStore.errorCode));
			assertFalse(new UserInfo(splash).active);
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(SalaryRecordNewActivity.class.getName(), next.getComponent().getClassName());
			assertNotNull(Robolectric.buildActivity(SalaryRecordNewActivity.class, next).setup().get());
		} finally {
			StubServerRule.get("http://webservice.example/admin?closed=0");
		}
	}
}
