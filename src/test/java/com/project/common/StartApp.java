package com.project.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in Robolectric: the launcher activity, its 2000 ms splash, then prints what the
 * menu shows. Not part of the test suite; run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		SecurityManager old = System.getSecurityManager();
		// The splash's finish() calls System.exit; trap it so the run goes on.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("System.exit(" + status + ")"); }
		});
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			} catch (SecurityException exit) {
				System.out.println("Splash finished with " + exit.getMessage());
			}
			Intent menuIntent = shadowOf(splash).getNextStartedActivity();
			ChoiceSelectionActivity menu = Robolectric.buildActivity(ChoiceSelectionActivity.class, menuIntent).setup().get();
			ViewGroup entries = (ViewGroup) ((ViewGroup) menu.findViewById(com.secutronix.tronview.R.id.choice_layout)).getChildAt(0);
			StringBuilder shown = new StringBuilder("Menu:");
			for (int i = 0; i < entries.getChildCount(); i++)
				shown.append(i == 0 ? " " : " | ").append(((TextView) entries.getChildAt(i)).getText());
			System.out.println(shown);
		} finally {
			System.setSecurityManager(old);
		}
	}
}
