/*
 * Decides when to show two voice guides, one for search and one for home, and sends the broadcast
 * that opens the voice guide. Timing is kept in the private "voice_guide" preferences: the stored
 * install time, the last search-guide show time, the next allowed home-guide time and whether the
 * home guide was shown. Showing the search guide pushes the home guide back 30 days, and showing
 * the home guide resets the search guide's timers. The two disable flags live only in memory and
 * reset with the process.
 */
package com.tencent.qqlivetv.model.voiceguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.framemgr.FrameManager;

public class VoiceGuideManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VoiceGuideManager sInstance;
    private boolean guideSuppressed = false;
    private boolean searchGuideDisabled = false;

    /**
     * Initialized when the singleton is first created, so getInstance needs the application
     * context to exist already.
     */
    private SharedPreferences prefs = QQLiveApplication.getAppContext().getSharedPreferences("voice_guide",
            Context.MODE_PRIVATE);

    private VoiceGuideManager() {
    }

    public static VoiceGuideManager getInstance() {
        if (sInstance == null) {
            synchronized (VoiceGuideManager.class) {
                if (sInstance == null)
                    sInstance = new VoiceGuideManager();
            }
        }
        return sInstance;
    }

    /**
     * Does nothing when there is no top activity. The explicit class name aims the broadcast at a
     * receiver in this app's own package.
     */
    public void openVoiceGuide() {
        final Activity activity = FrameManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Intent i = new Intent("com.tencent.qqlivetv.open_voice_guide");
                    i.setClassName(QQLiveApplication.getAppContext().getPackageName(),
                            "com.tencent.qqlivetv.model.open.OpenBroadcastReceiver");
                    i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    activity.sendBroadcast(i);
                }
            });
        }
    }

    /**
     * Returns true once after each app update, and again whenever 30 days have passed since the
     * last show. Example: on first run install_time is 0, so lastUpdateTime is greater; the method
     * returns true and stores lastUpdateTime and the current time. The next call finds the times
     * equal and a recent show, so it returns false. A true result is saved at once, so calling
     * this counts as showing the guide.
     */
    public boolean shouldShowSearchGuide() {
        if (searchGuideDisabled)
            return false;
        long currentSystemTime = System.currentTimeMillis();
        long installTime = prefs.getLong("install_time", 0);
        long lastShowTime = prefs.getLong("search_guide_show_time", 0);

        boolean isNeedShowSearchVoiceGuide = false;
        // If the package lookup fails, the exception is swallowed and the result stays false.
        try {
            PackageInfo pInfo = QQLiveApplication.getAppContext().getPackageManager().getPackageInfo(QQLiveApplication.getAppContext().getPackageName(), 0);
            long firstInstallTime = pInfo.firstInstallTime;
            long lastUpdateTime = pInfo.lastUpdateTime;
            TvLog2.info("VoiceGuideManager","isNeedShowSearchVoiceGuide installTime=" + installTime + ", showTime=" + lastShowTime
                            + ", firstInstallTime=" + firstInstallTime + ", lastUpdateTime=" + lastUpdateTime);
            if (lastUpdateTime > installTime) {
                isNeedShowSearchVoiceGuide = true;
                installTime = lastUpdateTime;
                //新版本 相当于一个新用户，显示一次引导弹窗
            } else if (currentSystemTime - lastShowTime > (long)30 * 24 * 60 * 60 * 1000) {
                //间隔30天再显示
                isNeedShowSearchVoiceGuide = true;
            }
        } catch (Exception e) {
        }
        if (isNeedShowSearchVoiceGuide) {
            postponeHomeGuide();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("search_guide_show_time", currentSystemTime);
            editor.putLong("install_time", installTime);
            editor.apply();
        }
        return isNeedShowSearchVoiceGuide;
    }

    public void disableSearchGuide() {
        searchGuideDisabled = true;
    }

    public void disableHomeGuide() {
        guideSuppressed = true;
    }

    /**
     * Skipped once the home guide has been shown, because tryShowHomeGuide never shows it again
     * after that.
     */
    public void postponeHomeGuide() {
        if (prefs.getBoolean("home_guide_is_shown", false))
            return;
        long nextShowTime = System.currentTimeMillis() + (long)30 * 24 * 60 * 60 * 1000;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("home_guide_next_show_time", nextShowTime);
        editor.apply();
    }

    /**
     * Returns true at most once, and only when no postponement is pending; on first run
     * next_show_time is 0, so it shows at once. Marking the home guide shown also sets
     * install_time to the current update time and the search show time to now. That holds off the
     * search guide for 30 days or until the next update.
     */
    public boolean tryShowHomeGuide() {
        if (prefs.getBoolean("home_guide_is_shown", false) || guideSuppressed)
            return false;
        long currentTime = System.currentTimeMillis();
        long nextShowTime = prefs.getLong("home_guide_next_show_time", 0);
        if (nextShowTime < currentTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("home_guide_is_shown", true);
            long installTime = prefs.getLong("install_time", 0);
            try {
                PackageInfo pInfo = QQLiveApplication.getAppContext().getPackageManager().getPackageInfo(QQLiveApplication.getAppContext().getPackageName(), 0);
                long lastUpdateTime = pInfo.lastUpdateTime;
                installTime = lastUpdateTime;
            } catch (Exception e) {
            }
            editor.putLong("search_guide_show_time", currentTime);
            editor.putLong("install_time", installTime);
            editor.apply();
            return true;
        }
        return false;
    }
}
