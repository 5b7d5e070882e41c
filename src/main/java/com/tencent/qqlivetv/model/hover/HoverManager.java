/*
 * Lazily created singleton that loads the hover flag and the remaining toast count from
 * DeviceHelper when constructed. It can re-derive the flag from device capability. While hover is
 * off it shows a reminder toast, at most toastTimes more times and no more than once every 10
 * seconds.
 */
package com.tencent.qqlivetv.model.hover;

import android.os.Handler;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;

public class HoverManager {

    private static volatile HoverManager instance;

    private boolean canShowToast = true;
    private volatile boolean hoverEnabled = false;
    private int toastTimes = 0;
    private Handler handler = null;

    private HoverManager() {
        init();
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static HoverManager getInstance() {
        if (instance == null) {
            synchronized (HoverManager.class) {
                if (instance == null) {
                    instance = new HoverManager();
                }
            }
        }
        return instance;
    }

    public void syncHoverSetting() {
        // The capability decides only when the user has not chosen a setting, and the stored key
        // is rewritten only when it differs from the derived value.
        if (!DeviceHelper.getBoolean("open_hover_user_set", false)) {
            boolean autoValue = CapabilityHelper.getCapabilityInt(
                    QQLiveApplication.getAppContext(), "is_support_hover", 1) == 1;
            boolean isOpen = autoValue == DeviceHelper.getBoolean("open_hover_title_key", false);
            if (!isOpen) {
                TvBaseHelper.setBoolForKeyAsync("open_hover_title_key", autoValue);
            }
            hoverEnabled = autoValue;
        }
    }

    public boolean isHoverEnabled() {
        return hoverEnabled;
    }

    public void showHoverToast() {
        if (ConfigManager.getInstance().getIntOrDefault("hover_support", 0) == 0) {
            return;
        }

        // Example: with the default count of 3 and hover off, three calls spaced more than 10
        // seconds apart each show a toast and store 2, 1 and then 0; later calls do nothing.
        if (canShowToast && !hoverEnabled && toastTimes > 0) {
            TvBaseHelper.showToast("空鼠功能已关闭，请到设置中打开");
            toastTimes -= 1;
            TvBaseHelper.setIntegerForKey("hover_toast_times_key", toastTimes > -1 ? toastTimes : 0);
            canShowToast = false;
            if (handler == null) {
                ensureHandler();
            }

            handler.postDelayed(() -> canShowToast = true, 10 * 1000);
        }
    }

    public void init() {
        ensureHandler();
        loadSettings();
    }

    public void loadSettings() {
        hoverEnabled = DeviceHelper.getBoolean("open_hover_title_key", false);
        toastTimes = DeviceHelper.getInt("hover_toast_times_key", 3);
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(QQLiveApplication.getAppContext().getMainLooper());
        }
    }
}
