/*
 * All three fields are final and set only in the constructor, so a token never changes after
 * creation; the getters return the values exactly as they were passed in.
 */
package com.galrodex.juhe.sdk.verify;

/**
 * A signed-in user as the aggregator hands it to the game.
 */
public class UToken {
    private final String token;
    private final String channelUserId;
    private final String uniqueUserId;

    public UToken(String token, String channelUserId, String uniqueUserId) {
        this.token = token;
        this.channelUserId = channelUserId;
        this.uniqueUserId = uniqueUserId;
    }

    public String getToken() {
        return token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getUniqueUserId() {
        return uniqueUserId;
    }
}
