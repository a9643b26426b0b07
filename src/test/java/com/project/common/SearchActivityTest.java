/*
 * Drives SearchActivity under Robolectric against the Search stub, which logs every recorder call
 * as a "DVR ..." line in Search.CALLS. start() seeds the static state of SearchActivity and
 * DefineConstant, connects key 5 so the stub reports channels, builds and settles the activity,
 * and then empties CALLS. Each test therefore asserts only on the calls its own clicks cause. The
 * helpers click, label and tool read back what the screen shows. clear() drops the channel-list
 * property that one test sets, so later tests get the stub's 16 default channels.
 */
package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.project.common.calendar.Calendar;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Search;
import com.secutronix.tronview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	SearchActivity a;
	ActivityController<SearchActivity> ctl;

	@After
	public void clear() {
		System.clearProperty("dvr.channels");
	}

	@Before
	public void start() {
		// These statics outlive any one activity instance, so they are reset before every build;
		// the tests below expect OSD and the POS check to start on and assert on them after
		// toggles.
		SearchActivity.m_osd_status = true;
		SearchActivity.m_pos_status_check = true;
		SearchActivity.m_receive_pos_channel = -1;
		DefineConstant._key = 5;
		DefineConstant._name = "Shop";
		DefineConstant._host = "10.1.1.9";
		DefineConstant._port = 9000;
		DefineConstant._user = "admin";
		DefineConstant._pass = "pw";
		DefineConstant._division1_high_quality = 1;
		DefineConstant._record_event_setting_check = 1;
		DefineConstant.m_baudio_status = false;
		DefineConstant._rate = 1;
		DefineConstant._playstatus_check = 0;
		// Marks key 5 as connected in the stub at rate 1. Without it, Search.channelNames(5)
		// returns no channels, and RequestPlayStatus would start every rate from 0 and never store
		// it.
		Search.connect(5, "10.1.1.9", 9000, "admin", "pw", 0);
		ctl = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
		a = ctl.get();
		// Runs the tasks the activity posted during setup before CALLS is cleared, so their calls
		// do not leak into the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		Search.CALLS.clear();
	}

	/**
	 * Clicks a view and sums up the playback state as text: the status label; the play icon (||
	 * when it shows the pause drawable, > otherwise); V or - for prev, rew, ff and next; then
	 * DefineConstant._rate and _playstatus_check.
	 */
	String click(int id) {
		a.findViewById(id).performClick();
		ImageButton play = (ImageButton) a.findViewById(R.id.play);
		String s = ((TextView) a.findViewById(R.id.SearchStatusTextView)).getText() + " "
				+ (shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_media_pause ? "||" : ">") + " ";
		for (int v : new int[] {R.id.prev, R.id.rew, R.id.ff, R.id.next})
			s += a.findViewById(v).getVisibility() == View.VISIBLE ? "V" : "-";
		return s + " " + DefineConstant._rate + " " + DefineConstant._playstatus_check;
	}

	@Test
	public void playbackButtons() {
		// Rates follow the stub's RequestPlayStatus. From rate 1, ff (status 3) gives 2, and a
		// second ff gives 4. Play while playing sends 1 and pauses at 0, showing prev and next
		// instead of rew and ff. Next (4) and prev (5) stay at 0. Play (0) resumes at 1, and rew
		// (2) from 1 gives -1.
		assertEquals("x 2.0 || -VV- 2.0 0", click(R.id.ff));
		assertEquals("x 4.0 || -VV- 4.0 0", click(R.id.ff));
		assertEquals("pause > V--V 0.0 1", click(R.id.play));
		assertEquals("pause > V--V 0.0 1", click(R.id.next));
		assertEquals("pause > V--V 0.0 1", click(R.id.prev));
		assertEquals("x 1.0 || -VV- 1.0 0", click(R.id.play));
		assertEquals("-x 1.0 || -VV- -1.0 0", click(R.id.rew));
		assertEquals(Arrays.asList("DVR RequestPlayStatus 5 3 2", "DVR RequestPlayStatus 5 3 4", "DVR RequestPlayStatus 5 1 0",
				"DVR RequestPlayStatus 5 4 0", "DVR RequestPlayStatus 5 5 0", "DVR RequestPlayStatus 5 0 1",
				"DVR RequestPlayStatus 5 2 -1"), Search.CALLS);
	}

	@Test
	public void divisionMenuAndSwipe() {
		// Opens the division submenu and then picks the four-way split; the expected mask 15 has
		// its four low bits set.
		a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_div, 0);
		a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_div4, 0);
		assertTrue(Search.CALLS.toString(), Search.CALLS.contains("DVR showVideoEx 5 15 0 true"));
		Search.CALLS.clear();
		// Swiping to page 1 of the four-way layout moves the selected channel to 4 and shifts the
		// mask up by four bits: 15 << 4 = 240.
		SearchActivity._pager.setCurrentItem(1);
		assertEquals(4, SearchActivity.m_select_channel);
		assertEquals("DVR showVideoEx 5 240 0 true", Search.CALLS.get(0));
	}

	@Test
	public void osdOnPartlyFilledLastPage() {
		StringBuilder names = new StringBuilder("CH1");
		for (int i = 2; i <= 22; i++) names.append(",CH").append(i);
		// The Search stub reads this property for its channel names; the @After hook removes it
		// again.
		System.setProperty("dvr.channels", names.toString());
		// The activity built before the property was set is destroyed, and start() runs again so
		// that a new activity sees the 22 channels.
		ctl.destroy();
		start();
		// The last page of 22 channels is part empty at 4, 9 and 16 a page; channel 22 sits in cell 2, 4 and 6.
		int[][] cases = { { 4, 5, R.id.channel_text2 }, { 9, 2, R.id.channel_text4 }, { 16, 1, R.id.channel_text6 } };
		// Worked case for 4 a page: 22 = 5 x 4 + 2, so channel 22 is the second cell of page 5.
		for (int[] c : cases) {
			SearchActivity.SendMessage(c[0], true);
			SearchActivity._pager.setCurrentItem(c[1]);
			// Two clicks leave OSD on, as start() set it; the check that follows reads the label
			// the re-enabled OSD shows on the partly filled page.
			tool("OSD").performClick();
			tool("OSD").performClick();
			// Index 21 is channel 22; its GL view is climbed up to the pager's direct child, which
			// is the page that holds it.
			View page = SearchActivity._channels.get(21).getGLView();
			while (page.getParent() != SearchActivity._pager) page = (View) page.getParent();
			assertEquals("CH22", ((TextView) page.findViewById(c[2])).getText().toString());
		}
	}

	@Test
	public void callStopsAudioUntilScreenCloses() {
		// Setting the shadow's call state notifies the listeners the activity registered; an
		// off-hook call is expected to silence audio by requesting channel -1.
		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(Arrays.asList("DVR RequestAudioChannel 5 -1"), Search.CALLS);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// After pause, stop and destroy, a second call must reach no listener of this activity, so
		// CALLS stays empty.
		ctl.pause().stop().destroy();
		Search.CALLS.clear();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(Arrays.asList(), Search.CALLS);
	}

	/** The first channel label of each page the pager holds, sorted. */
	String label() {
		java.util.List<String> t = new java.util.ArrayList<>();
		for (int i = 0; i < SearchActivity._pager.getChildCount(); i++)
			t.add("" + ((TextView) SearchActivity._pager.getChildAt(i).findViewById(R.id.channel_text1)).getText());
		// Sorting makes the result independent of the order in which the pager keeps its page
		// views.
		java.util.Collections.sort(t);
		return t.toString();
	}

	/**
	 * Finds a toolbar button by its text in the first row of m_setcontroller; an unknown label
	 * fails the test with that label as the message.
	 */
	View tool(String label) {
		ViewGroup row = (ViewGroup) a.m_setcontroller.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++)
			if (((TextView) row.getChildAt(i)).getText().toString().equals(label)) return row.getChildAt(i);
		throw new AssertionError(label);
	}

	@Test
	public void toolbarControls() {
		// At start the pager holds two pages, whose first labels are CH1 and CH2.
		assertEquals("[CH1, CH2]", label());
		tool("OSD").performClick();
		assertFalse(SearchActivity.m_osd_status);
		assertEquals("[, ]", label());
		// The audio request below names the page now shown, 2.
		SearchActivity._pager.setCurrentItem(2);
		Search.CALLS.clear();
		tool("Audio").performClick();
		assertTrue(DefineConstant.m_baudio_status);
		tool("Audio").performClick();
		tool("I-Frame").performClick();
		assertEquals(Arrays.asList("DVR RequestAudioChannel 5 2", "DVR RequestAudioChannel 5 -1", "DVR RequestiFrameOnly 5 true"),
				Search.CALLS);
		// start() turned POS on, so one click turns it off.
		tool("POS").performClick();
		assertFalse(SearchActivity.m_pos_status_check);

		// Capture is refused with a toast outside the one-way division, so the four-way split is
		// set first.
		SearchActivity.SendMessage(4, true);
		tool("Capture").performClick();
		assertEquals(a.getString(R.string.only_1_division_use), ShadowToast.getTextOfLatestToast());

		Search.CALLS.clear();
		// Calendar ends playback on this recorder (event playback off, then disconnect) and opens
		// Calendar for a result with request code 1.
		tool("Calendar").performClick();
		assertEquals(Arrays.asList("DVR RequestEventRecordPlaybackProtocol 5 false", "DVR disconnect 5"), Search.CALLS);
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, r.requestCode);
		Intent i = r.intent;
		assertEquals(Calendar.class.getName(), i.getComponent().getClassName());
		// Each extra echoes a DefineConstant value set in start(); EventRecordData comes from
		// _record_event_setting_check.
		assertEquals("5 Shop 10.1.1.9 9000 admin pw 1", i.getLongExtra("rowid", 0) + " " + i.getStringExtra("Name") + " "
				+ i.getStringExtra("Host") + " " + i.getIntExtra("Port", 0) + " " + i.getStringExtra("User") + " "
				+ i.getStringExtra("Pass") + " " + i.getIntExtra("EventRecordData", 0));
	}
}
