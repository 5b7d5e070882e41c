/*
 * Converts a uniform statistics record into an Android Bundle for analytics logging. buildBundle
 * first settles on an event name and checks it with the event name filter. It then copies element,
 * action, extra property and common fields in that order through putValue, which picks the Bundle
 * method that matches each value's runtime type. Filters supplied by the caller decide which
 * events and extra parameters survive.
 */
package com.tencent.qqlivetv.model.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.logic.stat.UniformStatData;

import java.util.Map;

public class StatBundleHelper {

    public interface ParamFilter {
        /** 是否接受eventName事件中的参数paramName */
        boolean accept(String eventName, String paramName);
    }

    public interface EventNameFilter {
        /** 是否接受名为name的事件 */
        boolean accept(String name);

        /**
         * 映射名字
         * @param name 原始名字
         * @return 映射的名字
         */
        String mapName(String name);
    }

    /**
     * 将{@link UniformStatData}中的数据转换成google firebase analytics的Bundle数据
     * @param data 标准的上报数据结构
     * @return google firebase analytics的Bundle数据
     */
    @Nullable
    public static Bundle buildBundle(UniformStatData data, @Nullable EventNameFilter eventNameFilter, @Nullable ParamFilter paramFilter) {
        // data must be non-null, since its fields are dereferenced without a check.
        Bundle bundle = new Bundle();
        String eventName = "";
        if (data.extraInfo != null && data.extraInfo.properties != null) {
            // An event_name property counts only when it is a String; any other type falls back to
            // the element's name.
            Object eName = data.extraInfo.properties.get("event_name");
            if (eName instanceof String) {
                eventName = (String) eName;
            }
        }
        String elementEventName = "";
        if (data.elementInfo != null) {
            elementEventName = data.elementInfo.eventName;
        }
        // 优先使用自定义参数中的event_name，否则使用元素信息中的事件名
        String finalEveneName;
        // A null event name filter rejects every event, so the method returns null when a name is
        // found but no filter is given, and also when both names are empty. Example: with no extra
        // event_name and an element name of home_multimode_click, accept and mapName run on that
        // element name.
        if (!TextUtils.isEmpty(eventName)) {
            if (eventNameFilter == null || !eventNameFilter.accept(eventName)) {
                return null;
            }
            finalEveneName = eventNameFilter.mapName(eventName);
        } else {
            if (!TextUtils.isEmpty(elementEventName)) {
                if (eventNameFilter == null || !eventNameFilter.accept(elementEventName)) {
                    return null;
                }
                finalEveneName = eventNameFilter.mapName(elementEventName);
            } else {
                return null;
            }
        }
        if (data.elementInfo != null) {
            // The bundle's event_name is taken from the element even when the extra property
            // supplied the filtered name; the properties loop below may overwrite it.
            putValue(bundle, "event_name", data.elementInfo.eventName);
            putValue(bundle, "description", data.elementInfo.description);
            putValue(bundle, "module", data.elementInfo.module);
            putValue(bundle, "page", data.elementInfo.page);
            putValue(bundle, "position", data.elementInfo.position);
            putValue(bundle, "status", data.elementInfo.status);
            putValue(bundle, "sub_module", data.elementInfo.subModule);
            putValue(bundle, "sub_position", data.elementInfo.subPosition);
        }
        if (data.actionInfo != null) {
            putValue(bundle, "action", data.actionInfo.action);
            putValue(bundle, "jumpto", data.actionInfo.jumpTo);
        }
        if (data.extraInfo != null && data.extraInfo.properties != null) {
            // Extra properties are filtered against the mapped event name, and later puts
            // overwrite earlier keys, so a property named page replaces the element's page.
            for (Map.Entry<Object, Object> entry : data.extraInfo.properties.entrySet()) {
                // Null entries, null keys and keys whose string form is empty are skipped.
                if (entry == null) continue;

                Object key = entry.getKey();
                if (key == null) continue;

                Object value = entry.getValue();
                String k = key.toString();

                if (TextUtils.isEmpty(k)) continue;
                // A null parameter filter keeps every property.
                if (paramFilter != null && !paramFilter.accept(finalEveneName, k)) continue;
                putValue(bundle, k, value);
            }
        }
        if (data.commonInfo != null) {
            // Common info is written last, so its non-null, non-empty values override extra
            // properties of the same name, such as channel_id.
            putValue(bundle, "apk_name", data.commonInfo.apkName);
            putValue(bundle, "pt", data.commonInfo.pt);
            putValue(bundle, "channel_id", data.commonInfo.channelId);
        }
        return bundle;
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        // Null values are dropped rather than stored as null.
        if (bundle == null || key == null || value == null) {
            return;
        }
        // Types are tested in a fixed order, and a value that matches none of them, such as a map
        // or another object, is not added.
        if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[]) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof String) {
            // Empty strings are skipped, so an empty field never replaces a value already in the
            // bundle.
            if (!TextUtils.isEmpty((String)value)) {
                bundle.putString(key, (String) value);
            }
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof CharSequence) {
            if (!TextUtils.isEmpty((CharSequence) value)) {
                bundle.putCharSequence(key, (CharSequence) value);
            }
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        }
    }
}
