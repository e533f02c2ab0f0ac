package com.galrodex.juhe.sdk;

/**
 * A channel's user plugin. Empty bodies, so a channel overrides only what it supports.
 */
public abstract class JuHeUserAdapter {

    public void login() {
    }

    public void loginCustom(String customData) {
    }

    public void realNameRegister() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void queryAntiAddiction() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public boolean showAccountCenter() {
        return false;
    }

    public void exit() {
    }
}
