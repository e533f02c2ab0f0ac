/*
 * Stand-in for the XHAD SDK's role report: holds what is set.
 */
package xh.jh.base.info;

import java.util.LinkedHashMap;
import java.util.Map;

public class XHRoleData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(int roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setVip(int vip) {
        values.put("vip", vip);
    }

    public void setDataType(int dataType) {
        values.put("dataType", dataType);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
