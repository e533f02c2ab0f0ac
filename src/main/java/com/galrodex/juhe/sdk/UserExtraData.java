/*
 * A role report of type "create", "enter" or "levelup" as the game hands it to JuHeUser: role id,
 * name and level, server, vip level, money, party and power. Each field except party and power has
 * both a getter and a setter. Those two can only be read here, so they keep null and 0.
 */
package com.galrodex.juhe.sdk;

/**
 * A role report ("create", "enter", "levelup") as the game hands it to JuHeUser.
 */
public class UserExtraData {
    private String dataType;
    private String roleID;
    private String roleName;
    /**
     * Text, unlike PayParams' int role level.
     */
    private String roleLevel;
    /**
     * The server id is an int while the role id is a String.
     */
    private int serverID;
    private String serverName;
    private int vip;
    private int moneyNum;
    /**
     * No setter here, so it reads null.
     */
    private String partyName;
    /**
     * A long with no setter here, so it reads 0.
     */
    private long power;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getPower() {
        return power;
    }
}
