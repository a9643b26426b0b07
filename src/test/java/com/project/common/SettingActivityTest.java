/*
 * Checks the rows of SettingActivity and the colour round trip through FontColorSetActivity and
 * the AppSet table. Each test starts from an empty AppSet and opens the settings screen. pick()
 * clicks a colour row, checks the picker's request and preselected row, chooses and saves a
 * colour, and feeds RESULT_OK back. The test then reads the stored pair with appSet() and the
 * swatch colours on screen.
 */
package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.project.common.jni.DefineConstant;
import com.secutronix.tronview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Before
	public void clearAppSet() {
		// Removes every AppSet row, so a test sees no stored colours unless it inserts them
		// itself.
		AppSetDBManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL("DELETE FROM AppSet");
	}

	private static ListView list(Activity a, int id) {
		ListView l = (ListView) a.findViewById(id);
		// Robolectric does no layout pass, so the list's row views are built here; getChildAt(pos)
		// then returns row pos.
		shadowOf(l).populateItems();
		return l;
	}

	private static void click(ListView l, int pos) {
		l.performItemClick(l.getChildAt(pos), pos, pos);
	}

	private static int swatch(SettingActivity s, int pos) {
		// Row 0 is the channel colour and row 1 the POS colour; the swatch is the solid background
		// of the row's label.
		return ((ColorDrawable) list(s, R.id.listView_color).getChildAt(pos).findViewById(R.id.color_label).getBackground()).getColor();
	}

	private static int[] appSet() {
		Cursor c = AppSetDBManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().rawQuery("SELECT ChannelColor, PosColor FROM AppSet", null);
		// Exactly one row is required, so a save that added a second row instead of updating fails
		// here.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		int[] r = { c.getInt(0), c.getInt(1) };
		c.close();
		return r;
	}

	/** Picks colour row pos in the picker started from SettingActivity's row title, saves, and hands the result back. */
	private static void pick(SettingActivity s, int title, int stored, int pos) {
		click(list(s, R.id.listView_color), title);
		Intent req = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(FontColorSetActivity.class.getName(), req.getComponent().getClassName());
		// The picker receives the stored colour index and the row it was opened from.
		assertEquals(stored, req.getIntExtra("select_color", -1));
		assertEquals(title, req.getIntExtra("select_title", -1));
		FontColorSetActivity f = Robolectric.buildActivity(FontColorSetActivity.class, req).setup().get();
		ListView rows = list(f, R.id.listview_color_set);
		assertTrue(((CheckBox) rows.getChildAt(stored).findViewById(R.id.color_checkBox)).isChecked());
		click(rows, pos);
		shadowOf(f).clickMenuItem(R.id.menu_save);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		assertTrue(f.isFinishing());
		// The result carries no data, so SettingActivity can learn the new colour only from what
		// the picker saved.
		shadowOf(s).receiveResult(req, Activity.RESULT_OK, null);
	}

	@Test
	public void versionHistoryAndPosColourRoundTrip() throws Exception {
		// The path is relative to the working directory, so the test must run from the module root
		// for the manifest to be found.
		Matcher m = Pattern.compile("versionName=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
		assertTrue(m.find());
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView top = list(s, R.id.listView_setting);
		assertEquals("version " + m.group(1), ((TextView) top.getChildAt(0)).getText().toString());
		click(top, 1);
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(UpdateListActivity.class.getName(), next.getComponent().getClassName());
		UpdateListActivity u = Robolectric.buildActivity(UpdateListActivity.class, next).setup().get();
		// Row 1 opens the update list, which shows DefineConstant._update_list_string as its text.
		assertEquals(DefineConstant._update_list_string, ((TextView) u.findViewById(R.id.textView_updatelist)).getText().toString());

		// empty AppSet: both white, the picker seeds (7,7), saving blue for Pos leaves the channel colour
		assertEquals(Color.WHITE, swatch(s, 1));
		// Worked case: the seeded 7 stays as the channel colour and pos 3 becomes PosColor, giving
		// (7, 3); row 1 turns blue.
		pick(s, 1, 7, 3);
		assertArrayEquals(new int[] { 7, 3 }, appSet());
		assertEquals(Color.BLUE, swatch(s, 1));
		assertEquals(Color.WHITE, swatch(s, 0));
	}

	@Test
	public void channelColourFromStoredRowKeepsPos() {
		// The columns are a key, then ChannelColor 2 and PosColor 5, which show as green and
		// magenta.
		AppSetDBManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL("INSERT INTO AppSet VALUES ('AppSet', 2, 5)");
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(Color.GREEN, swatch(s, 0));
		assertEquals(Color.MAGENTA, swatch(s, 1));
		// Picking index 1 for row 0 replaces only ChannelColor: (2, 5) becomes (1, 5), shown as
		// red, while POS stays magenta.
		pick(s, 0, 2, 1);
		assertArrayEquals(new int[] { 1, 5 }, appSet());
		assertEquals(Color.RED, swatch(s, 0));
		assertEquals(Color.MAGENTA, swatch(s, 1));
	}
}
