/*
 * Stand-in for the XHAD SDK's pay report: holds what is set.
 */
package xh.jh.base.info;

import java.util.LinkedHashMap;
import java.util.Map;

public class XHPayInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setUserId(String userId) {
        values.put("userId", userId);
    }

    public void setTradeNo(String tradeNo) {
        values.put("tradeNo", tradeNo);
    }

    public void setAmount(String amount) {
        values.put("amount", amount);
    }

    public void setGoodsType(String goodsType) {
        values.put("goodsType", goodsType);
    }

    public void setGoodsId(String goodsId) {
        values.put("goodsId", goodsId);
    }

    public void setGoodsName(String goodsName) {
        values.put("goodsName", goodsName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
