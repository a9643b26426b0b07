/*
 * Shows a full-screen image for two seconds, then opens ChoiceSelectionActivity and closes itself.
 * A switch on client_type picks the image; client_type is fixed at 10, so the screen_tronview
 * drawable is the one decoded. finish is overridden to end the whole process, so the delayed task
 * calls the superclass finish directly to close only this screen.
 */
package com.project.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.secutronix.tronview.R;

public class SplashActivity extends SherlockActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView m_splash_image = (ImageView) findViewById(R.id.imageView);

        // Each value from 0 to 17 selects its own drawable, and any other value falls to the
        // default, which uses the same screen drawable as case 0.
        int client_type = 10;
        Bitmap bm;

        switch(client_type)
        {
            case 0:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen);
                break;
            case 1:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_4nsys);
                break;
            case 2:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_aura);
                break;
            case 3:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_cj);
                break;
            case 4:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_omnivision);
                break;
            case 5:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_truetouch);
                break;
            case 6:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_arams);
                break;
            case 7:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_mrpatrol);
                break;
            case 8:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_genie);
                break;
            case 9:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_eyeon);
                break;
            case 10:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_tronview);
                break;
            case 11:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_cjcctv);
                break;
            case 12:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_911);
                break;
            case 13:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_crc);
                break;
            case 14:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_nuvico);
                break;
            case 15:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_hyundai);
                break;
            case 16:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_neolink);
                break;
            case 17:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen_tbroad);
                break;
            default:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.screen);
                break;
        }

        m_splash_image.setImageBitmap(bm);

        // 2000ms delay
        new Handler().postDelayed(new Runnable() {

            // The Handler was created on the main thread in onCreate, so run executes on the UI
            // thread once the 2000 ms have passed.
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, ChoiceSelectionActivity.class);
                startActivity(intent);

                // Finishing here keeps back navigation from returning to the splash. The override
                // below would also end the process and with it the screen just started.
                SplashActivity.super.finish();
            }
        }, 2000);
    }

    /**
     * Any finish call on this activity other than the direct superclass call above, such as the
     * default Back handling during the wait, closes the screen and then ends the process with
     * status 1. In that case the pending delayed task never runs.
     */
    @Override
    public void finish() {
        super.finish();

        System.exit(1);
    }
}
