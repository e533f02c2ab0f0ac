/*
 * Sends the game's pay request to the pay plugin set by init. Before the plugin is called, the
 * order ID and a notifyUrl read from the SDK params are stored on PayResult, so both are set by
 * the time payPlugin.pay runs.
 */
package com.galrodex.juhe.sdk.plugin;

import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.IPay;
import com.galrodex.juhe.sdk.PayParams;
import com.galrodex.juhe.sdk.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's orders to the channel's pay plugin; with no plugin they do nothing.
 */
public class JuHePay {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static JuHePay instance;
    private IPay payPlugin;

    public static JuHePay getInstance() {
        if (instance == null) {
            instance = new JuHePay();
        }
        return instance;
    }

    public void init(IPay plugin) {
        this.payPlugin = plugin;
    }

    public void pay(PayParams params) {
        if (payPlugin == null) {
            return;
        }
        PayResult order = PayResult.getInstance();
        order.setOrderId(params.getOrderID());
        // If building the JSON fails, the stack trace is printed and the plugin is still called,
        // only without channel params set here.
        try {
            order.setChannelParams(new JSONObject().put("notifyUrl",
                    FenriDor.getInstance().getSDKParams().getString(FenriDor.NOTIFY_URL)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payPlugin.pay(params);
    }
}
