/*
 * Keeps a lazily parsed, process-wide buffer-tips config from the "buffer_tips_config" string.
 * getConfig parses it on first use or after invalidate, and returns null when the string is
 * absent, closed, malformed, or has a non-positive time or count or empty text.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.config.ConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BufferTipsStore {
    private static final String TAG = "BufferTipsStore";
    /**
     * invalidate sets this; the next getConfig call reparses and clears it.
     */
    private AtomicBoolean needReload = new AtomicBoolean(false);
    private BufferTipsRule cachedConfig = null;

    private BufferTipsStore() {
    }

    public static BufferTipsStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void invalidate() {
        needReload.set(true);
    }

    public BufferTipsRule getConfig() {
        return getConfigOrReload(false);
    }

    /**
     * The cache is cleared before parsing, so a failed reparse leaves null rather than the
     * previous config. A null cache also triggers a parse, so an invalid config is reparsed on
     * every call. Synchronisation keeps concurrent callers from parsing at the same time.
     */
    public synchronized BufferTipsRule getConfigOrReload(boolean force) {
        if (force || needReload.get() || cachedConfig == null) {
            cachedConfig = null;
            parseConfig();
            needReload.set(false);
        }
        return cachedConfig;
    }

    public String getTipContent() {
        BufferTipsRule tmp = getConfig();
        // Returns an empty string when no valid config exists, which LowSpeedChecker treats as a
        // reason to keep its current tip.
        return tmp != null ? tmp.tipContent : "";
    }

    private synchronized void parseConfig() {
        String tmp = ConfigManager.getInstance().getStringOrDefault("buffer_tips_config", null);
        TvLog2.info(TAG, "load config:" + tmp);
        if (!TextUtils.isEmpty(tmp)) {
            try {
                JSONObject jObj = new JSONObject(tmp);
                // A missing is_open or required key throws a JSON exception, which is logged and
                // leaves the cache null.
                if (jObj.getBoolean("is_open")) {
                    int triggerTime = jObj.getInt("trigger_time");
                    int triggerCount = jObj.getInt("trigger_count");
                    String tipContent = jObj.getString("tip_content");
                    // A zero or negative time or count, or empty text, leaves the cache null, so
                    // the low-speed checker is never created.
                    if (triggerTime <= 0 || triggerCount <= 0 || TextUtils.isEmpty(tipContent)) {
                        return;
                    }
                    cachedConfig = new BufferTipsRule(triggerTime, triggerCount, tipContent);
                }
            } catch (Exception e) {
                TvLog2.error(TAG, "parse buffer tips config failed");
            }

        }
    }

    /**
     * The holder class defers construction until getInstance is first called, and class
     * initialisation makes sure only one instance is created.
     */
    private static class InstanceHolder {
        public static final BufferTipsStore INSTANCE = new BufferTipsStore();
    }
}
