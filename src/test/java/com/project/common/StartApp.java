/*
 * Builds the splash, moves the main looper past its delay, and follows the intent it started to
 * ChoiceSelectionActivity. It then prints the text of each menu entry on one line, with no
 * assertions.
 */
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
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric's paused looper runs delayed tasks only when its clock moves, so this step
		// is what lets the splash start the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent menuIntent = shadowOf(splash).getNextStartedActivity();
		ChoiceSelectionActivity menu = Robolectric.buildActivity(ChoiceSelectionActivity.class, menuIntent).setup().get();
		// The entries are the children of the layout's first child, and each is read as a
		// TextView.
		ViewGroup entries = (ViewGroup) ((ViewGroup) menu.findViewById(com.secutronix.tronview.R.id.choice_layout)).getChildAt(0);
		StringBuilder shown = new StringBuilder("Menu:");
		for (int i = 0; i < entries.getChildCount(); i++)
			shown.append(i == 0 ? " " : " | ").append(((TextView) entries.getChildAt(i)).getText());
		System.out.println(shown);
	}
}
