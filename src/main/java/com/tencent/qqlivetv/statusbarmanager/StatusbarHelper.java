/*
 * Gives one entry point for status-bar work. It delegates to a StatusbarManager it owns, to
 * MessageManager for message broadcasts, and to the vcoin and svip managers for their data. The
 * singleton constructor creates the manager and initializes it, so setup happens on the first
 * getInstance call. It also turns on the platform's fading marquee at most once per process by
 * writing a hidden ViewConfiguration field through reflection.
 */
package com.tencent.qqlivetv.statusbarmanager;

import android.app.Activity;
import android.view.ViewConfiguration;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.lang.reflect.Field;

/**
 * @brief 状态栏对外接口
 */
public class StatusbarHelper {

    private static final String TAG = "StatusbarHelper";
    // 状态栏管理
    private StatusbarManager mStatusbarManager = null;
    private static volatile StatusbarHelper sInstance;

    private StatusbarHelper() {
        mStatusbarManager = new StatusbarManager();
        // init runs here on first construction, and every later explicit initStatusbar call runs
        // init again.
        initStatusbar();
    }

    public static StatusbarHelper getInstance() {
        if (sInstance == null) {
            synchronized (StatusbarHelper.class) {
                if (sInstance == null) {
                    sInstance = new StatusbarHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化状态栏
     */
    public void initStatusbar() {
        if (mStatusbarManager != null) {
            TvLog2.debug(TAG, "initStatusbar");
            mStatusbarManager.init();
        }
    }

    /**
     * 释放状态栏
     */
    public void releaseStatusbar() {
        if (mStatusbarManager != null) {
            TvLog2.debug(TAG, "releaseStatusbar");
            mStatusbarManager.release();
        }
    }

    /**
     * 发送可接收消息广播
     */
    public void sendMessageReceiveBroadcast() {
        // On first use this creates MessageManager, which registers its broadcast receiver before
        // this broadcast is posted.
        MessageManager.getInstance().checkReceivableMessage();
    }

    /**
     * 发送广播去检查拒接的消息
     */
    public void sendMessageRejectBroadcast() {
        MessageManager.getInstance().checkRejectMessage();
    }

    /**
     * 请求状态栏接口
     */
    public void reqUserInfo(boolean isReset, boolean isSendCb) {
        if (mStatusbarManager != null) {
            mStatusbarManager.requestUserInfo(isReset, isSendCb);
        }
    }

    /**
     * 请求vcoin变更的通知
     */
    public void reqVcoinExtInfo() {
        com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager.getInstance().sendRequest();
    }

    /**
     * 请求vcoin变更的通知，切到主线程执行.
     */
    public void reqVcoinExtInfoFromNative() {
        Activity activity = FrameManager.getInstance().getTopActivity();
        // With no top Activity the request is dropped; otherwise it runs on that Activity's UI
        // thread.
        if (null != activity) {
            activity.runOnUiThread(() -> com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager.getInstance().sendRequest());
        }
    }

    /**
     * 检测过期时间是否加载
     */
    public void loadVcoinExtIfNeed() {
        com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager.getInstance().loadCachedEntryInfo(true);
    }

    /**
     * 获取vcoin扩展title
     */
    public String getVcoinExtTitle() {
        return com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager.getInstance().getTitle();
    }

    /**
     * 获取状态栏信息
     */
    public String getStatudbarSvipInfo() {
        return com.tencent.qqlivetv.statusbarmanager.svip.SvipManager.getInstance().buildUserInfo();
    }

    /**
     * 标题marquee属性是私有的且被隐藏,因此需要使用反射进行设置;
     */
    private static boolean sIsMarqueeEnabled = false;// 是否设置过fadingMarquee属性

    public static void setMarqueeEnabled() {
        if (sIsMarqueeEnabled)
            return;
        // The flag is set before the reflection attempt, so a failed attempt is not retried on
        // later calls.
        sIsMarqueeEnabled = true;

        ViewConfiguration viewConf = ViewConfiguration.get(QQLiveApplication.getAppContext());
        Class viewConfClass = viewConf.getClass(); // 利用类功能获取mFadingMarqueeEnabled的Field对象
        try {
            // The field is looked up by exact name on the configuration's runtime class. If it is
            // absent, NoSuchFieldException is logged and nothing changes.
            Field mf = viewConfClass.getDeclaredField("mFadingMarqueeEnabled");
            mf.setAccessible(true);
            mf.set(viewConf, true);
        } catch (NoSuchFieldException e) {
            TvLog2.error(TAG, "NoSuchFieldException");
        } catch (IllegalArgumentException e) {
            TvLog2.error(TAG, "IllegalArgumentException");
        } catch (IllegalAccessException e) {
            TvLog2.error(TAG, "IllegalAccessException");
        }
    }

    /**
     * 检测状态栏是否发生变化
     */
    public void notifySignShow() {
        if (mStatusbarManager != null) {
            // reset is static, so the manager instance serves only as the null guard here.
            StatusbarManager.reset();
        }
    }

    public String getSvipActionUrl() {
        return com.tencent.qqlivetv.statusbarmanager.svip.SvipManager.getInstance().getActionUrl();
    }
}
