/*
 * Gives empty implementations of every HubAction callback, so a subclass overrides only the
 * callbacks it needs. Each default ignores its arguments and does nothing.
 */
package com.norretia.sdk;

import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public abstract class HubActionAdapter implements HubAction{

@Override
public void onInit(int code, String msg){

}
@Override
public void onLogin(int code, String msg, UserInfo userInfo){

}
@Override
public void onPay(int code, String msg, PayInfo payInfo){

}
@Override
public void onQuit(boolean override){

}
@Override
public void onLogout(int code){

}
@Override
public void onSplash(){

}

}
