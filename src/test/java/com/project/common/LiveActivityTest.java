/*
 * Drives LiveActivity against Live, whose CALLS list records each request as a string such as "DVR
 * showVideoEx 7 1 1 false". The tests check the pager, the toolbar in m_setcontroller and the
 * options menu. Each test runs start, then menu, click or press actions, idling the main looper
 * after each so posted work is done before asserting. LiveActivity keeps its state in static
 * fields, so reset restores them and empties the AppSet table before every test. clear drops the
 * channel names a test set through the dvr.channels property.
 */
package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Live;
import com.secutronix.tronview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
	private ActivityController<LiveActivity> ctl;
	private LiveActivity act;

	@Before
	public void reset() {
		// The key 7 matches the one passed to Live.connect in start, so every expected call string
		// carries 7.
		DefineConstant._key = 7;
		DefineConstant._division1_high_quality = 1;
		DefineConstant.m_baudio_status = false;
		LiveActivity.m_ptz_status = false;
		LiveActivity.m_osd_status = true;
		LiveActivity.m_pos_status_check = true;
		LiveActivity.m_camera_speed = 1;
		LiveActivity.m_receive_pos_channel = -1;
		// Emptying CALLS here means tests read only the calls that their own actions caused.
		LiveActivity._waitDialog = null;
		Live.CALLS.clear();
		AppSetDBManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL("DELETE FROM AppSet");
	}

	@After
	public void clear() {
		System.clearProperty("dvr.channels");
	}

	private void start() {
		// Connects before the activity is built, so the first showVideoEx is already recorded when
		// start returns.
		Live.connect(7, "dvr", 9000, "admin", "pw");
		ctl = Robolectric.buildActivity(LiveActivity.class).setup();
		act = ctl.get();
		idle(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void menu(int id) {
		// Dispatches the item as if chosen from the options menu, then lets its handlers finish.
		act.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		idle(0);
	}

	private static String last(String call) {
		String found = null;
		// Scans a copy, since the talk test polls this while calls may still be added, and keeps
		// the last match so the newest call of that name wins; null when there is none.
		for (String s : new ArrayList<>(Live.CALLS)) if (s.startsWith("DVR " + call)) found = s;
		return found;
	}

	private static GLView gl(int ch) {
		return LiveActivity._channels.get(ch).getGLView();
	}

	/** The pager page that holds channel ch. */
	private static View page(int ch) {
		// Climbs from the channel's GLView until the parent is the pager, so the result is the
		// whole page with that channel's labels and PTZ buttons.
		View v = gl(ch);
		while (v.getParent() != LiveActivity._pager) v = (View) v.getParent();
		return v;
	}

	private static String label(int ch, int id) {
		return ((TextView) page(ch).findViewById(id)).getText().toString();
	}

	private static int border(int ch) {
		// Reads the layout resource set as the background: border for an unselected cell and
		// border_select for the selected one.
		return (Integer) ReflectionHelpers.getField(gl(ch), "mBackgroundResource");
	}

	/** A toolbar control by its text, or a view by its class name. */
	private static View find(View v, String text) {
		// By operator precedence, a match is either a TextView with exactly that text or any view
		// whose simple class name equals it; the search is depth-first and returns null when
		// nothing matches, which makes click throw.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) || text.equals(v.getClass().getSimpleName())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private void click(String text) {
		find(act.m_setcontroller, text).performClick();
		idle(0);
	}

	private static void press(View v, long t) {
		// The up event comes 10 ms after the down at time t; tests space presses 100 ms apart for
		// a double tap and 1000 ms or more for separate taps.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private void rotate(String qualifier, int orientation) {
		// The qualifiers change the resources the activity reloads, and the copied configuration
		// with the forced orientation is what the controller delivers as the change.
		RuntimeEnvironment.setQualifiers(qualifier);
		Configuration config = new Configuration(act.getResources().getConfiguration());
		config.orientation = orientation;
		ctl.configurationChange(config);
		idle(0);
	}

	@Test
	public void rotationResizesPagesAndLandscapeTapTogglesToolbar() {
		start();
		rotate("+land", Configuration.ORIENTATION_LANDSCAPE);
		Point display = new Point();
		act.getWindowManager().getDefaultDisplay().getSize(display);
		// In landscape the pager takes the full display height.
		assertEquals(display.y, LiveActivity._pager.getLayoutParams().height);
		assertTrue(act.m_setcontroller.isShowing());
		// In landscape a tap hides the toolbar and the action bar within the 1000 ms idle; a
		// second tap 2000 ms later brings the toolbar back.
		press(gl(0), 0);
		idle(1000);
		assertFalse(act.m_setcontroller.isShowing());
		assertFalse(act.getSupportActionBar().isShowing());
		press(gl(0), 2000);
		idle(1000);
		assertTrue(act.m_setcontroller.isShowing());
		rotate("+port", Configuration.ORIENTATION_PORTRAIT);
		// For a display 1920 wide the expected height is 1080; for one 480 wide it is 270.
		act.getWindowManager().getDefaultDisplay().getSize(display);
		// Portrait pages are full width at 16:9.
		assertEquals((int) (display.x * 1080.0F / 1920.0F), LiveActivity._pager.getLayoutParams().height);
		assertTrue(act.m_setcontroller.isShowing());
	}

	@Test
	public void opensFirstChannelInStoredColour() {
		// The stored row is expected to colour the first channel's label red.
		AppSetDBManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
				.execSQL("INSERT INTO AppSet VALUES ('set', 1, 7)");
		start();
		// The third argument is 1 only for a single channel with _division1_high_quality set;
		// grids send 0, as do single channels when it is 0.
		assertEquals("DVR showVideoEx 7 1 1 false", last("showVideoEx"));
		TextView name = (TextView) page(0).findViewById(R.id.channel_text1);
		assertEquals("CH1", name.getText().toString());
		assertEquals(Color.RED, name.getCurrentTextColor());
	}

	@Test
	public void divisionMenuFollowsChannelCountAndSwipeMovesSelection() {
		System.setProperty("dvr.channels", "Lobby,Gate,Yard,Dock,Roof");
		DefineConstant._division1_high_quality = 0;
		start();
		assertEquals("DVR showVideoEx 7 1 0 false", last("showVideoEx"));
		menu(R.id.menu_div);
		// Five channels leave only the four-way division enabled; nine and sixteen are enabled in
		// the sixteen-channel test.
		assertTrue(LiveActivity._menu.findItem(R.id.menu_div4).isEnabled());
		assertFalse(LiveActivity._menu.findItem(R.id.menu_div9).isEnabled());
		assertFalse(LiveActivity._menu.findItem(R.id.menu_div16).isEnabled());
		menu(R.id.menu_div4);
		// In these tests the second argument matches one bit per shown channel: 1 for channel 0, 4
		// for channel 2, 15 for channels 0 to 3 and 240 for channels 4 to 7.
		assertEquals("DVR showVideoEx 7 15 0 false", last("showVideoEx"));
		View p = page(0);
		// In four-way division the single-view id is gone, and the page holds glView1 to glView4
		// in channel order.
		assertNull(p.findViewById(R.id.glView));
		int[] views = { R.id.glView1, R.id.glView2, R.id.glView3, R.id.glView4 };
		int[] texts = { R.id.channel_text1, R.id.channel_text2, R.id.channel_text3, R.id.channel_text4 };
		for (int i = 0; i < 4; i++) {
			assertSame(gl(i), p.findViewById(views[i]));
			assertEquals("Lobby,Gate,Yard,Dock".split(",")[i], label(0, texts[i]));
		}
		// Moving to page 1 selects its first channel, index 4, and requests that page's channels.
		LiveActivity._pager.setCurrentItem(1);
		idle(0);
		assertEquals(4, LiveActivity.m_select_channel);
		assertEquals("DVR showVideoEx 7 240 0 false", last("showVideoEx"));
		assertEquals("Roof", label(4, R.id.channel_text1));
	}

	@Test
	public void tapSelectsDoubleTapTogglesBlankCellIgnored() {
		System.setProperty("dvr.channels", "A,B,C,D,E");
		start();
		menu(R.id.menu_div4);
		// A single tap selects the channel and moves the select border from channel 0 to it.
		press(gl(2), 1000);
		idle(500);
		assertEquals(2, LiveActivity.m_select_channel);
		assertEquals(R.layout.border_select, border(2));
		assertEquals(R.layout.border, border(0));
		// Double tap opens the channel alone, a second one goes back to the grid.
		press(gl(2), 2000);
		press(gl(2), 2100);
		idle(500);
		assertEquals(2, LiveActivity._pager.getCurrentItem());
		assertNotNull(page(2).findViewById(R.id.glView));
		assertEquals("DVR showVideoEx 7 4 1 false", last("showVideoEx"));
		press(gl(2), 3000);
		press(gl(2), 3100);
		idle(500);
		// Back in the grid, the pager shows the page holding channel 2 and the selection is kept.
		assertEquals(0, LiveActivity._pager.getCurrentItem());
		assertSame(gl(2), page(0).findViewById(R.id.glView3));
		assertEquals(2, LiveActivity.m_select_channel);
		assertEquals("DVR showVideoEx 7 15 0 false", last("showVideoEx"));
		// Page 1 holds channel 4 and three blank cells.
		LiveActivity._pager.setCurrentItem(1);
		idle(0);
		GLView blank = (GLView) page(4).findViewById(R.id.glView2);
		// A blank cell's renderer has channel -1; tapping it selects the page's channel without
		// sending any request.
		assertEquals(-1, blank.getRenderer().getChannel());
		Live.CALLS.clear();
		press(blank, 4000);
		idle(500);
		assertEquals(4, LiveActivity.m_select_channel);
		assertEquals(R.layout.border_select, border(4));
		assertTrue(Live.CALLS.isEmpty());
	}

	@Test
	public void longNamesCutInNineAndSixteen() {
		System.setProperty("dvr.channels", "Parking Lot,Front Door,CH3,CH4,CH5,CH6,CH7,CH8,CH9,CH10,CH11,CH12,CH13,CH14,CH15,CH16");
		start();
		assertEquals("Parking Lot", label(0, R.id.channel_text1));
		menu(R.id.menu_div);
		assertTrue(LiveActivity._menu.findItem(R.id.menu_div4).isEnabled());
		assertTrue(LiveActivity._menu.findItem(R.id.menu_div9).isEnabled());
		assertTrue(LiveActivity._menu.findItem(R.id.menu_div16).isEnabled());
		for (int div : new int[] { R.id.menu_div9, R.id.menu_div16 }) {
			menu(div);
			// Long names keep their first six characters followed by "..", as "Front Door" becomes
			// "Front .."; short ones such as "CH3" are unchanged.
			assertEquals("Parkin..", label(0, R.id.channel_text1));
			assertEquals("Front ..", label(0, R.id.channel_text2));
			assertEquals("CH3", label(0, R.id.channel_text3));
		}
		assertEquals("CH16", label(0, R.id.channel_text16));
	}

	@Test
	public void osdOnPartlyFilledLastPage() {
		StringBuilder names = new StringBuilder("CH1");
		for (int i = 2; i <= 22; i++) names.append(",CH").append(i);
		System.setProperty("dvr.channels", names.toString());
		start();
		// The last page of 22 channels is part empty at 4, 9 and 16 a page; channel 22 sits in cell 2, 4 and 6.
		int[][] cases = { { R.id.menu_div4, 5, R.id.channel_text2 }, { R.id.menu_div9, 2, R.id.channel_text4 },
				{ R.id.menu_div16, 1, R.id.channel_text6 } };
		for (int[] c : cases) {
			menu(c[0]);
			// The pages come from 21 / 4 = 5, 21 / 9 = 2 and 21 / 16 = 1, each holding index 21,
			// which is channel 22.
			LiveActivity._pager.setCurrentItem(c[1]);
			idle(0);
			// OSD blanks the channel names; the second click restores them.
			click("OSD");
			assertEquals("", label(21, c[2]));
			click("OSD");
			assertEquals("CH22", label(21, c[2]));
		}
	}

	@Test
	public void divisionChangeKeepsSelectedChannel() {
		start();
		menu(R.id.menu_div4);
		LiveActivity._pager.setCurrentItem(2);
		idle(0);
		// Page 2 of the four-way division holds channels 8 to 11, so this selects channel 10.
		press(gl(10), 1000);
		idle(500);
		menu(R.id.menu_div9);
		assertEquals(10, LiveActivity.m_select_channel);
		// 10 / 9 = 1: after switching to nine cells, the pager moves to the page that still holds
		// channel 10.
		assertEquals(1, LiveActivity._pager.getCurrentItem());
		// After SendMessage(4, true) the selection stays 10 and the pager is on page 2, the same
		// as 10 / 4 with four cells a page.
		LiveActivity.SendMessage(4, true);
		idle(0);
		assertEquals(10, LiveActivity.m_select_channel);
		assertEquals(2, LiveActivity._pager.getCurrentItem());
	}

	@Test
	public void audioMenuTogglesIconAndChannel() {
		start();
		LiveActivity._pager.setCurrentItem(1);
		idle(0);
		menu(R.id.menu_audio);
		// On page 1 the audio request names channel 1; turning audio off sends -1 and swaps the
		// icon.
		assertEquals("DVR RequestAudioChannel 7 1", last("RequestAudioChannel"));
		assertEquals(R.drawable.audio_on, shadowOf(LiveActivity._menu.findItem(R.id.menu_audio).getIcon()).getCreatedFromResId());
		menu(R.id.menu_audio);
		assertEquals("DVR RequestAudioChannel 7 -1", last("RequestAudioChannel"));
		assertEquals(R.drawable.audio_off, shadowOf(LiveActivity._menu.findItem(R.id.menu_audio).getIcon()).getCreatedFromResId());
	}

	@Test
	public void ptzGoesToShownChannel() {
		int[] ptz = { R.id.panLeft, R.id.panRight, R.id.tiltUp, R.id.tiltDown, R.id.panLeftDown, R.id.panLeftUp,
				R.id.panRightDown, R.id.panRightUp, R.id.panMenu, R.id.panReturn };
		start();
		// PTZ buttons start hidden and become visible on the shown page once PTZ is on.
		assertEquals(View.INVISIBLE, page(0).findViewById(R.id.panLeft).getVisibility());
		LiveActivity._pager.setCurrentItem(2);
		idle(0);
		click("PTZ");
		assertTrue(LiveActivity.m_ptz_status);
		assertEquals(2, LiveActivity._pager.getCurrentItem());
		for (int id : ptz) assertEquals(View.VISIBLE, page(2).findViewById(id).getVisibility());
		Live.CALLS.clear();
		press(page(2).findViewById(R.id.panLeft), 0);
		// A press sends a start request and, on release, a -1 request, both at speed 1 from the
		// m_camera_speed set in reset.
		assertEquals("[DVR RequestPTZ 7 2 3 1, DVR RequestPTZ 7 2 -1 1]", Live.CALLS.toString());
		// The panel: speed, a hold button and a preset, for the selected channel.
		((SeekBar) find(act.m_setcontroller, "SeekBar")).setProgress(3);
		Live.CALLS.clear();
		// The progress of 3 set above appears as speed 4 in these requests.
		press(find(act.m_setcontroller, "Zoom+"), 0);
		((EditText) find(act.m_setcontroller, "EditText")).setText("12");
		// The typed preset 12 is sent as the last argument when Go is clicked.
		click("Go");
		assertEquals("[DVR RequestPTZ 7 2 5 4, DVR RequestPTZ 7 2 -1 4, DVR RequestPTZ 7 2 17 12]", Live.CALLS.toString());
		click("PTZ");
		assertFalse(LiveActivity.m_ptz_status);
		assertEquals(View.INVISIBLE, page(2).findViewById(R.id.panLeft).getVisibility());
	}

	@Test
	public void toolbarControlsReachRecorderAndScreen() throws Exception {
		start();
		LiveActivity._pager.setCurrentItem(1);
		idle(0);
		click("Audio");
		assertEquals("DVR RequestAudioChannel 7 1", last("RequestAudioChannel"));
		click("Audio");
		assertEquals("DVR RequestAudioChannel 7 -1", last("RequestAudioChannel"));
		click("I-Frame");
		assertEquals("DVR RequestiFrameOnly 7 true", last("RequestiFrameOnly"));
		click("Panic");
		assertEquals("DVR RequestPanicRecord 7 true", last("RequestPanicRecord"));
		click("OSD");
		assertEquals("", label(1, R.id.channel_text1));
		// OSD also hides the info line.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.textInfo).getVisibility());
		click("OSD");
		assertEquals("CH2", label(1, R.id.channel_text1));
		LiveActivity.m_receive_pos_channel = 1;
		click("POS");
		assertEquals(View.INVISIBLE, act.findViewById(R.id.textPos).getVisibility());
		click("POS");
		assertEquals(View.VISIBLE, act.findViewById(R.id.textPos).getVisibility());

		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
		File dir = new File("/mnt/sdcard/TRONVIEW");
		// Earlier PNGs are removed so that the count below sees only this capture.
		File[] old = dir.listFiles((d, n) -> n.endsWith(".png"));
		if (old != null) for (File f : old) f.delete();
		click("Capture");
		// Every GL10 method on this proxy does nothing and returns null; drawing one frame of
		// channel 1 with it writes the capture file.
		GL10 gles = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);
		gl(1).getRenderer().onDrawFrame(gles);
		File[] png = dir.listFiles((d, n) -> n.endsWith(".png"));
		assertEquals(1, png.length);
		// The file is named after the captured channel, CH2 for index 1.
		assertTrue(png[0].getName().startsWith("CH2_"));
		png[0].delete();
		menu(R.id.menu_div4);
		// With four cells a page, Capture is refused and a toast reports it.
		click("Capture");
		assertEquals(act.getString(R.string.only_1_division_use), ShadowToast.getTextOfLatestToast());

		View talk = find(act.m_setcontroller, "Talk");
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The talk request arrives asynchronously, so this polls for up to 300 × 10 ms = 3 s.
		for (int i = 0; i < 300 && last("RequestDVRTALKProtocol") == null; i++) Thread.sleep(10);
		assertEquals("DVR RequestDVRTALKProtocol 7 1024", last("RequestDVRTALKProtocol"));
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
		int sent = Live.CALLS.size();
		// No calls are added in the 100 ms after release, so sending has stopped.
		Thread.sleep(100);
		assertEquals(sent, Live.CALLS.size());
	}
}
