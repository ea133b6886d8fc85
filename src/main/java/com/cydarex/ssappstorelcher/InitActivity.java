package com.cydarex.ssappstorelcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydarex.ssappstorelcher.activity.ActivitySplash;

/**
 * Starts the app over: the agreement was accepted while the splash was already finishing, so a new
 * splash takes the start-up on with the same extras.
 */
public final class InitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(this, ActivitySplash.class);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}
