/*
 * When the YoFun splash ends, starts FenriDor's SplashActivity. Quitting from the splash ends the
 * process.
 */
package com.norretia.sdk;

import android.content.Intent;

import com.galrodex.juhe.sdk.SplashActivity;
import com.netease.yofun.external.BaseSplashActivity;

public class YoFunSplashActivity extends BaseSplashActivity {
    @Override
    public void onSplashEnd() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    @Override
    public void onQuit() {
        System.exit(0);
    }
}
