package com.project.common.jni;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.project.common.LiveActivity;
import com.secutronix.tronview.R;

/**
 * The live screen's toolbar: one control for each LiveActivity.SendMessage a user can give, and a
 * PTZ panel, shown while PTZ is on, for LiveActivity.SendPTZMessage.
 */
public class CKliveToolbarControllerView extends LinearLayout {
	private final LinearLayout m_ptz_panel;
	private final EditText m_preset;

	public CKliveToolbarControllerView(LiveActivity activity) {
		super(activity);
		setOrientation(VERTICAL);

		m_ptz_panel = row(activity);
		ptzHold(m_ptz_panel, "Zoom+", 0);
		ptzHold(m_ptz_panel, "Zoom-", 1);
		ptzHold(m_ptz_panel, "Focus+", 2);
		ptzHold(m_ptz_panel, "Focus-", 3);
		ptzHold(m_ptz_panel, "Iris+", 4);
		ptzHold(m_ptz_panel, "Iris-", 5);
		TextView speedLabel = new TextView(activity);
		speedLabel.setText("Speed");
		m_ptz_panel.addView(speedLabel);
		SeekBar speed = new SeekBar(activity);
		speed.setMax(7);
		speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				LiveActivity.SendPTZMessage(6, true, progress + 1);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		m_ptz_panel.addView(speed, new LayoutParams(200, LayoutParams.WRAP_CONTENT));
		m_preset = new EditText(activity);
		m_preset.setHint("Preset");
		m_preset.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		m_preset.setFilters(new android.text.InputFilter[] { new android.text.InputFilter.LengthFilter(3) });
		m_ptz_panel.addView(m_preset);
		ptzPreset(m_ptz_panel, "Set", 7);
		ptzPreset(m_ptz_panel, "Clear", 8);
		ptzPreset(m_ptz_panel, "Go", 9);
		ptzPreset(m_ptz_panel, "One push", 10);
		m_ptz_panel.setVisibility(GONE);

		LinearLayout controls = row(activity);
		ToggleButton ptz = toggle(controls, "PTZ", false);
		ptz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					// PTZ on rebuilds single view with the PTZ buttons.
					LiveActivity.SendMessage(100, true);
					LiveActivity.SendMessage(1, true);
				} else LiveActivity.SendMessage(106, false);
				m_ptz_panel.setVisibility(isChecked ? VISIBLE : GONE);
			}
		});
		send(toggle(controls, "Audio", false), 101);
		Button talk = new Button(activity);
		talk.setText("Talk");
		talk.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) LiveActivity.SendMessage(102, true);
				else if (event.getAction() == MotionEvent.ACTION_UP) LiveActivity.SendMessage(102, false);
				return false;
			}
		});
		controls.addView(talk);
		send(toggle(controls, "OSD", true), 103);
		Button capture = new Button(activity);
		capture.setText("Capture");
		capture.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LiveActivity.SendMessage(104, true);
			}
		});
		controls.addView(capture);
		send(toggle(controls, "I-Frame", false), 105);
		send(toggle(controls, "Panic", false), 107);
		send(toggle(controls, "POS", true), 108);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((ViewGroup) activity.findViewById(R.id.live_layout)).addView(this, params);
		sethorizontalSetting(false);
	}

	private LinearLayout row(LiveActivity activity) {
		HorizontalScrollView scroll = new HorizontalScrollView(activity);
		LinearLayout row = new LinearLayout(activity);
		scroll.addView(row);
		addView(scroll);
		return row;
	}

	private ToggleButton toggle(LinearLayout row, String label, boolean checked) {
		ToggleButton button = new ToggleButton(getContext());
		button.setText(label);
		button.setTextOn(label);
		button.setTextOff(label);
		button.setChecked(checked);
		row.addView(button);
		return button;
	}

	private void send(ToggleButton button, final int type) {
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				LiveActivity.SendMessage(type, isChecked);
			}
		});
	}

	/** Zoom, focus and iris act while held. */
	private void ptzHold(LinearLayout row, String label, final int type) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) LiveActivity.SendPTZMessage(type, true, 0);
				else if (event.getAction() == MotionEvent.ACTION_UP) LiveActivity.SendPTZMessage(type, false, 0);
				return false;
			}
		});
		row.addView(button);
	}

	/** Preset set, clear and go take the preset number; one push takes it too. */
	private void ptzPreset(LinearLayout row, String label, final int type) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String number = m_preset.getText().toString();
				LiveActivity.SendPTZMessage(type, true, number.length() == 0 ? 0 : Integer.parseInt(number));
			}
		});
		row.addView(button);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	/** In landscape the toolbar lies over the video, so it is see-through. */
	public void sethorizontalSetting(boolean landscape) {
		setBackgroundColor(landscape ? Color.argb(178, 34, 34, 34) : Color.argb(255, 34, 34, 34));
	}

	public void setPTZpopuphide() {
		m_ptz_panel.setVisibility(GONE);
	}
}
