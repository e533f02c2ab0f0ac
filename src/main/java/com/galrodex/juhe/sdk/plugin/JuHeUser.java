/*
 * Holds the single user plugin set by init and passes the game's account calls straight to it.
 * Each call first checks that a plugin is set, so calls made before init are ignored.
 */
package com.galrodex.juhe.sdk.plugin;

import com.galrodex.juhe.sdk.JuHeUserAdapter;
import com.galrodex.juhe.sdk.UserExtraData;

/**
 * The game's calls to the channel's user plugin; with no plugin they do nothing.
 */
public class JuHeUser {
    private static JuHeUser instance;
    private JuHeUserAdapter userPlugin;

    public static JuHeUser getInstance() {
        if (instance == null) {
            instance = new JuHeUser();
        }
        return instance;
    }

    public void init(JuHeUserAdapter plugin) {
        this.userPlugin = plugin;
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    /**
     * Returns false both when no plugin is set and when the plugin declines to show the account
     * center.
     */
    public boolean showAccountCenter() {
        return userPlugin != null && userPlugin.showAccountCenter();
    }

    /**
     * False before init, so callers cannot tell an unset plugin from an unsupported method.
     */
    public boolean isSupport(String methodName) {
        return userPlugin != null && userPlugin.isSupportMethod(methodName);
    }
}
