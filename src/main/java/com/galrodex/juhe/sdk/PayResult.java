/*
 * Shared record of the order being paid: one instance, made on the first getInstance call, holding
 * the order id and the channel's JSON parameters. Each order's setters overwrite the previous
 * one's fields.
 */
package com.galrodex.juhe.sdk;

import org.json.JSONObject;

/**
 * The order being paid: JuHePay.pay fills it before the pay plugin reads it.
 */
public class PayResult {
    private static PayResult instance;
    private String orderId;
    /**
     * null until setChannelParams is called.
     */
    private JSONObject channelParams;

    public static PayResult getInstance() {
        if (instance == null) {
            instance = new PayResult();
        }
        return instance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public void setChannelParams(JSONObject channelParams) {
        this.channelParams = channelParams;
    }
}
