/*
 * Routes IPay payment requests to YoFunSDK. The activity is ignored, no channel order info is
 * given, and isSupportMethod accepts any method name.
 */
package com.norretia.sdk;

import android.app.Activity;

import com.galrodex.juhe.sdk.IPay;
import com.galrodex.juhe.sdk.PayParams;

public class YoFunPay implements IPay{
	public YoFunPay(Activity paramActivity){
		
	}
	@Override
	public void pay(PayParams payParams) {
		YoFunSDK.getInstance().pay(payParams);
	}
	@Override
	public String getChannelOrderInfo() {
		return null;
	}

	@Override
	public boolean isSupportMethod(String paramString) {
		return true;
	}

}
