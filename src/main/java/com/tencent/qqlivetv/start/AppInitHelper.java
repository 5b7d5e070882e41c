/*
 * Lazily created process-wide holder of startup state. It keeps a PreloadManager whose chosen-mode
 * preload decides the preload flag, plus the app start instant, an open-jump flag and a once-only
 * player SDK init. It also answers DeviceHelper's media player platform query by delegating to
 * MediaPlayerLoadHelper.
 */
package com.tencent.qqlivetv.start;

import android.os.SystemClock;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataAdapter;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;

public class AppInitHelper implements DeviceHelper.MediaPlayerPlatformProvider {

    public static final String APP_CREATE_ACTION = "app_create_action";

    private static final String TAG = "AppInitHelper";

    private volatile boolean mIsPlaySDKInited = false;
    private volatile boolean mIsOpenJump = false;
    /**
     * Static, so appStart on any instance sets the one value that getStart and getAppStartTime
     * read.
     */
    private static long mStart;
    private PreloadManager mPreloadMgr = null;
    private volatile boolean mPreloadModel = false;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AppInitHelper sIns = null;

    public AppInitHelper(){
        mPreloadMgr = new PreloadManager();
    }

    public static AppInitHelper getInstance() {
        if(sIns == null) {
            synchronized (AppInitHelper.class) {
                if(sIns == null) {
                    sIns = new AppInitHelper();
                }
            }
        }
        return sIns;
    }

    public void preLoadData() {
        // False when the current mode is 2 and nothing is preloaded; true otherwise, even when no
        // view gets built.
        mPreloadModel = mPreloadMgr.preloadChosenMode();
    }

    public void setPreloadMgr(PreloadManager mgr) {
        mPreloadMgr = mgr;
    }

    public PreloadManager.PreloadData getPreloadData() {
        return mPreloadMgr.getPreloadData();
    }

    public boolean isInPreloadModel() {
        return mPreloadModel;
    }

    public void invalidPreloadModel() {
        // After release the manager's adapter map is null, so getHomeDataAdapter returns null for
        // every mode.
        mPreloadModel = false;
        mPreloadMgr.releasePreloadMgr();
    }

    public HomeDataAdapter getHomeDataAdapter(int modeType) {
        return mPreloadMgr.getHomeDataAdapter(modeType);
    }

    public synchronized PreloadManager getPreloadMgr() {
        return mPreloadMgr;
    }

    public void appStart() {
        mStart = SystemClock.elapsedRealtime();
    }

    public long getStart() {
        return mStart;
    }

    public String getAppStartTime() {
        return DateUtils.formatDateTime(mStart);
    }

    public void setIsOpenJump(boolean isOpenJump) {
        mIsOpenJump = isOpenJump;
    }

    public boolean isOpenJump() {
        return mIsOpenJump;
    }

    public void initPlayerSdkIfNeed() {
        if (mIsPlaySDKInited) {
            return;
        }

        TvLog2.info(TAG, "initPlayerSdk start");
        MediaPlayerLoadHelper.initPlayerSdk(QQLiveApplication.getAppContext());
        // Set only after init returns, so an init that throws leaves it false and the next call
        // tries again.
        mIsPlaySDKInited = true;
        TvLog2.info(TAG, "initPlayerSdk end");
    }

    @Override
    public String getMediaPlayerPlatform() {
        return MediaPlayerLoadHelper.getPlatform();
    }
}
