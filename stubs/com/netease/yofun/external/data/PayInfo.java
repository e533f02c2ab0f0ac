/*
 * Stand-in for the YoFun channel SDK's order: holds what is set.
 */
package com.netease.yofun.external.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setGameOrderId(String gameOrderId) {
        values.put("gameOrderId", gameOrderId);
    }

    public void setGoodsId(String goodsId) {
        values.put("goodsId", goodsId);
    }

    public void setGoodsName(String goodsName) {
        values.put("goodsName", goodsName);
    }

    public void setGoodsCount(int goodsCount) {
        values.put("goodsCount", goodsCount);
    }

    public void setGoodsPrice(int goodsPrice) {
        values.put("goodsPrice", goodsPrice);
    }

    public void setOrderPrice(int orderPrice) {
        values.put("orderPrice", orderPrice);
    }

    public void setActualPrice(int actualPrice) {
        values.put("actualPrice", actualPrice);
    }

    public void setCurrency(String currency) {
        values.put("currency", currency);
    }

    public void setNotifyUrl(String notifyUrl) {
        values.put("notifyUrl", notifyUrl);
    }

    public void setReserved(String reserved) {
        values.put("reserved", reserved);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
