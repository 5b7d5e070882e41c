/*
 * Stores the signed-in account's details in a shared-preferences file, tells other apps that the
 * login changed, logs out on a pool thread and decides whether the stored login has expired. The
 * single instance opens the preferences once and keeps one editor, which each save reuses.
 * saveLoginInfoAndBroadcast writes and commits first and then sends the broadcast. isLoginExpired
 * takes the server-aligned time and compares the stored "timestamp" with noon boundaries worked
 * out from it, plus a check on the year.
 */
package com.tencent.qqlivetv.model.open;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.accountcenter.AccountInfo;
import com.tencent.qqlivetv.accountcenter.AccountUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 说明: 该manager作用于同步登录状态，用于所有需要登录态的登录态同步和检测
 */

public class LoginStateSyncManager {
    private static final String TAG = "LoginStateSyncManager";
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * taking the lock.
     */
    private static volatile LoginStateSyncManager instance;
    // preferences
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    private LoginStateSyncManager() {
        preferences = ContextCompats.getSharedPreferences(QQLiveApplication.getAppContext(), "login_info_preferences", 1);
        editor = preferences.edit();
    }

    /**
     * The unlocked read keeps later calls lock-free, and the second check inside the lock stops
     * two threads that both saw null from each building an instance.
     */
    public static LoginStateSyncManager getInstance() {
        if (instance == null) {
            synchronized (LoginStateSyncManager.class) {
                if (instance == null) {
                    instance = new LoginStateSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 储存登录信息
     */
    private void saveLoginInfo(AccountInfo info) {
        TvLog2.debug(TAG, "### saveLoginInfo.");
        if (info == null) {
            TvLog2.error(TAG, "### saveLoginInfo info null.");
            return;
        }
        // Flags are stored as the strings "1"/"0", not booleans, so readers must compare strings.
        editor.putString("isExpired", info.isExpired ? "1" : "0");
        editor.putString("openId", info.openId);
        // The stored token is what AccountUtils.uninit returns for the token and package name, not
        // the raw value.
        editor.putString("accessToken", AccountUtils.uninit(info.accessToken, info.packageName));
        editor.putString("nick", info.nick);
        editor.putString("face", info.logo);
        editor.putString("thirdAccountId", info.thirdAccountId);
        editor.putString("thirdAccountName", info.thirdAccountName);
        editor.putLong("timestamp", info.timestamp);
        // Every save resets needLogout to "0".
        editor.putString("needLogout", "0");
        // commit writes before it returns, so the broadcast sent afterwards follows values that
        // are already stored.
        editor.commit();
    }

    /**
     * 保存登录信息并广播通知第三方应用
     *
     * @param info 登录信息
     */
    public void saveLoginInfoAndBroadcast(AccountInfo info) {
        // A null info returns silently, with no save and no broadcast.
        if (info == null) {
            return;
        }

        try {
            saveLoginInfo(info);

            //发送广播
            Intent recallIntent = new Intent("com.tencent.qqlivetv.notify.login.info.change");
            recallIntent.putExtra("loginState", "1");
            QQLiveApplication.getAppContext().sendBroadcast(recallIntent);
        } catch (Throwable t) {
            // A throw from either saving or sending is logged and returns early, so the debug line
            // below is reached only when both steps finished.
            TvLog2.error(TAG, "### saveLoginInfoAndBroadcast Throwable:" + t.toString());
            return;
        }

        TvLog2.debug(TAG, "### sendBroadcast login info change login.");
    }

    /**
     * 在后台线程退出登录
     */
    public void logout() {
        TvLog2.debug(TAG, "### setLogout.");
        // Returns at once while AccountProxy.logout runs on a pool thread, so callers can't assume
        // the logout is done when this returns; its failures are only logged.
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    AccountProxy.logout();
                } catch (Throwable t) {
                    TvLog2.error(TAG, "### setLogout Throwable:" + t.toString());
                }

            }
        });
    }

    /**
     * 判断当前登录态是否过期
     */
    public boolean isLoginExpired() {

        //计算登录时间是否超时，以服务器时间为准
        long currentTimeMillis = TimeAlign.getInstance().getAlignedTime();
        TvLog2.error(TAG, "### currentTimeMillis:" + currentTimeMillis);
        TvLog2.error(TAG, "### LoginTime:" + getLoginTime());

        // Net rule: a login stays valid until the first noon after it. After noon, a login at
        // 11:00 today has expired; before noon, a login at 13:00 yesterday is still valid but one
        // at 11:00 yesterday is not.
        if (!isBeforeTodayNoon(currentTimeMillis)) {
            if (isLoginBeforeTodayNoon(currentTimeMillis, getLoginTime())) {
                return true;
            }
        }
        if (isBeforeTodayNoon(currentTimeMillis)) {
            if (isBeforeYesterdayNoon(currentTimeMillis, getLoginTime())) {
                return true;
            }
        }
        // An aligned clock showing a year before 2018 counts as expired whatever the login time.
        if (isBeforeYear2018(currentTimeMillis)) {
            return true;
        }
        return false;
    }

    /**
     * 获取登录时间
     */
    private long getLoginTime() {
        try {
            return preferences.getLong("timestamp", 0);
        } catch (Throwable t) {
            TvLog2.error(TAG, "### getLoginTime Throwable:" + t.toString());
            // A missing key or a failure gives 0, which lies before any noon boundary, so
            // isLoginExpired reports expired.
            return 0;
        }
    }

    /**
     * 当前时间是否在今天中午12前
     */
    private boolean isBeforeTodayNoon(long currentTime) {
        long hour24 = 1000 * 60 * 60 * 24;
        // Floors to a UTC day, shifts by the zone's raw offset (daylight saving not included) and
        // adds 12 h. With offset 0 and currentTime = 86,400,000 + 9 h, the floor is 86,400,000 and
        // today12 is 12:00 that day, so 09:00 returns true.
        long today12 = (currentTime / hour24) * hour24 - TimeZone.getDefault().getRawOffset() + hour24 / 2;
        TvLog2.error(TAG, "### today12:" + today12);
        return currentTime < today12;
    }

    /**
     * 登录时间是否在昨天中午12前
     */
    private boolean isBeforeYesterdayNoon(long currentTime, long loginTime) {
        long hour24 = 1000 * 60 * 60 * 24;
        long today12 = (currentTime / hour24) * hour24 - TimeZone.getDefault().getRawOffset() + hour24 / 2;
        // Yesterday's noon is today's noon, from the same formula, minus exactly 24 h.
        long yestoday12 = today12 - hour24;
        TvLog2.error(TAG, "### yestoday12:" + yestoday12);
        return loginTime < yestoday12;
    }

    /**
     * 登录时间是否在今天中午12前
     */
    private boolean isLoginBeforeTodayNoon(long currentTime, long loginTime) {
        long hour24 = 1000 * 60 * 60 * 24;
        long today12 = (currentTime / hour24) * hour24 - TimeZone.getDefault().getRawOffset() + hour24 / 2;
        TvLog2.error(TAG, "### today12:" + today12);
        return loginTime < today12;
    }

    /**
     * 当前时间是否在2018年之前
     */
    private boolean isBeforeYear2018(long currentTime) {
        // The year is read in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTime));
        int year = calendar.get(Calendar.YEAR);
        TvLog2.error(TAG, "### year:" + year);
        return year < 2018;
    }
}
