/*
 * Listener through which the game receives all the aggregator's results; FenriDor delivers them
 * only while one is set.
 */
package com.galrodex.juhe.sdk;

import com.galrodex.juhe.sdk.verify.UToken;

/**
 * The game's listener for everything the aggregator reports.
 */
public interface IFenriDorListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    /**
     * The channel's raw login JSON, passed on as received.
     */
    void onLoginResult(String result);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    /**
     * FenriDor calls this right after onLoginResult, with the channel's user id as both user ids.
     */
    void onAuthResult(UToken authResult);

    void onPayResult(PayResult result);
}
