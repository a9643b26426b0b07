package com.project.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.secutronix.tronview.R;

/**
 * The menu's four entries, Live, Playback, Settings and Manual, on the screen that
 * activity_choice_selection sets. A tap on entry i is ChoiceSelectionActivity.SendMessage(i).
 */
public class ChoiceView extends LinearLayout {

	public ChoiceView(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
		String[] entries = getResources().getStringArray(R.array.choice_entries);
		for (int i = 0; i < entries.length; i++) {
			final int action = i;
			Button entry = new Button(activity);
			entry.setText(entries[i]);
			entry.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChoiceSelectionActivity.SendMessage(action);
				}
			});
			addView(entry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		((ViewGroup) activity.findViewById(R.id.choice_layout)).addView(this);
	}
}
