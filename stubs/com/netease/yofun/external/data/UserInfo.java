/*
 * Stand-in for the YoFun channel SDK's signed-in user.
 */
package com.netease.yofun.external.data;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
