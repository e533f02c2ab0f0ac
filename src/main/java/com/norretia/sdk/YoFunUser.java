/*
 * The user adapter that FenriDor calls. Building it runs the full YoFun initialization with
 * FenriDor's SDKParams, and each call it supports goes to the YoFunSDK singleton. switchLogin uses
 * the same login as login. loginCustom, realNameRegister and queryAntiAddiction do nothing.
 */
package com.norretia.sdk;

import android.app.Activity;
import android.util.Log;

import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.JuHeUserAdapter;
import com.galrodex.juhe.sdk.UserExtraData;
import com.galrodex.juhe.sdk.utils.Arrays;

public class YoFunUser extends JuHeUserAdapter{

	/**
	 * isSupportMethod checks names against this list, so the do-nothing methods report as
	 * unsupported.
	 */
	private String supportedMethods[] =new String[] {
			"login",
			"switchLogin",
			"logout",
			"submitExtraData",
			"exit"
	}; 
	
	public YoFunUser(Activity activity) {
		Log.e("FenriDor", "DodUser init");

        // initSDK reads FenriDor's context now, so that context must already be set when this
        // adapter is built.
        YoFunSDK.getInstance().initSDK(FenriDor.getInstance().getSDKParams());
	}
	
	
	@Override
	public void login() {
		Log.e("FenriDor", "DodUser 调用登录接口 login");
		YoFunSDK.getInstance().login();
	}
 
	@Override
	public void loginCustom(String customData) {
	 
		
	}

	@Override
	public void realNameRegister() {
	 
		
	}
	
	@Override
	public void switchLogin() {
		YoFunSDK.getInstance().login();
	}

	@Override
	public void logout() {
 
	    YoFunSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		YoFunSDK.getInstance().submitExtendData(data);
	}
	
	@Override
	public void queryAntiAddiction() {
		
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
	
	/**
	 * 一般sdk没有另外的帐号中心界面可不实现
	 */
	@Override
	public boolean showAccountCenter() {
		return false;
	}
	
	
	@Override
	public void exit() {
		YoFunSDK.getInstance().exit();
	}
}
