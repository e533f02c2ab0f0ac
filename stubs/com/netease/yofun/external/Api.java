/*
 * Stand-in for the YoFun channel SDK (the channel's sign-in and billing, not rebuilt). login shows
 * a plain account dialog and answers the registered actions with onLogin: code 0 and the user for
 * a typed account, a non-zero code for an empty account or a cancel. logout answers onLogout; pay
 * answers unpaid through onPay; quit asks to confirm and answers onQuit. The rest log what they got.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Api {
    public static final String TAG = "YoFunApi";
    public static final int CODE_EMPTY_ACCOUNT = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_UNPAID = 3;

    private static Api instance;
    private final List<HubAction> actions = new ArrayList<>();

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /** A copy, so an action may unregister while it is answered. */
    private List<HubAction> actions() {
        return new ArrayList<>(actions);
    }

    public void applicationCreate(Application application) {
        Log.i(TAG, "applicationCreate " + application);
    }

    public void applicationAttach(Application application) {
        Log.i(TAG, "applicationAttach " + application);
    }

    public void displayChannelLogo(Activity activity, int position, ViewGroup container) {
        Log.i(TAG, "displayChannelLogo " + position);
    }

    public void init(Activity activity) {
        Log.i(TAG, "init " + activity);
    }

    public void register(HubAction action) {
        actions.add(action);
    }

    public void unregister(HubAction action) {
        actions.remove(action);
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("易游账号登录")
                .setView(account)
                .setPositiveButton("登录", (dialog, which) -> {
                    String uid = account.getText().toString().trim();
                    UserInfo user = uid.isEmpty() ? null : new UserInfo(uid, UUID.randomUUID().toString());
                    for (HubAction action : actions()) {
                        if (user == null) {
                            action.onLogin(CODE_EMPTY_ACCOUNT, "account is empty", null);
                        } else {
                            action.onLogin(0, "success", user);
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    for (HubAction action : actions()) {
                        action.onLogin(CODE_CANCEL, "cancel", null);
                    }
                })
                .show();
    }

    public void logout(Activity activity) {
        for (HubAction action : actions()) {
            action.onLogout(0);
        }
    }

    public void pay(Activity activity, PayInfo payInfo) {
        Log.i(TAG, "pay " + payInfo);
        for (HubAction action : actions()) {
            action.onPay(CODE_UNPAID, "unpaid", payInfo);
        }
    }

    public void quit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    for (HubAction action : actions()) {
                        action.onQuit(true);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    for (HubAction action : actions()) {
                        action.onQuit(false);
                    }
                })
                .show();
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo gameEventInfo) {
        Log.i(TAG, "uploadGameEventInfo " + gameEventInfo);
    }
}
