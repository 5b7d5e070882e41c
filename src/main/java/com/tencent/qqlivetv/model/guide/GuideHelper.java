/*
 * Static entry points for guides: posts a GuideRemoveEvent on the default EventBus so every
 * registered guide dialog dismisses itself, and reads and writes guide flags as strings in
 * LocalCache.
 */
package com.tencent.qqlivetv.model.guide;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.video.activity.HomeActivity;
import com.tencent.qqlivetv.model.cache.LocalCache;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>引导的管理类</p>
 */
@MainThread
public class GuideHelper {

    public static void onHomeActivityCreated(@NonNull HomeActivity activity) {
    }

    public static void postRemoveGuideEvent() {
        EventBus.getDefault().post(new GuideRemoveEvent());
    }

    /**
     * 获取引导的标记
     */
    public static String getGuideValue(String key) {
        return LocalCache.getString(key);
    }

    /**
     * 保存引导的标记
     */
    public static void setGuideValue(String key, String value) {
        // Skips the write when the key or value is null or empty, so an empty value never
        // overwrites a stored flag.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        LocalCache.putString(key, value);
    }


}
