/*
 * Tests MainActivity's server list, which reads the Server table through DbManager. Rows are
 * inserted straight into the database with add, the activity is opened with a selection_mode
 * extra, and tap clicks a list row and returns whatever activity that started. Mode 0 connects
 * through Live and opens LiveActivity, while mode 1 passes the row to Calendar without connecting.
 * A row with AutoLogin 0 first asks for a user and password.
 */
package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.project.common.calendar.Calendar;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Live;
import com.secutronix.tronview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private SQLiteDatabase db;

	@Before
	public void clear() {
		db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
		db.execSQL("DELETE FROM Server");
		Live.CALLS.clear();
		// All three statics start at -1, so the live test proves that the tap wrote them from the
		// row.
		DefineConstant._key = DefineConstant._division1_high_quality = DefineConstant._record_event_setting_check = -1;
	}

	/** Name, Host, Port, User, Pass, AutoLogin, Division1HighQuality, EventRecordData; returns the rowid. */
	private long add(Object... v) {
		// Type is fixed to 0 and FrameSkip to 1; the eight values are bound by position, so their
		// order must match the comment above.
		SQLiteStatement s = db.compileStatement("INSERT INTO Server(Name,Host,Port,User,Pass,Type,AutoLogin,FrameSkip,"
				+ "Division1HighQuality,EventRecordData) VALUES(?,?,?,?,?,0,?,1,?,?)");
		for (int i = 0; i < v.length; i++)
			DatabaseUtils.bindObjectToProgram(s, i + 1, v[i]);
		return s.executeInsert();
	}

	private MainActivity open(int mode) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("selection_mode", mode)).setup().get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView_server);
	}

	private static Intent tap(MainActivity a, int position) {
		ListView l = list(a);
		// Clicks the row as the list would, passing a view built by the adapter, its position and
		// its id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getItemIdAtPosition(position));
		// Runs posted work, then returns the started intent, or null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void listsServersAndRelistsAfterAdd() {
		add("Shop", "10.0.0.2", 9000, "u", "p", 1, 1, 0);
		add("Depot", "10.0.0.1", 8000, "u", "p", 1, 1, 0);
		MainActivity a = open(0);
		ListView l = list(a);
		assertEquals(2, l.getCount());
		ViewGroup row = (ViewGroup) l.getAdapter().getView(0, null, l);
		// Depot was added second yet comes first, so the list is not in insertion order.
		assertEquals("Depot", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("10.0.0.1", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

		shadowOf(a).clickMenuItem(R.id.menu_add);
		Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AddServerActivity.class.getName(), add.getComponent().getClassName());
		// The new row goes straight into the table; returning RESULT_OK makes the activity reload
		// the list, giving three rows.
		add("Office", "10.0.0.3", 80, "u", "p", 1, 1, 0);
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent());
		assertEquals(3, list(a).getCount());
	}

	@Test
	public void liveTapConnectsAndOpensLive() {
		add("Zoo", "10.0.0.9", 9000, "x", "y", 1, 1, 0);
		long key = add("Bank", "10.0.0.5", 8000, "admin", "1234", 1, 0, 1);
		// Bank sits at position 0 ahead of Zoo, and its rowid is the key used to connect.
		Intent next = tap(open(0), 0);
		assertEquals(Arrays.asList("DVR connect " + key + " 10.0.0.5 8000 admin 1234"), Live.CALLS);
		assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(key, DefineConstant._key);
		// The row's Division1HighQuality of 0 and EventRecordData of 1 are copied into
		// DefineConstant.
		assertEquals(0, DefineConstant._division1_high_quality);
		assertEquals(1, DefineConstant._record_event_setting_check);
	}

	@Test
	public void playbackTapOpensCalendar() {
		add("Zoo", "10.0.0.9", 9000, "x", "y", 1, 1, 0);
		long key = add("Bank", "10.0.0.5", 8000, "admin", "1234", 1, 0, 1);
		Intent next = tap(open(1), 0);
		assertEquals(Calendar.class.getName(), next.getComponent().getClassName());
		// The rowid travels as a long extra, and the other columns under their column names.
		assertEquals(key, next.getLongExtra("rowid", -1));
		assertEquals("Bank", next.getStringExtra("Name"));
		assertEquals("10.0.0.5", next.getStringExtra("Host"));
		assertEquals(8000, next.getIntExtra("Port", -1));
		assertEquals("admin", next.getStringExtra("User"));
		assertEquals("1234", next.getStringExtra("Pass"));
		assertEquals(1, next.getIntExtra("EventRecordData", -1));
		assertTrue(Live.CALLS.isEmpty());
	}

	@Test
	public void autoLoginOffAsksUserAndPassFirst() {
		long key = add("Bank", "10.0.0.5", 8000, "admin", "1234", 0, 1, 0);
		MainActivity a = open(0);
		// With AutoLogin 0 the tap opens a login dialog instead of an activity; cancelling it
		// connects nothing.
		assertNull(tap(a, 0));
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(Live.CALLS.isEmpty());

		assertNull(tap(a, 0));
		login = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(login).getView();
		((EditText) fields.getChildAt(0)).setText("guest");
		((EditText) fields.getChildAt(1)).setText("pw");
		assertTrue(Live.CALLS.isEmpty());
		// Confirming connects with the typed user and password, not the stored admin and 1234.
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("DVR connect " + key + " 10.0.0.5 8000 guest pw"), Live.CALLS);
		assertEquals(LiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
