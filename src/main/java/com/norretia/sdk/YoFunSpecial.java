/*
 * Accepts every extension name as supported, and calling one only logs its name. The activity
 * passed to the constructor is ignored.
 */
package com.norretia.sdk;

import android.app.Activity;
import android.util.Log;

import com.galrodex.juhe.sdk.ISpecialInterface;
import com.galrodex.juhe.sdk.SDKParams;

public class YoFunSpecial implements ISpecialInterface {

	/**
	 * 调用扩展功能，对应于 isSupportMethod接口
	 * @param activity,当前activity
	 * @param funName,调用的函数function
	 * @param params,传入的参数
	 */
	@Override
	public void callSpecailFunc(Activity activity, String funName,
			SDKParams params) {
		Log.e("FenriDor", "callSpecailFunc--funName:"+funName);
	}

	public YoFunSpecial(Activity activity) {
	}

	/**
	 * 所有扩展功能均返回支持
	 */
	@Override
	public boolean isSupportMethod(String funName) {
        return true;
	}

}
