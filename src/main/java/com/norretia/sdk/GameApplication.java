/*
 * Receives application lifecycle callbacks through IApplicationListener. Creation and base-context
 * attachment are forwarded to the external Api singleton, with the application held by FenriDor
 * passed along. Configuration changes are only logged.
 */
package com.norretia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.galrodex.juhe.sdk.IApplicationListener;
import com.galrodex.juhe.sdk.FenriDor;
import com.netease.yofun.external.Api;

public class GameApplication implements IApplicationListener {
	
    @Override
    public void onProxyCreate()
    {
    	Log.d("GameApplication", "我是游戏的Application onProxyCreate方法");	
		//以下为网易易游SDK初始化代码，其它SDK请检查并删除
		Api.getInstance().applicationCreate(FenriDor.getInstance().getApplication());
    }
    
    @Override
    public void onProxyAttachBaseContext(Context paramContext)  
    {  
    	Log.d("GameApplication", "我是游戏的Application onProxyAttachBaseContext方法");		
		// MultiDex.install runs before the Api attach call, so classes in secondary dex files can
		// be loaded by the time that call runs.
		MultiDex.install(paramContext);
		//以下为网易易游SDK初始化代码，其它SDK请检查并删除
		Api.getInstance().applicationAttach(FenriDor.getInstance().getApplication());
    } 
    
    @Override
    public void onProxyConfigurationChanged(Configuration paramConfiguration)  
    {  
    	Log.d("GameApplication", "我是游戏的Application onProxyConfigurationChanged方法");	  
    } 
 
}
