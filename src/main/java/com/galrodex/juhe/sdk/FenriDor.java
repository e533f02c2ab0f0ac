/*
 * Holds the aggregator's state as a lazily made singleton. The Application hands it
 * attachBaseContext, onCreate and configuration changes, which it passes to proxy classes named in
 * the manifest's meta-data. The game activity calls init, which copies all meta-data into
 * sdkParams and builds the user, pay and special plugins from class names found there. Results
 * flow back through one IFenriDorListener, and activity lifecycle through one
 * ActivityCallbackAdapter; both are dropped while unset.
 */
package com.galrodex.juhe.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galrodex.juhe.sdk.plugin.JuHePay;
import com.galrodex.juhe.sdk.plugin.JuHeSpecial;
import com.galrodex.juhe.sdk.plugin.JuHeUser;
import com.galrodex.juhe.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregator: runs the Application proxies and the channel plugins that the manifest's
 * application meta-data names, and hands their results to the game's listener.
 */
public class FenriDor {
    /** Meta-data keys: comma-separated IApplicationListener classes, then the plugins' classes. */
    static final String APPLICATION_PROXIES = "JUHE_APPLICATION_PROXY_NAME";
    /**
     * Meta-data keys whose values are class names; newPlugin builds each with a constructor taking
     * the Activity.
     */
    static final String USER_PLUGIN = "JUHE_USER";
    static final String PAY_PLUGIN = "JUHE_PAY";
    static final String SPECIAL_PLUGIN = "JUHE_SPECIAL";
    /**
     * Read by getAppID.
     */
    static final String APP_ID = "JUHE_APPID";
    /**
     * Read by SplashActivity to find the activity it starts.
     */
    static final String GAME_ACTIVITY = "JUHE_GAME_ACTIVITY";
    public static final String NOTIFY_URL = "JUHE_NOTIFY_URL";

    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static FenriDor instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private IFenriDorListener listener;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Proxies in meta-data order; rebuilt on each onAppAttachBaseContext.
     */
    private final List<IApplicationListener> applicationListeners = new ArrayList<>();

    public static FenriDor getInstance() {
        if (instance == null) {
            instance = new FenriDor();
        }
        return instance;
    }

    /**
     * Never returns null: an app without meta-data or a package lookup failure gives an empty
     * Bundle.
     */
    static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        // Clearing first keeps a second call from holding each proxy twice.
        applicationListeners.clear();
        String names = getMetaData(base).getString(APPLICATION_PROXIES, "");
        // "a.B, ,c.D" gives a.B and c.D: names are trimmed and blank ones skipped.
        for (String name : names.split(",")) {
            if (name.trim().length() == 0) {
                continue;
            }
            try {
                // Needs a no-argument constructor; a class that fails to load, construct or cast
                // is printed and left out while the others still load.
                applicationListeners.add((IApplicationListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every proxy is constructed before any is attached, each in listed order.
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate() {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getAppID() {
        // Before init, sdkParams is null and this throws NullPointerException.
        return sdkParams.getString(APP_ID);
    }

    public void init(Activity activity) {
        context = activity;
        sdkParams = new SDKParams();
        Bundle metaData = getMetaData(activity);
        // Every value is stored as text through String.valueOf, so an integer 123 becomes "123".
        for (String key : metaData.keySet()) {
            sdkParams.put(key, String.valueOf(metaData.get(key)));
        }
        // A plugin whose key is absent or whose class fails is passed on as null.
        JuHeUser.getInstance().init(newPlugin(USER_PLUGIN, JuHeUserAdapter.class));
        JuHePay.getInstance().init(newPlugin(PAY_PLUGIN, IPay.class));
        JuHeSpecial.getInstance().init(newPlugin(SPECIAL_PLUGIN, ISpecialInterface.class));
    }

    private <T> T newPlugin(String key, Class<T> type) {
        String name = sdkParams.getString(key);
        // null when the manifest names no class for this key.
        if (name == null) {
            return null;
        }
        try {
            // A class without an (Activity) constructor, or not of type, throws here and yields
            // null.
            return type.cast(Class.forName(name).getConstructor(Activity.class).newInstance(context));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setSDKListener(IFenriDorListener listener) {
        this.listener = listener;
    }

    /**
     * Results are dropped while no listener is set, as in onLogout.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * result is the channel's {"user_id":…,"channel_token":…}. The aggregator's verify server is
     * not part of this project, so the channel's user stands as the unique user too.
     */
    public void onLoginResult(String result) {
        // Without a listener neither the login nor the auth result is reported.
        if (listener == null) {
            return;
        }
        // The login result goes out first; if the JSON then fails to parse, the auth result is
        // never sent.
        listener.onLoginResult(result);
        try {
            JSONObject json = new JSONObject(result);
            String userId = json.getString("user_id");
            // {"user_id":"42","channel_token":"t"} gives UToken("t", "42", "42").
            listener.onAuthResult(new UToken(json.getString("channel_token"), userId, userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; elsewhere it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Holds one callback; a second call replaces the first.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
