/*
 * Stand-in for the XHAD ad and attribution SDK (an ad service, not rebuilt): every call logs what
 * it got.
 */
package xh.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;

import xh.ad.bean.XHRegisterInfo;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;

public class XHADMethod {
    public static final String TAG = "XHADMethod";
    private static XHADMethod instance;

    public static XHADMethod getInstance() {
        if (instance == null) {
            instance = new XHADMethod();
        }
        return instance;
    }

    private void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    public void applicationInit(Application application) {
        log("applicationInit", application);
    }

    public void oncreateInit(Activity activity) {
        log("oncreateInit", activity);
    }

    public void initMedial(Activity activity) {
        log("initMedial", activity);
    }

    public void login(Activity activity, String userId) {
        log("login", userId);
    }

    public void logout(Activity activity) {
        log("logout");
    }

    public void register(Activity activity, XHRegisterInfo registerInfo) {
        log("register", registerInfo);
    }

    public void submitRole(XHRoleData roleData) {
        log("submitRole", roleData);
    }

    public void pay(XHPayInfo payInfo, String payType) {
        log("pay", payInfo, payType);
    }

    public void exit() {
        log("exit");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
