/*
 * Shows a recorder's live channels as OpenGL views in a ViewPager, with one page per group of
 * `_division` channels (1, 4, 9 or 16). onCreate fills the static `_channels` list from
 * Live.channelNames, and LiveAdapter turns it into pages of LiveFragment. Each fragment inflates
 * `_layout` and binds the GL view in slot k of page p to channel p*division+k, sized from the
 * "cxPage"/"cyPage" values that the rotate methods keep in `_bundle`. When a page is selected, its
 * video is requested through Live.showVideoEx, and `m_select_channel` drives the selection border,
 * audio and PTZ target. Most state is static, so the static SendMessage and SendPTZMessage entry
 * points can change division, audio, OSD, PTZ and capture without holding an activity reference.
 */
package com.project.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.project.common.jni.CKliveToolbarControllerView;
import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Live;
import com.secutronix.tronview.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Implements the ViewPager page listener to follow swipes, and GLView.Listener so that every bound
 * GL view reports single taps, double taps and pinch scale back to this activity.
 */
public class LiveActivity extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener, GLView.Listener {
					
	/**
	 * Returns how many channels share one page; LiveAdapter and the page-to-channel mappings below
	 * all depend on this value.
	 */
	public int getDivision() {
		System.out.println("_division = " + _division);
		
		return _division;
	}

	public int getLayout() { return _layout; }
	
	public Bundle getBundle() { return _bundle; }
	
	public GLPager getPager() { return _pager; }
	
	/**
	 * Returns null, instead of throwing, for any index outside the list. A grid slot past the last
	 * channel therefore gets an empty renderer in initGLView and a blank name label in
	 * Channel_OSD_Setting.
	 */
	public Channel getChannel(int position) {
		System.out.println("=====갑니다.=====");
		System.out.println("position = " + position);
		System.out.println("size = " + _channels.size());
		if (position < 0 || position >= _channels.size()) return null;
		else return _channels.get(position);
	}
	
	/**
	 * Reports 0 once onDestroy has set `_channels` to null, so loops that use it stop at once.
	 */
	public int channelCount() {
		return (_channels == null) ? 0 : _channels.size();
	}
	
	/**
	 * Rebuilds every page and moves the pager to the page that holds the selection. In single
	 * view, n is both the page and the new selected channel. In a grid, n only seeds `m_pos`, and
	 * the page is recomputed from `m_select_channel`, so the selection stays put.
	 * `m_scroll_check1` is set first so that onPageSelected, fired by the refresh or the page
	 * move, keeps the selection instead of jumping to the page's first channel.
	 */
	public void notifyDataSetChanged(int n) {
		m_scroll_check1 = true;
		
		System.out.println("호출 send1");
		
		// In a grid, `m_pos` keeps the value n only when `m_select_channel` falls past the ladders
		// below, for example 36 or more with four per page.
		int m_pos = n;
		
		
		// LiveAdapter.getItemPosition returns POSITION_NONE, so this destroys and recreates every
		// fragment, and each new one inflates the current `_layout`.
		_adapter.notifyDataSetChanged();
		
		if (_division == 1) {
			m_pos = n;
			m_select_channel = n;
		}
		else if (_division == 4) {
			// The ladder equals m_select_channel / 4 for channels 0 to 35; selected channel 13
			// gives page 3.
			if (m_select_channel < 4) m_pos = 0;
			else if (m_select_channel < 8) m_pos = 1;
			else if (m_select_channel < 12) m_pos = 2;
			else if (m_select_channel < 16) m_pos = 3;
			else if (m_select_channel < 20) m_pos = 4;
			else if (m_select_channel < 24) m_pos = 5;
			else if (m_select_channel < 28) m_pos = 6;
			else if (m_select_channel < 32) m_pos = 7;
			else if (m_select_channel < 36) m_pos = 8;
		}
		else if (_division == 9) {
			// Same mapping with nine per page: selected channel 20 gives 20 / 9 = page 2.
			if (m_select_channel < 9) m_pos = 0;
			else if (m_select_channel < 18) m_pos = 1;
			else if (m_select_channel < 27) m_pos = 2;
			else if (m_select_channel < 36) m_pos = 3;
		}
		
		else if (_division == 16) {
			// With sixteen per page, every channel from 32 up maps to page 2.
			if (m_select_channel < 16) m_pos = 0;
			else if (m_select_channel < 32) m_pos = 1;
			else m_pos = 2;
		}
		
		_pager.setCurrentItem(m_pos);
		// ViewPager only reports onPageSelected when the current item actually changes. The direct
		// call makes sure video is requested and the selection redrawn even when the page index
		// stays the same. The adapter refresh and setCurrentItem may each have used up a flag, so
		// the direct call gets its own, and none is left for the next swipe.
		m_scroll_check1 = true;
		onPageSelected(m_pos);
		m_scroll_check1 = false;
	}
	
	/**
	 * Asks the recorder for the video of every channel on page n, as a bit mask with one bit per
	 * channel index. With four per page on page 2, the loop sets bits 8 to 11, giving 0xF00; in
	 * single view on page 5, only bit 5 is set.
	 */
	protected void pageSelected(int n) {
		System.out.println("position selected = " + n + ", " + m_select_channel);
		
		int m_channel_set = 0;
		
		// The channels of page n occupy indexes division*n through division*n+division-1, the same
		// numbering that LiveFragment uses to bind its slots.
		for (int t = 0; t < _division; t++)
			m_channel_set = m_channel_set | (1<<(_division * n + t));
		
		// The third argument is 1 only in single view with the recorder's
		// _division1_high_quality set to 1. Every grid layout requests with 0.
		if (_division <= 1 && DefineConstant._division1_high_quality == 1) {
			System.out.println("요청 high");
			Live.showVideoEx(DefineConstant._key, m_channel_set, 1, false);
		}
		else {
			System.out.println("요청 low");
			Live.showVideoEx(DefineConstant._key, m_channel_set, 0, false);
		}
			
		// This runs before onPageSelected sets `m_fling_check`, so in landscape this call may
		// toggle the toolbar. The later onSingleTap call in onPageSelected does not toggle it.
		onSingleTap(m_select_channel);
	}
	
	protected void pageStateChanged(int n) {
		System.out.println("position changed = " + n);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Repeats the window, action bar, pager and state setup of onCreate, but builds no channel
	 * list, POS label or toolbar controller. It runs from onWindowFocusChanged only while
	 * `m_create_check` is still false, and with `_channels` left empty the adapter reports no
	 * pages.
	 */
	private void ck_initial() {
		
		mutex = new Object();
		// Surfaces stay off until initGLView turns them back on for each slot it binds.
		Live.RequestSurfaceEnable(DefineConstant._key, false);
		
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));
		
