package com.galrodex.juhe.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A proxy named in the manifest that FenriDor hands the Application's lifecycle to.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
