/*
 * Keeps FrameManager's record of this activity in step with its lifecycle. Resume reports the
 * activity when checks are enabled, and back, finish and destroy each try to remove it, with
 * mPoped letting only the first removal act; FrameManager is touched only in the main process. The
 * base context is wrapped by LocaleHelper, locale is reapplied on configuration changes, and
 * exceptions from startService and getSharedPreferences become a logged null result.
 */
package com.lanvenex.video.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlivetv.activity.TvBaseActivity;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.utils.LocaleHelper;

public abstract class TvBaseBackActivity extends TvBaseActivity {

    private static final String TAG = "TvBaseBackActivity";
    /**
     * Set once removeSelf has acted; after that, every removeSelf call does nothing.
     */
    protected boolean mPoped = false;
    private boolean mCheckOnResumed = true;

    // 后退时是否以 popBack 方式移除当前页面
    protected boolean mNeedPopWhenBackPress = true;

    /**
     * 设置是否需要执行checkOnActivityResumed
     */
    protected void setCheckOnResumed(boolean checkOnResumed) {
        mCheckOnResumed = checkOnResumed;
    }

    private boolean isCheckOnResumed() {
        return mCheckOnResumed;
    }

    /**
     * 设置后退时是否以 popBack 方式移除当前页面
     */
    public void setNeedPopWhenBackPress(boolean needPopWhenBackPress) {
        mNeedPopWhenBackPress = needPopWhenBackPress;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Outside the main process, or after setCheckOnResumed(false), resume is not reported.
        if(ProcessUtils.isMainProcess() && isCheckOnResumed()) {
            FrameManager.getInstance().checkOnActivityResumed(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Removal runs before the base handling; if that handling ends in finish(), the second
        // removeSelf is a no-op because mPoped is already set, so the back-press choice wins.
        removeSelf(mNeedPopWhenBackPress);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        removeSelf(mNeedPopWhenFinish);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // False means a destroy that arrives without an earlier back or finish removes the
        // activity without popping.
        removeSelf(false);
        super.onDestroy();
    }

    protected void removeSelf(boolean needPop) {
        // Outside the main process nothing happens and mPoped stays false, so a later call in the
        // main process could still act.
        if (!mPoped && ProcessUtils.isMainProcess()) {
            if (needPop) {
                FrameManager.getInstance().popBack(this, true);
            } else {
                FrameManager.getInstance().removeActivity(this);
            }
            mPoped = true;
        }
    }

    /**
     * 启动 Service 时捕获异常，失败时返回 null
     */
    @Override
    public ComponentName startService(Intent intent) {
        try {
            return super.startService(intent);
        } catch (Exception e) {
            TvLog2.error(TAG, "startService failed with exception: " + e);
            return null;
        }
    }

    /**
     * 获取 SharedPreferences 时转换 mode 并捕获异常，失败时返回 null
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Callers must handle a null return, since any exception here yields null.
        try {
            return super.getSharedPreferences(name, ContextCompats.toCompatPrefsMode(mode));
        } catch (Exception e) {
            TvLog2.error(TAG, "getSharedPreferences failed with exception: " + e);
            return null;
        }
    }
    protected void addBackground() {
        Window window = getWindow();
        if (window != null) {
            Drawable d = getResources().getDrawable(R.drawable.bg_default);
            window.setBackgroundDrawable(d);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before attachment, so every later use of the base context sees the
        // wrapped one.
        super.attachBaseContext(LocaleHelper.getInstance().wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Locale settings are applied before the base handler runs.
        LocaleHelper.getInstance().applyConfiguration(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }


}
