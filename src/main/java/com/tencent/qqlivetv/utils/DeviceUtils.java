package com.tencent.qqlivetv.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.util.NetworkUtils;

/**
 * Device and thread checks read on the UI's hot paths.
 * The device checks rest on the static device level: level 2 is a low-end device (as in
 * StyleUtils), which gives up animations, marquees, preloading, synchronous binding and tag
 * images. The level is read once, on first use after the capabilities can be asked.
 * The thread checks tell the main thread from the preload threads, which keep their own buffers
 * and positions.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    private static final int LEVEL_LOW = 2;

    private static volatile boolean tv;
    private static volatile int devLevel = -1;

    /**
     * Called from attachBaseContext, after TvBaseHelper has its context.
     */
    public static void init() {
        Context context = TvBaseHelper.getContext();
        if (context != null) {
            UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            tv = uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        TvLog2.info(TAG, "init isTv=" + tv);
    }

    private static boolean isLowLevel() {
        if (devLevel < 0) {
            Context context = TvBaseHelper.getContext();
            if (context == null) {
                return false;
            }
            try {
                devLevel = CapabilityHelper.getCapability(context, "dev_level_static");
            } catch (RuntimeException e) {
                TvLog2.error(TAG, "dev level not ready: " + e);
                return false;
            }
        }
        return devLevel == LEVEL_LOW;
    }

    public static boolean isTv() {
        return tv;
    }

    public static boolean isLowEndDevice() {
        return isLowLevel();
    }

    /** Light sweeps on focused cards. */
    public static boolean isSupported() {
        return !isLowLevel();
    }

    public static boolean supportsAnimation() {
        return !isLowLevel();
    }

    public static boolean isMarqueeAllowed() {
        return !isLowLevel();
    }

    public static boolean isPreloadSupported() {
        return !isLowLevel();
    }

    /**
     * Binds a row at once besides the asynchronous bind: only on the main thread, since that bind
     * attaches the items to their owners (a preload thread leaves it to the row's own bind).
     */
    public static boolean shouldBindSync() {
        return !isLowLevel() && isMainThread();
    }

    /** Lists show nothing between a clear and its callback, so that no stale row is drawn. */
    public static boolean shouldHideOnClear() {
        return isLowLevel();
    }

    /** Corner tag images on posters. */
    public static boolean isImageLoadEnabled() {
        return !isLowLevel();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(TvBaseHelper.getContext());
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** The main thread and the preload threads each take one of a pair of scrap buffers. */
    public static boolean isSwapped() {
        return isMainThread();
    }

    /** Adapter positions are only valid on the main thread; preload threads use layout positions. */
    public static boolean isAdapterPositionEnabled() {
        return isMainThread();
    }
}
