package com.dalvario.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start (README: mvn -q test-compile exec:exec@start): Robolectric runs the manifest's launcher
 * activity with the stand-in server up; the splash screen hands on to the main screen, and what
 * that screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println(describe(launch()));
	}

	/** Starts the launcher activity, lets the splash's second pass and starts the screen it hands on to. */
	public static Activity launch() throws Exception {
		CloseGuard.setReporter((message, allocationSite) -> { }); // the app leaves cursors open: no warnings in the print
		StubServer.startOnce();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass(next), next).setup().get();
	}

	static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/** The screen's shown texts, one view a line, then its circles left to right. */
	static String describe(Activity screen) {
		StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
		List<MainCircleView> circles = new ArrayList<MainCircleView>();
		show(screen.getWindow().getDecorView(), out, circles);
		circles.sort((a, b) -> a.getLeft() - b.getLeft());
		for (MainCircleView c : circles)
			out.append("(").append(c.centerTitle).append(") ").append(c.dateRange).append("  ").append(c.hoursValue)
					.append(".").append(c.moneyValue).append(hintShown(c) ? "  " + c.hoursLimit : "").append('\n');
		return out.toString();
	}

	/** The circle draws its hint (hoursLimit) only when showHint is on. */
	static boolean hintShown(MainCircleView c) {
		try {
			java.lang.reflect.Field f = MainCircleView.class.getDeclaredField("showHint");
			f.setAccessible(true);
			return (Boolean) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void show(View v, StringBuilder out, List<MainCircleView> circles) {
		if (!v.isShown())
			return;
		if (v instanceof MainCircleView)
			circles.add((MainCircleView) v);
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
			out.append(name).append(": ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				show(((ViewGroup) v).getChildAt(i), out, circles);
	}
}
