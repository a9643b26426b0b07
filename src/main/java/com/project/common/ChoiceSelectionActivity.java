/*
 * Main menu screen that takes music audio focus on creation and shows a centred "Menu" title. It
 * routes menu choices to other screens through the static SendMessage, which starts them from
 * m_current_context. onCreate sets that context to the current instance, so SendMessage needs this
 * activity to exist first. finish is overridden to ask before exiting, and audio focus is released
 * in onDestroy.
 */
package com.project.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.secutronix.tronview.R;

public class ChoiceSelectionActivity extends SherlockActivity implements
		AudioManager.OnAudioFocusChangeListener{
	/**
	 * The last created instance. SendMessage starts activities from it and would throw
	 * NullPointerException while it is still null.
	 */
	static Context m_current_context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_selection);

		Music_listening_off();
		
		// 액션바 설정
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));
		View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout,null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		((TextView) viewActionBar.findViewById(R.id.title_text_view)).setText("Menu");
		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		ChoiceView m_viewer = new ChoiceView(this);
		m_viewer.invalidate();
		
		m_current_context = this;
		
		// Replaces the blue background set above, so the bar ends up dark gray, with red, green
		// and blue each 34.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 34, 34, 34)));
	}
		
	/**
	 * Any call to finish, including the default Back handling, shows this Yes/No dialog instead of
	 * closing; No only dismisses it.
	 */
	@Override
	public void finish() {
		// 다이어로그 생성!
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Exit");     //제목 창
        alert.setMessage(R.string.quit_App_message);  //내용
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
             // Yes finishes through superFinish, because calling finish here would just open the
             // dialog again. It then ends the whole process with System.exit(1).
             public void onClick(DialogInterface dlg, int sumthin) {
            	 // 종료
            	 superFinish();
                 System.exit(1);
             }
        });
        alert.setNegativeButton("No", null);
        alert.show();
	}
	
	private void superFinish() {
		// 확인 다이얼로그 없이 Activity를 종료
		super.finish();
	}
	
	/**
	 * Actions 0 and 1 open MainActivity with selection_mode 0 or 1, 2 opens SettingActivity and 3
	 * opens ManualActivity. Any other value does nothing.
	 */
	public static void SendMessage(int action){
		if (action == 0) {
			Intent intent = new Intent(m_current_context, MainActivity.class);
			intent.putExtra("selection_mode", 0);
			m_current_context.startActivity(intent);
		} else if (action == 1) {
			Intent intent = new Intent(m_current_context, MainActivity.class);
			intent.putExtra("selection_mode", 1);
			m_current_context.startActivity(intent);
		} else if (action == 2) {
			Intent intent = new Intent(m_current_context, SettingActivity.class);
			m_current_context.startActivity(intent);
		} else if (action == 3) {
			Intent intent = new Intent(m_current_context, ManualActivity.class);
			m_current_context.startActivity(intent);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
	}
	
	private void Music_listening_off(){
		AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// AUDIOFOCUS_GAIN on the music stream asks for long-term focus, so other players are told
		// to stop. A refusal is only logged.
		int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result != AudioManager.AUDIOFOCUS_GAIN) {
		  System.out.println("could not get audio focus");
		}
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		// Focus changes are only logged; no playback state changes here.
		switch (focusChange) {

		case AudioManager.AUDIOFOCUS_GAIN:
			System.out.println("audiofocus_gain calling");
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			System.out.println("audiofocus_loss calling");
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			System.out.println("audiofocus_loss_transient calling");
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			System.out.println("audiofocus_loss_transient_can_duck calling");
			break;
		default:
			break;
		}
	}	
}
