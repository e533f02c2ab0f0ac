/*
 * Contract a channel platform meets for the game: setup, login and logout, payment, numbered
 * messages and exit. It also carries the activity lifecycle, result, permission and configuration
 * callbacks through to the channel.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the game calls on its channel platform.
 */
public interface IThirdPlatform {
    void initWithInstance(Activity activity, Bundle savedInstanceState);

    void initThirdSdk();

    /**
     * The tested implementation returns 1 once initialized and 0 when its context is not set.
     */
    int login();

    void GameToPlatformLogout();

    /**
     * In the tested implementation the channel price comes from money, not itemPrice: a money of
     * 6.5 becomes 650.
     */
    void doSdkPay(String itemID, String itemName, String itemPrice, int itemNum, float money, String extData);

    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onBackPressed();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * type selects the action; the tests send 11, 12 and 5 for role reports, 13 for logout, 18 for
     * pay success and 1000 for custom JSON in msg.
     */
    void DealMessage(int type, String msg);

    int exitGame();

    String getChannelName();

    boolean quickLogin();

    void preventIndulge();

    void reqSpringGameFBAct(int actType, boolean isGetAwardBtn);

    boolean supportSwitchAccount();

    void attachBaseContext(Context newBase);

    String getSdkCountryInfo();
}
