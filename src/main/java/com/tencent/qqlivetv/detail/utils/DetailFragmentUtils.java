/*
 * Static helpers for the detail pages: fragment hide and remove steps added to a caller's
 * transaction, a duration formatter, visible-position lookups and the delays for the status bar,
 * lazy adapter and dynamic background. Each delay getter first calls loadDelayConfig, which reads
 * the detail_page_delay_config JSON once into static fields. A non-negative configured value wins.
 * Otherwise the delay is picked from the device level and halved when tiny play is not supported.
 */
package com.tencent.qqlivetv.detail.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.widget.LinearLayoutManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragmentUtils {

    /**
     * Long.MIN_VALUE marks a field that has not been loaded yet. After loading, -1 means there is
     * no usable config value, so the getter computes a default.
     */
    private static long statusBarDelayMillis = Long.MIN_VALUE;
    private static long lazyAdapterDelayMillis = Long.MIN_VALUE;
    private static long dynamicBackgroundDelayMillis = Long.MIN_VALUE;

    public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * The shortest time between two page requests of one list, and the delay before a failed one
     * is tried again.
     */
    public static final long LOAD_MORE_DELAY = TimeUnit.SECONDS.toMillis(1);

    /**
     * The shortest time between two requests of one section.
     */
    public static final long MIN_REQUEST_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    /**
     * Only adds a remove step to the given transaction, and only for a fragment that is currently
     * added; the caller must still commit the transaction.
     */
    public static void removeFragmentByTag(
            @NonNull FragmentManager manager, @NonNull FragmentTransaction transaction,
            @NonNull String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            transaction.remove(fragment);
        }
    }

    /**
     * Adds a hide step only when the tagged fragment exists and is not already hidden; committing
     * is left to the caller.
     */
    public static void hideFragmentByTag(
            @NonNull FragmentManager manager, @NonNull FragmentTransaction transaction,
            @NonNull String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds and appends each non-zero part with
     * its localized unit; seconds are always appended. For example, 3661 gives 1 hour, 1 minute
     * and 1 second, and 3600 gives 1 hour and 0 seconds. Zero or negative input returns an empty
     * string.
     */
    public static String formatDuration(long seconds) {
        String s = "";
        if (seconds > 0) {
            long temp = seconds;
            long day = temp / (24 * 60 * 60);
            temp %= (24 * 60 * 60);
            long hour = temp / (60 * 60);
            temp %= (60 * 60);
            long minute = temp / 60;
            temp %= 60;
            long second = temp;
            StringBuilder sb = new StringBuilder();

            if (day > 0) {
                sb.append(day).append(QQLiveApplication.getAppContext().getString(R.string.common_text_day));
            }
            if (hour > 0) {
                sb.append(hour).append(QQLiveApplication.getAppContext().getString(R.string.common_text_hour));
            }
            if (minute > 0) {
                sb.append(minute).append(QQLiveApplication.getAppContext().getString(R.string.common_text_minute_short));
            }
            sb.append(second).append(QQLiveApplication.getAppContext().getString(R.string.common_text_second));

            s = sb.toString();
        }
        return s;
    }

    /**
     * 是否支持详情页播放小窗口
     */
    public static boolean isTinyPlaySupported() {
        // True only when getDevLevelStatic is not 2 and the native side reports detail tiny play
        // support. The result is logged on each call and is not cached here.
        boolean ret = AndroidNDKSyncHelper.getDevLevelStatic() != 2 && AndroidNDKSyncHelper
                .isSupportDetailTinyPlay();
        TvLog2.info("ConstantsAndUtils",
                "isSupportDetailTinyPlay: ret = [" + ret + "]");
        return ret;
    }

    /**
     * 加载配置信息
     */
    public static void loadDelayConfig() {
        if (statusBarDelayMillis == Long.MIN_VALUE || lazyAdapterDelayMillis == Long.MIN_VALUE || dynamicBackgroundDelayMillis == Long.MIN_VALUE) {
            // All three fields are set to -1 before reading, so an empty config or a JSONException
            // leaves the defaults in place and the config is not read again.
            statusBarDelayMillis = lazyAdapterDelayMillis = dynamicBackgroundDelayMillis = -1;
            String config = ConfigManager.getInstance().getStringOrDefault("detail_page_delay_config", "");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject object = new JSONObject(config);
                    // A missing key yields -1. A negative configured value is also ignored,
                    // because of the getters' >= 0 check.
                    statusBarDelayMillis = object.optLong("status_bar_delay_millis", -1);
                    lazyAdapterDelayMillis = object.optLong("lazy_adapter_delay_millis", -1);
                    dynamicBackgroundDelayMillis = object.optLong("dynamic_background_delay_millis", -1);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public static long getStatusBarDelayMillis() {
        loadDelayConfig();
        if (statusBarDelayMillis >= 0) return statusBarDelayMillis;// 如果获取到配置数据，则优先取配置数据
        // Device level 0 gives 2000 ms, level 1 gives 3000 ms and any other level gives 4000 ms.
        // Without tiny play the delay is halved, so level 1 then gives 1500 ms.
        int level = AndroidNDKSyncHelper.getDevLevel();
        long delay;
        if (level == 0) {
            delay = TimeUnit.SECONDS.toMillis(2);
        } else if (level == 1) {
            delay = TimeUnit.SECONDS.toMillis(3);
        } else {
            delay = TimeUnit.SECONDS.toMillis(4);
        }
        if (!isTinyPlaySupported()) {// 对于不支持小窗口播放的设备，将延时时间减半
            delay = delay >> 1;
        }
        return delay;
    }

    public static long getLazyAdapterDelayMillis() {
        loadDelayConfig();
        if (lazyAdapterDelayMillis >= 0) return lazyAdapterDelayMillis;// 如果获取到配置数据，则优先取配置数据
        // Levels 0, 1 and any other give 750, 1000 and 1500 ms. The shift halves them without tiny
        // play, so level 0 then gives 375 ms.
        int level = AndroidNDKSyncHelper.getDevLevel();
        long delay;
        if (level == 0) {
            delay = 750;
        } else if (level == 1) {
            delay = 1000;
        } else {
            delay = 1500;
        }
        if (!isTinyPlaySupported()) {// 对于不支持小窗口播放的设备，将延时时间减半
            delay = delay >> 1;
        }
        return delay;
    }

    public static long getDynamicBackgroundDelayMillis() {
        loadDelayConfig();
        if(dynamicBackgroundDelayMillis >= 0){
            return dynamicBackgroundDelayMillis;
        }
        // With no configured value, the delay is 1000 ms when tiny play is supported and 500 ms
        // otherwise.
        if (!isTinyPlaySupported()) {
            return 500;
        } else {
            return 1000;
        }
    }

    public static int getFirstVisiblePosition(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // -1 is returned when the layout manager is null or is neither of the two handled types.
        int pos = -1;
        if (lm instanceof GridLayoutManager) {
            pos = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        return pos;
    }

    public static int getLastVisiblePosition(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int pos = -1;
        if (lm instanceof GridLayoutManager) {
            pos = ((GridLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        return pos;
    }

    public static boolean isModeOne(int mode) {
        return mode == 1;
    }

    public static boolean isModeTwo(int mode) {
        return mode == 2;
    }

    public static boolean isModeThree(int mode) {
        return mode == 3;
    }
}