		View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
		    ActionBar.LayoutParams.WRAP_CONTENT, 
		    ActionBar.LayoutParams.MATCH_PARENT, 
		    Gravity.CENTER);
		TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title_text_view);
		textviewTitle.setText(R.string.title_activity_live);
		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		_canBack = true;
		_division = 1;
		_divToggle = 4;
		_layout = R.layout.fragment_live;
		// Only the second assignment holds; LiveFragment handles fragment_live_tronview the same
		// way as fragment_live.
		_layout = R.layout.fragment_live_tronview;
		
		
		_channels = new ArrayList<LiveActivity.Channel>();
		_adapter = new LiveAdapter(getSupportFragmentManager());
		_pager = (GLPager) findViewById(R.id.viewPager);
		_pager.setAdapter(_adapter);
		_pager.setOnPageChangeListener(this);
		_pager.requestTransparentRegion(_pager);
	
		m_text_timer = (TextView) findViewById(R.id.textInfo);
		
		_bundle = new Bundle();
		
		DefineConstant.m_baudio_status = false;
		m_select_channel  = 0;
		
		// The page size stored here is what each LiveFragment reads when it sizes its GL views.
		Point point = getDisplaySize();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 가로 보기
	        _bundle.putInt("cxPage", point.x);
	        _bundle.putInt("cyPage", point.y);
		}		
		else {
			_bundle.putInt("cxPage", point.x);
			// In portrait the page keeps a 16:9 shape at full width: a display 1080 pixels wide
			// gives 1080*1080/1920 = 607 after truncation.
			_bundle.putInt("cyPage", (int) (point.x * 1080.0F / 1920.0F));
		}
		
		m_scroll_check1 = false;
		m_scroll_check2 = false;
		
		// The listener is registered once for each activity instance, and onDestroy removes it
		// with LISTEN_NONE.
		if (phoneCheckListener == null){
			phoneCheckListener = new PhoneStateCheckListener(this);
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		// Saves the label's layout margins so that rotatePortrait can restore them after
		// rotateLandscape has set them to zero.
		MarginLayoutParams layoutParam = (MarginLayoutParams) findViewById(R.id.textInfo).getLayoutParams();
		m_left_margin = layoutParam.leftMargin;
		m_top_margin = layoutParam.topMargin;
		
		
		// Kept in a static field so that SendMessage code 102 can start and stop microphone
		// capture.
		m_audio_reader = new AudioReader();
		
		// While this activity is in front, the hardware volume keys adjust the music stream rather
		// than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Replaces the blue background set above with opaque dark gray, the same color
		// rotatePortrait applies.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));
		
		RelativeLayout m_layout = (RelativeLayout) findViewById(R.id.live_layout);
		m_layout.setBackgroundColor(Color.BLACK);
		
		m_text_timer.setTextColor(Color.WHITE);
		
	}
	
	
	/**
	 * Builds the screen once for each instance, and finally posts the first page load so that
	 * video is requested only after the window exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// `m_create_check` is an instance field, so an activity recreated by the system passes
		// this guard again.
		if (m_create_check) return ;
	
		// Only the ChannelColor column of the first AppSet row is used, as the 0 to 7 color index
		// that Channel_OSD_Set maps. An empty table gives 7, which is white.
		Cursor c = AppSetDBManager.getInstance(this).getDatabase().rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);
		if (c.getCount() == 0) m_channel_color = 7;
		else {
			c.moveToFirst();
			m_channel_color = c.getInt(1);
		}
		c.close();
		
		mutex = new Object();
		m_create_check = true;
		// Window features must be requested before setContentView; Android throws if the order is
		// reversed.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		System.out.println("onCreate start");
		setContentView(R.layout.activity_live);
		
		Live.RequestSurfaceEnable(DefineConstant._key, false);
		
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));	
		
		View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
		    ActionBar.LayoutParams.WRAP_CONTENT, 
		    ActionBar.LayoutParams.MATCH_PARENT, 
		    Gravity.CENTER);
		TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title_text_view);
		textviewTitle.setText(R.string.title_activity_live);
		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		_canBack = true;
		_division = 1;
		_divToggle = 4;
		_layout = R.layout.fragment_live;
		_layout = R.layout.fragment_live_tronview;
		
		
		_channels = new ArrayList<LiveActivity.Channel>();
		// Creates one Channel per recorder name, in recorder order. The list index is the channel
		// number used in the video bit mask and is passed to each renderer. Every channel is
		// created with hasPtz true.
		for (String name : Live.channelNames(DefineConstant._key))
			_channels.add(new Channel(name, true, new GLRenderer(_channels.size())));
		// The adapter is created only after the list is filled, so its first getCount already sees
		// every channel.
		_adapter = new LiveAdapter(getSupportFragmentManager());
		_pager = (GLPager) findViewById(R.id.viewPager);
		_pager.setAdapter(_adapter);
		_pager.setOnPageChangeListener(this);
		_pager.requestTransparentRegion(_pager);
	
		m_text_timer = (TextView) findViewById(R.id.textInfo);
		
		_bundle = new Bundle();
		
		DefineConstant.m_baudio_status = false;
		m_select_channel  = 0;
		
		Point point = getDisplaySize();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 가로 보기
	        _bundle.putInt("cxPage", point.x);
	        _bundle.putInt("cyPage", point.y);
		}		
		else {
			_bundle.putInt("cxPage", point.x);
			_bundle.putInt("cyPage", (int) (point.x * 1080.0F / 1920.0F));
		}
		
		m_scroll_check1 = false;
		m_scroll_check2 = false;
		
		if (phoneCheckListener == null){
			phoneCheckListener = new PhoneStateCheckListener(this);
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		MarginLayoutParams layoutParam = (MarginLayoutParams) findViewById(R.id.textInfo).getLayoutParams();
		m_left_margin = layoutParam.leftMargin;
		m_top_margin = layoutParam.topMargin;
		
		
		m_audio_reader = new AudioReader();
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));
		
		RelativeLayout m_layout = (RelativeLayout) findViewById(R.id.live_layout);
		m_layout.setBackgroundColor(Color.BLACK);
		
		m_text_timer.setTextColor(Color.WHITE);
		
		m_ptz_status = false;
		
		// Stored in a static field so that the static SetPosLabelVisible can reach it.
		m_pos_text_view = (TextView) findViewById(R.id.textPos);
		// Until this line runs, and in the ck_initial path, `m_setcontroller` is null; that is why
		// the toolbar code elsewhere checks it first.
		m_setcontroller = new CKliveToolbarControllerView(this);
		// Page 0 is shown once the window is up; that asks the recorder for its video.
		_pager.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged(0);
			}
		});
		
		System.out.println("onCreate end");
	}
	
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Stops call-state updates, turns the surfaces off and clears the static references. After
	 * this, channelCount and LiveAdapter.getCount return 0, and the rotate methods rebuild the
	 * pager if they run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCheckListener, PhoneStateListener.LISTEN_NONE);
		
		Live.RequestSurfaceEnable(DefineConstant._key, false);
		
		_channels = null;
		_adapter = null;
		_bundle = null;
		_menu = null;
		_pager = null;
		
		mutex = null;
		
		// Only a hint to the runtime; collection is not guaranteed.
		System.gc();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Keeps the menu in the static `_menu` so that changeDivision and onAudioChange can swap
		// icons. Until this runs, changeDivision skips the icon update.
		getSupportMenuInflater().inflate(R.menu.activity_live, menu);
		_menu = menu;
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * The home button behaves as back. The division items switch layout around the current
	 * selection, and changeDivision does nothing if that division is already shown.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true; 
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
		} else if (itemId == R.id.menu_div1) {
			changeDivision(1, m_select_channel);
		} else if (itemId == R.id.menu_div4) {
			changeDivision(4, m_select_channel);
		} else if (itemId == R.id.menu_div9) {
			changeDivision(9, m_select_channel);
		} else if (itemId == R.id.menu_div16) {
			changeDivision(16, m_select_channel);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Enables the division items by channel count. Note the thresholds: nine per page needs only 8
	 * channels, while sixteen needs 16. With 8 channels, the 4 and 9 layouts are enabled and 16 is
	 * disabled.
	 */
	public void onChangeDivision(MenuItem item) {
		_menu.findItem(R.id.menu_div16).setEnabled(_channels.size() >= 16);
		_menu.findItem(R.id.menu_div9).setEnabled(_channels.size() >= 8);
		_menu.findItem(R.id.menu_div4).setEnabled(_channels.size() >= 4);
	}
	
	/**
	 * Flips the shared audio flag, swaps the icon, and asks the recorder for the selected
	 * channel's audio or, with -1, for none.
	 */
	public void onAudioChange(MenuItem item) {
		if (DefineConstant.m_baudio_status) {
			DefineConstant.m_baudio_status = false;
			
			_menu.findItem(R.id.menu_audio).setIcon(R.drawable.audio_off);
			
			RequestAudioPlay(-1);
		}
		else {
			DefineConstant.m_baudio_status = true;
			
			_menu.findItem(R.id.menu_audio).setIcon(R.drawable.audio_on);
			
			RequestAudioPlay(m_select_channel);
		}
	}
	
	/**
	 * Asks the recorder for the audio of channel n, or for none with -1.
	 */
	protected void RequestAudioPlay(int n) {
		Live.RequestAudioChannel(DefineConstant._key, n);
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		System.out.println("onPageScrollStateChanged = " + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("onPageScrolled = " + position + ", " + positionOffset + ", " + positionOffsetPixels);
	}

	/**
	 * Handles both user swipes and the programmatic page moves made by notifyDataSetChanged. It
	 * first requests the page's video, then decides whether the selection follows the page. With
	 * either scroll flag set, the selection is kept; otherwise, in a grid, it moves to the page's
	 * first channel.
	 */
	@Override
	public void onPageSelected(int position) {
		pageSelected(position);
		// Set after pageSelected, so that the onSingleTap calls below move the border without
		// showing or hiding the toolbar; onSingleTap clears it again.
		m_fling_check = true;
		
		// The POS label belongs to one channel, so it is hidden on every page change and shown
		// again below only when that channel is in view.
		SetPosLabelVisible(false);	// POS 관련해서 내용을 감춘다.
		
		// In single view the page index is the channel index, so the selection, audio and border
		// all follow the swipe directly.
		if (_division == 1)
		{
			m_select_channel = position;
			
			if (DefineConstant.m_baudio_status) RequestAudioPlay(m_select_channel);
			else RequestAudioPlay(-1);
			
			// `m_receive_pos_channel` starts at -1, so the label stays hidden until some channel
			// has been recorded there.
			if (m_pos_status_check) {
				if (m_select_channel == m_receive_pos_channel)
					SetPosLabelVisible(true);
			}
			
			onSingleTap(m_select_channel);
		}
		else if (_division == 4) {
			// Both flags clear means a user swipe. The ladder sets the selection to position*4 for
			// pages 0 to 8, so swiping to page 2 selects channel 8.
			if (!m_scroll_check1 && !m_scroll_check2) {
				if (position == 0) m_select_channel = 0;
				else if (position == 1) m_select_channel = 4;
				else if (position == 2) m_select_channel = 8;
				else if (position == 3) m_select_channel = 12;
				else if (position == 4) m_select_channel = 16;
				else if (position == 5) m_select_channel = 20;
				else if (position == 6) m_select_channel = 24;
				else if (position == 7) m_select_channel = 28;
				else if (position == 8) m_select_channel = 32;
			}
			onSingleTap(m_select_channel);
		}
		else if (_division == 9) {
			if (!m_scroll_check1 && !m_scroll_check2) {
				if (position == 0) m_select_channel = 0;
				else if (position == 1) m_select_channel = 9;
				else if (position == 2) m_select_channel = 18;
				else if (position == 3) m_select_channel = 27;
			}
			onSingleTap(m_select_channel);
		}
		else if (_division == 16) {
			if (!m_scroll_check1 && !m_scroll_check2) {
				if (position == 0) m_select_channel = 0;
				else if (position == 1) m_select_channel = 16;
				else if (position == 2) m_select_channel = 32;
			}
			onSingleTap(m_select_channel);
		}
		
		// Clears one flag per callback, with `m_scroll_check2` first. A division change sets both
		// flags, so they are consumed over two onPageSelected calls: one from the adapter refresh
		// and one from the page move or direct call.
		if (m_scroll_check2)
			m_scroll_check2 = false;
		else if (m_scroll_check1)
			m_scroll_check1 = false;
	}

	/**
	 * Runs on every focus gain and loss, because hasFocus is not checked. After creation it
	 * measures the info label into "cyLabel" for rotatePortrait, and reapplies the layout for the
	 * current orientation.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (!m_create_check) {
			m_create_check = true;
			ck_initial();
		}
		else {		
			// getHeight is only known after layout, which is why the label height is read here
			// rather than in onCreate.
			_bundle.putInt("cyLabel", findViewById(R.id.textInfo).getHeight());
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { rotateLandscape(); if (m_setcontroller != null) m_setcontroller.sethorizontalSetting(true); }
			else { rotatePortrait();  if (m_setcontroller != null) m_setcontroller.sethorizontalSetting(false); }
		}
	}
	
	private boolean m_rotation_check = false;
	
	/**
	 * Falls straight through to the superclass while the toolbar controller or the channel list is
	 * missing, or the list is empty. Otherwise it resizes for the new orientation, rebuilds every
	 * page, and redraws the selection. The superclass call comes last, and that is where fragments
	 * receive their own onConfigurationChanged after `_bundle` already holds the new page size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (m_setcontroller != null && _channels != null) {
			if(_channels.size() == 0 ) {
				super.onConfigurationChanged(newConfig);		
				return;
			}
		} else {
			super.onConfigurationChanged(newConfig);
			return;
		}
		
		// `m_rotate_check` is public and static; it is set here.
		m_rotate_check = true;
		// Hides the pager before it is resized and its fragments are replaced.
		_pager.setVisibility(View.GONE);
		_pager.postInvalidate();
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			rotatePortrait();

			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(false);
				m_setcontroller.setPTZpopuphide();
			}
			
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotateLandscape();
		
			if (m_setcontroller != null) {
				m_setcontroller.sethorizontalSetting(true);
				m_setcontroller.setPTZpopuphide();
			}
		}
		
		m_scroll_check1 = false;
		m_scroll_check2 = false;

		System.out.println("호출 send3");
		// Both scroll flags are cleared just above, so any onPageSelected fired by this refresh
		// treats it as a swipe. In a grid, that moves the selection to the first channel of the
		// current page.
		_adapter.notifyDataSetChanged();
		
		m_rotation_check = true;
		// Redraws the selection border. In landscape, `m_portrait_check` is false at this point,
		// so this call may also hide the toolbar, which the block below shows again.
		onSingleTap(m_select_channel);
		
		m_rotation_check = false;
		   
		// Landscape always ends with the toolbar and the action bar visible over the full-screen
		// video.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (m_setcontroller != null) m_setcontroller.show();
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().show();
			
			System.out.println("ck's click check #3");
		}
		
		super.onConfigurationChanged( newConfig );
	}
	
	
	
	/**
	 * Holds the label height last applied in rotatePortrait from a measured "cyLabel".
	 */
	private int _previous_height;
	
	/**
	 * Lays the screen out for portrait: action bar above the content, info label back at its saved
	 * margins, and the pager at full width with 16:9 height. The size is also written to `_bundle`
	 * for fragments created afterward.
	 */
	private void rotatePortrait() {
		
		// While this is true, onSingleTap never toggles the toolbar, so portrait keeps it as it
		// is.
		m_portrait_check = true;
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));
  		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().show();
		
		System.out.println("ck's click check #4");
	    
		View view = findViewById(R.id.textInfo);
		
		MarginLayoutParams layoutParam = (MarginLayoutParams) findViewById(R.id.textInfo).getLayoutParams();
		layoutParam.setMargins(m_left_margin, m_top_margin, 0, 0);
		
		
		System.out.println("cyLabel_height = " + _bundle.getInt("cyLabel"));
		// Bundle.getInt returns 0 for a missing key, so before onWindowFocusChanged has measured
		// the label, a fixed 60 pixels is used.
		if (_bundle.getInt("cyLabel") != 0) {
			layoutParam.height = _bundle.getInt("cyLabel");
			_previous_height = layoutParam.height;
		}
		else
			layoutParam.height = 60;
		view.setLayoutParams(layoutParam);

		// The pager is recreated from the layout when onDestroy has cleared the static reference,
		// reusing the adapter if it still exists.
		if (_pager == null) {
			if (_adapter == null) _adapter = new LiveAdapter(getSupportFragmentManager());
			_pager = (GLPager) findViewById(R.id.viewPager);
			_pager.setAdapter(_adapter);
			_pager.setOnPageChangeListener(this);
			_pager.requestTransparentRegion(_pager);
		}
		
		layoutParam = (MarginLayoutParams) _pager.getLayoutParams();
		layoutParam.width = getDisplaySize().x;
		// A 720-pixel-wide display gives a pager 720*1080/1920 = 405 pixels high.
		layoutParam.height = (int)(layoutParam.width * 1080.0F / 1920.0F);
				
		_bundle.putInt("cxPage", layoutParam.width);
		_bundle.putInt("cyPage", layoutParam.height);
		
		_pager.setLayoutParams(layoutParam);
		_pager.setBackgroundColor(Color.BLACK);
		
		if (m_setcontroller != null) m_setcontroller.show();
	}
	
	/**
	 * Lays the screen out for landscape: full screen, the info label collapsed to zero height, and
	 * the pager covering the whole display.
	 */
	protected void rotateLandscape() {
		
		m_portrait_check = false;
		
		// Alpha 178 of 255 makes the action bar partly transparent; onCreate requested
		// FEATURE_ACTION_BAR_OVERLAY, so the bar floats over the video instead of pushing it down.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(178, 34, 34, 34)));
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().show();
		
		System.out.println("ck's click check #1");
		
		View view = findViewById(R.id.textInfo);
		MarginLayoutParams layoutParam = (MarginLayoutParams) view.getLayoutParams();
		
		// Zero margins and zero height remove the label from the layout, so the pager starts at
		// the top edge.
		layoutParam.setMargins(0, 0, 0, 0);
		layoutParam.height = 0;
		view.setLayoutParams(layoutParam);
		
		// The display size already reflects the rotation, so landscape pages take the full width
		// and height.
		Point point = getDisplaySize();
		_bundle.putInt("cxPage", point.x);
		_bundle.putInt("cyPage", point.y);
		
		if (_pager == null) {
			if (_adapter == null) _adapter = new LiveAdapter(getSupportFragmentManager());
			_pager = (GLPager) findViewById(R.id.viewPager);
			_pager.setAdapter(_adapter);
			_pager.setOnPageChangeListener(this);
			_pager.requestTransparentRegion(_pager);
		}
		
		ViewGroup.LayoutParams pagerParam = _pager.getLayoutParams();
		pagerParam.width = point.x;
		pagerParam.height = point.y;
		_pager.setLayoutParams(pagerParam);
		_pager.setBackgroundColor(Color.BLACK);
		
	}
	
	/**
	 * Returns the display size in pixels for the current rotation; both rotate methods read it
	 * after the orientation has changed.
	 */
	private Point getDisplaySize() {
		final Display display = getWindowManager().getDefaultDisplay();
		final Point point = new Point();
		
        // Display.getSize is looked up by reflection; older platforms fall back to getWidth/getHeight
        try {
        	Method getSize = Display.class.getMethod("getSize", Point.class);
			getSize.invoke(display, point);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			point.x = display.getWidth();
            point.y = display.getHeight();
		}
  	          
        return point;
	}
	
	/**
	 * Does nothing if that division is already shown. Otherwise it hides the POS label, switches
	 * `_division` and `_layout`, and updates the menu icon when the menu exists. It then reloads
	 * the pages around pos, which is used as the channel index only in single view. Grid choices
	 * are also kept in `_divToggle`, which onDoubleTap uses to return to the last grid size.
	 */
	public void changeDivision(int division, int pos) {
    	
		if (_division != division) {
			SetPosLabelVisible(false);
			
			// The switch has no default case: any other value leaves `_division` and `_layout` as
			// they were, but still runs the flag setting and the reload below.
			switch (division) {
				case 1: {
					_division = 1;
					
					_layout = R.layout.fragment_live;
					_layout = R.layout.fragment_live_tronview;
					if (_menu != null) {
						_menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div1_tronview).setTitle(R.string.menu_div1);
						
						// Coming back to single view, the POS label reappears only when POS is
						// enabled and the selected channel is the one recorded in
						// `m_receive_pos_channel`.
						if (m_pos_status_check) {
							if (m_receive_pos_channel == m_select_channel)
								SetPosLabelVisible(m_pos_status_check);
						}
						
					}
					break;
				}
				case 4: {
					_divToggle = 4;
					_division = 4;
					
					_layout = R.layout.fragment_div4;
					if (_menu != null) _menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div4_tronview).setTitle(R.string.menu_div1);
					break;
				}
				case 9: {
					_divToggle = 9;
					_division = 9;
					
					_layout = R.layout.fragment_div9;
					if (_menu != null) _menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div9_tronview).setTitle(R.string.menu_div1);
					break;
				}
				case 16: {
					_divToggle = 16;
					_division = 16;
					
					_layout = R.layout.fragment_div16;
					
					if (_menu != null) _menu.findItem(R.id.menu_div).setIcon(R.drawable.ic_menu_div16_tronview).setTitle(R.string.menu_div1);
					break;
				}
			}
			
			// Marks the next page selection as programmatic; notifyDataSetChanged also sets
			// `m_scroll_check1`, so the selection survives both callbacks the reload can cause.
			m_scroll_check2 = true;

			System.out.println("호출 send2");
			notifyDataSetChanged(pos);
			
		}
	}
	
	/**
	 * Asks for confirmation before saving a still of the current page's channel, and shows a toast
	 * instead when that channel reports video loss.
	 */
	private void show_message() {
		new AlertDialog.Builder(this)
		   .setMessage(getString(R.string.menu_save_image))
		   .setTitle(getString(android.R.string.dialog_alert_title))
		   .setPositiveButton(android.R.string.ok,
		       new DialogInterface.OnClickListener() {
		         @Override
		         public void onClick(DialogInterface dialog, int which) {
		        	 // The current page index is used as the channel index, which matches only in
		        	 // single view.
		        	 if (!CaptureImageCheck()) _channels.get(_pager.getCurrentItem()).saveImage();
			   		 else Toast.makeText(getApplicationContext(), getString(R.string.toast_capture_fail), Toast.LENGTH_SHORT).show();
		         }
			   })
			   .setNegativeButton(android.R.string.cancel, null)
			   .show();
	}
	
	/**
	 * True only for the duration of onDoubleTap, so its inner onSingleTap moves the border without
	 * toggling the toolbar.
	 */
	private boolean m_double_tap_check = false;
	/**
	 * Set by onPageSelected, and cleared at the end of any onSingleTap that gets past its early
	 * returns.
	 */
	private boolean m_fling_check = false;
	
	
	/**
	 * Handles a tap on channel n, or -1 for a tap outside a channel. In landscape, outside a
	 * double tap or page change, it first toggles the toolbar together with the action bar. For a
	 * real channel, it then moves the highlight border to n, makes n the selection, and points the
	 * recorder's audio at it when audio is on.
	 */
	@Override
	public void onSingleTap(int n) {
		if (m_setcontroller != null) {
			// All three guards must be clear. Portrait never toggles, and the page-change and
			// double-tap paths suppress it with their flags.
			if (!m_double_tap_check && !m_portrait_check && !m_fling_check) {
				if (m_setcontroller.isShowing()) {
					m_setcontroller.hide();
					
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getSupportActionBar().hide();
				}
				else {
					m_setcontroller.show();
					
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getSupportActionBar().show();
					System.out.println("ck's click check #2");
				}
			}
		}
		
		// A tap outside every channel only toggles the toolbar; the selection and `m_fling_check`
		// stay unchanged.
		if (n == -1)
			return ;
		
		if (_channels == null || _channels.size() == 0) return;
		if (_channels != null) {
			if (_channels.get(n) == null) super.onDestroy();
		}
		
		// Resets the border on every channel's view, including views on pages that are not shown,
		// so that only n is marked as selected.
		for (int k = 0; k < channelCount(); k++)
			_channels.get(k).getGLView().setBackgroundResource(R.layout.border); 
		
		_channels.get(n).getGLView().setBackgroundResource(R.layout.border_select);
					
  		m_select_channel = n;
  		
  		if (DefineConstant.m_baudio_status) RequestAudioPlay(m_select_channel);
		else RequestAudioPlay(-1);
  		
  		// Clearing the flag here lets the next real tap toggle the toolbar again.
  		m_fling_check = false;
	}

	/**
	 * Switches between single view and the last grid size. Nothing happens for a tap outside any
	 * channel or when there is only one channel.
	 */
	@Override
	public void onDoubleTap(int n) {
		if (n == -1) return;
		if (channelCount() == 1) return;
		
		m_double_tap_check = true;
		
		// From single view, the pager's zoom mode is switched off and the last grid is restored;
		// from a grid, the tapped channel opens alone. For example, double-tapping channel 6 in a
		// four-way grid sets single view on page 6.
		if (_division == 1) {
			if (getPager() != null) getPager().setZoomMode(false); 
			// n / _divToggle is the grid page holding n, for example 10 / 9 = page 1. In a grid,
			// notifyDataSetChanged derives the page from `m_select_channel` anyway.
			changeDivision(_divToggle, n / _divToggle); 
		} else changeDivision(1, n);
		
		// Runs with `m_double_tap_check` set, so the border and audio follow n without showing or
		// hiding the toolbar.
		onSingleTap(n);
		
		m_double_tap_check = false;
	}

	/**
	 * Any scale factor other than exactly 1 turns the pager's zoom mode on, and a factor of
	 * exactly 1 turns it off.
	 */
	@Override
	public void onScale(float factor) {
		if (getPager() != null) getPager().setZoomMode(factor != 1); 
	}

	/**
	 * Pairs a recorder channel name with its renderer and the GL view that currently shows it. The
	 * renderer lives as long as the Channel, while views come and go as pages are rebuilt;
	 * setGLView attaches the renderer to each new view.
	 */
	protected class Channel {
		private String _name;
		private boolean _hasPtz;
		private GLRenderer _glRenderer;
		private GLView _glView = null;
		private boolean _render_check;

		public Channel(String name, boolean hasPtz, GLRenderer glRenderer) {
			_name = name;
			_hasPtz = hasPtz;
			
			// A placeholder view made with the application context, so that getGLView is never
			// null before any fragment has bound a view.
			_glView = new GLView(getApplicationContext());
			_glRenderer = glRenderer;
			_glView.setRenderer(_glRenderer);
			
			_render_check = false;
		}

		public String getName() { return _name; }
		public boolean hasPtz() { return _hasPtz; }

		/**
		 * Passes the new video dimensions to the renderer and asks the current view to redraw.
		 */
		public void videoUpdate(int width, int height) { 
			_glRenderer.setVideoSize(width, height);
			if (_glView != null) _glView.requestRender(); 
		}

		/**
		 * Called by initGLView each time a page containing this channel is created. From then on,
		 * setVideoLoss also requests redraws.
		 */
		public void setGLView(GLView glView) { 
			_glView = glView;
			_glView.setRenderer(_glRenderer);
		
			_render_check = true;	// GLView 를 만들고 나서 true 
		}
		
		/**
		 * Before any fragment view is bound, the loss state is only recorded in the renderer, and
		 * no redraw is requested.
		 */
		public void setVideoLoss(boolean videoLoss, int is_analog) { 
			_glRenderer.setVideoLoss(videoLoss, is_analog);
			if (_render_check) {
				if (_glView != null) _glView.requestRender();
			}
		}
		
		public boolean isVideoLoss() { return _glRenderer.isVideoLoss(); }
		public void saveImage() { _glRenderer.saveImage(); }
		public GLView getGLView() { return _glView; }
	}
	
	/**
	 * True when the current page's channel reports video loss; both capture paths refuse to save
	 * in that case. The page index is used as the channel index.
	 */
	private static boolean CaptureImageCheck() {
		return _channels.get(_pager.getCurrentItem()).isVideoLoss();
	}
	
	/**
	 * One pager page. At creation it reads the layout and page size from the activity, binds each
	 * GL view slot to its channel, wires or hides the PTZ buttons, and fills the name labels. It
	 * resizes its views in place when the configuration changes.
	 */
	public static class LiveFragment extends Fragment implements View.OnTouchListener {
		/**
		 * Page index taken from the arguments; slot k of this page shows channel
		 * _position*division+k.
		 */
		int _position;
		Handler m_handler = new Handler();
		
		/**
		 * The page index travels in the arguments, so a fragment restored by
		 * FragmentStatePagerAdapter keeps its position.
		 */
		static LiveFragment createInstance(int position) {
			final Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			final LiveFragment liveFragment = new LiveFragment();
			liveFragment.setArguments(bundle);
			return liveFragment;
		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			_position = getArguments().getInt("position");
		}
		
		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			final LiveActivity liveActivity = (LiveActivity) getActivity();
			
			// Not attached here; the pager adds the view itself.
			final View view = inflater.inflate(liveActivity.getLayout(), container, false);
			final Bundle bundle = liveActivity.getBundle();
			
			// Kept static as the most recently created page view; SendMessage code 104 uses it for
			// a Context, and setUserVisibleHint checks it.
			m_ck_view = view;
			
			int layout = liveActivity.getLayout();
			
			// Single view gives the one GL view the whole page.
			if (layout == R.layout.fragment_live || layout == R.layout.fragment_live_tronview) {
				initGLView(view, R.id.glView, _position, bundle.getInt("cxPage"), bundle.getInt("cyPage"));
				
				((GLView) view.findViewById(R.id.glView)).setZoomMode(true);
				
				// `m_ptz_status` is read only when the page is created, so changing it affects
				// pages built afterward. SendMessage code 106 rebuilds the pages for that reason.
				if (m_ptz_status) {
					view.findViewById(R.id.panLeft).setOnTouchListener(this);
					view.findViewById(R.id.panRight).setOnTouchListener(this);
					view.findViewById(R.id.tiltUp).setOnTouchListener(this);
					view.findViewById(R.id.tiltDown).setOnTouchListener(this);
					view.findViewById(R.id.panLeftDown).setOnTouchListener(this);
					view.findViewById(R.id.panLeftUp).setOnTouchListener(this);
					view.findViewById(R.id.panRightDown).setOnTouchListener(this);
					view.findViewById(R.id.panRightUp).setOnTouchListener(this);
					view.findViewById(R.id.panMenu).setOnTouchListener(this);
					view.findViewById(R.id.panReturn).setOnTouchListener(this);
				}
				else {
					view.findViewById(R.id.panLeft).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panRight).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.tiltUp).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.tiltDown).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panLeftDown).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panLeftUp).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panRightDown).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panRightUp).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panMenu).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.panReturn).setVisibility(View.INVISIBLE);
				}
				
				Channel_OSD_Setting(1, view);
			}
			else if (layout == R.layout.fragment_div4) {
				// Each of the 2x2 cells gets half the page in each direction: a 1920x1080 page
				// gives 960x540 cells, 959 wide after initGLView's one-pixel trim.
				int cx = bundle.getInt("cxPage") / 2;
				int cy = bundle.getInt("cyPage") / 2; 
				
				// Page 1 of the four-way grid binds channels 4 to 7 in reading order.
				initGLView(view, R.id.glView1, _position * 4 + 0, cx, cy);
				initGLView(view, R.id.glView2, _position * 4 + 1, cx, cy);
				initGLView(view, R.id.glView3, _position * 4 + 2, cx, cy);
				initGLView(view, R.id.glView4, _position * 4 + 3, cx, cy);
			
				Channel_OSD_Setting(4, view);
			}
			else if (layout == R.layout.fragment_div9) {
				int cx = bundle.getInt("cxPage") / 3;
				int cy = bundle.getInt("cyPage") / 3; 
				
				initGLView(view, R.id.glView1, _position * 9 + 0, cx, cy);
				initGLView(view, R.id.glView2, _position * 9 + 1, cx, cy);
				initGLView(view, R.id.glView3, _position * 9 + 2, cx, cy);
				initGLView(view, R.id.glView4, _position * 9 + 3, cx, cy);
				initGLView(view, R.id.glView5, _position * 9 + 4, cx, cy);
				initGLView(view, R.id.glView6, _position * 9 + 5, cx, cy);
				initGLView(view, R.id.glView7, _position * 9 + 6, cx, cy);
				initGLView(view, R.id.glView8, _position * 9 + 7, cx, cy);
				initGLView(view, R.id.glView9, _position * 9 + 8, cx, cy);
				
				Channel_OSD_Setting(9, view);
			}
			else if (layout == R.layout.fragment_div16) {
				int cx = bundle.getInt("cxPage") / 4;
				int cy = bundle.getInt("cyPage") / 4;
				
				initGLView(view, R.id.glView1, _position * 16 + 0, cx, cy);
				initGLView(view, R.id.glView2, _position * 16 + 1, cx, cy);
				initGLView(view, R.id.glView3, _position * 16 + 2, cx, cy);
				initGLView(view, R.id.glView4, _position * 16 + 3, cx, cy);
				initGLView(view, R.id.glView5, _position * 16 + 4, cx, cy);
				initGLView(view, R.id.glView6, _position * 16 + 5, cx, cy);
				initGLView(view, R.id.glView7, _position * 16 + 6, cx, cy);
				initGLView(view, R.id.glView8, _position * 16 + 7, cx, cy);
				initGLView(view, R.id.glView9, _position * 16 + 8, cx, cy);
				initGLView(view, R.id.glView10, _position * 16 + 9, cx, cy);
				initGLView(view, R.id.glView11, _position * 16 + 10, cx, cy);
				initGLView(view, R.id.glView12, _position * 16 + 11, cx, cy);
				initGLView(view, R.id.glView13, _position * 16 + 12, cx, cy);
				initGLView(view, R.id.glView14, _position * 16 + 13, cx, cy);
				initGLView(view, R.id.glView15, _position * 16 + 14, cx, cy);
				initGLView(view, R.id.glView16, _position * 16 + 15, cx, cy);
				
				Channel_OSD_Setting(16, view);
			}
			
			// Invalidates the page again after 1.8 seconds. getView returns null if the view has
			// been destroyed by then, so the null check skips that case.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					View fragmentView = getView();
					if (fragmentView != null) fragmentView.postInvalidate();
				}
			}, 1800);
			
			System.gc();
			
			return view;
		}
		
		/**
		 * When becoming visible before any page view exists, or while detached from the activity,
		 * it returns without passing the hint to the superclass. A false hint is always passed on.
		 */
		@Override
		public void setUserVisibleHint(boolean param) {
			if (param) {		
				if (m_ck_view == null) return;
		        
		        LiveActivity liveActivity = (LiveActivity) getActivity();
				if (liveActivity == null) return;
			}
			super.setUserVisibleHint(param);
		}

		/**
		 * Resizes the views of an existing page in place from the activity's bundle. The activity
		 * writes the new size in rotatePortrait or rotateLandscape before its own super call,
		 * which delivers this callback.
		 */
		@Override
		 public void onConfigurationChanged(Configuration configuration) {
			final LiveActivity liveActivity = (LiveActivity) getActivity();
			
			final Bundle bundle = liveActivity.getBundle();
			
			int layout = liveActivity.getLayout();
			
			// setGLSize applies the full cell width, while initGLView takes one pixel off it.
			if (layout == R.layout.fragment_live || layout == R.layout.fragment_live_tronview) {
				setGLSize(R.id.glView, bundle.getInt("cxPage"), bundle.getInt("cyPage"));
			}
			else if (layout == R.layout.fragment_div4) {
				int cx = bundle.getInt("cxPage") / 2;
				int cy = bundle.getInt("cyPage") / 2; 
				
				setGLSize(R.id.glView1, cx, cy);
				setGLSize(R.id.glView2, cx, cy);
				setGLSize(R.id.glView3, cx, cy);
				setGLSize(R.id.glView4, cx, cy);

			}
			else if (layout == R.layout.fragment_div9) {
				int cx = bundle.getInt("cxPage") / 3;
				int cy = bundle.getInt("cyPage") / 3; 
				
				setGLSize(R.id.glView1, cx, cy);
				setGLSize(R.id.glView2, cx, cy);
				setGLSize(R.id.glView3, cx, cy);
				setGLSize(R.id.glView4, cx, cy);
				setGLSize(R.id.glView5, cx, cy);
				setGLSize(R.id.glView6, cx, cy);
				setGLSize(R.id.glView7, cx, cy);
				setGLSize(R.id.glView8, cx, cy);
				setGLSize(R.id.glView9, cx, cy);

			}
			else if (layout == R.layout.fragment_div16) {
				int cx = bundle.getInt("cxPage") / 4;
				int cy = bundle.getInt("cyPage") / 4;
				
				setGLSize(R.id.glView1, cx, cy);
				setGLSize(R.id.glView2, cx, cy);
				setGLSize(R.id.glView3, cx, cy);
				setGLSize(R.id.glView4, cx, cy);
				setGLSize(R.id.glView5, cx, cy);
				setGLSize(R.id.glView6, cx, cy);
				setGLSize(R.id.glView7, cx, cy);
				setGLSize(R.id.glView8, cx, cy);
				setGLSize(R.id.glView9, cx, cy);
				setGLSize(R.id.glView10, cx, cy);
				setGLSize(R.id.glView11, cx, cy);
				setGLSize(R.id.glView12, cx, cy);
				setGLSize(R.id.glView13, cx, cy);
				setGLSize(R.id.glView14, cx, cy);
				setGLSize(R.id.glView15, cx, cy);
				setGLSize(R.id.glView16, cx, cy);
				
			}
			
			// A second layout pass two seconds later, skipped if the page view no longer exists.
			m_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					View fragmentView = getView();
					if (fragmentView != null) fragmentView.requestLayout();
				}
			}, 2000);
			
			super.onConfigurationChanged(configuration);
		}
		
		/**
		 * Sizes one slot, routes its taps and gestures to the activity, and attaches the matching
		 * channel's renderer.
		 */
		private void initGLView(final View view, int id, int position, int cx, int cy) {
			GLView aGLView = (GLView) view.findViewById(id);
			android.view.ViewGroup.LayoutParams p = aGLView.getLayoutParams();
			// One pixel narrower than the cell.
			p.width = cx - 1;
			p.height = cy;
			aGLView.setLayoutParams(p);
			
			LiveActivity liveActivity = (LiveActivity) getActivity();
			aGLView.setListener(liveActivity);
			
			Channel aChannel = liveActivity.getChannel(position);
			// A slot past the last channel gets a fresh empty renderer, so its view still has
			// something to draw.
			if (aChannel != null) aChannel.setGLView(aGLView);
			else aGLView.setRenderer(new GLRenderer());
			
			// Sent for every slot bound, so surfaces are on again once any page has been built.
			Live.RequestSurfaceEnable(DefineConstant._key, true);
		}
		
		/**
		 * getView must be non-null, so this only works on a page whose view still exists.
		 */
		private void setGLSize(int id, int cx, int cy) {
			GLView aGLView = (GLView) getView().findViewById(id);
			android.view.ViewGroup.LayoutParams p = aGLView.getLayoutParams();
			
			p.width = cx;
			p.height = cy;
			aGLView.setLayoutParams(p);
		}

		/**
		 * Drives a PTZ camera from the arrow buttons, which are wired only in single view. There
		 * the page index `_position` is also the channel index. Pressing a direction starts the
		 * move, and releasing sends PTZ_STOP; menu and enter fire once, on release. Returning true
		 * for these buttons keeps the rest of the gesture coming here, so the release is seen.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LiveActivity liveActivity = (LiveActivity) getActivity();
			
			if (liveActivity == null) {
				System.out.println("바보1");
				return false;
			} else {
				Channel aChannel = liveActivity.getChannel(_position);
				if (aChannel == null) {
					System.out.println("바보2");
					return false;
				}
				
				GLRenderer aGLRenderer = aChannel.getGLView().getRenderer();
				
				// The mask drops the pointer-index bits, so a multi-touch event compares by its
				// plain action.
				int action = event.getAction() & MotionEvent.ACTION_MASK;
				
	            switch( v.getId() )
	            {
		            case R.id.panLeft:
	                    if ( action == MotionEvent.ACTION_DOWN ) {
	                        aGLRenderer.ptzAction(PTZ_PAN_LEFT, m_camera_speed);
	                    }
		                else if ( action == MotionEvent.ACTION_UP ) {
		                    aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		                }
		                return true;

	                case R.id.panRight:
	                    if ( action == MotionEvent.ACTION_DOWN ) {
	                        aGLRenderer.ptzAction(PTZ_PAN_RIGHT, m_camera_speed);
	                    }
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;

	                case R.id.tiltUp:
	                    if ( action == MotionEvent.ACTION_DOWN ) {
	                        aGLRenderer.ptzAction(PTZ_TILT_UP, m_camera_speed);
	                    }
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	
	                case R.id.tiltDown:
	                    if ( action == MotionEvent.ACTION_DOWN ) {
	                        aGLRenderer.ptzAction(PTZ_TILT_DOWN, m_camera_speed);
	                    }
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	
	                case R.id.panLeftDown:
	                    if ( action == MotionEvent.ACTION_DOWN )
	                        aGLRenderer.ptzAction(PTZ_PANTILT_DOWNLEFT, m_camera_speed);
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	
	                case R.id.panLeftUp:
	                    if ( action == MotionEvent.ACTION_DOWN )
	                        aGLRenderer.ptzAction(PTZ_PANTILT_UPLEFT, m_camera_speed);
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	
	                case R.id.panRightDown:
	                    if ( action == MotionEvent.ACTION_DOWN )
	                        aGLRenderer.ptzAction(PTZ_PANTILT_DOWNRIGHT, m_camera_speed);
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	
	                case R.id.panRightUp:
	                    if ( action == MotionEvent.ACTION_DOWN ) 
	                        aGLRenderer.ptzAction(PTZ_PANTILT_UPRIGHT, m_camera_speed);
	                    else if ( action == MotionEvent.ACTION_UP ) {
	                        aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
	                    }
	                    return true;
	               
	               // Only the release counts, so one press sends exactly one command.
	               case R.id.panMenu:
	            	   if (action == MotionEvent.ACTION_UP ) aGLRenderer.ptzAction(PTZ_MENU, m_camera_speed);
	            	   return true;
	                   
	               case R.id.panReturn:
	            	   if (action == MotionEvent.ACTION_UP ) aGLRenderer.ptzAction(PTZ_ENTER, m_camera_speed);
	            	   return true;
	           }
			}
            return false;
		}
		
		/**
		 * Maps the color index 0 to 7 to a text color. Any other value leaves the label's color as
		 * it was.
		 */
		private void Channel_OSD_Set(TextView textView, int iValue) {
			switch (iValue) {
				case 0:
					textView.setTextColor(Color.BLACK);
					break;
				case 1:
					textView.setTextColor(Color.RED);
					break;
				case 2:
					textView.setTextColor(Color.GREEN);
					break;
				case 3:
					textView.setTextColor(Color.BLUE);
					break;
				case 4:
					textView.setTextColor(Color.CYAN);
					break;
				case 5:
					textView.setTextColor(Color.MAGENTA);
					break;
				case 6:
					textView.setTextColor(Color.YELLOW);
					break;
				case 7:
					textView.setTextColor(Color.WHITE);
					break;
			
			}
		}
		
		/**
		 * Fills the name label of each slot on this page. A slot with no channel, or any slot
		 * while the OSD is off, gets an empty string.
		 */
		private void Channel_OSD_Setting(int iChannel_Make, View view) {
			if (iChannel_Make == 1) {
				int iChannel = _position;
				
				final LiveActivity liveActivity = (LiveActivity) getActivity();
				
				Channel aChannel = liveActivity.getChannel(iChannel);
				
				TextView checkText = (TextView) view.findViewById(R.id.channel_text1);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
			}
			else if (iChannel_Make == 4) {
				int iChannel = _position * 4;
				
				final LiveActivity liveActivity = (LiveActivity) getActivity();
				
				Channel aChannel = liveActivity.getChannel(iChannel);
				TextView checkText = (TextView) view.findViewById(R.id.channel_text1);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 1);
				checkText = (TextView) view.findViewById(R.id.channel_text2);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 2);
				checkText = (TextView) view.findViewById(R.id.channel_text3);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 3);
				checkText = (TextView) view.findViewById(R.id.channel_text4);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
			}
			else if (iChannel_Make == 9) {
				
				int iChannel = _position * 9;
				
				final LiveActivity liveActivity = (LiveActivity) getActivity();
				
				Channel aChannel = liveActivity.getChannel(iChannel);
				TextView checkText = (TextView) view.findViewById(R.id.channel_text1);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					// In the nine- and sixteen-way grids, names longer than 6 characters are cut
					// to 6 and marked with "..", so "Entrance" becomes "Entran..".
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 1);
				checkText = (TextView) view.findViewById(R.id.channel_text2);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 2);
				checkText = (TextView) view.findViewById(R.id.channel_text3);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 3);
				checkText = (TextView) view.findViewById(R.id.channel_text4);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 4);
				checkText = (TextView) view.findViewById(R.id.channel_text5);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 5);
				checkText = (TextView) view.findViewById(R.id.channel_text6);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 6);
				checkText = (TextView) view.findViewById(R.id.channel_text7);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 7);
				checkText = (TextView) view.findViewById(R.id.channel_text8);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 8);
				checkText = (TextView) view.findViewById(R.id.channel_text9);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
			}
			else if (iChannel_Make == 16) {
				
				int iChannel = _position * 16;
				
				final LiveActivity liveActivity = (LiveActivity) getActivity();
				
				Channel aChannel = liveActivity.getChannel(iChannel);
				TextView checkText = (TextView) view.findViewById(R.id.channel_text1);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 1);
				checkText = (TextView) view.findViewById(R.id.channel_text2);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 2);
				checkText = (TextView) view.findViewById(R.id.channel_text3);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 3);
				checkText = (TextView) view.findViewById(R.id.channel_text4);
				if (aChannel != null && m_osd_status) {
					Channel_OSD_Set(checkText, m_channel_color);
					if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
					else checkText.setText(aChannel.getName());
				}
				else checkText.setText("");
				
				aChannel = liveActivity.getChannel(iChannel + 4);
				
				// Labels 5 to 16 are touched only when a channel exists at slot 4 of this page;
				// otherwise they keep the text from the layout.
				if (aChannel != null) {
					checkText = (TextView) view.findViewById(R.id.channel_text5);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 5);
					checkText = (TextView) view.findViewById(R.id.channel_text6);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 6);
					checkText = (TextView) view.findViewById(R.id.channel_text7);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 7);
					checkText = (TextView) view.findViewById(R.id.channel_text8);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 8);
					checkText = (TextView) view.findViewById(R.id.channel_text9);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 9);
					checkText = (TextView) view.findViewById(R.id.channel_text10);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 10);
					checkText = (TextView) view.findViewById(R.id.channel_text11);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 11);
					checkText = (TextView) view.findViewById(R.id.channel_text12);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 12);
					checkText = (TextView) view.findViewById(R.id.channel_text13);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 13);
					checkText = (TextView) view.findViewById(R.id.channel_text14);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 14);
					checkText = (TextView) view.findViewById(R.id.channel_text15);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
					aChannel = liveActivity.getChannel(iChannel + 15);
					checkText = (TextView) view.findViewById(R.id.channel_text16);
					if (aChannel != null && m_osd_status) {
						Channel_OSD_Set(checkText, m_channel_color);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
					else checkText.setText("");
					
				}
				
			}
			
			
		}
	}

	/**
	 * Supplies one LiveFragment per page, with the count derived from the channel list and
	 * `_division`.
	 */
	protected class LiveAdapter extends FragmentStatePagerAdapter {

		public LiveAdapter(FragmentManager fm) {
			super(fm);
		}
		        
		@Override
		public Fragment getItem(final int position) {
			// Always builds a fresh fragment; only the page index is passed, and everything else
			// is read from the activity when the view is created.
			return LiveFragment.createInstance(position);
		}

		@Override
		public int getCount() {
			if (_channels == null) return 0;
			final int channels = _channels.size();
			// Ceiling of channels / division: 10 channels with four per page give 2 full pages
			// plus 1 for the remaining 2, so 3 pages; 16 channels with sixteen per page give 1.
			return channels / _division + (channels - _division * (channels / _division) > 0 ? 1 : 0);
		}

		@Override
		public int getItemPosition(final Object object) {
	    	// Reporting every page as gone makes notifyDataSetChanged destroy and recreate all of
	    	// them, which is how a new `_layout`, size or OSD setting takes effect.
	    	return POSITION_NONE;
	   }
	}
	
	/**
	 * INVISIBLE rather than GONE, so hiding the POS label does not shift the layout.
	 */
	private static void SetPosLabelVisible(boolean check) {
		if (check) m_pos_text_view.setVisibility(View.VISIBLE);
		else m_pos_text_view.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Sends a lens or preset command to the selected channel's camera. Codes 0 to 5 act as press
	 * and release pairs: true starts the action, and false sends PTZ_STOP. Code 6 only stores the
	 * speed used by later moves, including the arrow buttons. Codes 7 to 10 pass m_value instead
	 * of the speed.
	 */
	public static void SendPTZMessage (int m_Type, boolean m_status, int m_value) {
		LiveActivity m_activity = new LiveActivity();
		
		// The target is always the channel in `m_select_channel`, through the renderer of its
		// current GL view.
		GLRenderer aGLRenderer = m_activity.getChannel(m_select_channel).getGLView().getRenderer();
		
		if (m_Type == 0) {
			if (m_status) aGLRenderer.ptzAction(PTZ_ZOOM_IN, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 1) {
			if (m_status) aGLRenderer.ptzAction(PTZ_ZOOM_OUT, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 2) {
			if (m_status) aGLRenderer.ptzAction(PTZ_FOCUS_IN, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 3) {
			if (m_status) aGLRenderer.ptzAction(PTZ_FOCUS_OUT, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 4) {
			if (m_status) aGLRenderer.ptzAction(PTZ_IRIS_IN, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 5) {
			if (m_status) aGLRenderer.ptzAction(PTZ_IRIS_OUT, m_camera_speed);
			else aGLRenderer.ptzAction(PTZ_STOP, m_camera_speed);
		}
		else if (m_Type == 6) {
			// `m_camera_speed` is static and starts at 1, so it applies to every later command
			// from either path.
			m_camera_speed = m_value;
		}
		else if (m_Type == 7) {
			aGLRenderer.ptzAction(PTZ_PRESET_SET, m_value);
		}
		else if (m_Type == 8) {
			aGLRenderer.ptzAction(PTZ_PRESET_CLEAR, m_value);	
		}
		else if (m_Type == 9) {
			aGLRenderer.ptzAction(PTZ_PRESET_GOTO, m_value);
		}
		else if (m_Type == 10) {
			aGLRenderer.ptzAction(PTZ_ONEPUSH, m_value);
		}
	}
	
	/**
	 * Static dispatcher for toolbar commands, keyed by code. A value below 100 is the division to
	 * show. Codes 100 to 108 set PTZ, audio, talk, OSD, capture, Live.RequestiFrameOnly, PTZ off,
	 * Live.RequestPanicRecord and the POS label. Code 1000 shows or hides the action bar.
	 */
	public static void SendMessage(int m_Type, boolean m_status) {
		LiveActivity m_activity = new LiveActivity();
		
		if (m_Type < 100) {
			// Marks the coming page change as programmatic, so the division change keeps the
			// selected channel.
			m_scroll_check1 = true;
			
			if (_division != m_Type) {
				// The wait dialog is shown only when one has been assigned.
				if (_waitDialog != null) {
					_waitDialog.show();
					_waitDialog.setMessage("division changing...");
				}
				m_activity.changeDivision(m_Type, LiveActivity.m_select_channel);
			}
		}else if (m_Type == 100) {
			// Also sets `_division` to 0, so the next division code differs from it and goes
			// through changeDivision.
			m_ptz_status = m_status;
			_division = 0;
		}
		else if (m_Type == 101) {
			// Sets the shared audio flag and then asks for the selected channel's audio, or -1 for
			// none.
			DefineConstant.m_baudio_status = m_status;
			
			if (DefineConstant.m_baudio_status) Live.RequestAudioChannel(DefineConstant._key, LiveActivity.m_select_channel);
			else Live.RequestAudioChannel(DefineConstant._key, -1);
		}
		else if (m_Type == 102) {
			if (m_status) {
				// Starts microphone capture at 8000 Hz with a block size of 1024 * 1. Each
				// completed block goes to Live.RequestDVRTALKProtocol with its byte count, and a
				// false status stops the reader.
				m_audio_reader.startReader(sampleRate, inputBlockSize * sampleDecimate, new AudioReader.Listener() {
			        @Override 
			        public void onReadError(int error) {
			        	System.out.println("read complete error");
			        }
			
			        @Override 
			        public void onReadComplete(byte[] bytes, int size) {
			        	System.out.println("read complete = " + size);
			        	Live.RequestDVRTALKProtocol(DefineConstant._key, bytes, size);
			        }
			    });
			}
			else m_audio_reader.stopReader();
			
		}
		else if (m_Type == 103) {
			// Shows or hides the timer text and rebuilds the pages so that new fragments read the
			// flag. It then sets or clears the labels of the selected channel's page directly and
			// redraws the selection border.
			m_osd_status = m_status;
			
			// The timer text follows the same OSD switch as the channel names.
			if (m_osd_status) m_text_timer.setVisibility(View.VISIBLE);
			else m_text_timer.setVisibility(View.INVISIBLE);
			
			TextView checkText;
			
			// The page is found the same way as in notifyDataSetChanged, and label k shows channel
			// page*division+k-1.
			if (_division == 1) {
				
				int iChannel = m_select_channel;
				
				Channel aChannel = _channels.get(iChannel);
				
				_adapter.notifyDataSetChanged();
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text1)).setText(""); 
				else {
					if (m_status || aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text1);
						checkText.setText(aChannel.getName());
					}
				}
				
				for (int i = 0; i < _channels.size(); i++) _channels.get(i).getGLView().setBackgroundResource(R.layout.border);
				_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
				
			} 
			else if (_division == 4) {
				// The ladder equals m_select_channel / 4 for channels 0 to 35; selected channel 9
				// uses the page starting at channel 8.
				int iChannel = 0;
				
				if (m_select_channel < 4) iChannel = 0;
				else if (m_select_channel < 8) iChannel = 1;
				else if (m_select_channel < 12) iChannel = 2;
				else if (m_select_channel < 16) iChannel = 3;
				else if (m_select_channel < 20) iChannel = 4;
				else if (m_select_channel < 24) iChannel = 5;
				else if (m_select_channel < 28) iChannel = 6;
				else if (m_select_channel < 32) iChannel = 7;
				else if (m_select_channel < 36) iChannel = 8;
				
				// Slot 0 of the page is read from the list directly.
				Channel aChannel = _channels.get(iChannel * 4);
				
				_adapter.notifyDataSetChanged();
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text1)).setText(""); 
				else {
					if (m_status || aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text1);
						checkText.setText(aChannel.getName());
					}
				}
				
				// Slots past it go through getChannel, which returns null past the end, and a null
				// leaves that label unchanged.
				aChannel = m_activity.getChannel(iChannel * 4 + 1);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text2)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text2);
						checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 4 + 2);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text3)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text3);
						checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 4 + 3);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text4)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text4); 
						checkText.setText(aChannel.getName());
					}
				}
				
				for (int i = 0; i < _channels.size(); i++) _channels.get(i).getGLView().setBackgroundResource(R.layout.border);
				_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
			}
			else if (_division == 9) {
				int iChannel = 0;
				
				if (m_select_channel < 9) iChannel = 0;
				else if (m_select_channel < 18) iChannel = 1;
				else if (m_select_channel < 27) iChannel = 2;
				else if (m_select_channel < 36) iChannel = 3;
				
			
				// Nine per page: selected channel 20 gives page 2, whose first channel is 18.
				Channel aChannel = _channels.get(iChannel * 9);
				
				_adapter.notifyDataSetChanged();
				
				for (int i = 0; i < _channels.size(); i++) _channels.get(i).getGLView().setBackgroundResource(R.layout.border);
				_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text1)).setText(""); 
				else {
					if (m_status || aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text1);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 1);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text2)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text2);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 2);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text3)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text3);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 3);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text4)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text4);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 4);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text5)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text5);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 5);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text6)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text6);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 9 + 6);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text7)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text7);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				// The last two labels are read from the list directly, so these index checks keep
				// them within the list.
				if ((iChannel * 9 + 7) < _channels.size()) {
					aChannel = _channels.get(iChannel * 9 + 7);
					
					if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text8)).setText(""); 
					else {
						if (m_status || aChannel != null) {
							checkText = (TextView) _pager.findViewById(R.id.channel_text8);
							if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
							else checkText.setText(aChannel.getName());
						}
					}
					
					if ((iChannel * 9 + 8) < _channels.size()) {
						aChannel = _channels.get(iChannel * 9 + 8);
						
						if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text9)).setText(""); 
						else {
							if (m_status || aChannel != null) {
								checkText = (TextView) _pager.findViewById(R.id.channel_text9);
								if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
								else checkText.setText(aChannel.getName());
							}
						}
					}
				}
			}
			else {
				// Covers sixteen per page and any other division; selected channels from 32 up all
				// use page 2.
				int iChannel = 0;
				
				if (m_select_channel < 16) iChannel = 0;
				else if (m_select_channel < 32) iChannel = 1;
				else iChannel = 2;
				
				// Page 2 of this layout starts at channel 32.
				Channel aChannel = _channels.get(iChannel * 16);
				
				_adapter.notifyDataSetChanged();
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text1)).setText("");
				else {
					if (m_status || aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text1);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 1);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text2)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text2);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 2);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text3)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text3);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 3);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text4)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text4);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 4);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text5)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text5);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 5);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text6)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text6);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 6);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text7)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text7);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 7);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text8)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text8);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 8);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text9)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text9);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 9);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text10)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text10);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 10);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text11)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text11);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 11);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text12)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text12);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 12);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text13)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text13);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 13);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text14)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text14);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 14);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text15)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text15);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
				
				aChannel = m_activity.getChannel(iChannel * 16 + 15);
				
				if (!m_status) ((TextView) _pager.findViewById(R.id.channel_text16)).setText(""); 
				else {
					if (aChannel != null) {
						checkText = (TextView) _pager.findViewById(R.id.channel_text16);
						if (aChannel.getName().length() > 6) checkText.setText(aChannel.getName().substring(0, 6) + "..");
						else checkText.setText(aChannel.getName());
					}
				}
					
				for (int i = 0; i < _channels.size(); i++) _channels.get(i).getGLView().setBackgroundResource(R.layout.border);
				_channels.get(m_select_channel).getGLView().setBackgroundResource(R.layout.border_select);
			}
		}
		else if (m_Type == 104) {
			// Capture works only in single view. The toast takes its Context from the last created
			// page view.
			if (_division != 1) Toast.makeText(m_ck_view.getContext(), m_ck_view.getContext().getString(R.string.only_1_division_use), Toast.LENGTH_SHORT).show();
			else {
				if (!CaptureImageCheck()) _channels.get(_pager.getCurrentItem()).saveImage();
				else Toast.makeText(m_ck_view.getContext(), m_ck_view.getContext().getString(R.string.toast_capture_fail), Toast.LENGTH_SHORT).show();
			}
		}
		else if (m_Type == 105) {
			Live.RequestiFrameOnly(DefineConstant._key, m_status);
		}
		else if (m_Type == 106) {
			m_ptz_status = false;
			// Only the single-view layout has PTZ buttons, so only it needs rebuilding to hide
			// them.
			if (_division == 1) _adapter.notifyDataSetChanged();

		}
		else if (m_Type == 107) {
			Live.RequestPanicRecord(DefineConstant._key, m_status);
		}
		else if (m_Type == 108) {
			// Records whether POS text may be shown. It is applied at once only in single view and
			// only when the selected channel is the recorded POS channel.
			m_pos_status_check = m_status;
			if (_division == 1) {
				if (m_receive_pos_channel == m_select_channel)
					SetPosLabelVisible(m_status);
			}
		}
		else if (m_Type == 1000) {
			// Code 1000 shows or hides the action bar directly, without touching the toolbar
			// controller.
			if (m_status) actionBar.show();
			else actionBar.hide();
		}
	}
	
	/**
	 * Only logs the level it is given.
	 */
	private static void receiveDecibel(int decibel) {
    	System.out.println("decibel = " + decibel);
    }
    /**
     * Static so that the static SendMessage can start and stop capture; created in onCreate.
     */
    private static AudioReader m_audio_reader;

	/**
	 * Channel whose view may show the POS label; -1 matches no channel index.
	 */
	protected static int m_receive_pos_channel = -1;
	/**
	 * Timer text shown or hidden with the OSD setting.
	 */
	private static TextView m_text_timer;
	/**
	 * Null until onCreateOptionsMenu runs; changeDivision checks it before updating the icon.
	 */
	protected static Menu _menu;
	/**
	 * Static so that SendMessage can rebuild the pages.
	 */
	protected static LiveAdapter _adapter;
	/**
	 * Shared channel list whose index is the channel number throughout: bit mask, slot binding,
	 * selection and audio.
	 */
	protected static List<LiveActivity.Channel> _channels;
	/**
	 * Channels per page: 1, 4, 9 or 16, or 0 after SendMessage code 100.
	 */
	private static int _division;
	/**
	 * Last grid size chosen, 4 at start; onDoubleTap returns to it from single view.
	 */
	private static int _divToggle;
	/**
	 * Layout resource every new LiveFragment inflates; changeDivision changes it together with
	 * `_division`.
	 */
	private static int _layout;
	/**
	 * Page size shared with fragments under "cxPage" and "cyPage", plus the measured info label
	 * height under "cyLabel".
	 */
	private Bundle _bundle;
	/**
	 * Public and static; the rotate methods rebuild it when onDestroy has cleared it.
	 */
	public static GLPager _pager;
	protected boolean _canBack;
	
	/**
	 * PTZ speed for moves, changed by SendPTZMessage code 6.
	 */
	protected static int m_camera_speed = 1;

	
	/**
	 * POS display setting, changed by SendMessage code 108.
	 */
	protected static boolean m_pos_status_check = true;
	/**
	 * Microphone settings for talk: 8000 Hz and a block of 1024 * 1 passed to the reader.
	 */
	private static int sampleRate = 8000;
	private static  int inputBlockSize = 1024;
	private static  int sampleDecimate = 1;
	
	
	
	
	/**
	 * Index into `_channels` of the highlighted channel. It sets the grid page on reload, the
	 * audio channel, the PTZ target and the POS label check.
	 */
	public static int m_select_channel;
	/**
	 * Read by fragments when they fill labels; SendMessage code 103 changes it.
	 */
	protected static boolean m_osd_status = true;
	/**
	 * Read by fragments at creation to wire or hide the PTZ buttons.
	 */
	protected static boolean m_ptz_status = false;
	/**
	 * Set before a programmatic page change so that onPageSelected keeps the selection. This one
	 * is static, so SendMessage can set it too.
	 */
	private static boolean m_scroll_check1 = false;
	/**
	 * Set by changeDivision and consumed before `m_scroll_check1` in onPageSelected.
	 */
	private boolean m_scroll_check2 = false;

	
	/**
	 * Created once in onCreate and unregistered in onDestroy.
	 */
	private PhoneStateCheckListener phoneCheckListener = null;

	/**
	 * OSD text color index from the AppSet table; 7 is white.
	 */
	private static int m_channel_color = 7;
	
	/**
	 * Only used through its null check in SendMessage.
	 */
	public static ProgressDialog _waitDialog = null;
	/**
	 * Static so that SendMessage code 1000 can show and hide it.
	 */
	private static ActionBar actionBar;
	protected static Object mutex;
	/**
	 * Set by rotatePortrait and cleared by rotateLandscape; it blocks toolbar toggling in
	 * onSingleTap.
	 */
	protected boolean m_portrait_check = false;

	/**
	 * Remains null until the end of onCreate, so the toolbar code tests it first.
	 */
	public CKliveToolbarControllerView m_setcontroller;
	
	/**
	 * Label for POS text; shown and hidden only through SetPosLabelVisible.
	 */
	protected static TextView m_pos_text_view;
	
	/**
	 * View of the most recently created page, used by SendMessage code 104 for its Context and
	 * checked by setUserVisibleHint.
	 */
	private static View m_ck_view = null;
	
	/**
	 * Public and static; set to true by onConfigurationChanged before the pages are rebuilt.
	 */
	public static Boolean m_rotate_check = false;
	
