/*
 * Stand-in for the YoFun channel SDK's game event: holds what its builder was given.
 */
package com.netease.yofun.external;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameEventInfo {
    private final Map<String, Object> values;

    private GameEventInfo(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class GameEventInfoBuilder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private GameEventInfoBuilder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public GameEventInfoBuilder eventType(GameEventType eventType) {
            return set("eventType", eventType);
        }

        public GameEventInfoBuilder roleId(String roleId) {
            return set("roleId", roleId);
        }

        public GameEventInfoBuilder roleName(String roleName) {
            return set("roleName", roleName);
        }

        public GameEventInfoBuilder roleLevel(int roleLevel) {
            return set("roleLevel", roleLevel);
        }

        public GameEventInfoBuilder serverId(String serverId) {
            return set("serverId", serverId);
        }

        public GameEventInfoBuilder serverName(String serverName) {
            return set("serverName", serverName);
        }

        public GameEventInfoBuilder roleType(String roleType) {
            return set("roleType", roleType);
        }

        public GameEventInfoBuilder partyName(String partyName) {
            return set("partyName", partyName);
        }

        public GameEventInfoBuilder powerNum(long powerNum) {
            return set("powerNum", powerNum);
        }

        public GameEventInfoBuilder gameVipLevel(int gameVipLevel) {
            return set("gameVipLevel", gameVipLevel);
        }

        public GameEventInfoBuilder gameMoney(int gameMoney) {
            return set("gameMoney", gameMoney);
        }

        public GameEventInfo build() {
            return new GameEventInfo(new LinkedHashMap<>(values));
        }
    }
}
