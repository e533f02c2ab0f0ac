/*
 * Stand-in for the XHAD SDK's registration report: holds what is set.
 */
package xh.ad.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class XHRegisterInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRegisterType(String registerType) {
        values.put("registerType", registerType);
    }

    public void setSuccess(boolean success) {
        values.put("success", success);
    }

    public void setUserId(String userId) {
        values.put("userId", userId);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
