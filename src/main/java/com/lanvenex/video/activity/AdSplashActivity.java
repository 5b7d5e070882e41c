/*
 * Shows a splash ad in a full-screen fragment and closes itself when an end event arrives on the
 * event bus. onCreate registers with EventBus, clears the window background, reads two boolean
 * intent extras and passes them to SplashAdFragment.newInstance, whose fragment replaces the
 * content view. A BundleHolder event delivered on the main thread finishes the activity, and
 * onDestroy unregisters it from the bus. While SplashUtils reports the stop-service flag, back,
 * escape and move-home end the whole app through FrameManager; without the flag, back presses are
 * ignored.
 */
package com.lanvenex.video.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.widget.SplashAdFragment;
import com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdSplashActivity extends TvBaseBackActivity {

    private static final String TAG = "AdSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Window window = this.getWindow();
        if (null != window) {
            View view = window.getDecorView();
            if (null != view) {
                // With the decor background cleared, the window paints nothing under the fragment.
                view.setBackgroundDrawable(null);
            }
        }
        // Both extras default to false when they are absent or when there is no intent at all.
        boolean isToFront = false;
        if (null != this.getIntent()) {
            isToFront = this.getIntent().getBooleanExtra("is_back_to_front", false);
        }

        boolean stopService = false;
        if (null != this.getIntent()) {
            stopService = this.getIntent().getBooleanExtra("is_check_stopservice",false);
        }
        final FragmentManager fm = getSupportFragmentManager();
        final SplashAdFragment fragment = SplashAdFragment.newInstance(isToFront, stopService);
        final FragmentTransaction transaction = fm.beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after state was saved; the
        // change is then lost if the activity is restored.
        transaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSplashEnd(BundleHolder bundle) {
        TvLog2.info(TAG, "onHomeSplashEnd");
        finish();
    }

    @Override
    public boolean isCanShowScreenSaver() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Without the flag this override does nothing, so back cannot close the splash.
        if (SplashUtils.getInstance().getAppStopServiceFlag()) {
            TvLog2.info(TAG, "onBackPressed");
            FrameManager.getInstance().terminateApp();
            finish();
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (SplashUtils.getInstance().getAppStopServiceFlag()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE
                    || event.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) {
                TvLog2.debug(TAG, "dispatchKeyEvent KEYCODE_BACK: terminateAppImpl");
                FrameManager.getInstance().terminateApp();
                // Returning true consumes the key so no further dispatch runs after termination is
                // requested.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
