/*
 * The app's Application: each of its three lifecycle callbacks calls super, then hands itself and
 * its argument to the FenriDor singleton. The proxies that FenriDor builds from the manifest are
 * therefore made and attached in attachBaseContext, before onCreate reaches them.
 */
package com.galrodex.juhe.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's Application: hands its lifecycle to FenriDor, which runs the registered proxies.
 */
public class FenriDorApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Creates and attaches every proxy here, so they exist before onCreate forwards to them.
        FenriDor.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FenriDor.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FenriDor.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
