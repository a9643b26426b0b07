/*
 * Walks the app's start-up screens under Robolectric. The splash hands over to the choice menu
 * after a delay, the menu buttons start their screens, leaving the menu asks for confirmation, and
 * the manual shows its text. Before each test, trapExit installs a SecurityManager that turns
 * System.exit into a SecurityException. A confirmed exit then surfaces as an exception from the
 * main looper instead of ending the JVM, and restore puts the previous manager back.
 */
package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.secutronix.tronview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private SecurityManager old;

	@Before
	public void trapExit() {
		old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so only exit calls are blocked.
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
	}

	@After
	public void restore() {
		System.setSecurityManager(old);
	}

	/**
	 * Runs posted main-thread work for up to 2000 ms and swallows the exit exception, for steps
	 * where an exit may happen but is not what is checked.
	 */
	private static void idle() {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		} catch (SecurityException expected) {
		}
	}

	@Test
	public void splashOpensMenu() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash delay falls within these 2000 ms of queued time; afterwards the splash must
		// be finishing and must have started ChoiceSelectionActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ChoiceSelectionActivity.class.getName(), next.getComponent().getClassName());
		ChoiceSelectionActivity menu = Robolectric.buildActivity(ChoiceSelectionActivity.class, next).setup().get();
		LinearLayout layout = (LinearLayout) menu.findViewById(R.id.choice_layout);
		ChoiceView view = (ChoiceView) layout.getChildAt(0);
		assertEquals("Live", ((Button) view.getChildAt(0)).getText().toString());
	}

	@Test
	public void menuEntriesOpenTheirScreensAndBackAsksExit() {
		ChoiceSelectionActivity menu = Robolectric.buildActivity(ChoiceSelectionActivity.class).setup().get();
		ChoiceView view = (ChoiceView) ((LinearLayout) menu.findViewById(R.id.choice_layout)).getChildAt(0);
		Class<?>[] screens = { MainActivity.class, MainActivity.class, SettingActivity.class, ManualActivity.class };
		// The first two buttons both open MainActivity and differ only by selection_mode, 0 and 1;
		// the last two open settings and the manual.
		for (int i = 0; i < 4; i++) {
			view.getChildAt(i).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (i < 2)
				assertEquals(i, next.getIntExtra("selection_mode", -1));
		}

		// back ends in finish(); Robolectric's onBackPressed skips the override, so call it directly
		menu.finish();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(exit).getTitle().toString());
		// The negative button dismisses the dialog and leaves the menu running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(menu.isFinishing());

		menu.finish();
		exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		boolean exited = false;
		// The positive button leads to System.exit, which the trap turns into this exception while
		// the queued work runs.
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			exited = true;
		}
		assertTrue(exited);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void manualShowsTextAndHomeGoesBack() {
		ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().get();
		String text = ((TextView) manual.findViewById(R.id.textView_manual)).getText().toString();
		assertEquals(manual.getString(R.string.manual_text), text);
		assertTrue(text.startsWith("Live:"));
		// The action bar's home item finishes the screen.
		shadowOf(manual).clickMenuItem(android.R.id.home);
		assertTrue(manual.isFinishing());
	}
}
