/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.common;

import java.util.ArrayList;
import java.util.List;

/** A list of script values. */
public class HippyArray {
    private final List<Object> values = new ArrayList<>();

    public void pushObject(Object value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public int getInt(int index) {
        Object value = values.get(index);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }
}
