/*
 * An ordered map from key to ActionValue, used for navigation parameters. The typed put methods
 * wrap raw values, and the typed getters convert between kinds, falling back to a default when a
 * value is missing or cannot be converted. parseToMap builds a map from json in which every key
 * holds an object with value_type and value, nesting through objects and arrays. The map is
 * Serializable, and insertion order shows in getKeyList and toString.
 */
package com.tencent.qqlivetv.framemgr;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 界面跳转参数：键到 {@link ActionValue} 的有序表，可放入 Intent/Bundle 传递。
 */
public class ActionValueMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "ActionValueMap";

    /**
     * A LinkedHashMap keeps insertion order; putting a key that already exists replaces its value
     * but keeps its first position.
     */
    private final LinkedHashMap<String, ActionValue> mValues = new LinkedHashMap<String, ActionValue>();

    public ActionValueMap() {
    }

    /**
     * 复制一份，之后对副本的增删不影响原表（值对象本身共享）。
     */
    public ActionValueMap(ActionValueMap other) {
        // A null source yields an empty map.
        if (other != null) {
            mValues.putAll(other.mValues);
        }
    }

    /**
     * A null value can be stored; the typed getters then treat the key as missing and return the
     * default.
     */
    public void put(String key, ActionValue value) {
        mValues.put(key, value);
    }

    public void put(String key, String value) {
        mValues.put(key, new ActionValue(value));
    }

    /**
     * The int is widened to long and stored as VT_INT.
     */
    public void put(String key, int value) {
        mValues.put(key, new ActionValue((long) value));
    }

    public void put(String key, long value) {
        mValues.put(key, new ActionValue(value));
    }

    /**
     * The float is widened to double, which keeps its binary error: 0.1f is stored as
     * 0.10000000149011612, and getString returns that text.
     */
    public void put(String key, float value) {
        mValues.put(key, new ActionValue((double) value));
    }

    public void put(String key, double value) {
        mValues.put(key, new ActionValue(value));
    }

    public void put(String key, boolean value) {
        mValues.put(key, new ActionValue(value));
    }

    public void put(String key, ActionValueMap value) {
        mValues.put(key, new ActionValue(value));
    }

    public void put(String key, ActionValueList value) {
        mValues.put(key, new ActionValue(value));
    }

    public ActionValue get(String key) {
        return mValues.get(key);
    }

    public ActionValue remove(String key) {
        return mValues.remove(key);
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public int size() {
        return mValues.size();
    }

    public boolean isEmpty() {
        return mValues.isEmpty();
    }

    public void clear() {
        mValues.clear();
    }

    /**
     * Returns a new list in insertion order; changing it does not change the map.
     */
    public ArrayList<String> getKeyList() {
        return new ArrayList<String>(mValues.keySet());
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * 字符串原样返回，整数、浮点、布尔取其文字形式；没有该键或为其它类型时返回 defValue。
     */
    public String getString(String key, String defValue) {
        // A VT_STRING holding null returns null, not defValue; object and array values give
        // defValue.
        ActionValue value = mValues.get(key);
        if (value == null) {
            return defValue;
        }
        int type = value.getValueType();
        if (type == ActionValue.ValueType.VT_STRING.ordinal()) {
            return value.getStrVal();
        } else if (type == ActionValue.ValueType.VT_INT.ordinal()) {
            return String.valueOf(value.getIntVal());
        } else if (type == ActionValue.ValueType.VT_FLOAT.ordinal()) {
            return String.valueOf(value.getFloatVal());
        } else if (type == ActionValue.ValueType.VT_BOOL.ordinal()) {
            return String.valueOf(value.isBooVal());
        }
        return defValue;
    }

    public long getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 整数原样返回，浮点取整，布尔为 1/0，字符串按十进制解析；无法取得时返回 defValue。
     */
    public long getInt(String key, long defValue) {
        ActionValue value = mValues.get(key);
        if (value == null) {
            return defValue;
        }
        int type = value.getValueType();
        if (type == ActionValue.ValueType.VT_INT.ordinal()) {
            return value.getIntVal();
        } else if (type == ActionValue.ValueType.VT_FLOAT.ordinal()) {
            // The cast truncates toward zero (2.9 gives 2, -2.9 gives -2). NaN gives 0, and values
            // too large clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            return (long) value.getFloatVal();
        } else if (type == ActionValue.ValueType.VT_BOOL.ordinal()) {
            return value.isBooVal() ? 1 : 0;
        } else if (type == ActionValue.ValueType.VT_STRING.ordinal()) {
            try {
                // Surrounding spaces are trimmed first: " 12 " gives 12, while "12.5" fails and
                // gives defValue. A null string throws inside the try and also gives defValue.
                return Long.parseLong(value.getStrVal().trim());
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * Floats are returned as stored, integers are widened and strings are parsed. Unlike getInt, a
     * boolean is not converted and gives defValue.
     */
    public double getFloat(String key, double defValue) {
        ActionValue value = mValues.get(key);
        if (value == null) {
            return defValue;
        }
        int type = value.getValueType();
        if (type == ActionValue.ValueType.VT_FLOAT.ordinal()) {
            return value.getFloatVal();
        } else if (type == ActionValue.ValueType.VT_INT.ordinal()) {
            // A long above 2^53 may lose precision in the widening to double.
            return value.getIntVal();
        } else if (type == ActionValue.ValueType.VT_STRING.ordinal()) {
            try {
                return Double.parseDouble(value.getStrVal().trim());
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 布尔原样返回，整数大于等于 1 为真，字符串 "true"/"1" 为真；无法取得时返回 defValue。
     */
    public boolean getBoolean(String key, boolean defValue) {
        ActionValue value = mValues.get(key);
        if (value == null) {
            return defValue;
        }
        int type = value.getValueType();
        if (type == ActionValue.ValueType.VT_BOOL.ordinal()) {
            return value.isBooVal();
        } else if (type == ActionValue.ValueType.VT_INT.ordinal()) {
            // Any integer of 1 or more is true; 0 and negative numbers are false.
            return value.getIntVal() >= 1;
        } else if (type == ActionValue.ValueType.VT_STRING.ordinal()) {
            String stringValue = value.getStrVal();
            if (TextUtils.isEmpty(stringValue)) {
                return defValue;
            }
            // "true" matches in any case, but "1" only exactly: " 1" or "yes" give false, not
            // defValue. Only an empty or null string falls back to defValue.
            return "true".equalsIgnoreCase(stringValue) || "1".equals(stringValue);
        }
        return defValue;
    }

    /**
     * Returns null unless the value is VT_OBJECT, and returns the stored map itself, so changes to
     * it show up in this map.
     */
    public ActionValueMap getMap(String key) {
        ActionValue value = mValues.get(key);
        if (value == null || value.getValueType() != ActionValue.ValueType.VT_OBJECT.ordinal()) {
            return null;
        }
        return value.getObjVal();
    }

    /**
     * Returns null unless the value is VT_ARRAY, and returns the stored list itself, not a copy.
     */
    public ActionValueList getList(String key) {
        ActionValue value = mValues.get(key);
        if (value == null || value.getValueType() != ActionValue.ValueType.VT_ARRAY.ordinal()) {
            return null;
        }
        return value.getArrVal();
    }

    /**
     * 解析形如 {"key":{"value_type":3,"value":"..."}} 的 json；类型码见 {@link ActionValue}。
     * 无法解析的 json 得到空表。
     */
    public static ActionValueMap parseToMap(String json) {
        ActionValueMap map = new ActionValueMap();
        // Null or empty input gives an empty map without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            // Malformed json makes the JSONObject constructor throw; the error is logged and the
            // empty map is returned.
            return parseObject(new JSONObject(json));
        } catch (Exception e) {
            TvLog2.error(TAG, "parseToMap failed: " + e.getMessage());
        }
        return map;
    }

    private static ActionValueMap parseObject(JSONObject object) {
        ActionValueMap map = new ActionValueMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys whose value is not a JSON object are skipped without notice: {"a":1} gives an
            // empty map.
            JSONObject item = object.optJSONObject(key);
            if (item != null) {
                map.put(key, parseValue(item));
            }
        }
        return map;
    }

    private static ActionValue parseValue(JSONObject item) {
        ActionValue value = new ActionValue();
        // A missing value_type means VT_NULL. An unknown code is stored as it is, with no payload
        // set.
        int type = item.optInt("value_type", ActionValue.ValueType.VT_NULL.ordinal());
        value.setValueType(type);
        if (type == ActionValue.ValueType.VT_INT.ordinal()) {
            // optLong coerces: "value":"5" gives 5, and a missing value gives 0.
            value.setIntVal(item.optLong("value"));
        } else if (type == ActionValue.ValueType.VT_FLOAT.ordinal()) {
            value.setFloatVal(item.optDouble("value", 0.0));
        } else if (type == ActionValue.ValueType.VT_STRING.ordinal()) {
            // optString gives "" for a missing value and turns other kinds into text, so 5 becomes
            // "5".
            value.setStrVal(item.optString("value"));
        } else if (type == ActionValue.ValueType.VT_BOOL.ordinal()) {
            // optBoolean accepts true or the string "true"; anything else, or a missing value,
            // gives false.
            value.setBooVal(item.optBoolean("value"));
        } else if (type == ActionValue.ValueType.VT_OBJECT.ordinal()) {
            JSONObject obj = item.optJSONObject("value");
            // A value that is not an object yields an empty map rather than null, so getMap never
            // returns null for a parsed VT_OBJECT entry.
            value.setObjVal(obj == null ? new ActionValueMap() : parseObject(obj));
        } else if (type == ActionValue.ValueType.VT_ARRAY.ordinal()) {
            ActionValueList list = new ActionValueList();
            JSONArray array = item.optJSONArray("value");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the json array and later indexes shift down.
                    JSONObject element = array.optJSONObject(i);
                    if (element != null) {
                        list.add(parseValue(element));
                    }
                }
            }
            value.setArrVal(list);
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares contents through LinkedHashMap.equals, which ignores order: {a,b}
        // equals {b,a} when their values match.
        return this == o || (o instanceof ActionValueMap && mValues.equals(((ActionValueMap) o).mValues));
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }

    @Override
    public String toString() {
        // Prints entries in insertion order, such as {a=1, b=x}; nested maps and lists print
        // through ActionValue.toString.
        StringBuilder builder = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, ActionValue> entry : mValues.entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
