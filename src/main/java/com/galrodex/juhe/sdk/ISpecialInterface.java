package com.galrodex.juhe.sdk;

import android.app.Activity;

/**
 * A channel plugin's extra functions, called by name.
 */
public interface ISpecialInterface {
    void callSpecailFunc(Activity activity, String funName, SDKParams params);

    boolean isSupportMethod(String funName);
}
