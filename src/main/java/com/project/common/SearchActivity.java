/*
 * Shows a recorder's channels as live video in a ViewPager whose pages hold 1, 4, 9 or 16 GL
 * views, depending on the current division. onCreate reads the channel colour from the AppSet
 * table, builds one Channel per name from Search.channelNames and wires the SearchAdapter to the
 * GLPager; each SearchFragment then binds its GL views to the Channels that belong to its page.
 * Most state is static (channel list, division, selected channel, pager, adapter), so the static
 * SendMessage entry point and the instance callbacks read and change the same values. Selecting a
 * page builds a channel bitmask for Search.showVideoEx, and onSingleTap then marks the selected
 * channel and routes audio to it. m_scroll_check1 and m_scroll_check2 are one-shot flags that stop
 * onPageSelected from resetting the selection after a page change made in code.
 */
package com.project.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.project.common.calendar.Calendar;
import com.project.common.jni.CKsearchToolbarControllerView;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Search;
import com.secutronix.tronview.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener, GLView.Listener {
    /**
     * Set in onCreate. The rotate methods restyle it, and SendMessage code 1000 shows or hides it.
     */
    private static ActionBar actionBar;
	/**
	 * One Channel per name from Search.channelNames, in that order, so the list index is the
	 * channel number used in the masks, page maths and audio requests. onDestroy sets it to null.
	 */
	protected static List<Channel> _channels;
	protected static SearchAdapter _adapter;
	public static GLPager _pager;
    /**
     * True while playback runs. rotatePortrait uses it to choose which buttons to hide: prev and
     * next while playing, rew and ff while paused. PlayModeCheck and message 106 set it.
     */
    private static boolean m_PlayMode_check;
	
	/**
	 * Channels per page, one of 1, 4, 9 or 16. It drives the page count, the bitmask, the fragment
	 * layout and the selected-channel maths.
	 */
	private static int _division;
	/**
	 * The grid that a double tap in single view goes back to. It starts at 4 and changeDivision
	 * updates it whenever a multi-channel grid is chosen.
	 */
	private static int _divToggle;
	
	/**
	 * Fragment layout resource that matches _division. SearchFragment reads it through getLayout
	 * to decide how many GL views to bind.
	 */
	private static int _layout;
	/**
	 * The view most recently created by any SearchFragment. SendMessage uses its context for
	 * toasts and for the calendar intent, so those codes need at least one page to have been
	 * built.
	 */
	private static View m_ck_view = null;
	private static TextView m_text_timer;
	
	/**
	 * Index into _channels of the highlighted channel, which also gets audio when audio is on.
	 * Multi-channel page maths derives the page from it.
	 */
	public static int m_select_channel;
	/**
	 * Holds the page size in pixels as cxPage and cyPage, and the timer label height as cyLabel.
	 * Fragments divide the page size by the grid side to size each cell.
	 */
	private Bundle _bundle;
	protected boolean _canBack;
	public static Boolean m_rotate_check = false;
	
	private boolean m_scroll_check2 = false;
	/**
	 * Whether channel names and the timer label are shown. Message 103 toggles it, and fragments
	 * blank every label while it is false.
	 */
	protected static boolean m_osd_status = true;
	
	/**
	 * Index 0 to 7 into the colours of Channel_OSD_Set. When the AppSet table is empty it stays 7,
	 * which is white.
	 */
	private static int  m_channel_color = 7;
	/**
	 * The channel whose position label may be shown. It starts at -1, which no channel index
	 * equals, so the label stays hidden until it is set.
	 */
	protected static int m_receive_pos_channel = -1;
	/**
	 * User switch for the position label, set by message 107. The label also needs single view
	 * with the matching channel selected.
	 */
	protected static boolean m_pos_status_check = true;
	protected static TextView m_pos_text_view;
	
	private PhoneStateCheckListener phoneCheckListener = null; 
	
	/**
	 * True after rotatePortrait and false after rotateLandscape. onSingleTap toggles the toolbar
	 * controller only while it is false, that is, in landscape.
	 */
	private boolean m_portrait_check = false;
	private boolean m_rotation_check = false;
	
	public TextView _textStatus = null;
	
	/**
	 * onPageSelected sets this after pageSelected has run, so the onSingleTap calls that follow it
	 * do not toggle the controller. onSingleTap clears it at the end.
	 */
	private boolean m_fling_check = false;
	private boolean m_first_check = true;

	/**
	 * Original margins of the timer label, read in onCreate before any rotation. rotatePortrait
	 * restores them because rotateLandscape sets every margin to zero.
	 */
	private int m_left_margin = 0;
	private int m_top_margin  = 0;

	/**
	 * Status codes passed to Search.RequestPlayStatus by onPlayStatus.
	 */
	public static final int PLAYSTATUS_PLAY = 0;
	public static final int PLAYSTATUS_PAUSE = 1;
	public static final int PLAYSTATUS_FASTREWIND = 2;
	public static final int PLAYSTATUS_FASTFORWARD = 3;
	public static final int PLAYSTATUS_STEP_NEXT = 4;
	public static final int PLAYSTATUS_STEP_PREV = 5;
	
	/**
	 * True only while onDoubleTap runs, so the onSingleTap calls nested inside it do not toggle
	 * the toolbar controller.
	 */
	private boolean m_double_tap_check = false;
	
	/**
	 * Set in onCreateOptionsMenu and null until then, which is why changeDivision checks it before
	 * changing icons.
	 */
	protected static Menu _menu = null;
	
	/**
	 * Set before a page change made in code and cleared by the onPageSelected that consumes it.
	 * While it is set, multi-channel views keep m_select_channel instead of jumping to the first
	 * channel of the page.
	 */
	private static boolean m_scroll_check1 = false;

	/**
	 * SendMessage shows it during a division change, but only when it is non-null.
	 */
	public static ProgressDialog _waitDialog = null;

	/**
	 * Created at the end of onCreate, so callbacks that arrive earlier see null and skip every
	 * controller step.
	 */
	public CKsearchToolbarControllerView m_setcontroller;
	
	/**
	 * Supplies one SearchFragment per page for the current division. Its page count and layout
	 * follow _division, which changes at runtime.
	 */
	protected class SearchAdapter extends FragmentStatePagerAdapter {
		public SearchAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return SearchFragment.createInstance(position);
		}
		@Override
		public int getCount() {
			// The page count is the channel count divided by the division, rounded up. For
			// example, 10 channels in the 4-way grid give 10/4 = 2 with 2 left over, so 3 pages.
			// The last page holds channels 8 and 9, and its two spare cells get standalone
			// renderers in initGLView.
			int dwTotalCount = _channels.size();
			int dwPageCount  = dwTotalCount / _division;
			
			if(dwTotalCount - (_division*dwPageCount) > 0) {
				dwPageCount ++;
			}
			
			return dwPageCount  ;
		}

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page. Without it, a
            // division change would keep fragments inflated with the old layout and the old
            // channel binding.
            return POSITION_NONE;
        }
    }
	/**
	 * Returns null outside 0..size-1. Fragments rely on this to blank labels and to give spare
	 * grid cells a standalone renderer.
	 */
	public Channel getChannel(int position) {
		if(position >= 0 && position < _channels.size()) {
			return _channels.get(position);
		}
		return null;
	}
	public int getDivision() {
		return _division;
	}
	public int getLayout() {
		return _layout;
	}
	public Bundle getBundle() {
		return _bundle;
	}
	public GLPager getPager() {
		return _pager;
	}
	public int channelCount() {
		return _channels.size();
	}
	/**
	 * Rebuilds the pages and moves the pager to the page that holds the selected channel under the
	 * current division. In single view the position argument itself becomes the selected channel.
	 */
	public void notifyDataSetChanged(int position) {
		
		// The adapter refresh can fire onPageSelected. With this flag set, that callback keeps
		// m_select_channel and uses up the flag.
		m_scroll_check1 = true;
		System.out.println("\ud638\ucd9c send1");
		
		_adapter.notifyDataSetChanged();
		
		// In single view there is one page per channel, so the page index and the channel index
		// are the same.
		if( _division == 1 ){
			m_select_channel = position;
		}
		else if( _division == 4 ){
			
			// Page = selected channel / 4 for channels below 36. For example, channel 13 lands on
			// page 3 (channels 12 to 15). A selection of 36 or more leaves position as passed in.
			if( m_select_channel < 4 ){
				position = 0;
			}
			else if( m_select_channel < 8 ){
				position = 1;
			}
			else if( m_select_channel < 12 ){
				position = 2;
			}
			else if( m_select_channel < 16 ){
				position = 3;
			}
			else if( m_select_channel < 20 ){
				position = 4;
			}
			else if( m_select_channel < 24 ){
				position = 5;
			}
			else if( m_select_channel < 28 ){
				position = 6;
			}
			else if( m_select_channel < 32 ){
				position = 7;
			}
			else if( m_select_channel < 36 ){
				position = 8;
			}

		}
		else if( _division == 9 ){
		
			// Page = selected channel / 9 below 36. For example, channel 20 lands on page 2
			// (channels 18 to 26).
			if( m_select_channel < 9 ){
				position = 0;
			}
			else if( m_select_channel < 18 ){
				position = 1;
			}
			else if( m_select_channel < 27 ){
				position = 2;
			}
			else if( m_select_channel < 36 ){
				position = 3;
			}
		}
		else if( _division == 16 ){
			// Channel 32 and above all land on page 2. For example, channel 20 gives page 1
			// (channels 16 to 31).
			if( m_select_channel < 16 ){
				position = 0;
			}
			else if( m_select_channel < 32 ){
				position = 1;
			}
			else{
				position = 2;
			}
		}
				
		// ViewPager calls the listener only when the page index actually changes. The direct call
		// makes the video mask and selection refresh even when the page stays the same. The
		// adapter refresh and setCurrentItem may each have used up a flag, so the direct call gets
		// its own, and none is left for the next swipe.
		_pager.setCurrentItem(position);
		m_scroll_check1 = true;
		onPageSelected(position);
		m_scroll_check1 = false;
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Set-up order matters: the window feature comes before setContentView, the channel list
		// before the adapter, and the page size before any fragment is created.
		super.onCreate(savedInstanceState);
		SQLiteDatabase db = AppSetDBManager.getInstance(this).getDatabase();
		// Only column 1, ChannelColor, of the first row is used.
		Cursor  cur = db.rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);
		if(cur.getCount() == 0) {
			m_channel_color = 7;
		} else {
			cur.moveToFirst();
			m_channel_color = cur.getInt(1);
		}
		cur.close();

		// requestWindowFeature must run before setContentView. The overlay lets the action bar
		// float over the video instead of pushing it down.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_search_tronview);
		
		actionBar = getSupportActionBar();
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));
		
		final LayoutInflater inflater = getLayoutInflater();
		// Inflates a custom centred title view that replaces the standard title, which is switched
		// off below.
		final View layout = inflater.inflate(R.layout.abs_layout, null);
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, 
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER
				);
		final TextView view = (TextView)layout.findViewById(R.id.title_text_view);
		view.setText(R.string.title_activity_search);
		actionBar.setCustomView(layout, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		_canBack = true;
		// The screen opens in single view, and a double tap goes from there to the 4-way grid.
		_division = 1;
		_divToggle= 4;
		
		_layout = R.layout.fragment_search;
		_channels = new ArrayList<Channel>();
		// Each GLRenderer is given the list size before its add, which is the index its channel
		// will have. So renderer i belongs to channel i.
		for (String name : Search.channelNames(DefineConstant._key))
			_channels.add(new Channel(name, new GLRenderer(_channels.size())));
		_adapter = new SearchAdapter(getSupportFragmentManager());
		
		_pager = (GLPager)findViewById(R.id.viewPager);
		_pager.setAdapter(_adapter);
		_pager.setOnPageChangeListener(this);
		_pager.requestTransparentRegion(_pager);

		m_text_timer = (TextView)findViewById(R.id.textInfo);
		_bundle   = new Bundle();

		DefineConstant.m_baudio_status = false;
		// Audio starts off and the first channel is selected.
		m_select_channel = 0;
		
		Point point = getDisplaySize();

		// In landscape the page fills the display. In portrait it takes the display width at 16:9;
		// for example, width 1080 gives 1080*1080/1920 = 607.5, stored as 607.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
			_bundle.putInt("cxPage", point.x );
			_bundle.putInt("cyPage", point.y );
		}
		else{
			_bundle.putInt("cxPage", point.x);
			_bundle.putInt("cyPage", (int)(point.x * (float)1080/(float)1920) );
		}
		m_scroll_check1 = false;
		m_scroll_check2 = false;
		
		// Registers for call-state changes only once per instance. onDestroy unregisters the
		// listener with LISTEN_NONE.
		if(phoneCheckListener == null) {
			phoneCheckListener = new PhoneStateCheckListener(SearchActivity.this);
			TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			mgr.listen(phoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		// Captures the label margins before any rotate method changes them, so rotatePortrait can
		// restore them.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)findViewById(R.id.textInfo).getLayoutParams();
		m_left_margin = lp.leftMargin;
		m_top_margin  = lp.topMargin;

		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0x22, 0x22, 0x22)));
		
		RelativeLayout m_layout = (RelativeLayout)findViewById(R.id.search_layout);
		m_layout.setBackgroundColor(Color.BLACK);
		
		m_text_timer.setTextColor(Color.WHITE);

		m_pos_text_view = (TextView) findViewById(R.id.textPos);
		_textStatus = (TextView) findViewById(R.id.SearchStatusTextView);
		m_setcontroller = new CKsearchToolbarControllerView(this);
		// Page 0 is shown once the window is up; that asks the recorder for its video.
		_pager.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged(0);
			}
		});
	}
	@Override
	protected void onDestroy() {
		// The static fields outlive this instance, so they are cleared here. The next onCreate
		// rebuilds the channel list, adapter, bundle and pager.
		super.onDestroy();
		((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCheckListener, PhoneStateListener.LISTEN_NONE);
		_channels = null;
		_adapter = null;
		_bundle = null;
		_menu = null;
		_pager = null;
	    System.gc();
	}
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
	    getSupportMenuInflater().inflate(R.menu.activity_search, menu);
	    
	    // Kept so changeDivision, onAudioChange and onChangeDivision can change items outside this
	    // callback.
	    _menu = menu;
	    return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
	    return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean bResult = true;
	    final int dwResID = item.getItemId();
	    if (dwResID == android.R.id.home) {
	        onBackPressed();
		} else if (dwResID == R.id.menu_div1) {
			changeDivision(1, m_select_channel);
		} else if (dwResID == R.id.menu_div4) {
			changeDivision(4, m_select_channel);
		} else if (dwResID == R.id.menu_div9) {
			changeDivision(9, m_select_channel);
		} else if (dwResID == R.id.menu_div16) {
			changeDivision(16, m_select_channel);
		} else {
			bResult = super.onOptionsItemSelected(item);
	    }
	    return bResult;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Enables the grid entries by channel count: 16-way from 16 channels, 9-way from 8, and 4-way
	 * from 4.
	 */
	public void onChangeDivision(final MenuItem item) {
		_menu.findItem(R.id.menu_div16).setEnabled(_channels.size() >= 16);
        _menu.findItem(R.id.menu_div9).setEnabled(_channels.size() >= 8);
        _menu.findItem(R.id.menu_div4).setEnabled(_channels.size() >= 4);
	}
	/**
	 * Flips the global audio flag, swaps the menu icon and asks the recorder for the selected
	 * channel's audio, or for none with -1.
	 */
	public void onAudioChange( final MenuItem item) {
		if(DefineConstant.m_baudio_status){
			DefineConstant.m_baudio_status = false;
			_menu.findItem(R.id.menu_audio).setIcon(R.drawable.audio_off);

			RequestAudioPlay(-1);
		}
		else{
			DefineConstant.m_baudio_status = true;
			_menu.findItem(R.id.menu_audio).setIcon(R.drawable.audio_on);
			
			RequestAudioPlay(m_select_channel);
		}
	}

	/**
	 * Asks the recorder for the audio of channel n_ch, or for none with -1.
	 */
	protected void RequestAudioPlay(int n_ch) {
		Search.RequestAudioChannel(DefineConstant._key, n_ch);
	}
	protected void pageStateChanged(int n_state) {}
	/**
	 * Builds one bit per channel on the page. For example, page 2 in the 4-way grid covers
	 * channels 8 to 11, so the mask is 0xF00. High quality (1) is asked for only in single view
	 * and only when the _division1_high_quality setting is 1.
	 */
	protected void pageSelected(int n_page) {
		int dwChanMask = 0;
		for (int i = 0; i < _division; i++) {
			final int dwChannel = (n_page * _division) + i;
			dwChanMask |= (1 << dwChannel);
		}
		
		if(_division <= 1 && DefineConstant._division1_high_quality == 1) {
			Search.showVideoEx(DefineConstant._key, dwChanMask, 1, true);
		} else {
			Search.showVideoEx(DefineConstant._key, dwChanMask, 0, true);
		}
		
		// Runs after showVideoEx, so the border and audio follow the page the recorder has just
		// been told to show.
		onSingleTap(m_select_channel);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		pageStateChanged(state);
	}
	@Override
	public void onPageScrolled(int np, float off, int off2) {
    }
	@Override
	public void onPageSelected(int n_page) {
		// m_scroll_check1, set by notifyDataSetChanged and SendMessage, and m_scroll_check2, set by
		// changeDivision, keep the current selection here.
		pageSelected(n_page);
		
		// Set after pageSelected, so that call's onSingleTap may still toggle the controller, but
		// the onSingleTap calls below do not.
		m_fling_check = true;

		SetPosLabelVisible( false );
		
		// In single view the page is the channel, so a swipe changes the selection. Audio and the
		// position label follow it whatever the flags say.
		if( _division == 1){
			m_select_channel = n_page;

			if( DefineConstant.m_baudio_status ){
				RequestAudioPlay(m_select_channel);
			}
			else{
				RequestAudioPlay(-1);
			}
			
			if( m_pos_status_check && m_select_channel == m_receive_pos_channel ){
				SetPosLabelVisible( true );
			}
			
			onSingleTap(m_select_channel);
		}
		else if( _division == 4){
			// With neither flag set, as after a swipe, the selection jumps to the first channel of
			// the new page, which is page*4.
			if( (m_scroll_check1 == true) || (m_scroll_check2 == true) ){}
			else{
				if( n_page == 0 ){ m_select_channel =  0; }
				else if( n_page == 1 ){ m_select_channel =  4; }
				else if( n_page == 2 ){ m_select_channel =  8; }
				else if( n_page == 3 ){ m_select_channel = 12; }
				else if( n_page == 4 ){ m_select_channel = 16; }
				else if( n_page == 5 ){ m_select_channel = 20; }
				else if( n_page == 6 ){ m_select_channel = 24; }
				else if( n_page == 7 ){ m_select_channel = 28; }
				else if( n_page == 8 ){ m_select_channel = 32; }
			}
			onSingleTap(m_select_channel);
		}
		else if( _division == 9 ){
			// Without a flag, the selection jumps to page*9, the first channel of the page.
			if( (m_scroll_check1 == true) || (m_scroll_check2 == true) ){}
			else{
				if( n_page==0 ){ m_select_channel =  0; }
				else if( n_page == 1 ){ m_select_channel =  9; }
				else if( n_page == 2 ){ m_select_channel = 18; }
				else if( n_page == 3 ){ m_select_channel = 27; }
			}
			onSingleTap(m_select_channel);
		}
		else if( _division == 16 ){
			// Without a flag, the selection jumps to page*16.
			if( (m_scroll_check1 == true) || (m_scroll_check2 == true) ){}
			else{
				if( n_page==0 ){ m_select_channel =  0; }
				else if( n_page == 1 ){ m_select_channel = 16; }
				else if( n_page == 2 ){ m_select_channel = 32; }
			}
			
			onSingleTap(m_select_channel);
		}
		// Only one flag is cleared per call, m_scroll_check2 first. changeDivision sets
		// m_scroll_check2 and notifyDataSetChanged sets m_scroll_check1, so together they cover
		// two page callbacks.
		if( m_scroll_check2 == true ){ m_scroll_check2= false; }
		else if( m_scroll_check1 == true){ m_scroll_check1 = false; }
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The label height is known only once the layout has been measured. rotatePortrait uses
		// it, and falls back to 60 while it is still 0.
		_bundle.putInt("cyLabel", findViewById(R.id.textInfo).getHeight() );
		// Applies the layout for the current orientation again on every focus change, not only
		// after a rotation.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
			rotateLandscape();
			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(true);
			}
		}
		else{
			rotatePortrait();
			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(false);
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Until onCreate has finished, or when there are no channels, only the superclass handles
		// the change.
		if( m_setcontroller == null ){
			super.onConfigurationChanged(newConfig);
			return;
		}
		if( _channels == null ){
			super.onConfigurationChanged(newConfig);
			return;
		}
		if( _channels.size() == 0 ){
			super.onConfigurationChanged(newConfig);
			return;
		}
		m_rotate_check = true;
		
		// Hides the seek bar, the labels and the pager while they are resized for the new
		// orientation.
		findViewById(R.id.seekBar  ).setVisibility(View.GONE);
		findViewById(R.id.seekBar  ).postInvalidate();
		findViewById(R.id.textInfo ).setVisibility(View.GONE);
		findViewById(R.id.textInfo).postInvalidate();
		findViewById(R.id.SearchStatusTextView).setVisibility(View.GONE);
		findViewById(R.id.SearchStatusTextView).postInvalidate();
		_pager.setVisibility(View.GONE);
		_pager.postInvalidate();
		
		Search.changekeyframe(0, true);
		
		// Only portrait and landscape are handled. Any other orientation keeps the current sizes.
		if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			rotatePortrait();
			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(false);
			}
		}
		else if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){
			rotateLandscape();
			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(true);
			}
		}

		// Both flags are cleared before the refresh, so any page callback it fires in a
		// multi-channel grid resets the selection to the first channel of the page.
		m_scroll_check1 = false;
		m_scroll_check2 = false;
		_adapter.notifyDataSetChanged();

		m_rotation_check=true;
		// Marks the selection again and routes audio to it on the rebuilt pages.
		onSingleTap(m_select_channel);
		m_rotation_check=false;

		// Landscape brings the controller back over a full-screen window, because onSingleTap may
		// have hidden it.
		if( newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE ){
			if (m_setcontroller != null) {
				m_setcontroller.show();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getSupportActionBar().show();
			}
		}
		// Called last. FragmentActivity passes the change on to the fragments, which read the
		// cxPage and cyPage that the rotate methods have just stored.
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Portrait keeps an opaque action bar, the timer label and the playback buttons, with the
	 * video placed above them at 16:9.
	 */
	private void rotatePortrait(){
		m_portrait_check = true;
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0x22, 0x22, 0x22)));

		// A _playstatus_check of 1 means paused, as onPlayStatus stores it, so playMode(false)
		// shows the play icon.
		if( DefineConstant._playstatus_check == 1 ){
			playMode( false );
		}
		else{
			playMode( true );
		}
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().show();
		
		if( m_osd_status ){
			findViewById(R.id.textInfo).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.prev).setVisibility(View.VISIBLE);
		findViewById(R.id.rew ).setVisibility(View.VISIBLE);
		findViewById(R.id.play).setVisibility(View.VISIBLE);
		findViewById(R.id.ff  ).setVisibility(View.VISIBLE);
		findViewById(R.id.next).setVisibility(View.VISIBLE);
		// While playing, the step buttons are hidden; while paused, the speed buttons are hidden.
		if( m_PlayMode_check ){
			findViewById(R.id.prev).setVisibility(View.INVISIBLE);
			findViewById(R.id.next).setVisibility(View.INVISIBLE);
		}
		else{
			findViewById(R.id.rew).setVisibility(View.INVISIBLE);
			findViewById(R.id.ff ).setVisibility(View.INVISIBLE);
		}
		
		View v = findViewById(R.id.textInfo);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)findViewById(R.id.textInfo).getLayoutParams();
		lp.setMargins(m_left_margin, m_top_margin, 0, 0);
		
		// A cyLabel of 0 means the label has not been measured yet, so a fixed height of 60 px is
		// used.
		if (_bundle.getInt("cyLabel") == 0) {
			lp.height = 60;

		} else {
			lp.height = _bundle.getInt("cyLabel");
			_previous_height = lp.height;
		}
		v.setLayoutParams(lp);

		// The pager spans the display width at 16:9. For example, 720 wide gives 720*1080/1920 =
		// 405 high.
		ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams)_pager.getLayoutParams();
		lp1.width  = getDisplaySize().x;
		lp1.height = (int)( lp1.width * (float)1080/(float)1920) ;

		{
			// Stored so fragments created or resized after this use the new page size.
			_bundle.putInt("cxPage", lp1.width);
			_bundle.putInt("cyPage", lp1.height);
			_pager.setLayoutParams(lp1);
		}
		
		_pager.setBackgroundColor(Color.BLACK);
		
		if (m_setcontroller != null) {
			m_setcontroller.show();
		}
	}
	private int _previous_height;
	
	/**
	 * Landscape lays a translucent action bar (alpha 0xb2) over a full-screen pager, collapses the
	 * timer label to zero height and hides every playback button.
	 */
	protected void rotateLandscape(){
		m_portrait_check = false;
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xb2, 0x22, 0x22, 0x22 )));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().show();

		findViewById(R.id.textInfo).setVisibility(View.INVISIBLE);
		findViewById(R.id.rew    ).setVisibility(View.INVISIBLE);
		findViewById(R.id.play   ).setVisibility(View.INVISIBLE);
		findViewById(R.id.ff     ).setVisibility(View.INVISIBLE);
		findViewById(R.id.prev   ).setVisibility(View.INVISIBLE);
		findViewById(R.id.next   ).setVisibility(View.INVISIBLE);
		
		View v = findViewById(R.id.textInfo);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		lp.height = 0;
		v.setLayoutParams(lp);

		final Point point = getDisplaySize();
		
		ViewGroup.LayoutParams lp1;

		// The page takes the whole display, so each grid cell is the display divided by the grid
		// side.
		_bundle.putInt("cxPage", point.x);
		_bundle.putInt("cyPage", point.y);
        lp1 = _pager.getLayoutParams();
		lp1.width  = point.x;
		lp1.height = point.y;
		_pager.setLayoutParams(lp1);

		_pager.setBackgroundColor(Color.BLACK);
	}
	/**
	 * Display.getSize is looked up by reflection. If the lookup or the call fails, the older
	 * getWidth and getHeight are used instead.
	 */
	private Point getDisplaySize() {
		final Display display = getWindowManager().getDefaultDisplay();
		final Point point = new Point();
		try {
			final Method method = Display.class.getMethod("getSize", Point.class);
			method.invoke(display, point);
		} catch (IllegalAccessException e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		} catch (NoSuchMethodException e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		} catch (InvocationTargetException e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}
	/**
	 * Switches the grid and rebuilds the pages. n_page matters only in single view, where it
	 * becomes the selected channel; the other grids work out the page from m_select_channel.
	 */
	public void changeDivision(int division, int n_page) {
		if( _division == division ) { return; }
		// The position label is hidden first. Only single view shows it again, and only when the
		// selected channel is the one it belongs to.
		SetPosLabelVisible(false);
		
		switch (division) {
		case 1:
			_division = 1;
			_layout   = R.layout.fragment_search;
			
			if( _menu != null ){
				_menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div1_tronview).setTitle(R.string.menu_div1);
				if( m_pos_status_check && m_receive_pos_channel == m_select_channel ){
					SetPosLabelVisible(m_pos_status_check);
				}
			}
			break;
			
		case 4:
			_divToggle = 4;
			_division = 4;
			_layout   = R.layout.fragment_div4;
			
			if( _menu != null ){
				_menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div4_tronview).setTitle(R.string.menu_div1);
			}
			break;
			
		case 9:
			_divToggle = 9;
			_division = 9;
			_layout   = R.layout.fragment_div9;
			
			if( _menu != null ){
				_menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div9_tronview).setTitle(R.string.menu_div1);
			}
			break;
			
		case 16:
			_divToggle = 16;
			_division = 16;
			_layout   = R.layout.fragment_div16;
			
			if( _menu != null ){
				_menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div16_tronview).setTitle(R.string.menu_div1);
			}
			break;
			
		// Any other value leaves the division unchanged, but the pages are still rebuilt below.
		default:
			break;
		}
		
		// Lets the page callbacks caused by the rebuild keep the current selection.
		m_scroll_check2 = true;
		System.out.println("\ud638\ucd9c send2");	
		
		notifyDataSetChanged(n_page);

	}
	/**
	 * Asks for confirmation, then saves the frame of the channel at the current page index. Single
	 * view is where that index equals the channel number.
	 */
	private void show_message(){
		new AlertDialog.Builder(this)
		.setMessage( getString(R.string.menu_save_image) )
		.setTitle(   getString( android.R.string.dialog_alert_title ) )
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) {
        	 if( !CaptureImageCheck() ){
        		 _channels.get(_pager.getCurrentItem()).saveImage();
				}
        		else{
					Toast.makeText( getApplicationContext(), getString(R.string.toast_capture_fail), Toast.LENGTH_SHORT ) .show();
				}
         }
       	}
		)
		.setNegativeButton(android.R.string.cancel, null)
		.show();
	}
	@Override
	public void onSingleTap(int n_ch) {
		if( m_setcontroller != null && m_double_tap_check == false && m_portrait_check == false && m_fling_check==false ){
			if (m_setcontroller.isShowing()) {
				m_setcontroller.hide();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getSupportActionBar().hide();

			} else {
				m_setcontroller.show();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getSupportActionBar().show();
			}
		}

		// -1 stands for no channel, so nothing is selected.
		if( n_ch == -1 ){ return; }
		if( _channels == null || _channels.size() == 0  ) { return; }
		if( _channels == null || _channels.get(n_ch) == null   ){
			super.onDestroy();
		}
		
		// Every border is reset first, so exactly the tapped channel shows the selected border.
		for( int i = 0 ; i < channelCount() ; i++ ){
			_channels.get(i).getGLView().setBackgroundResource(R.layout.border);
		}
			_channels.get(n_ch).getGLView().setBackgroundResource(R.layout.border_select);

		m_select_channel = n_ch;

		// Audio follows the selection when audio is on, and is muted with -1 otherwise.
		if( DefineConstant.m_baudio_status ){ 
			RequestAudioPlay(m_select_channel);
		}
		else{
			RequestAudioPlay(-1);
		}

		m_fling_check = false;
	}
	@Override
	public void onDoubleTap(int n_ch) {
		if( n_ch == -1 ) { return;}
		m_double_tap_check = true;
		
		if( _division == 1 ){
			// Zoom is switched off before leaving single view.
			if( getPager() != null ) { getPager().setZoomMode(false);}
			changeDivision(_divToggle, n_ch/_divToggle);
		}
		else{
			changeDivision(1, n_ch);
		}
		// Selects the tapped channel in the new layout. m_double_tap_check keeps this call from
		// toggling the controller.
		onSingleTap(n_ch);
		m_double_tap_check = false;
	}
	@Override
	public void onScale(float factor) {
		// Any scale other than exactly 1 turns zoom mode on, and a factor of 1 turns it off.
		if( getPager() != null ) { getPager().setZoomMode(factor != 1.0f);}
	}

	/**
	 * True when the channel at the current page index has lost video. A capture is refused in that
	 * case.
	 */
	private static boolean CaptureImageCheck(){
		return _channels.get(_pager.getCurrentItem()).isVideoLoss();
	}
	/**
	 * INVISIBLE keeps the label's space in the layout, so hiding it does not move other views.
	 */
	private static void SetPosLabelVisible( boolean msg ){
		if( msg ){
			m_pos_text_view.setVisibility(View.VISIBLE);
		}
		else{
			m_pos_text_view.setVisibility(View.INVISIBLE);

		}
	}
	/**
	 * Ties a channel name to its GLRenderer and to the GLView it is currently drawn in. Fragments
	 * replace the view each time pages are rebuilt.
	 */
	protected class Channel {
		
		private String 		_name;
		private GLView 		_glView = null;
		private GLRenderer	_glRenderer = null;
		private boolean     _render_check;
		
		public Channel(String name, GLRenderer renderer) {
			_name     = name;
			// The constructor's own view gets a separate GLRenderer. The channel's renderer is
			// attached only when setGLView binds a fragment's view.
			_glView   = new GLView(getApplicationContext());
			_glRenderer = renderer;
			_glView.setRenderer(new GLRenderer());
			_render_check = false;
		}
		public String getName() {
			return _name;
		}
		public void videoUpdate(int nWidth, int nHeight) {
			// The size goes to the renderer even when no view is bound; a redraw is asked for only
			// when a view exists.
			_glRenderer.setVideoSize(nWidth, nHeight);
			if (_glView != null) { 
				_glView.requestRender(); 
			}
		}
		public void setGLView(GLView glView) {
			_glView = glView;
			_glView.setRenderer(_glRenderer);
			// Marks that a fragment view is bound, so setVideoLoss may ask it to redraw.
			_render_check = true;
		}
		public void setVideoLoss(boolean sig) {
			_glRenderer.setVideoLoss(sig);
			if (_render_check && _glView != null) {
                _glView.requestRender();
            }
		}
		public boolean isVideoLoss() {
			return _glRenderer.isVideoLoss();
		}
		public void saveImage() {
			_glRenderer.saveImage();
		}
		public GLView getGLView() {
			return _glView;
		}

	}
	/**
	 * One pager page. Its index comes from the arguments, so it is still available when the
	 * framework creates the fragment again.
	 */
	public static class SearchFragment extends Fragment {
		int _position;
		Handler m_handler = new Handler();
		
		static SearchFragment createInstance(int position) {
			final Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			
			final SearchFragment fragment = new SearchFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Arguments set by createInstance always carry "position".
			_position = getArguments().getInt("position");
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final SearchActivity activity = (SearchActivity)getActivity();
			// The layout is read from the activity at creation time, so pages built after a
			// division change use the new grid.
			final View view = inflater.inflate(activity.getLayout(), container, false);
			final Bundle    bundle = activity.getBundle();
			 // Each fragment overwrites this, so it holds the most recently created page, not
			 // necessarily the visible one.
			 m_ck_view = view;
			final int layout = activity.getLayout();
			// Channel = page * division + cell. In single view the page index is the channel, and
			// zoom is turned on for its GL view.
			if( layout == R.layout.fragment_search ){
					initGLView(view, R.id.glView, _position, bundle.getInt("cxPage"), bundle.getInt("cyPage")  );
					 ((GLView)view.findViewById(R.id.glView)).setZoomMode( true );
					 Channel_OSD_Setting( 1, view );
			}
			else if( layout == R.layout.fragment_div4 ){
					// Each cell is half the page. For example, a 1920x1080 page gives 960x540
					// cells.
					final int cx4 = bundle.getInt("cxPage")/2;
					final int cy4 = bundle.getInt("cyPage")/2;

					initGLView(view, R.id.glView1, (_position * 4) + 0, cx4, cy4);
					initGLView(view, R.id.glView2, (_position * 4) + 1, cx4, cy4);
					initGLView(view, R.id.glView3, (_position * 4) + 2, cx4, cy4);
					initGLView(view, R.id.glView4, (_position * 4) + 3, cx4, cy4);

					Channel_OSD_Setting( 4, view );
			}
			else if( layout == R.layout.fragment_div9 ){
					// Thirds: 1920x1080 gives 640x360 cells.
					final int cx9 = bundle.getInt("cxPage")/3;
					final int cy9 = bundle.getInt("cyPage")/3;

					initGLView(view, R.id.glView1, (_position * 9) + 0, cx9, cy9);
					initGLView(view, R.id.glView2, (_position * 9) + 1, cx9, cy9);
					initGLView(view, R.id.glView3, (_position * 9) + 2, cx9, cy9);
					initGLView(view, R.id.glView4, (_position * 9) + 3, cx9, cy9);
					initGLView(view, R.id.glView5, (_position * 9) + 4, cx9, cy9);
					initGLView(view, R.id.glView6, (_position * 9) + 5, cx9, cy9);
					initGLView(view, R.id.glView7, (_position * 9) + 6, cx9, cy9);
					initGLView(view, R.id.glView8, (_position * 9) + 7, cx9, cy9);
					initGLView(view, R.id.glView9, (_position * 9) + 8, cx9, cy9);
					
					Channel_OSD_Setting( 9, view );
			}
			else if( layout == R.layout.fragment_div16 ){
					// Quarters: 1920x1080 gives 480x270 cells.
					final int cx16 = bundle.getInt("cxPage")/4;
					final int cy16 = bundle.getInt("cyPage")/4;
					
					initGLView(view, R.id.glView1,  (_position * 16) +  0, cx16, cy16);
					initGLView(view, R.id.glView2,  (_position * 16) +  1, cx16, cy16);
					initGLView(view, R.id.glView3,  (_position * 16) +  2, cx16, cy16);
					initGLView(view, R.id.glView4,  (_position * 16) +  3, cx16, cy16);
					initGLView(view, R.id.glView5,  (_position * 16) +  4, cx16, cy16);
					initGLView(view, R.id.glView6,  (_position * 16) +  5, cx16, cy16);
					initGLView(view, R.id.glView7,  (_position * 16) +  6, cx16, cy16);
					initGLView(view, R.id.glView8,  (_position * 16) +  7, cx16, cy16);
					initGLView(view, R.id.glView9,  (_position * 16) +  8, cx16, cy16);
					initGLView(view, R.id.glView10, (_position * 16) +  9, cx16, cy16);
					initGLView(view, R.id.glView11, (_position * 16) + 10, cx16, cy16);
					initGLView(view, R.id.glView12, (_position * 16) + 11, cx16, cy16);
					initGLView(view, R.id.glView13, (_position * 16) + 12, cx16, cy16);
					initGLView(view, R.id.glView14, (_position * 16) + 13, cx16, cy16);
					initGLView(view, R.id.glView15, (_position * 16) + 14, cx16, cy16);
					initGLView(view, R.id.glView16, (_position * 16) + 15, cx16, cy16);
					
					Channel_OSD_Setting( 16, view );
			}
			Handler handler = new Handler();
			// Clears DefineConstant.Pause_false two seconds after the view has been built.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DefineConstant.Pause_false = false;
				}
			}, 2000);
			
			System.gc();
			return view;
		}
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			if( isVisibleToUser ){
				if( m_ck_view == null ) { return; }
				final SearchActivity activity = (SearchActivity)getActivity();
				if( activity == null    ) { return; }
			}
			super.setUserVisibleHint(isVisibleToUser);
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			final SearchActivity activity = (SearchActivity)getActivity();
			final Bundle bundle = activity.getBundle();
			final int layout = activity.getLayout();
			if( layout == R.layout.fragment_search ){
					setGLSize(R.id.glView, bundle.getInt("cxPage"), bundle.getInt("cyPage")   ); 
			}
			else if( layout == R.layout.fragment_div4 ){
					final int cx4 = bundle.getInt("cxPage")/2;
					final int cy4 = bundle.getInt("cyPage")/2;
					setGLSize(R.id.glView1, cx4, cy4);
					setGLSize(R.id.glView2, cx4, cy4);
					setGLSize(R.id.glView3, cx4, cy4);
					setGLSize(R.id.glView4, cx4, cy4);
			}
			else if( layout == R.layout.fragment_div9 ){
					final int cx9 = bundle.getInt("cxPage")/3;
					final int cy9 = bundle.getInt("cyPage")/3;
					setGLSize(R.id.glView1, cx9, cy9);
					setGLSize(R.id.glView2, cx9, cy9);
					setGLSize(R.id.glView3, cx9, cy9);
					setGLSize(R.id.glView4, cx9, cy9);
					setGLSize(R.id.glView5, cx9, cy9);
					setGLSize(R.id.glView6, cx9, cy9);
					setGLSize(R.id.glView7, cx9, cy9);
					setGLSize(R.id.glView8, cx9, cy9);
					setGLSize(R.id.glView9, cx9, cy9);
			}
			else if( layout == R.layout.fragment_div16 ){
					final int cx16 = bundle.getInt("cxPage")/4;
					final int cy16 = bundle.getInt("cyPage")/4;
					setGLSize(R.id.glView1,  cx16, cy16);
					setGLSize(R.id.glView2,  cx16, cy16);
					setGLSize(R.id.glView3,  cx16, cy16);
					setGLSize(R.id.glView4,  cx16, cy16);
					setGLSize(R.id.glView5,  cx16, cy16);
					setGLSize(R.id.glView6,  cx16, cy16);
					setGLSize(R.id.glView7,  cx16, cy16);
					setGLSize(R.id.glView8,  cx16, cy16);
					setGLSize(R.id.glView9,  cx16, cy16);
					setGLSize(R.id.glView10, cx16, cy16);
					setGLSize(R.id.glView11, cx16, cy16);
					setGLSize(R.id.glView12, cx16, cy16);
					setGLSize(R.id.glView13, cx16, cy16);
					setGLSize(R.id.glView14, cx16, cy16);
					setGLSize(R.id.glView15, cx16, cy16);
					setGLSize(R.id.glView16, cx16, cy16);
			}
			m_handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					DefineConstant.Pause_false = false;
				}
			}, 2000);
			
			super.onConfigurationChanged(newConfig);
		}
		/**
		 * Sizes one grid cell, routes its taps and scaling to the activity and binds it to its
		 * channel. A cell past the last channel gets its own renderer and no channel.
		 */
		private void initGLView(View view, int resID, int dwChannel, int cx, int cy) {
			final  GLView glView = (GLView)view.findViewById(resID);
			android.view.ViewGroup.LayoutParams lp = glView.getLayoutParams();
			lp.width = cx;
			lp.height = cy;
			glView.setLayoutParams(lp);
			
			final SearchActivity activity = (SearchActivity)getActivity();
			glView.setListener(activity);
			
			final Channel channel = activity.getChannel(dwChannel);
			if(channel != null) {
				channel.setGLView(glView);
			} else {
				glView.setRenderer(new GLRenderer());
			}
		}
		private void setGLSize(int resID, int cx, int cy) {
			final GLView glView = (GLView)getView().findViewById(resID);
			android.view.ViewGroup.LayoutParams lp = glView.getLayoutParams();
			lp.width = cx;
			lp.height = cy;
			glView.setLayoutParams(lp);
		}
		private void Channel_OSD_Set(TextView tv,int color){
			// Maps the stored index 0 to 7 to a text colour. Any other value leaves the colour as
			// it is.
			switch( color ){
			  case 0 : tv.setTextColor(Color.BLACK);   break;
			  case 1 : tv.setTextColor(Color.RED);     break;
			  case 2 : tv.setTextColor(Color.GREEN);   break;
			  case 3 : tv.setTextColor(Color.BLUE);    break;
			  case 4 : tv.setTextColor(Color.CYAN);    break;
			  case 5 : tv.setTextColor(Color.MAGENTA); break;
			  case 6 : tv.setTextColor(Color.YELLOW);  break;
			  case 7 : tv.setTextColor(Color.WHITE);   break;
			}
		}
		/**
		 * Fills each cell's label with its channel name, or blanks it when the channel is missing
		 * or OSD is off. The 9-way and 16-way grids cut names longer than 6 characters to 6 plus
		 * "..", so "Entrance" becomes "Entran..".
		 */
		private void Channel_OSD_Setting(int division, View view){
			if( division == 1 ){			
				final int    dwChannel = _position;
				final SearchActivity        activity  = (SearchActivity)getActivity();
				final Channel channel   = activity.getChannel(dwChannel);
				final TextView txt      = (TextView)view.findViewById(R.id.channel_text1);
				
				if ((channel == null) || !m_osd_status) {
					txt.setText("");
				}else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText(channel.getName());
				}
			}
			else if( division==4 ){
				final int           dwChannel = (_position * 4);
				final SearchActivity        activity  = (SearchActivity)getActivity();
				Channel channel   = activity.getChannel(dwChannel); TextView txt      = (TextView)view.findViewById(R.id.channel_text1);
				if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText(channel.getName());
				} 
				channel   = activity.getChannel(dwChannel + 1); txt = (TextView)view.findViewById(R.id.channel_text2);
				if ((channel == null ) || !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);txt.setText(channel.getName());
				} 
				channel   = activity.getChannel(dwChannel + 2); txt = (TextView)view.findViewById(R.id.channel_text3);
				if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText(channel.getName());
				} 
				channel   = activity.getChannel(dwChannel + 3); txt = (TextView)view.findViewById(R.id.channel_text4);
				if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText(channel.getName());
				}
			}
			else if( division==9 ){
				final int           dwChannel = (_position * 9);
				final SearchActivity        activity  = (SearchActivity)getActivity();
				Channel channel   = activity.getChannel(dwChannel); 
				TextView txt      = (TextView)view.findViewById(R.id.channel_text1);
				if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length() > 6) ? channel.getName().substring(0, 6) + ".." : channel.getName());  
				} 
				channel   = activity.getChannel(dwChannel + 1); txt = (TextView)view.findViewById(R.id.channel_text2);
				if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 2); txt = (TextView)view.findViewById(R.id.channel_text3);
				if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length() > 6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 3); txt = (TextView)view.findViewById(R.id.channel_text4);
				if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length() > 6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 4); txt = (TextView)view.findViewById(R.id.channel_text5);
				if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length() > 6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 5); txt = (TextView)view.findViewById(R.id.channel_text6);
				if ((channel == null)||m_osd_status==false) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 6); txt = (TextView)view.findViewById(R.id.channel_text7);
				if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 7); txt = (TextView)view.findViewById(R.id.channel_text8);
				if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 8); txt = (TextView)view.findViewById(R.id.channel_text9);
				if ((channel == null)||m_osd_status==false ) {
					txt.setText("");
				}
				else{
					
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
			}
			else if( division==16 ){
				final int           dwChannel = (_position * 16);
				final SearchActivity        activity  = (SearchActivity)getActivity();
				Channel channel   = activity.getChannel(dwChannel); 
				TextView txt      = (TextView)view.findViewById(R.id.channel_text1);
				
				 if ((channel == null)||  !m_osd_status) {
					txt.setText("");
				 } else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ?channel.getName().substring(0, 6) + ".." : channel.getName()); 
				}   
				channel   = activity.getChannel(dwChannel + 1); txt = (TextView)view.findViewById(R.id.channel_text2);
				 if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 2); txt = (TextView)view.findViewById(R.id.channel_text3);
				 if ((channel == null)||m_osd_status==false) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 3); txt = (TextView)view.findViewById(R.id.channel_text4);
				 if ((channel == null) ||!m_osd_status) {
					txt.setText("");
				}
				else{
					Channel_OSD_Set(txt,m_channel_color);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
				} 
				channel   = activity.getChannel(dwChannel + 4); 
				// When the page's fifth channel does not exist, labels 5 to 16 are not written and
				// keep the text from the layout.
				if( channel != null ){
					txt = (TextView)view.findViewById(R.id.channel_text5);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 5); txt = (TextView)view.findViewById(R.id.channel_text6);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 6); txt = (TextView)view.findViewById(R.id.channel_text7);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 7); txt = (TextView)view.findViewById(R.id.channel_text8);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 8); txt = (TextView)view.findViewById(R.id.channel_text9);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 9); txt = (TextView)view.findViewById(R.id.channel_text10);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
					} 
					channel   = activity.getChannel(dwChannel + 10); txt = (TextView)view.findViewById(R.id.channel_text11);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 11); txt = (TextView)view.findViewById(R.id.channel_text12);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 12); txt = (TextView)view.findViewById(R.id.channel_text13);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 13); txt = (TextView)view.findViewById(R.id.channel_text14);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 14); txt = (TextView)view.findViewById(R.id.channel_text15);
					 if ((channel == null) ||!m_osd_status) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
					channel   = activity.getChannel(dwChannel + 15); txt = (TextView)view.findViewById(R.id.channel_text16);
					 if ((channel == null)||m_osd_status==false) {
						txt.setText("");
					}
					else{
						Channel_OSD_Set(txt,m_channel_color);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName()); 
					} 
				}
			}
		}
	}
	/**
	 * Registered in onCreate and removed in onDestroy. It reacts to the phone's call state while
	 * the screen is alive.
	 */
	public class PhoneStateCheckListener extends PhoneStateListener{
		SearchActivity activity;

		public PhoneStateCheckListener(SearchActivity activity){
			this.activity = activity;
		}
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Audio is stopped only when off-hook.
			if( state == TelephonyManager.CALL_STATE_IDLE ){
				System.out.println( "\ud1b5\ud654X");
			}
			else if( state == TelephonyManager.CALL_STATE_RINGING ){
				System.out.println( "\ud1b5\ud654\uc74c.." );
			}
			else if( state == TelephonyManager.CALL_STATE_OFFHOOK ){
				System.out.println( "\ud1b5\ud654\uc911\uc774\ub77c\uba74..." );
				RequestAudioPlay(-1);
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	/**
	 * Static entry point with message codes: below 100 sets the division, 102 audio, 103 OSD, 104
	 * capture, 105 I-frame-only mode, 106 play-mode flag, 107 position label, 110 leaving for the
	 * calendar and 1000 action bar. It works on the static fields, and m_activity is a separate
	 * plain instance used for getChannel and changeDivision.
	 */
	public static void SendMessage( int msg, final Boolean param ){
		final SearchActivity m_activity = new SearchActivity();
		if( msg < 100 ){ 

			// Set before the division change so the page callbacks keep the selected channel.
			m_scroll_check1 = true;
			
			// The division value is used directly, so callers must send 1, 4, 9 or 16.
			if( _division != msg ) {
				if( _waitDialog != null ){
					_waitDialog.show();
					_waitDialog.setMessage( "division changing...");
				}
				m_activity.changeDivision(msg, m_select_channel);
			}
		}
		else if( msg == 102 ){
			// Stores the audio flag and asks the recorder for the selected channel's audio, or for
			// none with -1.
			DefineConstant.m_baudio_status = param;

			if( DefineConstant.m_baudio_status ){
				Search.RequestAudioChannel(DefineConstant._key, m_select_channel);
			}
			else{
				Search.RequestAudioChannel(DefineConstant._key, -1);
			}
			
		}
		else if( msg == 103 ){
			// Shows or hides the timer label, rebuilds the pages, then writes or blanks the name
			// labels found in the pager and redraws the selection border.
			m_osd_status = param;
			if( m_osd_status ){
				m_text_timer.setVisibility(View.VISIBLE);
			}
			else{
				m_text_timer.setVisibility(View.INVISIBLE);
			}
			
			if( _division == 1 ){
				int    dwChannel = m_select_channel;
				Channel channel   = _channels.get(m_select_channel);
				
				_adapter.notifyDataSetChanged();
				
				if(!param){
					TextView txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText("");
				}else if(param == true || channel != null){
					TextView txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText(channel.getName());
				}
				for( int i = 0 ; i < _channels.size() ; i++ ){
					_channels.get(i).getGLView().setBackgroundResource(R.layout.border);
				}
					_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
			}
			else if (_division==4){
				int           dwChannel;
				Channel channel;
				TextView txt;
				int i   = 0;

				// Page = selected channel / 4, and its first channel is page*4. For example,
				// channel 13 gives page 3 and first channel 12.
				if( m_select_channel < 4  ) { i = 0; }
				else if( m_select_channel < 8  ) { i = 1; }
				else if( m_select_channel < 12 ) { i = 2; }
				else if( m_select_channel < 16 ) { i = 3; }
				else if( m_select_channel < 20 ) { i = 4; }
				else if( m_select_channel < 24 ) { i = 5; }
				else if( m_select_channel < 28 ) { i = 6; }
				else if( m_select_channel < 32 ) { i = 7; }
				else if( m_select_channel < 36 ) { i = 8; }
			
				dwChannel = (i * 4);
				channel   = _channels.get(dwChannel); 
				
				_adapter.notifyDataSetChanged();
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText("");
				}else if(param == true || channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText(channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 1); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText(channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 2); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText(channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 3); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText(channel.getName());
				}
				for( int ii = 0 ; ii < _channels.size() ; ii++ ){
					_channels.get(ii).getGLView().setBackgroundResource(R.layout.border);
				}
					_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
			}
			else if (_division==9){
				int           dwChannel;
				Channel channel;
				TextView txt;
				int i   = 0;
				
				// Page = selected channel / 9. For example, channel 20 gives page 2 and first
				// channel 18.
				if( m_select_channel < 9  ) { i = 0; }
				else if( m_select_channel < 18  ) { i = 1; }
				else if( m_select_channel < 27 ) { i = 2; }
				else if( m_select_channel < 36 ) { i = 3; }
			
				dwChannel = (i * 9);
				channel   = _channels.get(dwChannel); 
				
				_adapter.notifyDataSetChanged();

				for( int ii = 0 ; ii < _channels.size() ; ii++ ){
					_channels.get(ii).getGLView().setBackgroundResource(R.layout.border);
				}
					_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
				
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText("");
				}else if(param == true || channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 1); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 2); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 3); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 4); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text5); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text5); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 5); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text6); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text6); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 6); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text7); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text7); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				// Cells 8 and 9 are read straight from the list, so they are bounds-checked first.
				// A short last page leaves those labels unchanged.
				if( (dwChannel + 7) < _channels.size()   ) {
					channel   =  _channels.get(dwChannel + 7); 
					if(param == false){
						txt      = (TextView)_pager.findViewById(R.id.channel_text8); 
						txt.setText("");
					}else if(param == true || channel != null){
						txt      = (TextView)_pager.findViewById(R.id.channel_text8); 
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
					}
				}
				if( (dwChannel + 8) < _channels.size() ){
					channel   = _channels.get(dwChannel + 8); 
					if(param == false){
						txt      = (TextView)_pager.findViewById(R.id.channel_text9); 
						txt.setText("");
					}else if(param == true || channel != null){
						txt      = (TextView)_pager.findViewById(R.id.channel_text9);
						txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
					}
				}
			}
			else if (_division==16){
				int           dwChannel;
				Channel channel;
				TextView txt;
				int i   = 0;
				// Channels below 16 are on page 0, 16 to 31 on page 1, and any higher channel on
				// page 2.
				if( m_select_channel < 16 ) { i = 0; }
				else if( m_select_channel < 32 ) { i = 1; }
			    else{ i = 2; }
				dwChannel = (i * 16);
				channel   = _channels.get(dwChannel); 
				
				_adapter.notifyDataSetChanged();
				
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1); 
					txt.setText("");
				}else if(param == true || channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text1);
					
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 1); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text2); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 2); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text3); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 3); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text4); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   = m_activity.getChannel(dwChannel + 4); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text5); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text5); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 5); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text6); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text6); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 6); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text7); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text7); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 7); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text8); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text8); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 8); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text9); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text9); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 9); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text10); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text10); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 10); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text11); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text11); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 11); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text12); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text12); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 12); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text13); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text13);
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 13); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text14); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text14); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 14); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text15); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text15); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				channel   =  m_activity.getChannel(dwChannel + 15); 
				if(param == false){
					txt      = (TextView)_pager.findViewById(R.id.channel_text16); 
					txt.setText("");
				}else if(channel != null){
					txt      = (TextView)_pager.findViewById(R.id.channel_text16); 
					txt.setText((channel.getName().length()>6) ? channel.getName().substring(0, 6) + ".." : channel.getName());
				}
				
				for( int ii = 0 ; ii < _channels.size() ; ii++ ){
					_channels.get(ii).getGLView().setBackgroundResource(R.layout.border);
				}
				
				_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
			}
		}
		else if( msg == 104 ){ 
			// Capture works only in single view, where the current page index is the channel.
			// Other grids show a toast instead.
			switch (_division) {
			case 1:
				if( !CaptureImageCheck() ){
					_channels.get(_pager.getCurrentItem()).saveImage();
				}
				else{
					Toast.makeText(m_ck_view.getContext(), m_ck_view.getContext().getString(R.string.toast_capture_fail), Toast.LENGTH_SHORT ) .show();
				}
				break;
			default:
				Toast.makeText(m_ck_view.getContext(), m_ck_view.getContext().getString(R.string.only_1_division_use), Toast.LENGTH_SHORT ) .show();
				break;
			}
		} 
		else if( msg == 105 ){ 
			// Passes the flag to the recorder as-is.
			Search.RequestiFrameOnly(DefineConstant._key, param);
		}
		else if( msg == 106 ){ 
			// Stores the flag only. rotatePortrait reads it the next time it runs.
			m_PlayMode_check = param;
		}
		else if( msg == 107 ){ 
			m_pos_status_check = param;
			
			// The label is changed at once only in single view with the matching channel selected.
			// Otherwise the flag waits for the next page change.
			if( _division == 1 && m_receive_pos_channel == m_select_channel ){
				SetPosLabelVisible(param);
			}
		}
		else if( msg == 110 ){ 
			// Stops event playback and disconnects before the calendar opens. The calendar gets
			// the stored connection details and is started with request code 1.
			Search.RequestEventRecordPlaybackProtocol(DefineConstant._key, false);
			System.out.println("event record false");
			Search.disconnect(DefineConstant._key);
			_adapter.notifyDataSetChanged();

			Intent cnt_activity = new Intent(m_ck_view.getContext(), Calendar.class);
			cnt_activity.putExtra( "rowid", DefineConstant._key       );
			cnt_activity.putExtra( "Name", DefineConstant._name     );
			cnt_activity.putExtra( "Host", DefineConstant._host     );
			cnt_activity.putExtra( "Port", DefineConstant._port     );
			cnt_activity.putExtra( "User", DefineConstant._user     );
			cnt_activity.putExtra( "Pass", DefineConstant._pass     );
			cnt_activity.putExtra( "EventRecordData", DefineConstant._record_event_setting_check     );

			((FragmentActivity) m_ck_view.getContext()).startActivityForResult( cnt_activity, 1 );
		}
		else if( msg == 1000){
			// Shows or hides the action bar kept since onCreate.
			if( param ){
				actionBar.show();
			}
			else{
				actionBar.hide();
			}
		}
	}
	/**
	 * The playback buttons: play toggles play and pause, ff and rew speed up forwards and
	 * backwards, next and prev step while paused. The recorder answers the new rate.
	 */
	public void onPlayStatus(View button) {
		final int id = button.getId();
		int status;
		// Play is a toggle: a stored 1 means paused, so play is sent; otherwise pause is sent.
		if (id == R.id.play) status = (DefineConstant._playstatus_check == 1) ? PLAYSTATUS_PLAY : PLAYSTATUS_PAUSE;
		else if (id == R.id.ff) status = PLAYSTATUS_FASTFORWARD;
		else if (id == R.id.rew) status = PLAYSTATUS_FASTREWIND;
		else if (id == R.id.next) status = PLAYSTATUS_STEP_NEXT;
		else status = PLAYSTATUS_STEP_PREV;

		// The recorder's reply is kept as the current rate, which changeRate displays.
		DefineConstant._rate = Search.RequestPlayStatus(DefineConstant._key, status);
		// Stepping leaves the paused or playing state as it was. Only the other commands change
		// it: pause stores 1, and everything else stores 0.
		if (status != PLAYSTATUS_STEP_NEXT && status != PLAYSTATUS_STEP_PREV)
			DefineConstant._playstatus_check = (status == PLAYSTATUS_PAUSE) ? 1 : 0;
		// Play mode is true unless paused. Both calls get it, so the stored flag and the buttons
		// agree.
		PlayModeCheck(DefineConstant._playstatus_check != 1);
		playMode(DefineConstant._playstatus_check != 1);
	}

	private void playMode(boolean bPlayMode) {
		
        // Sets the button layout first, then the play icon. Both branches refresh the rate label.
        enablePlay(bPlayMode); 
        ImageView playButton = (ImageView)findViewById(R.id.play);
        if (playButton != null) {
            if (bPlayMode) { 
                 playButton.setImageResource(R.drawable.ic_media_pause);
                 changeRate();
            } else { 
                playButton.setImageResource(R.drawable.ic_media_play);
                changeRate();
            }
        }
    }
    private void enablePlay(boolean bPlayMode) {
    	// While playing, rew and ff are shown; while paused, prev and next are shown. Play is
    	// always visible.
    	findViewById(R.id.prev).setVisibility( bPlayMode?View.INVISIBLE:View.VISIBLE);
		findViewById(R.id.rew ).setVisibility( bPlayMode?View.VISIBLE:View.INVISIBLE);
		findViewById(R.id.play).setVisibility(View.VISIBLE);
		findViewById(R.id.ff  ).setVisibility( bPlayMode?View.VISIBLE:View.INVISIBLE);
		findViewById(R.id.next).setVisibility( bPlayMode?View.INVISIBLE:View.VISIBLE);
    }
    private void changeRate(){
		String rate_text = null;
		// A positive rate prints as "x " followed by the value. A negative one is printed as its
		// absolute value with one decimal, so -2 becomes "-x 2.0".
		if( DefineConstant._rate > 0)
			rate_text = "x "+ DefineConstant._rate;
		else
			rate_text = String.format("-x %.1f", (-DefineConstant._rate));
		
		
		if( _textStatus != null ){
			// A rate of exactly zero shows "pause" instead of a number.
			if( DefineConstant._rate == 0.0D ){
				_textStatus.setText( "pause");
			}
			else{
				_textStatus.setText(rate_text);
			}
		}
	}
	public void PlayModeCheck( boolean bPlayMode ){
		// Only the flag is stored. rotatePortrait uses it the next time it lays out the buttons.
		m_PlayMode_check = bPlayMode;
	}
}
