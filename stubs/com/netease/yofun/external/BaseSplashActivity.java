/*
 * Stand-in for the YoFun channel SDK's splash screen (not rebuilt): the splash ends at once and
 * hands on to onSplashEnd; back pressed during it quits.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseSplashActivity extends Activity {

    public abstract void onSplashEnd();

    public abstract void onQuit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashEnd();
        finish();
    }

    @Override
    public void onBackPressed() {
        onQuit();
    }
}
