/*
 * Stands in for the game's host activity: it applies the stored orientation, inits the platform
 * with its game object's name, hands over the role and inits ThirdPlatformAd with the aggregator's
 * app id, all in onCreate. Every later lifecycle callback is then passed on, first to the platform
 * and then to ThirdPlatformAd. The platform field is set in onCreate and read by every other
 * override, and GameExample also reads it to drive the game's calls.
 */
package com.galrodex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatformAd;
import com.norretia.sdk.OrientationUtil;

/**
 * Stands for the Unity game's activity (the host, not rebuilt) and does only the host's part:
 * inits the platform with its game object's name, hands over its role, forwards its lifecycle to
 * the platform and to ThirdPlatformAd, and applies the stored orientation.
 */
public class GameActivity extends Activity {
    /**
     * The game object's name passed to PlatformInterface.Init; GameExample prints what was logged
     * under UnityPlayer.TAG as what this object received.
     */
    public static final String GAME_OBJECT = "SDKCallback";
    /**
     * The role as one JSON object of string values, handed to PlatformInterface.SetRoleInfo right
     * after init; GameExample prints it as its first step.
     */
    public static final String ROLE = "{\"RoleID\":\"10086\",\"RoleName\":\"剑客\",\"Level\":\"12\",\"AreaID\":\"3\","
            + "\"AreaName\":\"三服\",\"VipLv\":\"2\",\"FightVal\":\"5200\",\"GameGoldBalance\":\"880\"}";

    /**
     * Null until onCreate assigns it, so every override below depends on onCreate having run
     * first.
     */
    public IThirdPlatform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the platform's init, so the orientation is already in place when init
        // starts.
        OrientationUtil.applyOrientation(this);
        platform = PlatformInterface.Init(this, savedInstanceState, GAME_OBJECT);
        PlatformInterface.SetRoleInfo(ROLE);
        // getAppID reads FenriDor's sdkParams, which stays null until FenriDor.init runs, so by
        // this line that init must already have happened.
        ThirdPlatformAd.init(this, FenriDor.getInstance().getAppID(), savedInstanceState);
    }

    /**
     * Each override below calls super first, then the platform, then ThirdPlatformAd, always in
     * that order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
        ThirdPlatformAd.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
        ThirdPlatformAd.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
        ThirdPlatformAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
        ThirdPlatformAd.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
        ThirdPlatformAd.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
        ThirdPlatformAd.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        platform.onBackPressed();
        ThirdPlatformAd.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
        ThirdPlatformAd.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
        ThirdPlatformAd.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super writes first, then the platform and ThirdPlatformAd add their state to the same
        // outState bundle.
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
        ThirdPlatformAd.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
        ThirdPlatformAd.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThirdPlatformAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
