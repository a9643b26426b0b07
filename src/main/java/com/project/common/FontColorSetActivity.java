/*
 * Lets the user pick one of eight fixed colors for either the channel or the position on-screen
 * display, and stores the pick in the AppSet database table. The caller passes the starting color
 * index and which setting to edit as intent extras. onCreate builds the eight-row list, makes sure
 * an AppSet row exists, and marks the current choice. Taps move the selection held in
 * m_select_color, which getView reads to draw the checkmarks. The save menu item writes that index
 * into the matching column, copies the other column from the existing row, and finishes with
 * RESULT_OK.
 */
package com.project.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.secutronix.tronview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontColorSetActivity extends SherlockActivity {

	private ListView   				 color_list_view;
	private ColorAdapter 			 _colorAdapter;
	/**
	 * Index 0..7 in the color order used by getView (0 black through 7 white). It is used directly
	 * as an array index, so a value outside that range throws ArrayIndexOutOfBoundsException in
	 * onCreate.
	 */
	private int						 m_select_color;
	/**
	 * 0 means the channel color is being edited; any other value means the position color.
	 */
	private int						 m_select_title;
	/**
	 * One flag per color row, kept in step with m_select_color so that exactly one flag is true
	 * after onCreate or a click.
	 */
	private boolean[]						 m_color_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font_color);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));

		// Custom centered title view for the action bar
		LayoutInflater inflator = getLayoutInflater();
		View viewActionBar	    = inflator.inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0x22, 0x22, 0x22)));		
		TextView textview_title = (TextView)viewActionBar.findViewById(R.id.title_text_view);
		// Placeholder text, replaced below once the select_title extra has been read.
		textview_title.setText("color set");

		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);

		_colorAdapter = new ColorAdapter(this);
		color_list_view	= (ListView)findViewById(R.id.listview_color_set);
		color_list_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		color_list_view.setAdapter(_colorAdapter);
		// Fills the adapter with eight empty items only so the list has eight rows; each row's
		// label and color come from its position.
		_colorAdapter.reload();

		Intent m_intent		= getIntent();
		// Defaults to 7 (white) when the extra is absent, which matches the default stored for a
		// new AppSet row.
		m_select_color		= m_intent.getIntExtra("select_color", 7);
		m_select_title		= m_intent.getIntExtra("select_title", 0);
		
		if(m_select_title == 0)
		{
			textview_title.setText("Channel OSD");
		}
		else
		{
			textview_title.setText("Pos OSD");
		}

		m_color_status = new boolean[8];
		for(int i = 0; i < 8; i++)
			m_color_status[i] = false;
		
		
		AppSetDBManager dbManager = AppSetDBManager.getInstance(this);
		SQLiteDatabase  db	 = dbManager.getDatabase();
		// Ensures an AppSet row exists, so the update in onSave has a row to change; a new row
		// starts with both colors set to 7.
		Cursor			cursor = db.rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);
		if(cursor.getCount() == 0)
		{
			ContentValues values = new ContentValues();
			values.put("SetName"		, "AppSet");
			values.put("ChannelColor"	, 7);
			values.put("PosColor"		, 7);
			db.insert("AppSet", null, values);
		}
		cursor.close();
		// This must run after m_color_status is allocated above.
		m_color_status[m_select_color] = true;
		color_list_view.setOnItemClickListener(mItemClickListener);
	}

	/**
	 * The items hold no data; getView maps each position straight to a label and color and ignores
	 * the item.
	 */
	private class ColorAdapter extends ArrayAdapter<Map<String,String>> {

		public ColorAdapter(Context context) {
			super(context, R.layout.color_set_row, new ArrayList<Map<String,String>>());
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Reuses a recycled row when one is given, so every field below is set again on each
			// call.
			if(row==null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.color_set_row, null);
			}

			switch(position)
			{
			case 0:{
				((TextView) row.findViewById(R.id.color_text_label)).setText("black"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.BLACK);
			}  
			break; 
			case 1:{
				((TextView) row.findViewById(R.id.color_text_label)).setText("red"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.RED);
			} 
			break; 
			case 2: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("green"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.GREEN);
			}
			break; 
			case 3: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("blue"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.BLUE);
			}
			break; 
			case 4: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("cyan"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.CYAN);
			}  
			break; 
			case 5: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("magenta"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.MAGENTA);
			}
			break; 
			case 6: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("yellow"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.YELLOW);
			}
			break; 
			case 7: {
				((TextView) row.findViewById(R.id.color_text_label)).setText("white"); 
				((TextView) row.findViewById(R.id.color_label)).setBackgroundColor(Color.WHITE);
			}    
			break; 
			}
			
			((CheckBox) row.findViewById(R.id.color_checkBox)).setClickable(false);
			((CheckBox) row.findViewById(R.id.color_checkBox)).setFocusable(false);
			
			// The checkbox state is recomputed from m_select_color on every draw, so a recycled
			// row does not keep a stale checkmark.
			if(m_select_color == position)
			{
				((CheckBox) row.findViewById(R.id.color_checkBox)).setChecked(true);
				m_color_status[m_select_color] = true;
			}
			else
			{
				((CheckBox) row.findViewById(R.id.color_checkBox)).setChecked(false);
			}

			// ArrayAdapter's getItemId returns the position, so the tag is the row index.
			row.setTag(this.getItemId(position));
			return row;
		}

		public void reload() {
			clear();
			load();
			notifyDataSetChanged();
		}

		/**
		 * The same map instance is added eight times; only the item count matters.
		 */
		public void load() {
			Map<String,String> item = new HashMap<String,String>();
			for(int i = 0; i < 8; i++)
			{
				this.add(item);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.activity_add_server, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_save:
			onSave();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	private void onSave() {
		try{
			AppSetDBManager dbManager = AppSetDBManager.getInstance(this);
			SQLiteDatabase  db	 = dbManager.getDatabase();
			Cursor			cursor	= db.rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);
			// If the table has no rows, nothing is written, but the activity still finishes with
			// RESULT_OK below.
			if(cursor.getCount() != 0)
			{
				cursor.moveToFirst();
	
				ContentValues values = new ContentValues();
				// Only the edited column takes the new value; the other column is copied from the
				// row. Example: with select_title 0, a chosen index of 2 (green) and a stored
				// PosColor of 5, the update writes ChannelColor 2 and PosColor 5.
				if(m_select_title == 0)
				{
					values.put("SetName"		, "AppSet");
					values.put("ChannelColor"	, m_select_color);
					values.put("PosColor"		, cursor.getInt(2));
				}
				else
				{
					values.put("SetName"		, "AppSet");
					values.put("ChannelColor"	, cursor.getInt(1));
					values.put("PosColor"		, m_select_color);
				}
				System.out.println("text0 = "+cursor.getString(0));
				System.out.println("text1 = "+cursor.getInt(0));
				// Matches rows on the SetName read from the first row; the return value is the
				// number of rows changed.
				long i = db.update("AppSet", values, "SetName = ?", new String[] {cursor.getString(0)});
				System.out.println("i = "+i);
			}
			cursor.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// This runs even when the database work throws, so the caller always sees RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Redraws the rows so their checkmarks still follow m_select_color after the configuration
		// change.
		_colorAdapter.notifyDataSetChanged();
		super.onConfigurationChanged(newConfig);
	}
	
	private OnItemClickListener mItemClickListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			System.out.println("click calling");
			// getChildAt counts the child views now attached to the list, so this clears the
			// checkboxes on the rows in view; the null check skips indexes past the last attached
			// row.
			for(int i = 0; i < 8; i++)
			{
				m_color_status[i] = false;
				View row = color_list_view.getChildAt(i);
				if(row != null)
				{
					CheckBox check_box = (CheckBox)row.findViewById(R.id.color_checkBox);
					check_box.setChecked(false);					
				}
			}
			CheckBox check_box = (CheckBox)view.findViewById(R.id.color_checkBox);
			check_box.setChecked(true);
			// Storing the position here lets later getView calls draw the checkmark on the right
			// row when rows are recycled or redrawn.
			m_select_color = position;
			m_color_status[m_select_color] = true;
		}
	};
}
