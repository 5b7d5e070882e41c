/*
 * Static front for device capability data. Integer capability levels come from CapabilityEntity
 * for each key, while typed key-value settings are read and written through the CapabilityCache
 * singleton, which is fetched from the given context on every call. getCapability first checks
 * DeviceHelper's static memory policy and, when that policy is 2, reports level 2 for every key
 * without asking the entity. The remaining methods pass flags, a device level, listeners and
 * refresh or reload requests straight to CapabilityEntity.
 */
package com.lanvenex.video.helper;

import android.content.Context;

import com.tencent.qqlivetv.capability.entity.CapabilityEntity;
import com.tencent.qqlivetv.capability.entity.CapabilityListener;
import com.tencent.qqlivetv.capability.model.CapabilityCache;

import java.util.Map;

public class CapabilityHelper {
    private static int getDeviceType() {
        return DeviceHelper.getStaticMemoryPolicy();
    }

    public static int getCapability(Context context, String capabilityKey) {
        // Policy value 2 overrides the per-key lookup, so callers get 2 even for keys the entity
        // would rate differently; other policy values fall through to getLevelByKey.
        if (2 == getDeviceType()) {
            return 2;
        } else {
            return CapabilityEntity.getLevelByKey(context, capabilityKey);
        }
    }

    public static String getCapabilityString(Context context, String key, String defaultValue) {
        return CapabilityCache.getInstance(context).getString(key, defaultValue);
    }

    public static int getCapabilityInt(Context context, String key, int defaultValue) {
        return CapabilityCache.getInstance(context).getInt(key, defaultValue);
    }

    public static void setCapabilityInt(Context context, String key, int v) {
        CapabilityCache.getInstance(context).putInt(key, v);
    }

    public static long getCapabilityLong(Context context, String key, long defaultValue) {
        return CapabilityCache.getInstance(context).getLong(key, defaultValue);
    }

    public static void setCapabilityLong(Context context, String key, long v) {
        CapabilityCache.getInstance(context).putLong(key, v);
    }

    public static void saveCapabilities(Context context, Map<String, Object> capabilities) {
        CapabilityCache.getInstance(context).putAll(capabilities);
    }

    public static void setCapabilityFlag(String flagName, boolean enable) {
        CapabilityEntity.setCapabilityFlag(flagName, enable);
    }

    public static void setCapabilityLevel(int level) {
        CapabilityEntity.setDevLevel(level);
    }

    public static void registerCapabilityListener(CapabilityListener capabilityListener) {
        CapabilityEntity.addListener(capabilityListener);
    }

    public static void initCapability() {
        CapabilityEntity.refresh();
    }

    public static void releaseCapability() {
        CapabilityEntity.reload();
    }
}
