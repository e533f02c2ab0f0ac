/*
 * One order as the game hands it to JuHePay: product, price and order id, the buyer's role and
 * server, and counts. It is plain fields with setters; only price, product id, product name and
 * order id can also be read back.
 */
package com.galrodex.juhe.sdk;

/**
 * One order as the game hands it to JuHePay.
 */
public class PayParams {
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * Kept as text, for example "30", not a number.
     */
    private String price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    /**
     * An int here, while UserExtraData keeps the role level as a String.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    /**
     * The game's own order id, as read back by getOrderID.
     */
    private String orderID;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
