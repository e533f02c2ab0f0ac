/*
 * Forwards a named special call to the plugin given to init. The call goes through only after the
 * plugin confirms, via isSupportMethod, that it handles that name; otherwise it is dropped.
 */
package com.galrodex.juhe.sdk.plugin;

import android.app.Activity;

import com.galrodex.juhe.sdk.ISpecialInterface;
import com.galrodex.juhe.sdk.SDKParams;

/**
 * The game's calls to the channel's special functions, each only where the plugin supports it.
 */
public class JuHeSpecial {
    private static JuHeSpecial instance;
    private ISpecialInterface specialPlugin;

    public static JuHeSpecial getInstance() {
        if (instance == null) {
            instance = new JuHeSpecial();
        }
        return instance;
    }

    public void init(ISpecialInterface plugin) {
        this.specialPlugin = plugin;
    }

    public void callSpecailFunc(Activity activity, String funName, SDKParams params) {
        // Both an unset plugin and an unsupported name end here with no call and no error.
        if (specialPlugin != null && specialPlugin.isSupportMethod(funName)) {
            specialPlugin.callSpecailFunc(activity, funName, params);
        }
    }
}
