/*
 * Stand-in for the YoFun channel SDK's callback interface: what Api answers a registered game with.
 */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onInit(int code, String msg);

    void onLogin(int code, String msg, UserInfo userInfo);

    void onPay(int code, String msg, PayInfo payInfo);

    void onQuit(boolean override);

    void onLogout(int code);

    void onIsShowingSdkUi(boolean showing);

    void onSplash();
}
