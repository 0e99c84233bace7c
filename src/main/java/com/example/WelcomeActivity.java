package com.example;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import xyz.blue.sos.flashlight.R;

/**
 * Splash screen. The Handler is created on the main thread, so OpenMainTask runs there one second
 * after creation, unless the screen is destroyed first (Back, rotation).
 */
public class WelcomeActivity extends AppCompatActivity {

    AppContext appContext;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplicationContext();
        setContentView(R.layout.welcome);
        Fabric.with(this, new Crashlytics());
        AnalyticsHelper.getInstance(getApplicationContext()).trackEvent("InApp", "OpenWelcomeActivity");

        handler = new Handler();
        handler.postDelayed(new OpenMainTask(this), 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
