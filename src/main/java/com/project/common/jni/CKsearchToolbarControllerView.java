package com.project.common.jni;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.project.common.SearchActivity;
import com.secutronix.tronview.R;

/**
 * The playback screen's toolbar: one control for each SearchActivity.SendMessage a user can give.
 */
public class CKsearchToolbarControllerView extends HorizontalScrollView {
	private final LinearLayout m_controls;

	public CKsearchToolbarControllerView(SearchActivity activity) {
		super(activity);
		m_controls = new LinearLayout(activity);
		addView(m_controls);

		toggle("Audio", false, 102);
		toggle("OSD", true, 103);
		button("Capture", 104);
		toggle("I-Frame", false, 105);
		toggle("POS", true, 107);
		button("Calendar", 110);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((ViewGroup) activity.findViewById(R.id.search_layout)).addView(this, params);
		sethorizontalSetting(false);
	}

	private void toggle(String label, boolean checked, final int type) {
		ToggleButton button = new ToggleButton(getContext());
		button.setText(label);
		button.setTextOn(label);
		button.setTextOff(label);
		button.setChecked(checked);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				SearchActivity.SendMessage(type, isChecked);
			}
		});
		m_controls.addView(button);
	}

	private void button(String label, final int type) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SearchActivity.SendMessage(type, true);
			}
		});
		m_controls.addView(button);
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
}
