package com.project.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import com.secutronix.tronview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddServerActivityTest {
	@Before
	public void clear() {
		DbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL("DELETE FROM Server");
	}

	private static AddServerActivity start(Intent i) {
		return Robolectric.buildActivity(AddServerActivity.class, i).setup().get();
	}

	private static EditText edit(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	private static AddServerActivity filled(String name, String host, String port, String user, String pass) {
		AddServerActivity a = start(null);
		edit(a, R.id.editName).setText(name);
		edit(a, R.id.editHost).setText(host);
		edit(a, R.id.editPort).setText(port);
		edit(a, R.id.editUser).setText(user);
		edit(a, R.id.editPass).setText(pass);
		return a;
	}

	private static String rows() {
		Cursor c = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().rawQuery(
				"SELECT Name,Host,Port,User,Pass,Type,AutoLogin,FrameSkip,Division1HighQuality,EventRecordData FROM Server", null);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext())
			for (int i = 0; i < c.getColumnCount(); i++)
				s.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "|" : ";");
		c.close();
		return s.toString();
	}

	private static String required(AddServerActivity a, int label) {
		return String.format(a.getString(R.string.toast_required_field), a.getString(label));
	}

	@Test
	public void menuSaveStoresFieldsAndSwitchesThenFinishesOk() {
		AddServerActivity a = filled("Shop", "10.0.0.5", "8016", "admin", "secret");
		((Switch) a.findViewById(R.id.fast_forward_switch)).setChecked(false);
		((Switch) a.findViewById(R.id.division1_high_quality_switch)).setChecked(false);
		((Switch) a.findViewById(R.id.only_record_event_playback_switch)).setChecked(true);
		shadowOf(a).clickMenuItem(R.id.menu_save);
		assertEquals("Shop|10.0.0.5|8016|admin|secret|0|1|0|0|1;", rows());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyRequiredFieldsAreRefusedWithTheirToast() {
		String[][] cases = { { "", "h", "8000", "u" }, { "n", "", "8000", "u" }, { "n", "h", "", "u" }, { "n", "h", "8000", "" } };
		int[] labels = { R.string.label_server_name, R.string.label_server_host1, R.string.label_server_port, R.string.label_server_user };
		for (int i = 0; i < cases.length; i++) {
			AddServerActivity a = filled(cases[i][0], cases[i][1], cases[i][2], cases[i][3], "p");
			shadowOf(a).clickMenuItem(R.id.menu_save);
			assertEquals(required(a, labels[i]), ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
		assertEquals("", rows());
	}

	@Test
	public void imeDoneWithAutoLoginOffSavesEmptyUserAndDuplicateNameIsRefused() {
		AddServerActivity a = filled("Gate", "gate.example", "9000", "", "pw");
		((Switch) a.findViewById(R.id.auto_login_switch)).setChecked(false);
		for (int id : new int[] { R.id.textUser, R.id.textPass, R.id.editUser, R.id.editPass })
			assertNotEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		edit(a, R.id.editPass).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Gate|gate.example|9000|||0|0|1|1|0;", rows());
		assertTrue(a.isFinishing());

		AddServerActivity b = filled("Gate", "other", "8001", "u", "p");
		edit(b, R.id.editPass).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(b.getString(R.string.toast_exist_name), ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
		assertEquals("Gate|gate.example|9000|||0|0|1|1|0;", rows());
	}

	@Test
	public void singleConnectionFixesPortAndExtrasPrefillWithItOn() {
		AddServerActivity a = start(new Intent().putExtra("name_text", "Car").putExtra("ipaddress_text", "1.2.3.4")
				.putExtra("id_text", "me").putExtra("pass_text", "pw").putExtra("port_text", "8080"));
		Switch single = (Switch) a.findViewById(R.id.magic_ip_switch);
		EditText port = edit(a, R.id.editPort);
		assertTrue(single.isChecked());
		assertEquals("0", port.getText().toString());
		assertFalse(port.isEnabled());
		single.setChecked(false);
		assertEquals("", port.getText().toString());
		assertTrue(port.isEnabled());
		single.setChecked(true);
		assertEquals("0", port.getText().toString());
		assertFalse(port.isEnabled());
		shadowOf(a).clickMenuItem(R.id.menu_save);
		assertEquals("Car|1.2.3.4|0|me|pw|0|1|1|1|0;", rows());

		AddServerActivity b = start(null);
		assertFalse(((Switch) b.findViewById(R.id.magic_ip_switch)).isChecked());
		assertTrue(edit(b, R.id.editPort).isEnabled());
	}

	@Test
	public void userFieldKeepsAtMost15BytesInKsc5601() {
		EditText user = edit(start(null), R.id.editUser);
		user.setText("abcdefghijklmnopqrst");
		assertEquals("abcdefghijklmno", user.getText().toString());
		user.setText("가나다라마바사아");
		assertEquals("가나다라마바사", user.getText().toString());
		user.setText("a");
		user.append("가나다라마바사아");
		assertEquals("a가나다라마바사", user.getText().toString());
	}
}
