/*
 * Hosts a full-screen video player inside an activity. The player comes from WindowPlayerManager
 * under the tag "tvPlayer" and is entered in onCreate. A deferred main-thread task then hands it
 * the launch PlayerIntent and switches it to full screen. Receivers for locale change, screen off
 * and, on projection launches, a check-number dialog turn outside events into exiting the player
 * or showing an overlay. The activity's window manager is reflectively swapped for a proxy until
 * the first successful addView, so a failing addView ends playback instead of propagating, and
 * PlayerHandler finishes the activity shortly after a pause under the "onpause" release policy
 * unless a resume cancels it.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.tvplayer.model.PlayerIntent;
import com.tencent.qqlivetv.widget.CheckNumDialog;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerActivity;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.TvPlayerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class TVPlayerActivity extends BasePlayerActivity {
    private FrameLayout rootLayout;
    private WindowManager windowManager;
    private PlayerHandler handler;
    /**
     * When true, the next onPause under the "onpause" policy skips the delayed finish; onPause
     * resets it, so it covers a single pause.
     */
    public boolean isStartPayOnH5 = false;
    /**
     * Created lazily by CheckNumReceiver on the first visible request and reused afterwards.
     */
    private CheckNumDialog checkNumDialog;
    /**
     * Rebuilt from the launching intent and from each new intent; the deferred task in onCreate
     * and onNewIntent pass it to the player.
     */
    private PlayerIntent playerIntent;
    private BroadcastReceiver checkNumReceiver;
    /**
     * Registered unconditionally in onCreate; without a player the activity finishes itself unless
     * it is already finishing.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {   //语言切换时退出播放页
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info("TVPlayerActivity", "onReceive " + intent);
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_LOCALE_CHANGED)) {
                if (playerController != null) {
                    ((TvPlayerView)playerController).exitPlayer();
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Registered only when TvBaseHelper.isRegisterScreenOffReceiver() returns true; it does not
     * check the action because its filter holds only ACTION_SCREEN_OFF.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info("TVPlayerActivity", "### ScreenOffReceiver onReceive");
            if (playerController != null) {
                ((TvPlayerView) playerController).exitPlayer();
            } else {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    };

    static {
        // Runs once when the class is loaded, before any instance exists, so it uses the
        // application context.
        initSdk();
    }

    /**
     * The base class obtains its player through this hook; every cast to TvPlayerView in this
     * class relies on it returning that type.
     */
    @Override
    protected BaseWindowPlayer createController() {
        return  createTvPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start time for the elapsed milliseconds logged in onResume.
        WindowPlayerManager.timestamp = System.currentTimeMillis();
        TvLog2.info(WindowPlayerManager.mediaPlayerTag, "TVPlayer  onCreate-------------0");

        setContentView(ResourceHelper.getLayoutResId(this, "activity_tvplayer_layout"));

        final Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        rootLayout = (FrameLayout) this.findViewById(ResourceHelper.getIdResId(this, "layout_root"));

        windowManager = getWindowManager();
        // Done before the player is set up so that view additions made after this point pass
        // through the proxy.
        replaceWindowManager(windowManager);

        // Holds the activity only weakly, so queued messages do not keep a destroyed activity
        // reachable.
        handler = new PlayerHandler(this);

        playerIntent = new PlayerIntent(getIntent());

        // A non-empty menu picture URL turns the intent into a one-entry playlist, copying vid,
        // title, picture URL and total time into a single Video.
        ArrayList<Video> videos = new ArrayList<Video>();
        if (!TextUtils.isEmpty(playerIntent.menuPicUrl)) {
            Video video = new Video();
            video.vid = playerIntent.vid;
            video.title = playerIntent.title;
            video.menuPicUrl = playerIntent.menuPicUrl;
            video.totalTime = playerIntent.totalTime;
            videos.add(video);
            playerIntent.videoList = videos;
        }

        // finish() only marks the activity as finishing; the setup below still runs in this call.
        if (!checkIntent(playerIntent)) {
            finish();
        }

        setupPlayer();
        ((TvPlayerView)playerController).enter();

        // The check-number receiver exists only for launches that carry projection info, which is
        // why its unregistration tests for null.
        if (playerIntent.projectionInfo != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_BROADCAST_CHECKNUM");
            checkNumReceiver = new CheckNumReceiver();
            this.registerReceiver(checkNumReceiver, intentFilter);
        }
        updateEasterEggsHelper(3);
        if (TvBaseHelper.isRegisterScreenOffReceiver()) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, screenFilter);
        }
        registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // Posting defers playback until after onCreate returns; the null checks guard against a
        // missing controller or intent when the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerController != null && playerIntent != null) {
                    ((TvPlayerView) playerController).playIntent(playerIntent, false);
                    switchToFull();
                }
            }
        });
    }

    private static void initSdk() {
        AndroidTvRecommendHelper.init(QQLiveApplication.getAppContext());
    }

    /**
     * Walks from the given class up to, but not including, Object, adding the interfaces each
     * class declares directly; the set drops duplicates, and interfaces those extend are not added
     * separately.
     */
    private void collectInterfaces(Class<?> classz, HashSet<Class<?>> collection) {

        Class<?>[] classes = classz.getInterfaces();
        if (classes.length != 0) {
            collection.addAll(Arrays.asList(classes));
        }

        if (classz.getSuperclass() != Object.class) {
            collectInterfaces(classz.getSuperclass(), collection);
        }
    }

    /**
     * A new intent replaces playerIntent; the player is created if missing or re-entered if it had
     * exited, then plays with the flag true, whereas the first launch passes false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playerIntent =new PlayerIntent(intent);
        if(playerController==null){
            setupPlayer();
        }else if (((TvPlayerView)playerController).isExited()) {
            ((TvPlayerView)playerController).enter();
        }
        ((TvPlayerView) playerController).playIntent(playerIntent, true);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        TvLog2.info("TVPlayerActivity", "dispatchKeyEvent: keyCode = [" + event.getKeyCode() + "], focus = [" + getCurrentFocus() + "]");
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected ViewGroup getContainer() {
        return rootLayout;
    }

    @Override
    protected String getPathName() {
        return "TVPlayerActivity";
    }

    /**
     * Returning false keeps the screen saver away during playback, alongside the keep-screen-on
     * flag set in onCreate.
     */
    @Override
    public boolean isCanShowScreenSaver() {
        return false;
    }

    protected TvPlayerView createTvPlayer() {
        return (TvPlayerView) WindowPlayerManager.getInstance().getPlayerByTag(this, "tvPlayer");
    }

    @Override
    protected void onResume() {
        TvLog2.info("TVPlayerActivity", "onResume~~~~~~ ");
        TvLog2.info(WindowPlayerManager.mediaPlayerTag, "TVPlayer  onResume  -------------" + (System.currentTimeMillis() - WindowPlayerManager.timestamp));
        // Cancels a finish queued by onPause, so a pause followed by a resume within 200 ms leaves
        // the activity open.
        if (handler != null) {
            handler.removeMessages(PlayerHandler.MSG_BACK_TO_LAUNCHER);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        TvLog2.info("TVPlayerActivity", "onPause~~~~~~ ");
        super.onPause();
        // Only under the "onpause" release policy does a pause schedule finishing; a login switch
        // (mIsDefSwitchLogin) or a pending web payment leaves the activity alive.
        if ("onpause".equals(TvBaseHelper.getMediaPlayerReleasePolicy())) {
            if (!mIsDefSwitchLogin && !isStartPayOnH5) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(PlayerHandler.MSG_BACK_TO_LAUNCHER, 200);
                }
            }
            isStartPayOnH5= false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TvLog2.info("TVPlayerActivity", "onActivityResult requestCode = "+ requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean isForbiddenKeyForAd = getPlayerVideoForbiddenKeyForAd();
        TvLog2.info("TVPlayerActivity", "onBackPressed  isForbiddenKeyForAd = "+ isForbiddenKeyForAd);
        // The conditional operator binds looser than &&, so handleBackPressed is asked only when
        // keys are not forbidden for an ad and a controller exists, and its true result consumes
        // the key; in every other case the base back handling runs.
        if (!isForbiddenKeyForAd && playerController != null
                ? !((TvPlayerView) playerController).handleBackPressed()
                : true) {
            // Throwables from the base back handling are logged and swallowed instead of crashing
            // the activity.
            try {
                super.onBackPressed();
            } catch (Throwable t) {
                TvLog2.error("TVPlayerActivity", "onBackPressed e: " + t.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // These pair with the registrations in onCreate; the locale and screen-off helpers
        // tolerate a receiver that was never registered.
        unregisterCheckNumReceiver();
        unregisterLocaleReceiver();
        unregisterScreenOffReceiver();
        super.onDestroy();
        // Nulling the controller after the base teardown makes the null-guarded helpers below skip
        // the player from now on.
        playerController = null;
        windowManager = null;
        if (handler != null) {
            // A null token drops every pending message and runnable, including a queued finish and
            // the deferred playIntent task.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch ignores that and any other exception.
     */
    private void unregisterLocaleReceiver() {
        if (localeReceiver != null) {
            try {
                unregisterReceiver(localeReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The screen-off receiver is registered only when the helper flag allows it, so an exception
     * here is expected and ignored.
     */
    private void unregisterScreenOffReceiver() {
        if (screenOffReceiver != null) {
            try {
                unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Unregister CheckNum Dialog Receiver
     */
    private void unregisterCheckNumReceiver() {
        // The field is assigned only together with its registration in onCreate, so the null check
        // alone decides whether to unregister.
        if (checkNumReceiver != null) {
            unregisterReceiver(checkNumReceiver);
        }
    }

    public void refreshTvPlayer(String isLogin){
        if(playerController!=null){
            ((TvPlayerView)playerController).setActivityLoginInfo(isLogin);
        }
    }

    public void setPlayerVideoForbiddenKey(boolean forbiddenKey) {
        if (playerController != null) {
            ((TvPlayerView) playerController).setForbiddenKey(forbiddenKey);
        }
    }

    /**
     * Reports false when there is no player, which lets onBackPressed fall through to the base
     * handling.
     */
    public boolean getPlayerVideoForbiddenKeyForAd() {
        if (playerController != null) {
            return ((TvPlayerView) playerController).isForbiddenKeyForAd();
        }
        return false;
    }
    /**
     * With a player, exitPlayer is called instead of finish(); without one the activity finishes
     * directly.
     */
    public void videoFinish() {
        if (playerController != null) {
            ((TvPlayerView) playerController).exitPlayer();
        } else {
            finish();
        }
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    public void finish() {
        // -1 equals Activity.RESULT_OK, so every path that finishes this activity reports that
        // result to a caller that started it for a result.
        setResult(-1);
        super.finish();
    }

    public void releaseMediaPlayerForNewPlayActivity() {
        if (playerController != null) {
            ((TvPlayerView) playerController).releaseMediaPlayer();
        }
    }

    @Override
    public Intent getIntent() {
        // Each call lets the player write into the same Intent object before it is returned, so
        // every caller, including the base class, sees those updates.
        Intent intent = super.getIntent();
        if (playerController != null) {
            ((TvPlayerView) playerController).updateIntent(intent);
        }
        return intent;
    }

    /**
     * Static with a weak reference, so it keeps no strong reference to the activity; a message
     * arriving after the activity is collected is ignored.
     */
    private static class PlayerHandler extends Handler {
        private static final int MSG_BACK_TO_LAUNCHER = 1;
        private WeakReference<TVPlayerActivity> activityRef;
        public PlayerHandler(TVPlayerActivity playActivity) {
            this.activityRef= new WeakReference<TVPlayerActivity>(playActivity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_BACK_TO_LAUNCHER) {
                TvLog2.info("TVPlayerActivity", "MediaPlayerReleasePolicy say onPause finish " + this);
                TVPlayerActivity playActivity = activityRef.get();
                if (playActivity != null) {
                    playActivity.finish();
                }
            }
        }
    }

    /**
     * Accepts the intent when cid, vid or pid is non-empty or vids has at least one entry; for
     * example, an intent with only a title and empty ids returns false, and onCreate then calls
     * finish().
     */
    public boolean checkIntent(PlayerIntent intent) {
        if (intent == null || !TextUtils.isEmpty(intent.cid) || !TextUtils.isEmpty(intent.vid)
                || !TextUtils.isEmpty(intent.pid) || (intent.vids != null && intent.vids.length != 0)) {
            return true;
        }
        return false;
    }

    /**
     * 用代理替换 Activity 的 mWindowManager，传入 null 时恢复为原 windowManager
     *
     * @param windowManager 需要替换的 windowManager
     */
    private void replaceWindowManager(Object windowManager) {
        try {
            // If Activity's private mWindowManager field is absent or inaccessible, the error is
            // logged and the real manager stays in place.
            Field field = Activity.class.getDeclaredField("mWindowManager");
            field.setAccessible(true);
            Object replaceWindowManager = null;

            // A null argument means restore, so the manager saved in onCreate is written back; a
            // null proxy leaves the field unchanged.
            if (windowManager == null) {
                replaceWindowManager = this.windowManager;
            } else {
                replaceWindowManager = createWindowManagerProxy(windowManager);
            }

            if (replaceWindowManager != null) {
                field.set(this, replaceWindowManager);
            }
        } catch (NoSuchFieldException e) {
            TvLog2.error("TVPlayerActivity", "TVPlayer  onCreate NoSuchFieldException " + e.getMessage());
        } catch (IllegalAccessException e) {
            TvLog2.error("TVPlayerActivity", "TVPlayer  onCreate IllegalAccessException " + e.getMessage());
        }
    }

    private Object createWindowManagerProxy(Object windowManager) {
        // The proxy must implement every interface the real object exposes so that casts to the
        // window manager type still succeed on it.
        HashSet<Class<?>> clazzSet = new HashSet<>();
        this.collectInterfaces(windowManager.getClass(), clazzSet);
        Class<?>[] interfaceArrays  = new Class[clazzSet.size()];
        clazzSet.toArray(interfaceArrays);

        // Without a context class loader no proxy is built, and replaceWindowManager then keeps
        // the original manager.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            return null;
        }

        Object proxyObject = Proxy.newProxyInstance(classLoader, interfaceArrays,
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws IllegalAccessException, InvocationTargetException {
                        final String name = method.getName();

                        // Only addView and removeViewImmediate have their exceptions caught; every
                        // other method, including Object methods routed through the proxy, is
                        // forwarded and may throw as usual.
                        boolean isNeedCatchException = TextUtils.equals(name, "addView")
                                || TextUtils.equals(name, "removeViewImmediate");

                        if (!isNeedCatchException) {
                            return method.invoke(TVPlayerActivity.this.windowManager, args);
                        }

                        Object result = null;
                        boolean exception = false;
                        try {
                            // Method.invoke wraps an exception thrown by the manager in
                            // InvocationTargetException, which the catch below also covers.
                            result = method.invoke(TVPlayerActivity.this.windowManager, args);
                        } catch (Exception e) {
                            exception = true;
                            TvLog2.error("TVPlayerActivity", "method: [" + name + "] exception: " + e.getMessage());

                            // A failed addView ends playback through videoFinish; a failed
                            // removeViewImmediate is only logged and returns null.
                            if (TextUtils.equals(name, "addView")) {
                                videoFinish();
                            }
                        }

                        // After the first successful addView the original manager is restored, so
                        // the proxy intercepts only up to that point; removeViewImmediate never
                        // triggers restoration.
                        if (TextUtils.equals(name, "addView") && !exception) {
                            replaceWindowManager(null);
                        }

                        return result;
                    }
                });

        return proxyObject;
    }

    private class CheckNumReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts not addressed to this app's package, including ones with no package set,
            // are ignored.
            if (!TextUtils.equals(intent.getPackage(), context.getPackageName())) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), "ACTION_BROADCAST_CHECKNUM")) {
                if (intent.getBooleanExtra("CHECKNUM_VISIBILITY_KEY", false)) {
                    String checkNumStr = intent.getStringExtra("PROJECTIONBINDCHECKNUMACTIVITY_CHECKNUM_KEY");
                    if (checkNumDialog == null) {
                        checkNumDialog = new CheckNumDialog(TVPlayerActivity.this, ResourceHelper.getStyleResId(TVPlayerActivity.this,"Dialog"));
                        checkNumDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        });
                        checkNumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                    }

                    // The dialog is shown only while the activity is not finishing, but the number
                    // is set in either case.
                    if (!TVPlayerActivity.this.isFinishing()) {
                        checkNumDialog.show();
                    }
                    checkNumDialog.setCheckNum(checkNumStr);
                } else {
                    if (checkNumDialog != null) {
                        // hide() keeps the instance, so the next visible broadcast reuses it.
                        checkNumDialog.hide();
                    }
                }
            }
        }
    }
}
