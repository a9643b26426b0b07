/*
 * Shows the update history text from DefineConstant._update_list_string in a scrolling view under
 * a custom, centered action bar title, with the up arrow acting as Back.
 */
package com.project.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.common.jni.DefineConstant;
import com.secutronix.tronview.R;

public class UpdateListActivity extends SherlockActivity  implements View.OnTouchListener {
    ScrollView m_manual_scroll_view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatelist);

        final ActionBar actionBar = getSupportActionBar();
        // A later call at the end of onCreate replaces this with the dark grey background, and
        // that one stays.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));

        final View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout, null);
        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
        );

        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title_text_view);
        textviewTitle.setText(R.string.title_activity_update);
        actionBar.setCustomView(viewActionBar, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        m_manual_scroll_view = (ScrollView) findViewById(R.id.manual_scroll);

        TextView m_update_list_view = (TextView) findViewById(R.id.textView_updatelist);
        m_update_list_view.setText(DefineConstant._update_list_string);

        // keep the outer scroll view from stealing touches meant for the text
        m_update_list_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the scroll view and its parents not to intercept the rest of this gesture.
                // Returning false leaves the event unconsumed, so the text view still handles it
                // normally.
                m_manual_scroll_view.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0x22, 0x22, 0x22)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back and is reported as handled; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
