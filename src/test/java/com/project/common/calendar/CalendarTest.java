/*
 * Drives Calendar with a recorder's connection extras, picks a past day, and follows the chain
 * into SearchActivity, using the Search stub's CALLS to observe the connect. DefineConstant is
 * first seeded with a fast, paused state to show that picking a day resets it. The test then
 * checks that playback starts with the right buttons, and that it starts again on a second pick
 * made after a pause.
 */
package com.project.common.calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.project.common.SearchActivity;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Search;
import com.secutronix.tronview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	@Test
	public void pickedDayConnectsAndPlays() {
		Search.CALLS.clear();
		DefineConstant._division1_high_quality = 1;
		// Rate 4 and status 1 stand for a paused fast play; after the pick the assertions expect
		// 1.0 and 0.
		DefineConstant._rate = 4;
		DefineConstant._playstatus_check = 1;
		Intent in = new Intent().putExtra("rowid", 7L).putExtra("Name", "Shop").putExtra("Host", "10.1.1.9")
				.putExtra("Port", 9000).putExtra("User", "admin").putExtra("Pass", "pw").putExtra("EventRecordData", 1);
		Calendar cal = Robolectric.buildActivity(Calendar.class, in).setup().get();
		// DatePicker months are 0-based, hence the minus one on the next line; changing the date
		// is what sets off the connect.
		LocalDate day = LocalDate.now().minusDays(3);
		((DatePicker) cal.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());

		// The connect carries the picked day's local midnight in epoch seconds, computed in the
		// JVM's default zone, as the activity is expected to do.
		long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		assertEquals(java.util.Arrays.asList("DVR RequestEventRecordPlaybackProtocol 7 true",
				"DVR connect 7 10.1.1.9 9000 admin pw " + start), Search.CALLS);
		assertEquals(7L, DefineConstant._key);
		assertEquals("Shop|10.1.1.9|9000|admin|pw|1|1.0|0", DefineConstant._name + "|" + DefineConstant._host + "|"
				+ DefineConstant._port + "|" + DefineConstant._user + "|" + DefineConstant._pass + "|"
				+ DefineConstant._record_event_setting_check + "|" + DefineConstant._rate + "|" + DefineConstant._playstatus_check);
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(cal.isFinishing());

		Search.CALLS.clear();
		SearchActivity play = open(next);
		// The first view is expected to use channel mask 1 with high quality 1, taken from
		// _division1_high_quality; it should be playing, with no seek bar shown.
		assertTrue(Search.CALLS.toString(), Search.CALLS.contains("DVR showVideoEx 7 1 1 true"));
		assertEquals("-VV- ||", buttons(play));
		assertEquals(View.GONE, play.findViewById(R.id.seekBar).getVisibility());

		// After a pause, a new day plays again with rewind and fast forward shown.
		play.findViewById(R.id.play).performClick();
		assertEquals("V--V >", buttons(play));
		// The same intent drives a second Calendar; the new SearchActivity must play again even
		// though the previous one was left paused.
		cal = Robolectric.buildActivity(Calendar.class, in).setup().get();
		day = day.minusDays(1);
		((DatePicker) cal.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		assertEquals("-VV- ||", buttons(open(shadowOf(cal).getNextStartedActivity())));
	}

	static SearchActivity open(Intent intent) {
		// Focus is given and the looper idled after setup, so anything the activity runs on focus
		// or posts to the main looper has run before the buttons are read.
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** prev, rew, ff, next as V shown or - not, and the play button's icon: || pause, > play. */
	static String buttons(SearchActivity a) {
		// A hidden play button reads as >, the same as the play icon.
		String s = "";
		for (int v : new int[] {R.id.prev, R.id.rew, R.id.ff, R.id.next})
			s += a.findViewById(v).getVisibility() == View.VISIBLE ? "V" : "-";
		ImageButton play = (ImageButton) a.findViewById(R.id.play);
		return s + (play.getVisibility() == View.VISIBLE
				&& shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_media_pause ? " ||" : " >");
	}
}
