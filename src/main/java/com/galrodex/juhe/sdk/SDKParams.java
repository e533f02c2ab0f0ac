package com.galrodex.juhe.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string parameters: the SDK's settings from the manifest, or the arguments of a special
 * function.
 */
public class SDKParams {
    private final Map<String, String> params = new HashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String getString(String key) {
        return params.get(key);
    }
}
