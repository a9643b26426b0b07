package com.project.common.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.common.SearchActivity;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Search;
import com.secutronix.tronview.R;

/**
 * Picks the day to play back. Gets the recorder as the extras rowid, Name, Host, Port, User, Pass
 * and EventRecordData; a picked day sets event record playback, connects Search from the start of
 * that day and opens SearchActivity in place of an earlier one.
 */
public class Calendar extends SherlockActivity implements DatePicker.OnDateChangedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		ActionBar actionBar = getSupportActionBar();
		View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout, null);
		((TextView) viewActionBar.findViewById(R.id.title_text_view)).setText(getIntent().getStringExtra("Name"));
		actionBar.setCustomView(viewActionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));

		java.util.Calendar today = java.util.Calendar.getInstance();
		((DatePicker) findViewById(R.id.datePicker)).init(today.get(java.util.Calendar.YEAR),
				today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		Intent extras = getIntent();
		DefineConstant._key = extras.getLongExtra("rowid", 0);
		DefineConstant._name = extras.getStringExtra("Name");
		DefineConstant._host = extras.getStringExtra("Host");
		DefineConstant._port = extras.getIntExtra("Port", 0);
		DefineConstant._user = extras.getStringExtra("User");
		DefineConstant._pass = extras.getStringExtra("Pass");
		DefineConstant._record_event_setting_check = extras.getIntExtra("EventRecordData", 0);

		java.util.Calendar day = java.util.Calendar.getInstance();
		day.clear();
		day.set(year, month, dayOfMonth);

		Search.RequestEventRecordPlaybackProtocol(DefineConstant._key, DefineConstant._record_event_setting_check == 1);
		Search.connect(DefineConstant._key, DefineConstant._host, DefineConstant._port, DefineConstant._user,
				DefineConstant._pass, day.getTimeInMillis() / 1000);
		// A new connection plays from the start of the day at rate 1.
		DefineConstant._rate = 1;
		DefineConstant._playstatus_check = 0;
		SearchActivity.SendMessage(106, true);

		startActivity(new Intent(this, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		else
			return super.onOptionsItemSelected(item);

		return true;
	}
}
