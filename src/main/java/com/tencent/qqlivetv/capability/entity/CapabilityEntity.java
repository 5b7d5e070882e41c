/*
 * Static front over CapabilityManager that forwards flag, level, listener and lifecycle calls, and
 * resolves device-capability levels by key. getLevelByKey sends "dev_level", "dev_level_static"
 * and "pic_level" to separate resolvers, which combine the manager's memory, config and dynamic
 * levels. The picture level depends on the dynamic device level. A dynamic-open switch is loaded
 * from CapabilityCache on first use and then kept in a static field.
 */
package com.tencent.qqlivetv.capability.entity;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlivetv.capability.model.CapabilityCache;
import com.tencent.qqlivetv.capability.model.CapabilityManager;
import com.tencent.qqlivetv.capability.utils.Logger;

public class CapabilityEntity {
    /**
     * -1 means the switch has not been loaded yet; the cached value replaces it on the first
     * dynamic lookup.
     */
    private static int dynamicOpenStatus = -1;

    public static void setCapabilityFlag(String key, boolean state) {
        CapabilityManager.getInstance().startMonitor(key, state);
    }

    public static void setDevLevel(int level) {
        CapabilityManager.getInstance().switchMonitor(level);
    }

    public static void addListener(CapabilityListener listener) {
        CapabilityManager.getInstance().setListener(listener);
    }

    public static void refresh() {
        // refresh forwards to the manager's onResume, and reload forwards to its onPause.
        CapabilityManager.getInstance().onResume();
    }

    public static void reload() {
        CapabilityManager.getInstance().onPause();
    }

    public static int getDevLevel(Context context) {
        return getLevelByKey(context, "dev_level");
    }

    /**
     * A null context throws before the key is checked, even for resolvers that never use the
     * context. An empty or unrecognised key returns -1.
     */
    public static int getLevelByKey(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Error context can not be null!");
        } else if (TextUtils.isEmpty(key)) {
            return -1;
        } else {
            if (TextUtils.equals(key, "dev_level")) {
                return getDynamicDevLevel(context);
            }
            if (TextUtils.equals(key, "dev_level_static")) {
                return getStaticDevLevel(context);
            }
            if (TextUtils.equals(key, "pic_level")) {
                return getPicLevel(context);
            }
            return -1;
        }
    }

    /**
     * Memory level 2 wins first, then config level 2. Otherwise the switch decides: 1 returns the
     * manager's dynamic level, any other value returns the config level. Example: memory 0, config
     * 1, switch 0 gives 1.
     */
    private static int getDynamicDevLevel(Context context) {
        int memoryLevel = CapabilityManager.getInstance().getMemoryLevel();
        if (memoryLevel == 2) {
            return memoryLevel;
        }
        int configLevel = CapabilityManager.getInstance().getConfigLevel();
        if (configLevel == 2) {
            return configLevel;
        }
        // The dynamic-level switch is read from the cache once and then kept
        if (dynamicOpenStatus < 0) {
            dynamicOpenStatus = CapabilityCache.getInstance(context).getInt("dev_level_dynamic_open", 1);
            Logger.logError("CapabilityEntity", "mDynamicOpenStatus: " + dynamicOpenStatus);
        }
        return dynamicOpenStatus == 1 ? CapabilityManager.getInstance().getDynamicLevel() : configLevel;
    }

    private static int getStaticDevLevel(Context context) {
        int memoryLevel = CapabilityManager.getInstance().getMemoryLevel();
        if (memoryLevel == 2) {
            return memoryLevel;
        }
        int configLevel = CapabilityManager.getInstance().getConfigLevel();
        // A config level of -1 falls back to the memory level, which is known not to be 2 at this
        // point. Example: memory 1, config -1 gives 1.
        return configLevel == -1 ? CapabilityManager.getInstance().getMemoryLevel() : configLevel;
    }

    private static int getPicLevel(Context context) {
        // Goes through getDevLevel, so this can trigger the one-time switch load. A small screen
        // or dynamic level 2 gives 1; everything else gives 0.
        if (CapabilityManager.getInstance().isSmallScreen() || getDevLevel(context) == 2) {
            return 1;
        }
        return 0;
    }
}
