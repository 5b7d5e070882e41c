/*
 * Decides whether the platform recommendation and search features are enabled, schedules the
 * recommendation service through alarms, and sends usage statistics for those features. Both
 * schedule methods first check isRecommendEnabled, then build an intent for UpdateRecommendService
 * whose action tells the service to refresh or to publish. The enable checks combine a remote
 * switch value, the OS level, a device capability and the package name. Every report method
 * follows one pattern: fill a stat record for a module and event, then pass it to reportStat.
 */
package com.tencent.qqlivetv.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.app.PackageUtil;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.android.recommendation.UpdateRecommendService;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

public class AndroidTvRecommendHelper {
    /**
     * These action strings and the extra key must stay equal to the ones UpdateRecommendService
     * switches on, since the service dispatches only on the action text.
     */
    private static final String RECOMMEND_ACTION_REFRESH_RECOMMEND = "action_refresh_recommend";
    private static final String RECOMMEND_ACTION_PUBLISH_RECOMMEND = "action_publish_recommend";
    /**
     * Static, so it lives per process; once set, scheduleRecommendRefreshOnce does nothing until
     * the process restarts.
     */
    private static boolean recommendScheduled = false;
    private static final String KEY_IS_IMMEDIATELY = "is_immediately";
    /**
     * Five seconds: the start delay for any immediate refresh and for the first run of a repeating
     * publish alarm.
     */
    private static final long INITIAL_DELAY_SCHEDULE = 5 * 1000L;
    private static final String TAG = "AndroidTV";
    private static final String SOUSUO_SWITCH_KEY = "sousuo";
    /**
     * Switch values: "on" passes the global check, while "force_on" passes the force check and
     * bypasses the OS, device and build checks in the is*Enabled methods.
     */
    private static final String STATE_ON = "on";
    private static final String STATE_FORCE_ON = "force_on";
    private static final String TUIJIAN_SWITCH_KEY = "tuijian";

    /**
     * Called from the service's onCreate, so GlobalManager and ReportManager are initialised
     * before the service sends its first request.
     */
    public static void init(Context context) {
        GlobalManager.initVolley(context, 4, true, null);
        ReportManager.getInstance().init(context);
    }

    /**
     * Requests an immediate refresh at most once per process; the flag is set after the call even
     * if the enable check inside it rejected the request, so a later call will not retry.
     */
    public static void scheduleRecommendRefreshOnce(Context context) {
        if (!recommendScheduled) {
            scheduleRecommendRefresh(context, 0, true);
            recommendScheduled = true;
        }
    }

