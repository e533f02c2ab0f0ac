package com.galrodex.platform;

import android.app.Activity;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatform;
import com.galrodex.utilities.DodBaseContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub between the game and its platform. The game calls Init once and makes its later calls on
 * the platform that Init returns; it hands its role over with SetRoleInfo; the platform's answers
 * go to the game object named at Init, each under the method's own name.
 */
public class PlatformInterface {
    private static String mGameObjectName = "";
    private static JSONObject mRole = new JSONObject();

    public static IThirdPlatform Init(Activity activity, Bundle savedInstanceState, String gameObjectName) {
        mGameObjectName = gameObjectName;
        IThirdPlatform platform = new ThirdPlatform();
        platform.initWithInstance(activity, savedInstanceState);
        return platform;
    }

    /**
     * roleJson holds RoleID, RoleName, Level, AreaID, AreaName, VipLv, FightVal and
     * GameGoldBalance; a missing key reads as "". A role that is not JSON leaves the last one.
     */
    public static void SetRoleInfo(String roleJson) {
        try {
            mRole = new JSONObject(roleJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getRoleID() {
        return mRole.optString("RoleID");
    }

    public static String getRoleName() {
        return mRole.optString("RoleName");
    }

    public static String getLevel() {
        return mRole.optString("Level");
    }

    public static String getAreaID() {
        return mRole.optString("AreaID");
    }

    public static String getAreaName() {
        return mRole.optString("AreaName");
    }

    public static String getVipLv() {
        return mRole.optString("VipLv");
    }

    public static String getFightVal() {
        return mRole.optString("FightVal");
    }

    public static String getGameGoldBalance() {
        return mRole.optString("GameGoldBalance");
    }

    public static void onLoginSuccess(JSONObject loginInfo) {
        DodBaseContext.UnitySendMessage(mGameObjectName, "onLoginSuccess", loginInfo.toString());
    }

    public static void PlatformToGameLogout() {
        DodBaseContext.UnitySendMessage(mGameObjectName, "PlatformToGameLogout", "");
    }

    public static void onPayCancel(int code) {
        DodBaseContext.UnitySendMessage(mGameObjectName, "onPayCancel", String.valueOf(code));
    }

    public static void OnPlatformExit(boolean exit) {
        DodBaseContext.UnitySendMessage(mGameObjectName, "OnPlatformExit", String.valueOf(exit));
    }
}
