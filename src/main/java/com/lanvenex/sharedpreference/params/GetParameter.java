package com.lanvenex.sharedpreference.params;

/**
 * A "get" or "contains" call as the provider reads it: key, type code and default value.
 */
public class GetParameter {
    private final String key;
    private final int type;
    private final Object defaultValue;

    GetParameter(String key, int type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
