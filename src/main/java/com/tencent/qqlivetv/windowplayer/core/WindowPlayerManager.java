/*
 * Process-wide singleton that keeps the window players of each activity able to host one, which
 * activity is current and which player is current. Application lifecycle callbacks drive it: a
 * created or resumed hosting activity exits the players of the previous one and becomes
 * currentContext. A destroyed one has its players exited and dropped, and the player container is
 * released 5 s later unless a create, resume or show cancels that. Players sit in nested
 * concurrent maps keyed by Activity and then by player type. Most other methods act through
 * currentContext (navigation, pay and login H5 pages, dialogs, the TVActivity's PlayerLayer), and
 * many public methods only delegate to these.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.activity.TvBaseBackActivity;
import com.lanvenex.video.activity.detail.DetailBaseActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.activity.TvBaseActivity;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.util.WeakHashSet;
import com.tencent.qqlivetv.capability.utils.PerformanceUtils;
import com.tencent.qqlivetv.detail.fragment.DetailFragment;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailPlayerAnchor;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.manager.PlayerUiFactory;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.module.view.MediaPlayerRootView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class WindowPlayerManager {
    public static String mediaPlayerTag = "mediaPlayerTest";

    public static long timestamp = 0;
    /**
     * Created on the first addListener; notify methods cast each entry to WindowPlayerListener and
     * skip null entries.
     */
    private WeakHashSet listeners;
    private static Application appContext;
    /**
     * Null until the first create, resume or bind, and the Application after the current activity
     * is destroyed; Activity-only methods then do nothing. Volatile because it is read from
     * callers outside the lifecycle callbacks.
     */
    private volatile Context currentContext;
    /**
     * Last dialog made by showDialog; it is dismissed and dropped when the current activity
     * changes or is destroyed.
     */
    private Dialog dialog;
    private static InflaterThemeContext windowPlayer;
    /**
     * Static and created once, so one root view is shared by every activity; it is built on the
     * theme context, not on an activity.
     */
    private static MediaPlayerRootView rootView;
    private BaseWindowPlayer<?> currentPlayer;
    /**
     * Created on the first scheduleHide, on the main looper, so hideRunnable always runs on the
     * main thread.
     */
    private Handler handler;
    /**
     * Posted by scheduleHide with a 5000 ms delay. It releases the MediaPlayerLogic container held
     * by the WindowPlayerManager singleton of the manager package, a different class from this
     * one.
     */
    private Runnable hideRunnable = () -> {
        /*
         * 5s内，没有设置新显示的窗口，销毁播放器
         * */
        MediaPlayerLogic container = com.tencent.qqlivetv.windowplayer.manager.WindowPlayerManager.getInstance().getContainer();
        if (container != null) {
            container.release();
        }
    };

    /**
     * Activity to (player type to player). Created on first use; an activity's entry is removed
     * only in onActivityDestroy.
     */
    private ConcurrentHashMap<Activity, ConcurrentHashMap<String, BaseWindowPlayer>> activityPlayers;

    /**
     * Holder idiom: the JVM initialises this class once, on the first getInstance, so construction
     * and init run exactly once, and init runs only after the instance field is set.
     */
    private static class InstanceHolder {
        private static final WindowPlayerManager instance = new WindowPlayerManager();

        static {
            instance.init();
        }
    }

    public static WindowPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registering the callbacks here means only activities created after the first getInstance
     * reach the lifecycle handlers.
     */
    private void init() {
        appContext = QQLiveApplication.getApplication();//拿到application
        windowPlayer = new InflaterThemeContext(appContext);
        appContext.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        appContext.registerComponentCallbacks(memoryCallbacks);
    }

    /**
     * Recreated if it is null; init normally sets it already.
     */
    public InflaterThemeContext getWindowPlayer() {
        if (windowPlayer == null) {
            windowPlayer = new InflaterThemeContext(appContext);
        }
        return windowPlayer;
    }

    public Context getContext() {
        if (currentContext == null)
            return appContext;
        return currentContext;
    }

    @NonNull
    public MediaPlayerRootView getRootView() {
        if (rootView == null)
            rootView = new MediaPlayerRootView(getWindowPlayer());
        return rootView;
    }

    /**
     * 窗口播放器view是否放到父容器中
     */
    public boolean isSupportedWindow() {
        return false;
    }


    private ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
        // The trim level goes straight to PresenterFactory; the other two callbacks have no
        // effect.
        public void onTrimMemory(int level) {
            PresenterFactory.getInstance().trimMemory(level);
        }

        // Callback 不处理此处api，但是必须声明
        public void onConfigurationChanged(Configuration newConfig) {
        }

        // Callback 不处理此处api，但是必须声明
        public void onLowMemory() {
        }
    };

    /**
     * Only create, resume and destroy do anything, and only for activities accepted by
     * isWindowPlayerActivity.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isWindowPlayerActivity(activity)) {
                //切换到支持window player 的activity
                onActivityCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            PerformanceUtils.doNothing();
            if (isWindowPlayerActivity(activity)) {
                //切换到支持window player 的activity
                onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            PerformanceUtils.doNothing();
            if (isWindowPlayerActivity(activity)) {
                //如果销毁的是支持播放的window player 的activity
                onActivityDestroy(activity);
            }
        }
    };


    /**
     * detachActivityPlayers must run before currentContext changes, because it compares the old
     * context with the new activity and reads the old activity's map. With false, currentPlayer
     * stays set even if it was exited.
     */
    public void onActivityCreate(Activity activity) {
        TvLog2.debug("MediaPlayerLifecycleManager", "onCreate  activity: " + activity);
        cancelHide();
        detachActivityPlayers(activity, false);
        currentContext = activity;
    }


    private void onActivityResume(Activity activity) {
        // This runs while currentContext still holds its old value, so it acts on the activity
        // that was current before this resume (the same activity right after its create).
        // protect=true passes false to setProtectFromStrictMemory.
        setMemoryProtection(true);
        TvLog2.debug("MediaPlayerLifecycleManager", "onResume  activity: " + activity);
        cancelHide();
        // With true, a current player that belonged to the outgoing activity is also cleared; when
        // returning from B to A, B's players are exited and currentPlayer becomes null.
        detachActivityPlayers(activity, true);
        currentContext = activity;
    }

    /**
     * No-op for null, or when the same player is already showing and not exited. A different
     * running player is exited first. The player is registered under currentContext only when
     * that is an Activity.
     */
    public void showPlayer(BaseWindowPlayer player) {
        if (player == null || (currentPlayer == player && !currentPlayer.isExited()))
            return;
        //如果当前播放器正在播放，退出
        if (currentPlayer != null && !currentPlayer.isExited()) {
            currentPlayer.exit();
        }
        // Stops a pending container release so that it cannot fire under the player being shown.
        cancelHide();
        if (activityPlayers == null) {
            activityPlayers = new ConcurrentHashMap<>();
        }
        // A player shown while the context is the Application or null is stored in no map, so
        // neither onActivityDestroy nor detachActivityPlayers will exit it.
        if (currentContext instanceof Activity) {
            ConcurrentHashMap<String, BaseWindowPlayer> playerConcurrentHashMap = activityPlayers.get((Activity) currentContext);
            if (playerConcurrentHashMap == null)
                playerConcurrentHashMap = new ConcurrentHashMap<>();
            // Keyed by type, so a second player of the same type replaces the first in the map
            // without being exited.
            playerConcurrentHashMap.put(player.getPlayerType(), player);
            activityPlayers.put((Activity) currentContext, playerConcurrentHashMap);
        }
        currentPlayer = player;
        // Listeners are told only after currentPlayer is set, so any of them calling
        // getCurrentPlayer sees the new player.
        notifyWindowPlayerEnterExit(true);
    }

    public void hidePlayer(BaseWindowPlayer player) {
        // Neither exits nor clears currentPlayer: it only starts the 5 s release timer and tells
        // listeners about the exit.
        scheduleHide();
        notifyWindowPlayerEnterExit(false);
    }

    public void switchWindowType(WindowPlayerConstants.WindowType windowType) {
        // Only tells listeners; the layer and the player are not changed here.
        notifyWindowTypeChanged(windowType);
    }

    /**
     * @param activity 唯一标识页面
     * @param tag      播放器类型
     */
    /*
     * 页面维度拿播放器
     * 0.activityPlayers初始化
     * 1.拿当前页面activity的播放器map
     * 1.1 如果没有播放器map，新建播放器map，按类型拿播放器，放到map
     * 2.播放器map存在
     * 2.1 map中拿播放器，成功获取则返回
     * 2.2 map中没有拿到播放器，按类型创建新的播放器*/
    @Nullable
    public <T extends BaseWindowPlayer> T getPlayerByTag(Activity activity, String tag) {
        // A null activity or an empty tag gives null with nothing stored.
        if (activity == null || TextUtils.isEmpty(tag)) return null;
        if (activityPlayers == null) {
            activityPlayers = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, BaseWindowPlayer> currentActivityPlayerMap = activityPlayers.get(activity);
        if (currentActivityPlayerMap != null) {
            if (currentActivityPlayerMap.get(tag) != null) {
                // The unchecked cast takes the caller's T on trust; a player of another class
                // fails with ClassCastException where the result is assigned.
                return (T) currentActivityPlayerMap.get(tag);
            }
        } else {
            currentActivityPlayerMap = new ConcurrentHashMap<>();
        }
        BaseWindowPlayer player = PlayerUiFactory.createView(tag);
        // When the factory returns null, nothing is stored and null is returned, so the next call
        // tries the factory again.
        if (player != null) {
            currentActivityPlayerMap.put(tag, player);
            activityPlayers.put(activity, currentActivityPlayerMap);
        }
        return (T) player;
    }

    @NonNull
    public <T extends BaseWindowPlayer> T getPlayer(String tag) {
        Activity activity;
        // The top activity is used only if it hosts window players; otherwise activity stays null
        // and getPlayerByTag returns null.
        if (currentContext instanceof Activity) {
            activity = (Activity) currentContext;
        } else {
            activity = FrameManager.getInstance().getTopActivity();
            if (!isWindowPlayerActivity(activity)) {
                activity = null;
            }
        }
        return getPlayerByTag(activity, tag);
    }

    public BaseWindowPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public String getCurrentPlayerTag() {
        BaseWindowPlayer currentPlayer = getCurrentPlayer();
        // Returns the type even of an exited player; null only when no player was ever set or it
        // was cleared.
        if (currentPlayer != null) {
            return currentPlayer.getPlayerType();
        }
        return null;
    }

    /**
     * 该方法不能完全表示当前播放器的播放状态，仅表示当前播放器存在且未退出。
     */
    public boolean isPlayerActive() {
        BaseWindowPlayer currentPlayer = getCurrentPlayer();
        return currentPlayer != null && !currentPlayer.isExited();
    }


    private void detachActivityPlayers(Activity activity, boolean removePlayer) {
        // Acts only on a switch between two different activities. The outgoing players are exited
        // but kept in the map, so a later getPlayerByTag for that activity returns the same exited
        // instance.
        if (currentContext instanceof Activity && currentContext != activity) {
            if (activityPlayers != null && !activityPlayers.isEmpty()) {
                ConcurrentHashMap<String, BaseWindowPlayer> currentActivityPlayerMap = activityPlayers.get((Activity) currentContext);
                if (currentActivityPlayerMap != null && !currentActivityPlayerMap.isEmpty()) {
                    Iterator<Map.Entry<String, BaseWindowPlayer>> it = currentActivityPlayerMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, BaseWindowPlayer> entry = it.next();
                        BaseWindowPlayer value = entry.getValue();
                        if (value != null) {
                            value.exit();
                            // Only with removePlayer (the resume path) is the current player
                            // dropped when it belonged to the outgoing activity.
                            if (removePlayer && currentPlayer == value) {
                                currentPlayer = null;
                            }
                        }
                    }
                }
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    }

    public void bindPlayer(Activity activity, BaseWindowPlayer player) {
        // Unlike showPlayer, this also moves currentContext to the activity, does not cancel the
        // release timer and does not notify listeners. Binding the current player again exits
        // nothing.
        if (activity == null || player == null) return;
        if (activityPlayers == null) {
            activityPlayers = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, BaseWindowPlayer> playerConcurrentHashMap = activityPlayers.get(activity);
        if (playerConcurrentHashMap == null)
            playerConcurrentHashMap = new ConcurrentHashMap<>();
        playerConcurrentHashMap.put(player.getPlayerType(), player);
        activityPlayers.put(activity, playerConcurrentHashMap);
        currentContext = activity;
        // The previous player is exited even if it already exited.
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.exit();
        }
        currentPlayer = player;
    }

    private void onActivityDestroy(Activity activity) {
        TvLog2.debug("MediaPlayerLifecycleManager", "onDestory  activity: " + activity);
        // Every player of the destroyed activity is exited and its entry removed, whether or not
        // it is the current activity.
        if (activityPlayers != null && activity != null) {
            ConcurrentHashMap<String, BaseWindowPlayer> currentActivityPlayerMap = activityPlayers.get(activity);
            if (currentActivityPlayerMap != null && !currentActivityPlayerMap.isEmpty()) {
                Iterator<Map.Entry<String, BaseWindowPlayer>> it = currentActivityPlayerMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, BaseWindowPlayer> entry = it.next();
                    BaseWindowPlayer value = entry.getValue();
                    if (value != null) {
                        value.exit();

                        if (currentPlayer == value) {
                            currentPlayer = null;
                        }
                    }
                }
                currentActivityPlayerMap.clear();
            }
            activityPlayers.remove(activity);
        }
        // The rest applies only when the destroyed activity is current. If A has already resumed
        // over a finishing B, currentContext is A, so B's destruction schedules no release and
        // keeps the context.
        if (currentContext == activity) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            // The release fires after 5 s unless another hosting activity is created or resumed,
            // or a player is shown, before then.
            scheduleHide();
            // From here on getPlayerLayer returns null and the Activity-only methods do nothing
            // until another hosting activity arrives.
            currentContext = appContext;
        }
    }

    public void resumePlayer() {
        BaseWindowPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.resumeVideoView();
        }
    }

    private void scheduleHide() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        // Removing first makes repeated calls restart the 5 s window instead of queueing several
        // releases.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void cancelHide() {
        // Does nothing before the first scheduleHide, since the handler does not exist yet.
        if (handler != null)
            handler.removeCallbacks(hideRunnable);
    }


    public void finishActivity() {
        if (currentContext instanceof Activity) ((Activity) currentContext).finish();
    }

    public void finishBackActivity(boolean isPopWhenFinish) {
        // The pop flag is set before finish so that finish sees it.
        if (currentContext instanceof TvBaseBackActivity) {
            ((TvBaseBackActivity) currentContext).setNeedPopWhenFinish(isPopWhenFinish);
            ((TvBaseActivity) currentContext).finish();
        }
    }

    public void backPressed() {
        // Only the "detail" window player gets special handling; any other player falls straight
        // through to the activity's onBackPressed.
        if (PlayerUtils.isCurrentWindowPlayer("detail")) {
            if (currentContext instanceof DetailBaseActivity || currentContext instanceof HomeActivity) {
                List<Fragment> fragments = ((TVActivity) currentContext).getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    // The first DetailFragment found handles back first, then the activity does;
                    // with no DetailFragment, or a null fragment list, back is not passed to the
                    // activity at all.
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof DetailFragment) {
                            ((DetailFragment) fragment).handleBackPressed();
                            ((TVActivity) currentContext).onBackPressed();
                            return;
                        }
                    }
                }
                BoolHelper.verify(true);
                return;
            } else {
                // On other pages the check runs, then control falls through to the activity's
                // onBackPressed.
                BoolHelper.verify(true);
            }
        }
        if (currentContext instanceof Activity) ((Activity) currentContext).onBackPressed();
    }

    public void finishWithResult(Bundle bundle) {
        if (currentContext instanceof Activity) {
            Intent intent = ((Activity) currentContext).getIntent();
            if (intent != null) {
                // A null or empty bundle adds no extras; the launching intent itself is returned
                // as the result.
                if (bundle != null && !bundle.isEmpty()) {
                    intent.putExtras(bundle);
                }
                ((Activity) currentContext).setResult(Activity.RESULT_OK, intent);
            }
            // When getIntent is null, no result is set but the activity still finishes.
            TvLog2.debug("MediaPlayerLifecycleManager", "finish end " + this + " time:" + System.currentTimeMillis());
            ((Activity) currentContext).finish();
        }
    }

    public void startActivityWithIntent(Class<?> clz, Intent data) {
        if (currentContext != null) {
            // A null intent starts nothing; otherwise the intent's target class is overwritten
            // with clz.
            if (data != null) {
                data.setClass(currentContext, clz);
                FrameManager.getInstance().startActivity(currentContext, data);
            }
        }
    }

    /**
     * Does nothing unless currentContext is an Activity; after a destroy it is the Application.
     */
    public void startAction(int action, ActionValueMap actionValueMap) {
        if (currentContext instanceof Activity)
            FrameManager.getInstance().startAction((Activity) currentContext, action, actionValueMap);
    }

    public void startPay(int openPayType,
                         int subType, String payPageId, String vipPageId,
                         String cover_id, String vid, int source, String lid,
                         String jsonString, Bundle extraData) {
        // false here passes true to setProtectFromStrictMemory on the current TvBaseActivity
        // before the pay page opens; the same holds for the other pay methods except
        // startPayMultiAngle.
        setMemoryProtection(false);
        if (currentContext instanceof Activity) {
            H5Helper.startPay((Activity) currentContext, openPayType,
                    subType, payPageId, vipPageId,
                    cover_id, vid, 0, source, lid,
                    jsonString, extraData);
        } else {
            // Without an activity the same page is opened with a null activity. A fixed 0 goes in
            // the int slot after vid in both calls.
            H5Helper.startPay(null, openPayType,
                    subType, payPageId, vipPageId,
                    cover_id, vid, 0, source, lid,
                    jsonString, extraData);
        }
    }

    public void startPay(int openPayType, int subType, String payPageId, String vipPageId,
                         String cover_id, int source, String lid, Bundle extraData) {
        setMemoryProtection(false);
        if (currentContext instanceof Activity) {
            // vid and jsonString are passed as empty strings in both branches; only the branch
            // without an activity logs an error.
            H5Helper.startH5Pay((Activity) currentContext, openPayType, subType, payPageId, vipPageId,
                    cover_id, "", 0, source, lid, "", extraData);
        } else {
            TvLog2.error("MediaPlayerLifecycleManager", "startH5Pay: mCurrentContext is NULL");
            H5Helper.startH5Pay(null, openPayType, subType, payPageId, vipPageId,
                    cover_id, "", 0, source, lid, "", extraData);
        }
    }

    public void startPayAndMarkRelease(int openPayType,
                                       int subType, String payPageId,
                                       String cover_id, String vid, int source,
                                       String jsonString, Bundle extraData) {
        setMemoryProtection(false);
        if (currentContext instanceof Activity) {
            // The release-player policy is marked only when an activity is present.
            TvVideoUtils.markReleasePlayerPolicy(currentContext);
            H5Helper.startPay((Activity) currentContext, openPayType,
                    subType, payPageId, cover_id, vid, source, jsonString,
                    extraData);
        } else {
            // This overload takes no cover_id, so the cover is not passed when no activity is
            // current.
            H5Helper.startPay(null, openPayType,
                    subType, payPageId, vid, source, jsonString,
                    extraData);
        }
    }

    public void startPayV2(int openPayType, int subType, String payPageId,
                           String cover_id, String vid, int source, String lid, String jsonString, Bundle extraData) {
        setMemoryProtection(false);
        if (currentContext instanceof Activity) {
            H5Helper.startPay((Activity) currentContext, openPayType, subType, payPageId,
                    cover_id, vid, source, lid, jsonString, extraData);
        } else {
            // Without an activity, cover_id and jsonString are not passed.
            H5Helper.startPay(null, openPayType, subType, payPageId,
                    vid, source, lid, extraData);
        }
    }

    public void startPayMultiAngle(int spType, int subType, String cover_id, String vid, int source,
                                   String lid, Bundle extraData, String jsonString) {
        // Unlike the other pay entry points, the memory protection flag is left unchanged.
        if (currentContext instanceof Activity) {
            H5Helper.startPayMultiAngle((Activity) currentContext, spType, subType, cover_id, vid, source, lid, extraData, jsonString);
        } else {
            H5Helper.startPayMultiAngle(null, spType, subType, cover_id, vid, source, lid, extraData, jsonString);
        }
    }

    public void startH5PageLogin(String jsonStr) {
        if (currentContext instanceof Activity) {
            // The release policy is marked only with an activity; jsonStr is passed through in
            // both branches.
            TvVideoUtils.markReleasePlayerPolicy(currentContext);
            H5Helper.startH5PageLogin((Activity) currentContext, jsonStr);
        } else {
            H5Helper.startH5PageLogin(null, jsonStr);
        }
    }

    public void startH5PageLoginForAuth(String url, Bundle bundle) {
        if (currentContext instanceof Activity) {
            H5Helper.startH5PageLoginForAuthRefresh((Activity) currentContext, url, bundle);
        } else {
            H5Helper.startH5PageLoginForAuthRefresh(null, url, bundle);
        }
    }

    public PlayerDialog.DialogBuilder createDialogBuilder() {
        // Null unless the current context is an Activity; showDialog then also returns null.
        if (currentContext instanceof Activity)
            return new PlayerDialog.DialogBuilder((Activity) currentContext);
        return null;
    }

    public PlayerDialog showDialog(PlayerDialog.DialogBuilder builder) {
        if (builder != null && currentContext instanceof Activity) {
            // Only one dialog is tracked: a showing one is dismissed before being replaced, so
            // lifecycle changes dismiss only the newest.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = builder.create();
            return (PlayerDialog) dialog;
        }
        return null;
    }

    @Nullable
    public List<ModulePresenter> getPlayerControls() {
        if (currentPlayer != null) {
            // Null when no player is current; an exited player's presenters are still returned.
            return currentPlayer.getShowingPresenters();
        }
        return null;
    }

    private void setMemoryProtection(boolean protect) {
        if (currentContext instanceof TvBaseActivity) {
            ((TvBaseActivity) currentContext).setProtectFromStrictMemory(!protect);
        }
    }

    public boolean isPlayerPaused() {
        return currentPlayer != null && currentPlayer.isMenuOrPauseShowing();
    }

    public static boolean isDetailPlaying() {
        WindowPlayerManager manager = getInstance();
        BaseWindowPlayer player = manager.getCurrentPlayer();
        // Same test as isFullScreen: a current player that has not exited and is in full window.
        return player != null && !player.isExited() && player.isFullWindow();
    }

    public boolean isPlayerLayerShowing() {
        PlayerLayer container = getPlayerLayer();
        // Needs both a current player and a layer whose anchor is ready.
        return getCurrentPlayer() != null && container != null && container.isAnchorReady();
    }

    public void resetPlayer() {
        BaseWindowPlayer player = getCurrentPlayer();
        if (player != null) {
            player.assignFocusToLastPresenter();
        }
    }

    private boolean isWindowPlayerActivity(Activity activity) {
        // && binds tighter than ||, so a TVActivity counts only when isSupportWindowPlayer is
        // true, while the three named classes count regardless. null fails every instanceof and
        // gives false.
        if (activity instanceof TVActivity && ((TVActivity) activity).isSupportWindowPlayer()
                || activity instanceof HomeActivity
                || activity instanceof DetailCoverActivity
                || activity instanceof TVPlayerActivity) {
            return true;
        }
        return false;
    }

    public boolean handleAnchorView(View anchorView) {
        PlayerLayer layer = getPlayerLayer();
        if (layer != null) {
            PlayerAnchor anchor = layer.getAnchor();
            // Only a DetailPlayerAnchor takes the view; any other anchor, or no layer, leaves
            // everything unchanged and gives false.
            if (anchor instanceof DetailPlayerAnchor) {
                ((DetailPlayerAnchor) anchor).setAnchorView(anchorView);
                return true;
            }
        }
        return false;
    }

    public boolean bindAnchorView(String tag, View anchorView) {
        PlayerLayer layer = getPlayerLayer();
        if (layer != null) {
            if (currentContext != null) {
                // May create and store a player for the tag through the factory even when the
                // branch below does not use it.
                BaseWindowPlayer player = getPlayerByTag((Activity) currentContext, tag);
                if (TextUtils.equals(tag, "detail")) {
                    PlayerAnchor anchor = layer.getAnchor();
                    // For "detail" an existing DetailPlayerAnchor is reused, and a null view
                    // leaves its current view. Otherwise a new one is built only when a player
                    // exists.
                    if (anchor instanceof DetailPlayerAnchor) {
                        if (anchorView != null) {
                            ((DetailPlayerAnchor) anchor).setAnchorView(anchorView);
                        }
                    } else if (player != null) {
                        anchor = new DetailPlayerAnchor(player);
                        if (anchorView != null) {
                            ((DetailPlayerAnchor) anchor).setAnchorView(anchorView);
                        }
                        layer.setAnchor(anchor);
                    }
                } else {
                    if (player != null) {
                        // Any other tag gets a new AnchorViewLayer for the view and player,
                        // replacing the layer's anchor.
                        layer.setAnchor(new AnchorViewLayer(anchorView, player));
                    }
                }
            } else {
                return false;
            }
            // True whenever a layer and a context exist, even if no player was found and no anchor
            // changed.
            return true;
        }
        return false;
    }

    public boolean setLayerAnchor(@Nullable PlayerAnchor anchor) {
        // False for a null anchor or when the current context has no player layer.
        if (anchor == null) return false;
        PlayerLayer layer = getPlayerLayer();
        if (layer != null) {
            layer.setAnchor(anchor);
            return true;
        }
        return false;
    }

    public boolean removeLayerAnchor(@Nullable PlayerAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        PlayerLayer layer = getPlayerLayer();
        if (layer != null) {
            layer.removeAnchor(anchor);
            return true;
        }
        return false;
    }

    private boolean isLayerMiniScreen() {
        PlayerLayer layer = getPlayerLayer();
        // Returns whatever the layer's updateMiniScreen returns, and false without a layer.
        return layer != null && layer.updateMiniScreen();
    }

    public static boolean isLayerAnchored() {
        return getInstance().isLayerMiniScreen();
    }

    public PlayerLayer getPlayerLayer() {
        // Only a TVActivity context has a layer; otherwise null, which makes every layer method
        // here return false or do nothing.
        if (currentContext instanceof TVActivity) {
            return ((TVActivity) currentContext).getPlayerLayer();
        }
        return null;
    }

    public boolean isLayerShowing() {
        PlayerLayer layer = getPlayerLayer();
        if (layer != null) {
            return layer.isAnchorReady();
        }
        return false;
    }

    public boolean isViewInPlayerLayer(View view) {
        if (view == null) return false;
        PlayerLayer layer = getPlayerLayer();
        // The view must be in the same window as the layer; visibility is then computed with a
        // scratch Rect.
        if (layer != null && view.getRootView() == layer.getRootView()) {
            Rect rect = new Rect();
            return ViewRectUtils.computeVisibleRect(view.getRootView(), layer, view, rect);
        }
        return false;
    }

    public static void pauseIfPlaying() {
        WindowPlayerManager manager = getInstance();
        PlayerLayer layer = manager.getPlayerLayer();
        // When the layer is anchored and not in mini mode, this calls the layer's updateMiniScreen
        // through isLayerAnchored and ignores the result; resumeIfPaused does the same under the
        // opposite mode.
        if (layer != null && layer.hasAnchor() && !layer.isAnchorMiniScreen()) {
            isLayerAnchored();
        }
    }

    public static void resumeIfPaused() {
        PlayerLayer layer = getInstance().getPlayerLayer();
        if (layer != null && layer.hasAnchor() && layer.isAnchorMiniScreen()) {
            isLayerAnchored();
        }
    }

    public static void setPlayerMuted(boolean mute) {
        WindowPlayerManager manager = getInstance();
        BaseWindowPlayer player = manager.getCurrentPlayer();
        if (player != null) {
            // The mute flag is passed as the argument of setNeedOpenVideo.
            player.setNeedOpenVideo(mute);
        }
    }

    public static void setPlayerLayerState(int flag) {
        PlayerLayer layer = getInstance().getPlayerLayer();
        if (layer != null) {
            // Adds flag to the layer's suppressors; setPlayerLayerFlag removes it. Without a layer
            // both do nothing.
            layer.addSuppressor(flag);
        }
    }

    public static void setPlayerLayerFlag(int flag) {
        PlayerLayer layer = getInstance().getPlayerLayer();
        if (layer != null) {
            layer.removeSuppressor(flag);
        }
    }

    public static void stopPlayer() {
        WindowPlayerManager manager = getInstance();
        BaseWindowPlayer player = manager.getCurrentPlayer();
        if (player != null) {
            // currentPlayer stays set; only the player's own window is hidden.
            player.hideWindowPlayer();
        }
    }

    public void addListener(WindowPlayerListener listener) {
        if (listeners == null) {
            listeners = new WeakHashSet();
        }
        listeners.add(listener);
    }

    public void removeListener(WindowPlayerListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void notifyWindowTypeChanged(WindowPlayerConstants.WindowType windowType) {
        if (listeners != null && !listeners.isEmpty()) {
            // Does nothing without listeners; null entries are skipped.
            for (Object obj : listeners) {
                WindowPlayerListener listener = (WindowPlayerListener) obj;
                if (listener != null)
                    listener.onSwitchPlayerWindow(windowType);
            }
        }
    }

    private void notifyWindowPlayerEnterExit(boolean enter) {
        if (listeners != null && !listeners.isEmpty()) {
            for (Object obj : listeners) {
                WindowPlayerListener listener = (WindowPlayerListener) obj;
                if (listener != null) {
                    if (enter) {
                        listener.onWindowPlayerEnter();
                    } else {
                        listener.onWindowPlayerExit();
                    }
                }
            }
        }
    }

    public boolean hasPresenter(ModulePresenter presenter) {
        // False when no player is current.
        return currentPlayer != null && currentPlayer.hasPresenter(presenter);
    }

    public ModulePresenter getPlayerItem(String name) {
        BaseWindowPlayer player = getCurrentPlayer();
        if (player != null) {
            // Looks the presenter up by name in the current player; null when there is no player.
            return player.getPresenter(name);
        }
        return null;
    }

    // ---- what the players, presenters and pages call under other names ----

    /**
     * A player that enters becomes the current one of its activity.
     */
    public void registerWindowPlayer(BaseWindowPlayer player) {
        // Goes through showPlayer, so null, or the same player not yet exited, does nothing, and a
        // different running player is exited first.
        showPlayer(player);
    }

    public void unregisterWindowPlayer(BaseWindowPlayer player) {
        // Only the current player is hidden, and only through hidePlayer, so currentPlayer stays
        // set; any other player is ignored.
        if (player != null && player == currentPlayer) {
            hidePlayer(player);
        }
    }

    public void onWindowTypeChanged(WindowPlayerConstants.WindowType windowType) {
        switchWindowType(windowType);
    }

    /**
     * Tells the listeners the window type the current player is in now.
     */
    public static void notifyVideoStateChanged() {
        WindowPlayerManager manager = getInstance();
        BaseWindowPlayer player = manager.getCurrentPlayer();
        if (player != null) {
            // FULL when the player is in full window, otherwise SMALL, even if the player has
            // exited; nothing is sent without a player.
            manager.notifyWindowTypeChanged(player.isFullWindow()
                    ? WindowPlayerConstants.WindowType.FULL : WindowPlayerConstants.WindowType.SMALL);
        }
    }

    public static boolean isFullScreen() {
        BaseWindowPlayer player = getInstance().getCurrentPlayer();
        return player != null && !player.isExited() && player.isFullWindow();
    }

    public static void switchToFullScreen() {
        // false means full screen and true means small window in switchLayer.
        switchLayer(false);
    }

    public static void switchToSmallWindow() {
        switchLayer(true);
    }

    /**
     * The layer's anchor switches its player, which then tells the listeners; with no anchor the
     * listeners are told only.
     */
    private static void switchLayer(boolean miniScreen) {
        PlayerLayer layer = getInstance().getPlayerLayer();
        if (layer == null || layer.getAnchor() == null) {
            getInstance().switchWindowType(miniScreen
                    ? WindowPlayerConstants.WindowType.SMALL : WindowPlayerConstants.WindowType.FULL);
        } else if (layer.isAnchorMiniScreen() != miniScreen) {
            layer.updateMiniScreen();
        }
    }

    public static void showDetailPlayer() {
        WindowPlayerManager manager = getInstance();
        // May create the detail player through getPlayerByTag; null when no hosting activity can
        // be found.
        BaseWindowPlayer player = manager.getPlayer("detail");
        if (player != null) {
            manager.showPlayer(player);
        }
    }

    public static void keyEventPause() {
        pauseIfPlaying();
    }

    /**
     * The view the current activity's player is shown in.
     */
    public View getPlayerContainer() {
        return getPlayerLayer();
    }

    public PlayerLayer getPlayerLayer3() {
        return getPlayerLayer();
    }

    public BaseWindowPlayer getCurrentWindowPlayer() {
        return getCurrentPlayer();
    }

    public boolean isPlayerVisible() {
        return isPlayerLayerShowing();
    }

    public boolean isInUse(ModulePresenter presenter) {
        return hasPresenter(presenter);
    }

    public Properties getReportProperties() {
        // Null when no player is current.
        return getPlayerProperties();
    }

    public boolean attachAnchor(@Nullable PlayerAnchor anchor) {
        return setLayerAnchor(anchor);
    }

    public boolean detachAnchor(@Nullable PlayerAnchor anchor) {
        return removeLayerAnchor(anchor);
    }

    /**
     * Whether the player layer shows its player over this view.
     */
    public boolean isAnchorAttached(View anchorView) {
        PlayerLayer layer = getPlayerLayer();
        // Needs the layer to have an anchor and the view to be visible inside the layer, as
        // checked by isViewInPlayerLayer.
        return layer != null && layer.hasAnchor() && isViewInPlayerLayer(anchorView);
    }

    public boolean setAnchor(String tag, View anchorView) {
        // Same as attachPlayer: both call bindAnchorView with the tag and view.
        return bindAnchorView(tag, anchorView);
    }

    public boolean attachPlayer(String tag, View anchorView) {
        return bindAnchorView(tag, anchorView);
    }

    public boolean setAnchorView(View anchorView) {
        return handleAnchorView(anchorView);
    }

    public PlayerDialog createDialog(PlayerDialog.DialogBuilder builder) {
        return showDialog(builder);
    }

    public void exitPlayer(Bundle bundle) {
        // Finishes the current activity with RESULT_OK and the bundle's extras; does nothing
        // without an activity.
        finishWithResult(bundle);
    }

    public void startAction2(int action, ActionValueMap actionValueMap) {
        startAction(action, actionValueMap);
    }

    /**
     * The login page; from tells where it was opened from (e.g. "103").
     */
    public void startLoginPage(String from) {
        // The string is passed on as the JSON argument of startH5PageLogin; showErrorTips and
        // notifyEvent below do the same.
        startH5PageLogin(from);
    }

    public void showErrorTips(String from) {
        startH5PageLogin(from);
    }

    public void notifyEvent(String from) {
        startH5PageLogin(from);
    }

    public void startPlayerWithExtras(String url, Bundle bundle) {
        // Opens the auth-refresh login page through startH5PageLoginForAuth.
        startH5PageLoginForAuth(url, bundle);
    }

    // The H5 pages opened from the player: pay, feedback, the video's own action.
    public void openPayPage(int openPayType, int subType, String payPageId, String vipPageId,
                            String cover_id, int source, String lid, Bundle extraData) {
        // This and the five methods below all open the same H5 pay page through the eight-argument
        // startPay, with identical arguments.
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void openFeedback(int openPayType, int subType, String payPageId, String vipPageId,
                             String cover_id, int source, String lid, Bundle extraData) {
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void openVideoAction(int openPayType, int subType, String payPageId, String vipPageId,
                                String cover_id, int source, String lid, Bundle extraData) {
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void reportError(int openPayType, int subType, String payPageId, String vipPageId,
                            String cover_id, int source, String lid, Bundle extraData) {
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void showPlayError(int openPayType, int subType, String payPageId, String vipPageId,
                              String cover_id, int source, String lid, Bundle extraData) {
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void notifyPreviewEnd(int openPayType, int subType, String payPageId, String vipPageId,
                                 String cover_id, int source, String lid, Bundle extraData) {
        startPay(openPayType, subType, payPageId, vipPageId, cover_id, source, lid, extraData);
    }

    public void startVideoActionWithSource(int openPayType, int subType, String payPageId,
                                           String cover_id, String vid, int source, String lid,
                                           String jsonString, Bundle extraData) {
        // Delegates to startPayV2, so without an activity cover_id and jsonString are not passed.
        startPayV2(openPayType, subType, payPageId, cover_id, vid, source, lid, jsonString, extraData);
    }

    public void startPayH5Page(int spType, int subType, String cover_id, String vid, int source,
                               String lid, Bundle extraData, String jsonString) {
        // Delegates to startPayMultiAngle, the one pay path that leaves the memory protection flag
        // unchanged.
        startPayMultiAngle(spType, subType, cover_id, vid, source, lid, extraData, jsonString);
    }

    public Properties getPlayerProperties() {
        BaseWindowPlayer player = getCurrentPlayer();
        if (player != null) {
            // The current player's report properties; null when no player is current.
            return player.getReportProperties();
        }
        return null;
    }

}
