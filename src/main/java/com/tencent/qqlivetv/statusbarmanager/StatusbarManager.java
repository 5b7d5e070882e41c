/*
 * Connects the status bar to SVIP user info and to message updates. init registers one listener
 * with SvipManager and one with MessageManager, and a repeat call does nothing until release
 * clears both listeners and the initialized flag. Each listener passes its string to
 * sendStatusbarInfo, with update type 1 for user info and 2 for messages. requestUserInfo can
 * re-send the cached user info before SvipManager decides whether to request fresh data.
 * notifyExternalAppStatus stores a custom title and then posts an AppStatusInfoEvent on the
 * default EventBus.
 */
package com.tencent.qqlivetv.statusbarmanager;

import android.view.ViewConfiguration;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.arch.viewmodels.event.AppStatusInfoEvent;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.statusbarmanager.svip.SvipManager;
import com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager;

import java.lang.reflect.Field;

public class StatusbarManager {
    private static final String TAG = "StatusbarManager";
    /**
     * Guards init so the listeners are registered once; release sets it back to false so a later
     * init registers them again.
     */
    private boolean initialized = false;
    /**
     * Receives the JSON user-info string that SvipManager builds or loads and hands it on with
     * update type 1.
     */
    private SvipManager.UserInfoListener userInfoListener = svipUserInfo -> {
        TvLog2.info(TAG, "StatusbarManager UpdateUserInfoListener mSvipUserInfo");
        onSvipUserInfoChanged(svipUserInfo);
    };

    private MessageManager.MessageListener messageListener = statusMessage -> {
        TvLog2.info(TAG, "StatusbarManager UpdateMessageListener ");
        StatusbarManager.this.onMessageUpdated(statusMessage);
    };



    public void init() {
        TvLog2.info(TAG, "initStatusbar.");
        if (initialized) {
            return;
        }
        enableFadingMarquee();
        SvipManager.getInstance().setCallback(userInfoListener);
        MessageManager.getInstance().setMessageListener(messageListener);
        initialized = true;
    }

    public void release() {
        TvLog2.info(TAG, "release()");
        MessageManager.getInstance().release();
        initialized = false;
        SvipManager.getInstance().setCallback(null);
        MessageManager.getInstance().setMessageListener(null);
    }


    /**
     * Only an operator-driven account change re-sends the cached info at once. If the login has
     * expired, the cache is emptied first, so listeners get "" instead of the previous user's
     * data. The request is always passed on, and SvipManager itself decides whether to send it.
     */
    public void requestUserInfo(final boolean operate, final boolean accountChanged) {
        final boolean loginNotExpired = AccountProxy.isLoginNotExpired();
        TvLog2.info(TAG, "userInfoReq operate = " + operate + ",accountChanged=" +
                accountChanged + ",loginNotExpired=" + loginNotExpired);

        if (operate && accountChanged) {
            if (!loginNotExpired) {
                SvipManager.getInstance().clearUserInfo();
            }
            SvipManager.getInstance().dispatchUserInfo();
        }
        SvipManager.getInstance().requestUserInfo(operate);
    }

    /**
     * Sets the private field mFadingMarqueeEnabled on the app's ViewConfiguration by reflection.
     * If the field is missing or cannot be accessed, the error is logged and the platform default
     * stays in effect.
     */
    private void enableFadingMarquee() {
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(QQLiveApplication.getAppContext());
        final Class<? extends ViewConfiguration> config = viewConfiguration.getClass();

        try {
            final Field field = config.getDeclaredField("mFadingMarqueeEnabled");
            field.setAccessible(true);
            field.set(viewConfiguration, true);
        } catch (final NoSuchFieldException e) {
            TvLog2.error(TAG, "NoSuchFieldException");

        } catch (final IllegalArgumentException e) {
            TvLog2.error(TAG, "IllegalArgumentException");

        } catch (final IllegalAccessException e) {
            TvLog2.error(TAG, "IllegalAccessException");

        }
    }


    private void onSvipUserInfoChanged(String svipUserInfo) {
        TvLog2.debug(TAG, "updateUserInfo,mSvipUserInfo=" + svipUserInfo);
        try {
            sendStatusbarInfo("update_statusbar_info",
                    1, svipUserInfo);
        } catch (Throwable e) {
            TvLog2.debug(TAG, "updateUserInfo Throwable : " + e.getMessage());
        }
    }

    public void onMessageUpdated(String message) {
        try {
            sendStatusbarInfo("update_statusbar_info", 2, message);
        } catch (Throwable e) {
            TvLog2.debug(TAG, "updateUserInfo Throwable : " + e.getMessage());
        }
    }
    public static void reset() {

    }

    /**
     * The title is stored before the event is posted, so it is already in place when subscribers
     * receive the event.
     */
    public static void notifyExternalAppStatus(String title) {
        TvLog2.info(TAG, "notifyExernalAppStatusSmart:" + "title=" + title);
        VcoinManager.getInstance().setCustomTitle(title);
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppStatusInfoEvent());
    }

    private static void sendStatusbarInfo(String action, int updateType, String weatherText) {
    }

}
