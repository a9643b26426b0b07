/*
 * Tests how DbManager opens the on-disk database. Each case clears its singleton and files, builds
 * an old Server table with make, then opens it through getInstance and checks that the result is
 * at version 5. make gives version v the base columns plus the first v-1 names in ADDED, each
 * filled with 7. An upgrade is therefore proven by kept 7s in the old columns next to DEFAULTS in
 * the new ones.
 */
package com.project.common;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
	private static final String DIR = "/mnt/sdcard/TRONVIEW/";
	/**
	 * Columns in the order that versions add them; DEFAULTS holds the value each should get when
	 * an upgrade creates it.
	 */
	private static final String[] ADDED = { "AutoLogin", "FrameSkip", "Division1HighQuality", "EventRecordData" };
	private static final int[] DEFAULTS = { 1, 1, 1, 0 };

	/** Closes and forgets DbManager's singleton and deletes its files, so the next getInstance starts afresh. */
	@Before
	@After
	public void reset() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
		// DbManager keeps its instance and database in static fields, so they are cleared by
		// reflection; otherwise a test would reuse the database opened by the previous one.
		Field m = DbManager.class.getDeclaredField("_dbManager"), d = DbManager.class.getDeclaredField("_db");
		m.setAccessible(true);
		d.setAccessible(true);
		if (m.get(null) != null)
			((DbManager) m.get(null)).close();
		m.set(null, null);
		d.set(null, null);
		// The journal, WAL and shared-memory files go too, so no leftover state carries into a
		// freshly made file.
		for (String s : new String[] { "data.db", "data.db3", "data.db3-journal", "data.db3-wal", "data.db3-shm" })
			new File(DIR + s).delete();
	}

	/** A Server table with the columns of the given version and one row named name. */
	private static void make(String file, int version, String name) {
		new File(DIR).mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DIR + file, null);
		StringBuilder cols = new StringBuilder("Name, Host, Port, User, Pass, Type"), vals = new StringBuilder("'" + name + "', 'h', 9000, 'u', 'p', 0");
		for (int i = 0; i < version - 1; i++) {
			cols.append(", ").append(ADDED[i]);
			vals.append(", 7");
		}
		db.execSQL("CREATE TABLE Server (" + cols + ")");
		db.execSQL("INSERT INTO Server VALUES (" + vals + ")");
		db.setVersion(version);
		db.close();
	}

	private static SQLiteDatabase open() {
		SQLiteDatabase db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
		assertEquals(5, db.getVersion());
		return db;
	}

	@Test
	public void upgradesVersions1To4KeepingRowAndAddingDefaults() throws Exception {
		for (int v = 1; v <= 4; v++) {
			reset();
			make("data.db3", v, "dvr");
			Cursor c = open().rawQuery("SELECT Host, AutoLogin, FrameSkip, Division1HighQuality, EventRecordData FROM Server WHERE Name = 'dvr'", null);
			assertTrue("v" + v, c.moveToFirst());
			assertEquals("h", c.getString(0));
			// For v = 3, AutoLogin and FrameSkip already existed and keep 7, while
			// Division1HighQuality gets 1 and EventRecordData gets 0.
			for (int i = 0; i < 4; i++)
				assertEquals("v" + v + " " + ADDED[i], i < v - 1 ? 7 : DEFAULTS[i], c.getInt(i + 1));
			c.close();
		}
	}

	@Test
	public void oldDataFileReplacesDataDb3() {
		make("data.db3", 5, "stale");
		make("data.db", 5, "moved");
		Cursor c = open().rawQuery("SELECT Name FROM Server", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("moved", c.getString(0));
		c.close();
		// A data.db file wins over an existing data.db3: only its row survives, and the old name
		// is gone afterwards.
		assertFalse(new File(DIR + "data.db").exists());
		assertTrue(new File(DIR + "data.db3").exists());
	}
}
