package com.project.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashOpensMenu() {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			} catch (SecurityException expected) {
			}
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(ChoiceSelectionActivity.class.getName(), next.getComponent().getClassName());
			ChoiceSelectionActivity menu = Robolectric.buildActivity(ChoiceSelectionActivity.class, next).setup().get();
			LinearLayout layout = (LinearLayout) menu.findViewById(com.secutronix.tronview.R.id.choice_layout);
			ChoiceView view = (ChoiceView) layout.getChildAt(0);
			assertEquals("Live", ((Button) view.getChildAt(0)).getText().toString());
		} finally {
			System.setSecurityManager(old);
		}
	}
}
