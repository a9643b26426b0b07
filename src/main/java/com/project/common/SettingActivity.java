/*
 * Shows a settings screen with two lists: one gives the app version and an entry that opens the
 * update history, and the other shows the colors chosen for the channel name row and the "Pos"
 * row. onCreate reads the stored color indexes from the first row of the AppSet table into two
 * fields, and the inner adapter reads those fields each time it draws a row. Tapping a color row
 * opens FontColorSetActivity through startActivityForResult. On an OK result, onActivityResult
 * reads the table again for the matching field and reloads the adapter so the swatch is redrawn.
 */
package com.project.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.secutronix.tronview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends SherlockActivity {
    /**
     * Color index from 0 to 7 (mapped in ColorAdapter.getView) for the second row; it comes from
     * column 2 of AppSet and is sent to the chooser as select_color.
     */
    private int m_pos_color;
    /**
     * Color index from 0 to 7 for the first row; it comes from column 1 of AppSet and is sent to
     * the chooser as select_color.
     */
    private int m_channel_color;

    private ListView color_list_view;

    /**
     * Created in onCreate before either click listener is attached, so onActivityResult can call
     * reload on it.
     */
    private ColorAdapter _colorAdapter = null;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0875ad")));

        final View viewActionBar = getLayoutInflater().inflate(R.layout.abs_layout, null);
        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
        );
        // Replaces the background set above, so the bar ends up opaque dark grey (alpha 0xff, with
        // red, green and blue each 0x22).
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0x22, 0x22, 0x22)));
        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title_text_view);
        textviewTitle.setText(R.string.title_activity_setting);
        actionBar.setCustomView(viewActionBar, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Becomes, for example, "version 1.2" once the package's versionName is appended, and that
        // text is the first row of the list below.
        String version_name = "version ";

        // If anything in this block throws, the trace is printed and the version list is left with
        // no adapter or click handling, while the color section below still runs.
        try {
            PackageInfo pInfo = getBaseContext().getPackageManager().getPackageInfo(
                    getBaseContext().getPackageName(),
                    0
            );

            version_name += pInfo.versionName;

            final ListView m_list_view = (ListView) findViewById(R.id.listView_setting);
            m_list_view.setAdapter(new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_list_item_1,
                    new String[] { version_name, "update history" })
            {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    return view;
                }
            });

            m_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Matches on the row text rather than the position, so this literal must stay
                    // identical to the second array entry above.
                    if(((TextView)view).getText().toString().equals("update history")) {

                        Intent intent = new Intent(getBaseContext(), UpdateListActivity.class);
                        if (intent != null)
                            startActivity(intent);
                    }
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }

        // Only the first row is read, and columns are addressed by their place in this SELECT, so
        // index 1 is ChannelColor and index 2 is PosColor.
        Cursor cursor = AppSetDBManager.getInstance(this).getDatabase().rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);

        // Nothing is written back to the table in this case; the defaults only live in the fields.
        if(cursor.getCount() == 0)
        {
            // color index 7 is white
            m_channel_color = 7;
            m_pos_color = 7;
        }
        else
        {
            cursor.moveToFirst();

            m_channel_color = cursor.getInt(1);
            m_pos_color = cursor.getInt(2);
        }

        cursor.close();

        _colorAdapter = new ColorAdapter(this);
        color_list_view = (ListView) findViewById(R.id.listView_color);

        color_list_view.setAdapter(_colorAdapter);
        // The adapter starts with no items, so without this call the color list would show no
        // rows.
        _colorAdapter.reload();

        color_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the adapter rows, and the request code and select_title equal
                // the position, so onActivityResult knows which field to refresh.
                if(position == 0)
                {
                    Intent intent = new Intent(getBaseContext(), FontColorSetActivity.class);
                    if (intent != null) {
                        intent.putExtra("select_color", m_channel_color);
                        intent.putExtra("select_title", 0);
                        startActivityForResult(intent, 0);
                    }
                }
                else if(position == 1)
                {
                    Intent intent = new Intent(getBaseContext(), FontColorSetActivity.class);
                    if (intent != null) {
                        intent.putExtra("select_color", m_pos_color);
                        intent.putExtra("select_title", 1);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like Back and is reported as handled; any other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reads the table again, so a cancelled chooser keeps the current index.
        // It reads column 1 of the first row, so it expects AppSet to hold a row by then.
        if (requestCode == 0) {
            if(resultCode == RESULT_OK) {

                Cursor cursor = AppSetDBManager.getInstance(this).getDatabase().rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);


                cursor.moveToFirst();
                m_channel_color = cursor.getInt(1);
                cursor.close();

                _colorAdapter.reload();
            }
        }
        else if(requestCode == 1) {
            // Same as request 0, but it refreshes the Pos index from column 2.
            if(resultCode == RESULT_OK) {
                Cursor cursor = AppSetDBManager.getInstance(this).getDatabase().rawQuery("SELECT SetName, ChannelColor, PosColor FROM AppSet;", null);

                cursor.moveToFirst();
                m_pos_color = cursor.getInt(2);
                cursor.close();

                _colorAdapter.reload();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Adapter whose two items are empty maps; each row's text and swatch come from its position
     * and the outer activity's color fields, so updating a field and calling reload is how a
     * swatch changes.
     */
    private class ColorAdapter extends ArrayAdapter<Map<String, String>> {

        public ColorAdapter(Context context) {
            super(context, R.layout.color_row, new ArrayList<Map<String, String>>());
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are used as they are, so each branch below sets both the label and
            // the swatch background again.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.color_row, null);




            if(position == 0)
            {
                TextView labelTextView = (TextView) convertView
                        .findViewById(R.id.color_text_label);

                labelTextView.setText("channel name");

                // Indexes map 0 black, 1 red, 2 green, 3 blue, 4 cyan, 5 magenta, 6 yellow and 7
                // white; for example the default 7 paints the swatch white, and any other value
                // leaves the background the view already had.
                switch(m_channel_color)
                {
                    case 0 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.BLACK );
                        break;
                    case 1 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.RED);
                        break;
                    case 2 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.GREEN);
                        break;
                    case 3 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.BLUE);
                        break;
                    case 4 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.CYAN);
                        break;
                    case 5 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.MAGENTA);
                        break;
                    case 6 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.YELLOW);
                        break;
                    case 7 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.WHITE);
                        break;
                }
            }
            else if(position == 1)
            {
                TextView labelTextView = (TextView) convertView
                        .findViewById(R.id.color_text_label);

                labelTextView.setText("Pos");

                // Same index-to-color mapping as the channel row, driven by m_pos_color.
                switch(m_pos_color)
                {
                    case 0 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.BLACK );
                        break;
                    case 1 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.RED);
                        break;
                    case 2 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.GREEN);
                        break;
                    case 3 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.BLUE);
                        break;
                    case 4 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.CYAN);
                        break;
                    case 5 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.MAGENTA);
                        break;
                    case 6 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.YELLOW);
                        break;
                    case 7 :
                        ((TextView)convertView.findViewById(R.id.color_label)).setBackgroundColor(Color.WHITE);
                        break;
                }
            }


            // ArrayAdapter uses the position as the item id, so the tag is 0L or 1L.
            convertView.setTag(Long.valueOf(getItemId(position)));

            return convertView;
        }


        /**
         * Empties the list and adds the two rows again, then notifies the ListView so both rows
         * are redrawn from the current color fields.
         */
        public void reload() {
            clear();
            load();
            notifyDataSetChanged();
        }

        public void load() {
            // The same empty map is added twice, so the rows differ only by position.
            Map<String, String> item = new HashMap<String, String>();

            // The count of 2 must match the two positions handled in getView and in the color
            // click listener.
            for(int i=0;i<2;i++)
                add(item);
        }
    }
}