/**
 * Follows the phone's call state for this activity, registered in onCreate.
 */
public class PhoneStateCheckListener extends PhoneStateListener {
		
		LiveActivity liveActivity;
		
		/**
		 * Being an inner class, it also reaches its activity through LiveActivity.this; onCreate
		 * passes that same instance here.
		 */
		public PhoneStateCheckListener(LiveActivity s) {
			liveActivity = s;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Audio is only stopped once a call is actually in progress, not while it rings.
			if( state == TelephonyManager.CALL_STATE_IDLE )
			 	System.out.println("통화X");
			
			else if( state == TelephonyManager.CALL_STATE_RINGING ) {
				 System.out.println("통화음..");
			}
			
			else if( state == TelephonyManager.CALL_STATE_OFFHOOK ) {
				 System.out.println("통화중이라면...");
				 // Asks the recorder to stop sending audio.
				 LiveActivity.this.RequestAudioPlay(-1);
			}
				
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	
	/**
	 * The info label's layout margins as inflated, saved in onCreate for rotatePortrait.
	 */
	private int m_left_margin = 0;
    private int m_top_margin = 0;
    
    /**
     * Marks the setup in onCreate as done; onWindowFocusChanged runs ck_initial while it is still
     * false.
     */
    private boolean m_create_check = false;
    
    /**
     * Its methods do nothing: lock and unlock return at once, both tryLock forms report false, and
     * newCondition returns null.
     */
    Lock m_lock = new Lock() {
		
		@Override
		public void unlock() {
		}
		
		@Override
		public boolean tryLock(long time, TimeUnit unit)
				throws InterruptedException {
			return false;
		}
		
		@Override
		public boolean tryLock() {
			return false;
		}
		
		@Override
		public Condition newCondition() {
			return null;
		}
		
		@Override
		public void lockInterruptibly() throws InterruptedException {
		}
		
		@Override
		public void lock() {
		}
	};

	protected final static int ACTIVITY_SEARCH = 1;

	/**
	 * Command codes passed to GLRenderer.ptzAction from onTouch and SendPTZMessage.
	 */
	public static final int PTZ_ENTER = 19;
	public static final int PTZ_FOCUS_IN = 7;
	public static final int PTZ_FOCUS_OUT = 8;
	public static final int PTZ_IRIS_IN = 9;
	public static final int PTZ_IRIS_OUT = 10;
	public static final int PTZ_MENU = 18;
	public static final int PTZ_ONEPUSH = 20;
	public static final int PTZ_PANTILT_DOWNLEFT = 13;
	public static final int PTZ_PANTILT_DOWNRIGHT = 14;
	public static final int PTZ_PANTILT_UPLEFT = 11;
	public static final int PTZ_PANTILT_UPRIGHT = 12;
	public static final int PTZ_PAN_LEFT = 3;
	public static final int PTZ_PAN_RIGHT = 4;
	public static final int PTZ_PRESET_CLEAR = 16;
	public static final int PTZ_PRESET_GOTO = 17;
	public static final int PTZ_PRESET_SET = 15;
	/**
	 * Sent on release to end a continuous move or lens action started on press.
	 */
	public static final int PTZ_STOP = -1;
	public static final int PTZ_TILT_DOWN = 2;
	public static final int PTZ_TILT_UP = 1;
	public static final int PTZ_ZOOM_IN = 5;
	public static final int PTZ_ZOOM_OUT = 6;
}
