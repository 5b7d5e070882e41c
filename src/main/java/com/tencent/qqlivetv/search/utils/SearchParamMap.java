/*
 * ArrayMap of typed Value entries with chainable put helpers, used to build action parameters.
 * Integers are stored with valueType 1 and strings with valueType 3.
 */
package com.tencent.qqlivetv.search.utils;

import android.support.v4.util.ArrayMap;

import com.lanvenex.video.data.jce.base_struct.Value;

public class SearchParamMap extends ArrayMap<String, Value> {

    public SearchParamMap putInt(String key, int value) {
        Value value1 = new Value();
        value1.valueType = 1;
        value1.intVal = value;
        // put replaces any earlier value under the same key, and returning this lets calls chain.
        put(key, value1);
        return this;
    }

    public SearchParamMap putString(String key, String value) {
        Value value1 = new Value();
        value1.valueType = 3;
        value1.strVal = value;
        put(key, value1);
        return this;
    }
}
