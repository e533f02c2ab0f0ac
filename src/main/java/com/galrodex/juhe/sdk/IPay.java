package com.galrodex.juhe.sdk;

/**
 * A channel's pay plugin.
 */
public interface IPay {
    void pay(PayParams params);

    String getChannelOrderInfo();

    boolean isSupportMethod(String methodName);
}
