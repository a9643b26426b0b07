/*
 * Form screen that collects one server entry (name, host, port, user, password and four option
 * switches) and inserts it as a row into the Server table. onCreate installs byte-length input
 * filters and pre-fills the fields from intent extras. It also wires each switch to a status
 * field, and onSave reads those fields rather than the switches, so the listeners must keep them
 * in step. Saving starts from the action-bar save item or the keyboard Done key on the password
 * field. It validates the input, rejects a duplicate name, inserts the row, then returns RESULT_OK
 * and finishes.
 */
package com.project.common;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.secutronix.tronview.R;

public class AddServerActivity extends SherlockActivity implements TextView.OnEditorActionListener {
	private Switch m_autologin_switch;
	private Switch m_fast_forward_switch;
	private Switch m_1division_high_quality_switch;
	private Switch m_record_event_playback_switch;
	private Switch m_p2p_switch;
	
	/**
	 * These starting values match the setChecked calls in onCreate. Each switch is set before its
	 * listener is attached, so no listener fires for it, and the two must be kept equal by hand.
	 */
	private boolean m_autologin_status = true;
	private boolean m_1division_high_quality_status = true;
	private boolean m_fast_forward_status = true;
	private boolean m_record_event_playback_status = false;
	private boolean m_p2p_status = false;
	private int m_minimum_port = 8000;
	private int m_maximum_port = 9999;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_server);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// 색상 변경
		// 색상 코드 예)#0000FF
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));
		
		m_minimum_port = 8000;
		m_maximum_port = 9999;

		// Here we set the background color dark gray
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));

		// Filtering Name, Host, User, Pass
		InputFilter[] NameFilterArray = new InputFilter[1];
		// Byte limits are paired with the KSC5601 charset name: 255 for name and host, which share
		// this array, 15 for user, and 31 for both password and port, which share PassFilterArray.
		NameFilterArray[0] = new ByteLengthFilter(255, "KSC5601");
		
		InputFilter[] UserFilterArray = new InputFilter[1];
		UserFilterArray[0] = new ByteLengthFilter(15, "KSC5601");
		
		InputFilter[] PassFilterArray = new InputFilter[1];
		PassFilterArray[0] = new ByteLengthFilter(31, "KSC5601");

		((EditText) findViewById(R.id.editName)).setFilters(NameFilterArray);
		((EditText) findViewById(R.id.editName)).setText(getIntent().getStringExtra("name_text"));
		
		((EditText) findViewById(R.id.editHost)).setFilters(NameFilterArray);
		((EditText) findViewById(R.id.editHost)).setText(getIntent().getStringExtra("ipaddress_text"));
		
		((EditText) findViewById(R.id.editUser)).setFilters(UserFilterArray);
		((EditText) findViewById(R.id.editUser)).setText(getIntent().getStringExtra("id_text"));
		
		((EditText) findViewById(R.id.editPass)).setFilters(PassFilterArray);
		((EditText) findViewById(R.id.editPass)).setText(getIntent().getStringExtra("pass_text"));
		
		((EditText) findViewById(R.id.editPort)).setFilters(PassFilterArray);
		((EditText) findViewById(R.id.editPort)).setText(getIntent().getStringExtra("port_text"));

		((EditText) findViewById(R.id.editPass)).setOnEditorActionListener(this);
		
		// MDVR AP를 위한 단일 접속 On Off 스위치
		m_p2p_switch = (Switch)findViewById(R.id.magic_ip_switch);
		m_p2p_switch.setChecked(false);
		// A pre-filled name opens the screen for a single-connection entry. The switch is turned
		// on before its listener exists, so m_p2p_status is assigned directly here, and the port
		// is forced to "0" and locked.
		if(((EditText) findViewById(R.id.editName)).getText().length() != 0){
			// 이름이 전달된 경우 단일 접속 스위치 On, 포트번호 0으로 고정 
			m_p2p_status = true;
			m_p2p_switch.setChecked(true);
			((EditText) findViewById(R.id.editPort)).setText("0");
			((EditText) findViewById(R.id.editPort)).setEnabled(false);
		}
		
		// Switching on fixes the port at "0" and locks it. Switching off clears the port, so a new
		// one must be typed before onSave accepts the form. onSave never writes m_p2p_status; only
		// the port value reaches the row.
		m_p2p_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_p2p_status = isChecked;

				// ON
				if (isChecked) {
					// 마법의 아이피 접속(P2P 접속)은 포트번호 키보드 입력 불가능, 0으로 고정
					((EditText) findViewById(R.id.editPort)).setText("0");
					((EditText) findViewById(R.id.editPort)).setEnabled(false);
				} else {	// OFF
					((EditText) findViewById(R.id.editPort)).setText("");
					((EditText) findViewById(R.id.editPort)).setEnabled(true);
				}
			}
		});
		
		// Playback 처음 동작만 녹화 데이터 가지고 오기 (이벤트 녹화데이터의 동기화를 유지하기 위해서)
		m_record_event_playback_switch = (Switch)findViewById(R.id.only_record_event_playback_switch);
		m_record_event_playback_switch.setChecked(false);
		m_record_event_playback_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_record_event_playback_status = isChecked;
			}   
		});

		// Frame Skip
		m_fast_forward_switch = (Switch)findViewById(R.id.fast_forward_switch);
		m_fast_forward_switch.setChecked(true);
		m_fast_forward_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_fast_forward_status = isChecked;
			}   
		});

		// 1 division mode and outsideview mode
		m_1division_high_quality_switch = (Switch)findViewById(R.id.division1_high_quality_switch);
		m_1division_high_quality_switch.setChecked(true);
		m_1division_high_quality_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_1division_high_quality_status = isChecked;
			}   
		});

		// Auto Login
		m_autologin_switch = (Switch)findViewById(R.id.auto_login_switch);
		m_autologin_switch.setChecked(true);
		m_autologin_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_autologin_status = isChecked;
				// INVISIBLE rather than GONE keeps the layout space, so the views below do not
				// shift on toggle. While this is off, onSave also skips the user check and blanks
				// both fields.
				if (m_autologin_status) {
					((TextView) findViewById(R.id.textUser)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.textPass)).setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.editUser)).setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.editPass)).setVisibility(View.VISIBLE);
				} else {
					((TextView) findViewById(R.id.textUser)).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.textPass)).setVisibility(View.INVISIBLE);
					((EditText) findViewById(R.id.editUser)).setVisibility(View.INVISIBLE);
					((EditText) findViewById(R.id.editPass)).setVisibility(View.INVISIBLE);
				}				
			}   
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_add_server, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes back and the save item runs onSave. Any other item is passed to the
		// superclass, and its return value is returned.
		boolean consumed = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_save:
			onSave();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	/**
	 * Checks name, host and port in that order, then user only when auto login is on. The first
	 * empty field gets a toast and focus, and the method returns with nothing saved. The password
	 * is never required, and the port is only checked for being non-empty.
	 */
	private void onSave() {
		EditText v = (EditText) findViewById(R.id.editName);
		if (v.getText().length() == 0) {
			Toast.makeText(AddServerActivity.this, String.format(getString(R.string.toast_required_field), getString(R.string.label_server_name)),
					Toast.LENGTH_SHORT).show();
			v.requestFocus();
			return;
		}
		v = (EditText) findViewById(R.id.editHost);
		if (v.getText().length() == 0) {
			Toast.makeText(AddServerActivity.this, String.format(getString(R.string.toast_required_field), getString(R.string.label_server_host1)),
					Toast.LENGTH_SHORT).show();
			v.requestFocus();
			return;
		}
		v = (EditText) findViewById(R.id.editPort);
		if (v.getText().length() == 0) {
			Toast.makeText(AddServerActivity.this, String.format(getString(R.string.toast_required_field), getString(R.string.label_server_port)),
					Toast.LENGTH_SHORT).show();
			v.requestFocus();
			return;
		}
		
		try {
			v = (EditText) findViewById(R.id.editUser);
			if (m_autologin_status && v.getText().length() == 0) {
				Toast.makeText(AddServerActivity.this, String.format(getString(R.string.toast_required_field), getString(R.string.label_server_user)),
						Toast.LENGTH_SHORT).show();
				v.requestFocus();
				return;
			}

			// Clearing both fields means the row carries empty User and Pass strings whenever auto
			// login is off, even if text was typed before the switch was turned off.
			if (!m_autologin_status) {
				((EditText) findViewById(R.id.editUser)).setText("");
				((EditText) findViewById(R.id.editPass)).setText("");
			}

			v = (EditText) findViewById(R.id.editName);
			SQLiteDatabase db = DbManager.getInstance(this).getDatabase();
			// Exact match on Name. For example, with a row named Office already stored, saving
			// Office again shows toast_exist_name and focuses the name field. The cursor is closed
			// before that early return.
			Cursor cursor = db.rawQuery("SELECT rowid FROM Server WHERE Name = ?;", new String[] { v.getText().toString() });
			boolean exist = cursor.getCount() > 0;
			cursor.close();
			if (exist) {
				Toast.makeText(AddServerActivity.this, getString(R.string.toast_exist_name), Toast.LENGTH_SHORT).show();
				v.requestFocus();
				return;
			}

			// Port is stored as the field's text, Type is always 0 from this screen, and each
			// switch state is stored as 1 or 0.
			ContentValues values = new ContentValues();
			values.put("Name", v.getText().toString());
			values.put("Host", ((EditText) findViewById(R.id.editHost)).getText().toString());
			values.put("Port", ((EditText) findViewById(R.id.editPort)).getText().toString());
			values.put("User", ((EditText) findViewById(R.id.editUser)).getText().toString());
			values.put("Pass", ((EditText) findViewById(R.id.editPass)).getText().toString());
			values.put("Type", 0);
			values.put("AutoLogin", m_autologin_status ? 1 : 0);
			values.put("FrameSkip", m_fast_forward_status ? 1 : 0);
			values.put("Division1HighQuality", m_1division_high_quality_status ? 1 : 0);
			values.put("EventRecordData", m_record_event_playback_status ? 1 : 0);
			db.insert("Server", null, values);
		} catch (SQLException e) {
			Toast.makeText(AddServerActivity.this, getString(R.string.toast_failed_add_server), Toast.LENGTH_LONG).show();
			return;
		}
		
		// RESULT_OK tells the starting activity that the save went through the insert step; the
		// validation returns never reach here.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Done action saves; returning false lets the framework's default handling of the
		// action continue.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			onSave();
		}
		return false;
	}
}
