package com.galrodex.juhe.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The aggregator's splash: starts the game activity that the manifest names, then finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(this, FenriDor.getMetaData(this).getString(FenriDor.GAME_ACTIVITY));
        startActivity(intent);
        finish();
    }
}
