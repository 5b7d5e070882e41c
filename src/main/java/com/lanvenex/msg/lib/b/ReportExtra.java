package com.lanvenex.msg.lib.b;

/**
 * One key and value of a report broadcast; it is sent only with a key and a value.
 */
public class ReportExtra {
    private final String key;
    private final Object value;

    public ReportExtra(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean isValid() {
        return key != null && key.length() > 0 && value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
