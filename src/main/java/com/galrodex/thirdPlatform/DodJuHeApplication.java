package com.galrodex.thirdPlatform;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.galrodex.juhe.sdk.IApplicationListener;
import com.galrodex.juhe.sdk.FenriDor;

import xh.ad.XHADMethod;

/**
 * FenriDor drives this Application hook. Only onProxyCreate does work: it initialises XHAD with the
 * SDK's Application.
 */
public class DodJuHeApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        Log.d("GameApplication", "我是游戏的Application Oncreat方法:" + FenriDor.getInstance().getApplication() );
        XHADMethod.getInstance().applicationInit(FenriDor.getInstance().getApplication());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }
}