    /**
     * Sets a one-shot alarm that starts UpdateRecommendService with the refresh action; a null
     * context or a disabled feature only logs and returns.
     */
    public static synchronized void scheduleRecommendRefresh(Context context, long delay, boolean isImmediately) {
        TvLog2.info(TAG, "schedule recommend refresh, isImmediately:" + isImmediately + ", delay:" + delay);
        if (context == null || !isRecommendEnabled(context)) {
            TvLog2.info(TAG, "can not schedule recommend refresh");
            return;
        }

        Intent intent = new Intent(context, UpdateRecommendService.class);
        intent.setAction(RECOMMEND_ACTION_REFRESH_RECOMMEND);
        intent.putExtra(KEY_IS_IMMEDIATELY, isImmediately);

        // Request code 0, flags 0 and the same component and action give an equal PendingIntent on
        // each call, so AlarmManager.set replaces any refresh alarm still pending instead of
        // adding a second one.
        PendingIntent pending = PendingIntent.getService(context, 0,
                intent,
                0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // An immediate request ignores the given delay: scheduleRecommendRefreshOnce passes 0
            // and the alarm still fires at elapsedRealtime plus 5000 ms. Otherwise the delay is
            // the interval in ms chosen by the service, for example 1800000 for half an hour.
            if (isImmediately) {
                delay = INITIAL_DELAY_SCHEDULE;
            }
            // ELAPSED_REALTIME_WAKEUP counts from boot, so wall-clock changes do not shift it, and
            // it wakes the device to deliver the intent.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay,
                    pending);
        }
    }

    /**
     * A positive period sets a repeating publish alarm; zero or a negative period starts the
     * service once right away.
     */
    public static void schedulePublish(Context context, long period) {
        TvLog2.info(TAG, "schedule recommend publish, period:" + period);
        if (context == null || !isRecommendEnabled(context)) {
            TvLog2.info(TAG, "can not schedule recommend publish");
            return;
        }

        Intent intent = new Intent(context, UpdateRecommendService.class);
        intent.setAction(RECOMMEND_ACTION_PUBLISH_RECOMMEND);

        if (period > 0) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                PendingIntent pending = PendingIntent.getService(context, 0,
                        intent,
                        0);
                // First run 5 s from now, then every period ms; setting an equal PendingIntent
                // again replaces the earlier repeating alarm.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + INITIAL_DELAY_SCHEDULE,
                        period,
                        pending);
            }
        } else {
            try {
                // startService can throw on newer Android versions while the app is in the
                // background; the exception is only logged, so that publish run does not happen.
                context.startService(intent);
            } catch (Exception e) {
                TvLog2.info(TAG, "start recommend service with exception:" + e);
            }
        }
    }

    public static void reportSearchClick() {
        TvLog2.debug(TAG, "report Search Click");

        // Click events carry pull_from, jumpto and keyword_from properties; the show events pass
        // an empty Properties.
        Properties pro = new Properties();
        pro.put("pull_from", "androidTV");
        pro.put("jumpto", "play");
        /*按钮从哪里来*/
        pro.put("keyword_from", "input");
        UniformStatData uniformStatDataForClick = StatUtil.getInitedStatData();
        uniformStatDataForClick.setElementInfo(UniformStatConstants.Page.PAGE_ANDROIDTV.pageName,
                "module_androidtv_search", null,
                "event_click_androidtv_search",
                null, null);
        StatUtil.setUniformStatData(uniformStatDataForClick, pro, null, "click", null);
        reportStat(uniformStatDataForClick);
    }

    public static void reportSearchShow() {
        TvLog2.debug(TAG, "report Search Show");

        Properties pro = new Properties();
        UniformStatData uniformStatDataForClick = StatUtil.getInitedStatData();
        uniformStatDataForClick.setElementInfo(UniformStatConstants.Page.PAGE_ANDROIDTV.pageName,
                "module_androidtv_search", null,
                "event_show_androidtv_search",
                null, null);
        StatUtil.setUniformStatData(uniformStatDataForClick, pro, null, "show", null);
        reportStat(uniformStatDataForClick);
    }

    public static void reportRecommendClick() {
        TvLog2.debug(TAG, "report Recommend Click");

        Properties pro = new Properties();
        pro.put("pull_from", "androidTV");
        pro.put("jumpto", "play");
        UniformStatData uniformStatDataForClick = StatUtil.getInitedStatData();
        uniformStatDataForClick.setElementInfo(UniformStatConstants.Page.PAGE_ANDROIDTV.pageName,
                "module_androidtv_recommend", null,
                "event_click_androidtv_recommend",
                null, null);
        StatUtil.setUniformStatData(uniformStatDataForClick, pro, null, "click", null);
        reportStat(uniformStatDataForClick);
    }

    public static void reportRecommendShow() {
        Properties pro = new Properties();
        UniformStatData uniformStatDataForClick = StatUtil.getInitedStatData();
        uniformStatDataForClick.setElementInfo(UniformStatConstants.Page.PAGE_ANDROIDTV.pageName,
                "module_androidtv_recommend", null,
                "event_show_androidtv_recommend",
                null, null);
        StatUtil.setUniformStatData(uniformStatDataForClick, pro, null, "show", null);
        reportStat(uniformStatDataForClick);
    }

    /**
     * Reports the record through StatUtil, then calls StatHelper.reportAllCachedStatData right
     * after, for every event.
     */
    private static void reportStat(UniformStatData uniformStatDataForClick) {
        StatUtil.reportUAStream(uniformStatDataForClick);
        StatHelper.reportAllCachedStatData();
    }

    /**
     * Reads the switch with "on" passed as the fallback and accepts only the exact value "on";
     * "force_on" fails here and is caught by isForceEnable instead.
     */
    private static boolean isGlobalEnable(Context context, String key) {
        String result = DeviceHelper.getString4(key, STATE_ON);
        TvLog2.debug(TAG, "isGlobalEnable " + result);
        return TextUtils.equals(STATE_ON, result);
    }

    private static boolean isForceEnable(Context context, String key) {
        String result = DeviceHelper.getString4(key, STATE_ON);
        TvLog2.debug(TAG, "isForceEnable " + result);
        return TextUtils.equals(STATE_FORCE_ON, result);
    }

    private static boolean isDeviceSupport(Context context) {
        // With 1 passed as the fallback, only an explicit value other than 1 disables support.
        int result = CapabilityHelper.getCapabilityInt(context, "is_support_androidtv", 1);
        TvLog2.debug(TAG, "isDeviceSupport  " + result);
        return result == 1;
    }

    private static boolean isOsSupported() {
        // works on Lollipop and higher system
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The "com.lanvenex.tvvideo" package always qualifies. "com.lanvenex.osvideo" qualifies only while
     * com.lanvenex.tvvideo is not installed. Every other package name is rejected.
     */
    private static boolean isBuildCompatible(Context context) {
        String thisPackageName = context.getPackageName();
        if (TextUtils.equals(thisPackageName, "com.lanvenex.tvvideo")) {
            return true;
        }
        if (TextUtils.equals(thisPackageName, "com.lanvenex.osvideo")) {
            boolean result = !PackageUtil.isAppInstalled(context, "com.lanvenex.tvvideo");
            TvLog2.debug(TAG, "isCompatibleWithBuildInVersion  " + result);
            return result;
        }
        return false;
    }

    public static boolean isSearchEnabled(@NonNull Context context) {
        long startTime = System.currentTimeMillis();
        // && binds tighter than ||, so this is force OR (global AND os AND device AND build): a
        // "force_on" switch enables search even on an unsupported OS, device or package, and skips
        // the other checks.
        boolean result = isForceEnable(context, SOUSUO_SWITCH_KEY)
                || isGlobalEnable(context, SOUSUO_SWITCH_KEY)
                && isOsSupported()
                && isDeviceSupport(context)
                && isBuildCompatible(context);
        TvLog2.debug(TAG, "time cost:" + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * Same rule as isSearchEnabled, read from the recommendation switch; both schedule methods go
     * through it.
     */
    public static boolean isRecommendEnabled(@NonNull Context context) {
        boolean result = isForceEnable(context, TUIJIAN_SWITCH_KEY)
                || isGlobalEnable(context, TUIJIAN_SWITCH_KEY)
                && isOsSupported()
                && isDeviceSupport(context)
                && isBuildCompatible(context);
        return result;
    }
}
