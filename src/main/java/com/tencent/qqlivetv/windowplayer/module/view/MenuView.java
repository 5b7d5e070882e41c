/*
 * A player settings menu overlay: a tab strip and a container that shows one secondary panel at a
 * time, chosen by the selected tab id. Selecting a tab swaps that tab's panel into
 * fl_secondary_menu_container, loads its data and sends a report for some tabs. Show and hide
 * requests are posted to a main-thread handler as runnables with 300 ms slide animations. Each key
 * or hover event restarts a six-second auto-hide timer. attachPlayer must run before the list
 * panels are built, because updateListView reads the player directly. While the menu is visible, a
 * PeriodicClock redraws the seek bar once per second of playback.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleReporter;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.episodelist.ButtonListManager;
import com.tencent.qqlivetv.tvplayer.episodelist.MultiAngleListViewManager;
import com.tencent.qqlivetv.tvplayer.episodelist.NumberEpisodeListViewManager;
import com.tencent.qqlivetv.tvplayer.episodelist.PicTextEpisodeListViewManager;
import com.tencent.qqlivetv.tvplayer.episodelist.PlayerMenuManager;
import com.tencent.qqlivetv.tvplayer.episodelist.VarietyCoverListViewManager;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.PlayerHost;
import com.tencent.qqlivetv.tvplayer.carousel.menu.MenuTabManager;
import com.tencent.qqlivetv.tvplayer.carousel.menu.MenuTabManager.MenuTabListener;
import com.tencent.qqlivetv.tvplayer.model.AudioTrackObject;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo.DefinitionLoginCallback;
import com.tencent.qqlivetv.utils.SeekBarDecorator;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.TVAdView;
import com.tencent.qqlivetv.widget.dashDecorateBar.DashDecorateSeekBar;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.module.presenter.VipErrorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
* 窗口播放设置菜单
*/
 public class MenuView extends BaseMenuView implements ModuleView<KeyEventNotifier> {
    private static final String TAG = "MenuView";
    private static boolean menuShowing = false;

    /**
     * Built once in the constructor; each time the menu becomes visible, its selected view is
     * moved into fl_menu_tab_container by attachTabView.
     */
    @NonNull
    private final MenuTabManager tabView;   // 菜单的Tab控制View
    @Nullable
    private MediaPlayerManager playerManager;
    @Nullable
    private MediaPlayerEventBus playerInfo; // 播放器事件通道
    /**
     * -1 means no tab is selected yet; selectMenuTab and the tab listener use this value to decide
     * whether focus should jump into the secondary panel.
     */
    private int currentTabId = -1;

    /**
     * Replaced by updateListView to match the video type, so it is null until a type 0 or type 1
     * video has been bound; it serves tab 0.
     */
    @Nullable
    private com.tencent.qqlivetv.tvplayer.episodelist.BaseMenuView listMenu;          // 选集列表的一级界面控制
    /**
     * Created lazily in updateSecondaryMenu and shared by tabs 1, 3, 6, 7, 8, 12, 13 and 14 (see
     * getSecondaryMenuView).
     */
    private PlayerMenuManager secondaryMenu;        // 二级的菜单界面是画质/语言/倍速/字幕
    /**
     * Created only when updateListView sees video type 4; it serves tab 5.
     */
    private MultiAngleListViewManager multiAngleMenu;
    /**
     * Serves tab 11; created in the constructor and never cleared.
     */
    private ButtonListManager trackMenu;
    /**
     * Serves tab 10; created in the constructor and reads the player through playerContext.
     */
    private com.tencent.qqlivetv.tvplayer.episodelist.BaseMenuView extraMenu;
    @Nullable
    private DashDecorateSeekBar seekBar;

    /**
     * Created lazily by getSeekBarClock; started when the menu becomes visible and stopped on any
     * other visibility change.
     */
    private PeriodicClock seekBarClock;

    @NonNull
    private WeakReference<DefinitionLoginCallback> defSwitchLoginListener = new WeakReference<>(null);

    /**
     * When true and the menu finishes its slide-out while playback is paused, makeMenuViewGone
     * resumes playback and clears this flag.
     */
    private boolean isFromStatusbar = false;


    /**
     * Comma-joined definition names, rebuilt each time the menu becomes visible; sent as tab_val
     * when tab 1 is newly selected.
     */
    @NonNull
    private String definitionTabValue = "";

    /**
     * Comma-joined audio track types, rebuilt each time the menu becomes visible; sent as tab_val
     * when tab 13 is newly selected.
     */
    @NonNull
    private String soundTabValue = "";


    /**
     * 播放菜单显示的执行函数
     */
    @NonNull
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the work if an appear slide is already running or the view is already visible,
            // so repeated posts do not restart the animation.
            if (!isAppearing() && getVisibility() != VISIBLE) {
                makeMenuViewVisible();
                startAppearAnimation2();
            }
        }
    };

    /**
     * 播放菜单被唤起后隐藏的执行函数
     */
    @NonNull
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while visible and not already sliding out. resetMenu runs right away, but
            // the view stays VISIBLE until the slide ends and makeMenuViewGone(true) is called
            // from the animation listener.
            if (!isDisappearing() && getVisibility() == VISIBLE) {
                startDisappearAnimation2();
                resetMenu();
            }
        }
    };

    /**
     * Given to child panels so touches on them go to this view's own onTouchEvent.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onTouchEvent(event);
        }

    };
    /**
     * 菜单键事件处理
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        // Logs the key and returns false, so panels and tabs that share this listener let the key
        // continue through normal dispatch.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            TvLog2.info(TAG, "onKey: keyCode = [" + keyCode + "] action = [" + event.getAction() + "]");
            return false;
        }
    };

    /**
     * Adapter passed to the tab manager and panels. It reads the fields at call time, so after
     * updatePlayer these users see the new player without being rebound.
     */
    private final PlayerHost playerContext = new PlayerHost() {
        @Nullable
        @Override
        public MediaPlayerManager getPlayer() {
            return MenuView.this.playerManager;
        }

        @Nullable
        @Override
        public MediaPlayerEventBus getPlayerController() {
            return MenuView.this.playerInfo;
        }

        @NonNull
        @Override
        public Context getContext() {
            return MenuView.this.getContext();
        }

        @Nullable
        @Override
        public TVMediaPlayerVideoInfo getVideoInfo() {
            return playerManager == null ? null : playerManager.getVideoInfo();
        }
    };
    private ModulePresenter presenter;

    public void setModuleListener(KeyEventNotifier listener) {
        // Do nothing.
    }


    /**
     * 按键行为响应
     */
    private final MenuTabListener tabListener = new MenuTabListener() {
        @Override
        public void onTabClicked(int id) {
            onTabSelected(id);
        }

        @Override
        public void onTabSelected(final int id) {
            // The panel swap is deferred to a later main-loop message, and the currentTabId == -1
            // test is evaluated when that message runs, not when the tab changed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onMenuTabSelected(id, currentTabId == -1);
                }
            });
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            return keyListener.onKey(view, keyCode, event);
        }
    };
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FOCUS_AFTER_DESCENDANTS lets panels and tabs take focus first; this view takes focus
        // only when no child can.
        setFocusableInTouchMode(true);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Only the panels that need just playerContext are built here; the list, secondary and
        // multi-angle panels wait for attachPlayer because they are built from the player itself.
        tabView = new MenuTabManager(playerContext);
        tabView.setListener(tabListener);

        trackMenu = new ButtonListManager(playerContext);
        trackMenu.setKeyListener(keyListener);

        extraMenu = new VarietyCoverListViewManager(playerContext);
        extraMenu.setKeyListener(keyListener);
        extraMenu.setTouchListener(touchListener);
    }

    /**
     * Must be called before updateListView or showMenu2 is used, since those dereference
     * playerManager; it then builds or rebinds the player-dependent panels through initMenus.
     */
    public void attachPlayer(MediaPlayerManager mgr, MediaPlayerEventBus controller) {
        playerManager = mgr;
        playerInfo = controller;
        initMenus();
    }

    /**
     * Rebinds only panels that already exist; it does not create panels or change listMenu's class
     * for a new video type.
     */
    public void updatePlayer(MediaPlayerManager mgr, MediaPlayerEventBus controller) {
        playerManager = mgr;
        playerInfo = controller;
        if (listMenu != null) {
            listMenu.onPlayerEvent(mgr, controller);
        }
        if (secondaryMenu != null) {
            secondaryMenu.bindPlayer(mgr, controller);
        }

        if (multiAngleMenu != null) {
            multiAngleMenu.bindPlayer(mgr, controller);
        }
    }


    private void initMenus() {
        // Attaches a hover listener only if the view already has a ViewGroup parent at this point;
        // hovering over that parent restarts the six-second auto-hide timer.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setOnHoverListener(new OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    hideMenu2(true, true);
                    return false;
                }
            });
        }
        // Builds the list panel first, then the secondary panel, which loads data only if tab 1 or
        // 13 is already current.
        updateListView();

        updateSecondaryMenu();
    }

    public void bindViewModel(TitleSubtitleHolder titleViewModel) {
        // trackMenu is set in the constructor, so this check passes once construction is done.
        if (trackMenu != null) {
            trackMenu.onFollowCloudMessage(titleViewModel);
        }
    }

    /**
     * Runs each time the menu becomes visible (see onVisibilityChanged); the tab view is added to
     * the container only when TvVideoUtils.detachFromParent returns true.
     */
    private void attachTabView() {
        ViewGroup menuContainer = (ViewGroup) findViewById(R.id.fl_menu_tab_container);
        if (menuContainer != null) {
            View view = tabView.getSelectedView();
            if (view.getParent() != this) {
                if (TvVideoUtils.detachFromParent(view)) {
                    menuContainer.addView(view);
                }
            }

            // Tabs are rebuilt on every show so they reflect the current video.
            resetTabs();
        }
    }


    /**
     * 播放菜单设置回调监听
     *
     * @param listener listener
     */
    public void setDefSwitchLoginListener(DefinitionLoginCallback listener) {
        defSwitchLoginListener = new WeakReference<>(listener);
    }

    public void resetTabs() {
        tabView.updateMenuTabs();

    }


    /**
     * Chooses the list panel by PlayerUtils.getVideoType: 1 gives a number episode list, 0 a
     * picture-and-text list, 4 the multi-angle list; other values leave all panels untouched. A
     * listMenu of the wrong class is dropped and rebuilt, and one of the right class is reused and
     * rebound. For example, moving from a type 0 video to a type 1 video discards the
     * picture-and-text manager and creates a number list. Throws if playerManager is null.
     */
    public void updateListView() {

        final int videoType = PlayerUtils.getVideoType(playerManager.getVideoInfo());
        TvLog2.info(TAG, "updateListView videoType=" + videoType);
        if (videoType == 1) {
            if (listMenu != null && !(listMenu instanceof NumberEpisodeListViewManager)) {
                listMenu = null;
            }
            if (listMenu == null) {
                listMenu = new NumberEpisodeListViewManager(getContext(), playerInfo);
                listMenu.setKeyListener(keyListener);
                listMenu.setTouchListener(touchListener);
            }
            listMenu.bindPlayer(playerManager);
            // Refreshes whatever panel the current tab shows, without moving focus; with
            // currentTabId -1 this only clears the container.
            onMenuTabSelected(currentTabId, false);
        } else if (videoType == 0) {
            if (listMenu != null && !(listMenu instanceof PicTextEpisodeListViewManager)) {
                listMenu = null;
            }
            if (listMenu == null) {
                listMenu = new PicTextEpisodeListViewManager(getContext(), playerInfo);
                listMenu.setKeyListener(keyListener);
                listMenu.setTouchListener(touchListener);
            }

            listMenu.bindPlayer(playerManager);
            onMenuTabSelected(currentTabId, false);
        } else if (videoType == 4) {
            if (multiAngleMenu == null) {
                multiAngleMenu = new MultiAngleListViewManager(getContext(), playerInfo);
                multiAngleMenu.setOnKeyListener(keyListener);
                multiAngleMenu.setOnTouchListener(touchListener);
            }
            multiAngleMenu.bindVideoCollection(playerManager);
            // A multi-angle collection may already have ended, so the live-end check runs right
            // after rebinding.
            handleLiveEnd();
        }


    }

    /**
     * Creates the panel once. On later calls it only updates the login callback and, for tab 1 or
     * 13, the data; other tabs get their data in updateCurrentSecondaryMenu.
     */
    public void updateSecondaryMenu() {
        if (secondaryMenu == null) {
            secondaryMenu = new PlayerMenuManager(getContext());
            secondaryMenu.setKeyListener(keyListener);
            secondaryMenu.setLoginListener(new PlayerMenuManager.OnLoginRequiredListener() {
                @Override
                public void onLoginRequired() {
                    // When a login is needed, the menu is hidden at once, without animation or
                    // delay.
                    hideMenu2(false, false);
                }
            });
        }
        // Read from the weak reference each time, so the callback may be null here if the listener
        // has been collected.
        secondaryMenu.setCallback(defSwitchLoginListener.get());

        if (currentTabId == 1) {
            secondaryMenu.setDefinationData(playerManager, playerInfo);
        } else if (currentTabId == 13) {
            secondaryMenu.setSoundData(playerManager, playerInfo);
        }
    }


    /**
     * 菜单tab选中响应
     *
     * @param id 新的tab的id
     */
    public boolean selectMenuTab(int id) {
        TvLog2.debug(TAG, "selectMenuTab() called with: id = [" + id + "]");
        // Returns whatever the tab manager reports for the selection.
        boolean result = tabView.selectByTabId(id);
        // On the first selection the panel is swapped in and focused right away. If the tab
        // manager also reports the selection through tabListener, that posted call runs later,
        // finds currentTabId no longer -1, and so does not pull focus again.
        if (result && currentTabId == -1) {
            // 强制刷新
            onMenuTabSelected(id, true);
        }
        return result;
    }

    /**
     * 通过位置置顶菜单tab项
     *
     * @param position 菜单tab项位置
     */
    public boolean selectMenuTabByPosition(int position) {
        TvLog2.debug(TAG, "selectMenuTabByPosition() called with: position = [" + position + "]");
        // No forced refresh here; the panel changes only if the tab manager reports the selection
        // through tabListener.
        return tabView.selectByPosition(position);
    }

    public void refreshMultiAngleMenu() {
        // Does nothing until updateListView has created the multi-angle panel for a type 4 video.
        if (multiAngleMenu != null) {
            multiAngleMenu.bindVideoCollection(playerManager);
            handleLiveEnd();
        }
    }

    public void setIsFromStatusbar(boolean fromStatusbar) {
        this.isFromStatusbar = fromStatusbar;
    }

    /**
     * Runs on every hide, either from hideRunnable or from makeMenuViewGone(false).
     */
    public void resetMenu() {
        if (multiAngleMenu != null) {
            multiAngleMenu.clearAdapterSelection();
        }
        if (listMenu != null) {
            boolean isPicText = listMenu instanceof PicTextEpisodeListViewManager;
        }
        // This view's tag is cast directly to View, so it must be null or a View; the view stored
        // there is hidden and the tag cleared.
        View loadingMaskView = (View) this.getTag();
        if (loadingMaskView != null) {
            loadingMaskView.setVisibility(GONE);
            this.setTag(null);
        }
    }

    public void updateMultiAngle() {
        if (multiAngleMenu != null) {
            multiAngleMenu.reset();
        }
    }

    /**
     * If the current video's live_status is 3, dispatches an "error" event carrying a
     * PlayerErrorInfo with code 1021 and type 1, then stops playback. Requires playerManager and
     * its video info to be non-null.
     */
    private void handleLiveEnd() {
        //附加直播结束情况
        Video video = playerManager.getVideoInfo().getCurrentVideo();
        if (null != video && video.live_status == 3) {
            TvLog2.info(TAG, "dealCurVideoLiveEnd");
            PlayerErrorInfo error = new PlayerErrorInfo();
            error.errorCode = 1021;
            error.errorType = 1;
            PlayerUtils.dispatchEvent(playerInfo, "error", playerManager, new Object[]{error});
            playerManager.stop();
        }
    }

    /**
     * Acts only in full screen. For a multi-angle video without a live VIP error, it selects tab
     * 5, cancels any pending hide and shows the menu after the 300 ms key delay. Otherwise it
     * hides the menu at once. Because the pending hide is cancelled, no auto-hide is scheduled
     * until the next key or hover event.
     */
    public void showMultiAngleIfNeeded() {
        if (playerManager == null) return;
        if (!playerManager.isFullScreen()) {
            return;
        }
        boolean isMultiAngle = MultiAngleHelper.isMultiAngle(playerManager);
        if (!VipErrorUtils.isLiveVipError(playerManager.getPlayerError()) && isMultiAngle) {
            tabView.selectByTabId(5);
            handler.removeCallbacks(hideRunnable);
            showMenu2(true, true, MultiAngleReporter.MenuShowType.AUTO_SHOW);
        } else {
            hideMenu2(false, false);
        }
    }

    public void showMultiAngleSwitchToast() {
        TvLog2.info(TAG, "showMultiAngleSwitchToast");
        if (playerManager == null) {
            return;
        }
        Video videoInfo = playerManager.getPlayingVideo();
        if (multiAngleMenu != null) {
            boolean canSwitch = false;
            // A match-type collection names the new angle by its match camera; other types use the
            // video title. Either way the toast appears only when the panel reports that the angle
            // changed.
            if (MultiAngleHelper.getMultiAngleType(playerManager) == LiveStyleControl.MultiAngleType.MATCH) {
                // 赛事镜头
                canSwitch = multiAngleMenu.isMatchAngleSwitched();
                if (canSwitch && videoInfo != null) {
                    String toastMsg = this.getContext().getString(R.string.multi_angel_switch_angle, videoInfo.mMatchCamera.name);
                    ToastTipsNew.getInstance().showCenterIfEnabled(toastMsg);
                }
            } else {
                canSwitch = multiAngleMenu.isAngleSwitched();
                if (canSwitch && videoInfo != null) {
                    String toastMsg = this.getContext().getString(R.string.multi_angel_switch_angle, videoInfo.title);
                    ToastTipsNew.getInstance().showCenterIfEnabled(toastMsg);
                }
            }

            // The click-finished report is sent only for a real switch and only while the video is
            // still multi-angle.
            if (canSwitch && MultiAngleHelper.isMultiAngle(playerManager)) {
                // 菜单点击事件上报
                TVMediaPlayerVideoInfo videoInfo4report = playerManager.getVideoInfo();
                final String viewIndex = videoInfo4report.getCurrentCollection().viewIndex;
                final int eventType = videoInfo4report.getCurrentCollection().eventType;
                MultiAngleReporter.reportMenuClickFinished(String.valueOf(eventType), viewIndex,
                        MultiAngleHelper.getViewId(playerManager));
            }
        }
    }

    public void setListRange(int begin, int end) {
        if (listMenu != null) {
            // Converts an inclusive range into a start and a count: begin 10, end 19 gives size
            // 10.
            listMenu.onSizeChanged(begin, end - begin + 1);
        }
    }

    /**
     * 显示菜单
     *
     * @param enableAnimation 是否显示将用动画
     * @param fromKeyEvent    是否延时显示
     */
    public void showMenu2(boolean enableAnimation, boolean fromKeyEvent, final MultiAngleReporter.MenuShowType showType) {
        // enableAnimation false makes the menu visible at once with no slide. With animation,
        // fromKeyEvent true delays showRunnable by 300 ms; otherwise it runs on the next loop.
        // This method does not schedule an auto-hide.
        TvLog2.info(TAG, "showMenu() called with: isAnimation = [" + enableAnimation + "], isDelay = [" + fromKeyEvent + "], showType = [" + showType + "]");
        menuShowing = true;
        // Cancels an earlier pending show, so at most one show is queued.
        handler.removeCallbacks(showRunnable);

        if (MultiAngleHelper.isMultiAngle(playerManager)) {
            TVMediaPlayerVideoInfo videoInfo4report = playerManager.getVideoInfo();
            final String viewIndex = videoInfo4report.getCurrentCollection().viewIndex;
            final int eventType = videoInfo4report.getCurrentCollection().eventType;
            MultiAngleReporter.reportMenuShow(String.valueOf(eventType), viewIndex, showType);
        }else {
            // For videos that are not multi-angle, re-pushes the current player into the existing
            // panels before they appear.
            updatePlayer(playerManager, playerInfo);
        }
        if (!enableAnimation) {
            makeMenuViewVisible();
        } else if (fromKeyEvent) {
            handler.postDelayed(showRunnable, 300);
        } else {
            handler.post(showRunnable);
        }
    }


    /**
     * 隐藏菜单
     *
     * @param enableAnimation 是否隐藏显示将用动画
     * @param fromKeyEvent    是否延时隐藏
     */
    public void hideMenu2(boolean enableAnimation, boolean fromKeyEvent) {
        // enableAnimation false hides at once, but only if visible. With animation, fromKeyEvent
        // true restarts a six-second auto-hide timer, and false queues the slide-out for the next
        // loop. Either animated path first cancels the earlier pending hide, so the latest request
        // wins.
        TvLog2.info(TAG, "hideMenu() called with: isAnimation = [" + enableAnimation + "], isDelay = [" + fromKeyEvent +
                "]，" + "isVisible = [" + (getVisibility() == VISIBLE) + "]");
        if (!enableAnimation) {
            if (getVisibility() == VISIBLE) {
                handler.removeCallbacks(hideRunnable);
                makeMenuViewGone(false);
            }
        } else {
            handler.removeCallbacks(hideRunnable);
            if (fromKeyEvent) {
                handler.postDelayed(hideRunnable, 6000);
            } else {
                handler.post(hideRunnable);
            }
        }
    }

    /**
     * Called just before the view turns visible so the panels show current data.
     */
    private void prepareMenus() {
        if (listMenu != null) {
            listMenu.refresh();
        }
        if (multiAngleMenu != null) {
            multiAngleMenu.resetListViewSelection();
        }
        if (extraMenu != null) {
            extraMenu.refresh();
        }
    }

    /**
     * A running animation is identified by its class; the runnables' guards use this, and
     * clearAnimation in makeMenuViewGone resets it.
     */
    private boolean isDisappearing() {
        return getAnimation() instanceof DisappearAnimation;
    }

    private boolean isAppearing() {
        return getAnimation() instanceof AppearAnimation;
    }

    /**
     * 执行菜单消失动画
     */
    private void startDisappearAnimation2() {
        // Slides the view down by its own height over 300 ms. clearAnimation first replaces any
        // running appear slide. The GONE state is applied only in onAnimationEnd.
        TvLog2.debug(TAG, "startDisappearAnimation() called");
        Animation animation = new DisappearAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeMenuViewGone(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(300);
        this.clearAnimation();
        this.startAnimation(animation);
    }

    /**
     * 执行菜单出现动画
     */
    private void startAppearAnimation2() {
        // The view is already VISIBLE when this starts, so it slides up from one height below into
        // place over 300 ms.
        TvLog2.debug(TAG, "startAppearAnimation() called");
        Animation animation = new AppearAnimation();
        animation.setDuration(300);
        this.clearAnimation();
        this.startAnimation(animation);
    }


    private class DisappearAnimation extends TranslateAnimation {
        private DisappearAnimation() {
            // getHeight is read when the animation is built; before the view is laid out it is 0,
            // and the slide then covers no distance.
            super(0.0f, 0.0f, 0.0f, getHeight());
        }
    }

    private class AppearAnimation extends TranslateAnimation {
        private AppearAnimation() {
            super(0.0f, 0.0f, getHeight(), 0.0f);
        }
    }

    /**
     * 执行菜单使不可见
     *
     * @param byAnimation 是否由动画执行
     */
    private void makeMenuViewGone(boolean byAnimation) {
        // Does nothing unless the view is visible. When byAnimation is true, hideRunnable has
        // already run resetMenu, so only the status-bar resume is handled here; otherwise
        // resetMenu runs here. Both paths then deselect the tabs, hide the view, drop focus,
        // cancel a pending show, clear the animation and send "menuViewClose".
        TvLog2.info(TAG, "makeMenuViewGone: byAnimation = [" + byAnimation + "], isVisible = [" + (getVisibility() == VISIBLE) + "]");
        if (getVisibility() == View.VISIBLE) {
            if (byAnimation) {
                // playerManager is dereferenced only when isFromStatusbar is true.
                if (isFromStatusbar && !playerManager.isPlaying()) {
                    playerManager.play();
                    setIsFromStatusbar(false);
                }
            } else {
                resetMenu();
            }
            tabView.selectByTabId(-1);
            this.setVisibility(View.GONE);
            this.clearFocus();
            handler.removeCallbacks(showRunnable);
            clearAnimation();

            PlayerUtils.notifyStateChange(playerInfo, "menuViewClose");
        }
    }

    /**
     * Does nothing if already visible. setVisibility triggers onVisibilityChanged, which attaches
     * the tab view and starts the seek bar clock. Focus then goes to the current tab's panel.
     */
    private void makeMenuViewVisible() {
        TvLog2.info(TAG, "makeMenuViewVisible: isVisible = [" + (getVisibility() == VISIBLE) + "]");
        if (getVisibility() != View.VISIBLE) {
            prepareMenus();
            this.setVisibility(View.VISIBLE);
            PlayerUtils.notifyStateChange(playerInfo, "menuViewOpen");
            requestFocusOnSecondaryMenu();
        }
    }

    @Nullable
    private View getSecondaryMenuView(int tabId) {
        // Maps a tab id to its panel view. Tab 9 has no panel. Unknown ids, including -1, log a
        // warning and return null, which makes the caller clear the container.
        switch (tabId) {
            case 0: {
                return listMenu != null ? listMenu.getView() : null;
            }
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14: {
                return secondaryMenu != null ? secondaryMenu.getView() : null;
            }
            case 5: {
                return multiAngleMenu != null ? multiAngleMenu.getView() : null;
            }

            case 11: {
                return trackMenu != null ? trackMenu.getView() : null;
            }

            case 10: {
                return extraMenu != null ? extraMenu.getView() : null;
            }
            case 9:
                return null;
            default: {
                TvLog2.warn(TAG, "getSecondaryMenuView: unexpected menu tab id: " + tabId);
            }
        }

        return null;
    }

    /**
     * A null view just empties the container. If the view is already in the container, nothing is
     * changed and its focus is kept. Otherwise the view is detached from its old parent, because
     * addView throws for a child that still has a parent; if that parent is not a ViewGroup, the
     * swap is abandoned.
     */
    private void replaceSecondaryMenuView(@Nullable View view) {
        ViewGroup container = (ViewGroup) findChildView(R.id.fl_secondary_menu_container);

        if (container == null) {
            TvLog2.warn(TAG, "replaceSecondaryMenuView: container is NULL");
            return;
        }

        if (view != null) {
            ViewParent parent = view.getParent();

            if (parent == container) {
                TvLog2.debug(TAG, "replaceSecondaryMenuView: already attached to the container");
                return;
            } else {
                if (parent != null) {
                    TvLog2.debug(TAG, "replaceSecondaryMenuView: view has a parent");
                    if (parent instanceof ViewGroup) {
                        TvLog2.debug(TAG, "replaceSecondaryMenuView: detached from its parent");
                        ((ViewGroup) parent).removeView(view);
                    } else {
                        TvLog2.warn(TAG, "replaceSecondaryMenuView: unable to detach from its parent[" + parent + "]");
                        return;
                    }
                }
            }
        }

        // Read before removeAllViews, because removing the focused child would drop the
        // container's focus and lose this information.
        final boolean containerHasFocus = container.hasFocus();

        container.removeAllViews();
        if (view != null) {
            container.addView(view);

            if (containerHasFocus) {
                // requestFocus fails on a view that is not shown, so that case is only logged.
                if (view.isShown()) {
                    view.requestFocus(); // TODO: Set focus to the earlier focused view
                } else {
                    TvLog2.warn(TAG, "replaceSecondaryMenuView: Focus lost!");
                }
            }
        } else {
            TvLog2.debug(TAG, "replaceSecondaryMenuView: view is NULL. Now we just clear the container");
        }
    }

    /**
     * 菜单tab选中响应
     *
     * @param tabId       新的tab的id
     * @param shouldFocus 是否焦点落到二级菜单
     */
    private void onMenuTabSelected(int tabId, boolean shouldFocus) {
        // Records the tab, makes its panel visible, swaps it in, and focuses it only when
        // shouldFocus is set and the panel is shown. If the panel refuses focus and nothing in
        // this view has focus, this view takes it. The panel's data is loaded only when a panel
        // exists.
        TvLog2.debug(TAG, "onMenuTabSelected: old_id = [" + currentTabId + "] new_id = [" + tabId + "]");

        boolean isSelectNew = false;
        if (currentTabId != tabId) {
            isSelectNew = true;
        }

        currentTabId = tabId;
        @Nullable
        View view = getSecondaryMenuView(tabId);

        if (view != null) {
            view.setVisibility(VISIBLE);
        }

        replaceSecondaryMenuView(view);
        if (view != null) {
            if (!view.hasFocus()) {
                if (shouldFocus && view.isShown()) {
                    // Falling back to this view keeps key events coming here, so the auto-hide
                    // timer and the back and menu keys still work.
                    if (!view.requestFocus() && !this.hasFocus()) {
                        this.requestFocus();
                    }
                }
            }
            updateCurrentSecondaryMenu();
        }
        if (playerManager != null) {
            playerManager.getVideoInfo();
        }


        // Reports only when the tab has actually changed: going from tab 0 to tab 1 reports once,
        // and reselecting tab 1 while it is current sends nothing. Tabs 1 and 13 share one event
        // name and differ only in tab_name and tab_val.
        if (1 == tabId && isSelectNew) {
            TvLog2.info("MenuView", "### play menu report:1");
            Map<String, String> menuParams = new LinkedHashMap<>();
            menuParams.put("tab_name", "deflist");
            menuParams.put("tab_val", definitionTabValue);
            menuParams.put("action", "show");
            PlayerStatReporter.reportEvent("PlayerActivity", "event_player_menu_definition_show", menuParams, "show", null);
        } else if (13 == tabId && isSelectNew) {


            Map<String, String> menuParams = new LinkedHashMap<>();
            menuParams.put("tab_name", "soundlist");
            menuParams.put("tab_val", soundTabValue);
            menuParams.put("action", "show");
            PlayerStatReporter.reportEvent("PlayerActivity", "event_player_menu_definition_show", menuParams, "show", null);
        }
    }

    /**
     * Performs the same swap as onMenuTabSelected for the current tab, but without reloading data
     * or sending a report. Returns true if focus was already inside the panel or was granted.
     */
    private boolean requestFocusOnSecondaryMenu() {
        View view = getSecondaryMenuView(currentTabId);

        if (view != null) {
            view.setVisibility(VISIBLE);
        }

        replaceSecondaryMenuView(view);

        boolean result = false;
        if (view != null) {
            result = view.hasFocus() || (view.isShown() && view.requestFocus());
        }
        TvLog2.debug(TAG, "requestFocusOnSecondaryMenu secondary menu gain focus: " + result);

        return result;
    }

    @Nullable
    private View findChildView(@IdRes int id) {
        return this.findViewById(id);
    }

    public void setMultiAngleSelection(int position) {
        if (multiAngleMenu != null) {
            multiAngleMenu.doMatchPendingPlay(position);
        }
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the event first.
        boolean result = super.dispatchKeyEvent(event);
        TvLog2.debug(TAG, "dispatchKeyEvent: handled = [" + result + "]");
        // Every key event, handled or not, restarts the six-second auto-hide timer.
        hideMenu2(true, true);
        if (result) {
            return true;
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        TvLog2.info(TAG, "dispatchKeyEvent: keyCode = [" + keyCode + "] action = [" + action + "]");

        if (action == KeyEvent.ACTION_DOWN) {
            // Unhandled back, menu and escape keys are consumed on ACTION_DOWN so they do not
            // reach other handlers.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_ESCAPE || TvBaseHelper.isKeyMenu(keyCode)) {
                return true;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_ESCAPE || TvBaseHelper.isKeyMenu(keyCode)) {
                // On release, the slide-out is queued for the next loop, which replaces the
                // six-second timer just posted above; for example, pressing BACK consumes the down
                // event, and the up event starts the 300 ms slide.
                hideMenu2(true, false);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        boolean result = super.dispatchHoverEvent(event);
        // Pointer movement counts as activity and restarts the auto-hide timer, like a key press.
        hideMenu2(true, true);
        return result;
    }

    /**
     * Forwards the playing flag to whichever panels exist.
     */
    public void setPlayingVideo(boolean isPlayingVideo) {
        if(listMenu!=null) {
            listMenu.onVisibilityChanged(isPlayingVideo);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setSwitching(isPlayingVideo);
        }
        if (extraMenu != null) {
            extraMenu.onVisibilityChanged(isPlayingVideo);
        }
    }

    @NonNull
    @Override
    public View focusSearch(View focused, int direction) {
        View secondaryMenuView = findChildView(R.id.fl_secondary_menu_container);
        View menuTabContainerView = findChildView(R.id.fl_menu_tab_container);

        if (secondaryMenuView != null && secondaryMenuView.hasFocus()) {
            if (direction == FOCUS_UP) {
                return focused;
            } else if (direction == FOCUS_DOWN && menuTabContainerView != null) {
                return menuTabContainerView;
            }
        } else if (menuTabContainerView != null && menuTabContainerView.hasFocus()) {
            if (direction == FOCUS_UP) {
                if (secondaryMenuView != null) {
                    return secondaryMenuView;
                }
            } else if (direction == FOCUS_DOWN) {
                return focused;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected PercentRelativeLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Margin params are converted so that child margins survive as PercentRelativeLayout
        // params.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new PercentRelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return super.generateLayoutParams(params);
    }

    /**
     * Loads data into the current tab's panel. Tabs 1 and 13 also set the panel's selected index
     * to the tab's position from findPositionById. Tab 12 loads play speeds, 14 loads subtitles,
     * 11 updates the track list and 10 rebinds the extra panel. Tabs 0, 3 and 5 to 9 load nothing
     * here.
     */
    private void updateCurrentSecondaryMenu() {


        switch (currentTabId) {
            case 1: {
                if (secondaryMenu != null) {
                    secondaryMenu.setCallback(defSwitchLoginListener.get());
                    secondaryMenu.setDefinationData(playerManager, playerInfo);
                    secondaryMenu.setSelectedIndex(tabView.findPositionById(currentTabId));
                }

                break;
            }
            case 12: {
                if (secondaryMenu != null) {
                    secondaryMenu.setPlaySpeedData();
                }
                break;
            }
            case 13: {
                if (secondaryMenu != null) {
                    secondaryMenu.setSoundData(playerManager, playerInfo);
                    secondaryMenu.setSelectedIndex(tabView.findPositionById(currentTabId));
                }

                break;
            }
            case 14: {
                if (secondaryMenu != null) {
                    secondaryMenu.setPlaySubTitleData();
                }
                break;
            }


            case 11: {
                if (trackMenu != null) {
                    trackMenu.update();
                }
                break;
            }
            case 10: {
                if (extraMenu != null) {
                    extraMenu.bindPlayer(playerManager);
                }
                break;
            }
            case 0:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                break;
            }

            // 其他未知tab情况
            default: {

                TvLog2.debug(TAG, "updateCurrentSecondaryMenu: unexpected menu tab id: " + currentTabId);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only this view's own change to VISIBLE starts the clock and rebuilds the tab values;
        // every other change, including one reported for an ancestor, stops the clock.
        if (visibility == VISIBLE && changedView == this) {
            attachTabView();
            updateSeekBar();
            getSeekBarClock().start();

            // Built once per opening, so reports sent while the menu is open use the lists as they
            // were when it opened.
            definitionTabValue = buildDefinitionList(playerContext.getVideoInfo());
            soundTabValue = buildAudioTrackList(playerContext.getVideoInfo());
        } else {
            getSeekBarClock().stop();
            TVAdView.clearShown(0);
        }
    }

    @Nullable
    private DashDecorateSeekBar getSeekBar() {
        // If the layout has no R.id.seek_bar, this stays null and the lookup repeats on each call.
        if (seekBar == null) {
            seekBar = (DashDecorateSeekBar) findViewById(R.id.seek_bar);
        }
        return seekBar;
    }

    @NonNull
    private PeriodicClock getSeekBarClock() {
        if (seekBarClock == null) {
            // Ticks once per second of playback. progress = current / duration * max; for example,
            // a position of 30,000, a duration of 600,000 and a max of 10000 give 500. During a
            // Dolby trial, current is raised to at least headDuration; during other trials, to at
            // least the time offset. A duration of zero or less logs an error and shows 0.
            seekBarClock = new PeriodicClock(Looper.getMainLooper(), TimeUnit.SECONDS) {
                @Override
                public void onUpdate() {
                    DashDecorateSeekBar bar = getSeekBar();
                    if (!TvVideoUtils.checkNotNull(bar, TAG, "onUpdate", "bar")) {
                        return;
                    }

                    MediaPlayerManager mgr = playerManager;
                    int progress = 0;
                    if (TvVideoUtils.checkNotNull(mgr, TAG, "onUpdate", "mgr")) {
                        TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();

                        double current = mgr.getCurrentPosition();

                        if (DolbyAudioTrackUtils.isDolbyTrial(mgr)) {
                            if (TvVideoUtils.checkNotNull(videoInfo, TAG, "onUpdate", "videoInfo")) {
                                current = Math.max(current, videoInfo.headDuration);
                            }
                        } else if (mgr.isTrial()) {
                            if (TvVideoUtils.checkNotNull(videoInfo, TAG, "onUpdate", "videoInfo")) {
                                current = Math.max(current, videoInfo.getTimeOffset());
                            }
                        }

                        double duration = playerManager.getDuration();
                        if (duration <= 0.0) {
                            TvLog2.error(TAG, "onUpdate: duration = [" + duration + "]");
                        } else {
                            progress = (int) (current / duration * (double) bar.getMax());
                        }
                    }
                    bar.setProgress(progress);
                }

                @Override
                protected long getCurrentPosition() {
                    MediaPlayerManager mgr = playerManager;
                    return (mgr == null) ? 0 : mgr.getCurrentPosition();
                }
            };
        }
        return seekBarClock;
    }

    /**
     * Multi-angle, live or missing video info hides the bar. Otherwise it is shown, disabled so it
     * only displays progress, scaled to a max of 10000 (one unit is 0.01% of the duration), and
     * decorated.
     */
    private void updateSeekBar() {
        DashDecorateSeekBar bar = getSeekBar();
        if (bar == null) {
            return;
        }

        MediaPlayerManager mgr = playerManager;
        final TVMediaPlayerVideoInfo videoInfo = (mgr == null) ? null : mgr.getVideoInfo();
        // 多机位和直播不需要显示进度条
        if (mgr == null || MultiAngleHelper.isMultiAngle(mgr) || videoInfo == null || videoInfo.isLive()) {
            bar.setVisibility(GONE);
            return;
        }

        bar.setVisibility(VISIBLE);

        if (bar.isEnabled()) {
            bar.setEnabled(false);
        }

        if (bar.getMax() != 10000) {
            bar.setMax(10000);
        }

        decorateSeekBar(playerManager, bar);
    }

    /**
     * Uses mode 1 with segment decorations or mode 0 with none. A Dolby trial with a positive
     * tailDuration marks headDuration up to headDuration plus tailDuration. A video with a source
     * URL marks its trial window. A video with look-him enabled and add-on type 0 gets its
     * look-him segments. Everything else falls through to mode 0.
     */
    private static void decorateSeekBar(@Nullable MediaPlayerManager mgr, @NonNull DashDecorateSeekBar bar) {
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "decorateSeekBar", "mgr")) {
            bar.setMode(0);
            bar.clearDecorates();
            return;
        }

        final TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (!TvVideoUtils.checkNotNull(videoInfo, TAG, "decorateSeekBar", "videoInfo")) {
            bar.setMode(0);
            bar.clearDecorates();
            return;
        }

        // 杜比试看
        if (DolbyAudioTrackUtils.isDolbyTrial(mgr)) {
            long trialTime = videoInfo.tailDuration;

            if (trialTime > 0) {
                long startTime = videoInfo.headDuration;
                long endTime = startTime + trialTime;
                Collection decorates = SeekBarDecorator.buildDecorations(mgr, new SeekBarDecorator.DecorationColors(0x99FF6633, 0x19FFFFFF, 0xFFFF6633, 0x99FFFFFF), startTime, endTime, 10000);
                if (decorates != null) {
                    bar.setMode(1);
                    bar.setDecorates(decorates);
                }
                return;
            } else {
                // A Dolby trial without a positive tail length leaves this branch and ends in the
                // plain mode 0 reset below.
                TvLog2.error(TAG, "decorateSeekBar: trialTime = [" + trialTime + "]");
            }
        }
        // 清晰度试看
        else if (videoInfo.hasSourceUrl()) {
            long trialTime = videoInfo.getDurationSec() * 1000L;
            // These early returns leave the bar's current mode and decorations as they are.
            if (trialTime <= 0) {
                TvLog2.error(TAG, "startDefinitionTrial: trialTime = [" + trialTime + "]");
                return;
            }

            long duration = mgr.getDuration();
            if (duration <= 0) {
                TvLog2.error(TAG, "startDefinitionTrial: duration = [" + duration + "]");
                return;
            }

            int max = bar.getMax();
            if (max <= 0) {
                TvLog2.error(TAG, "startDefinitionTrial: max = [" + max + "]");
                return;
            }

            // Both ends are clamped to the duration, and the start is also clamped to at least 0.
            double trialEnd = Math.min(videoInfo.getTrialEndTime(), duration);
            double trialFrom = Math.min(Math.max(0L, videoInfo.getTimeOffset()), duration);
            long elapse = (long) (trialEnd - trialFrom);
            if (elapse > 0) {
                Math.min(elapse, trialTime);
            }
            // Converts milliseconds into bar units: with a duration of 600,000, an offset of
            // 60,000, a trial end of 180,000 and a max of 10000, start is 1000 and end is 3000.
            int start = (int) (trialFrom / (double) duration * (double) max);
            int end = (int) (trialEnd / (double) duration * (double) max);

            // updateSeekBar has already set max to 10000, so start and end are on the same scale
            // as the last argument.
            Collection decorates = SeekBarDecorator.buildDecorationList(new SeekBarDecorator.DecorationColors(0x99FF6633, 0x19FFFFFF, 0xFFFF6633, 0x99FFFFFF), start, end, 10000);
            if (decorates != null) {
                bar.setMode(1);
                bar.setDecorates(decorates);
            }
            return;
        }
        // 看点装饰
        else {
            boolean isAd = videoInfo.isLookHimEnabled();
            LookHimItem hiItem = videoInfo.getLookHimItem();
            // Segments are drawn only when look-him is enabled, an item exists and its add-on type
            // is 0; otherwise the bar falls through to mode 0.
            if (isAd && hiItem != null && hiItem.getAddOnType() == 0) {
                Collection decorates = KanTaUtils.buildDashDecorations(hiItem, mgr);
                if (decorates != null) {
                    bar.setMode(1);
                    bar.setDecorates(decorates);
                }

                return;
            }
        }

        bar.setMode(0);
        bar.clearDecorates();
    }

    /**
     * Joins the definition names with commas, for example ["a","b"] becomes "a,b". A null video
     * info, null definition or empty list gives "".
     */
    @NonNull
    private static String buildDefinitionList(@Nullable TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        String result = "";
        if (mediaPlayerVideoInfo == null) return result;
        Definition definition = mediaPlayerVideoInfo.getDefinition();
        if (definition == null) {
            return result;
        }
        ArrayList<String> definitionTypeList = definition.getDefinitionNames();

        if (definitionTypeList == null || definitionTypeList.isEmpty()) {
            return result;
        }
        StringBuilder sb = new StringBuilder(result);

        for (int i = 0; i < definitionTypeList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(definitionTypeList.get(i));
        }
        result = sb.toString();

        return result;
    }

    /**
     * Joins each track's getType() with commas, in the map's iteration order. An entry with a null
     * value still gets its comma, so values X, null, Y give "x,,y".
     */
    @NonNull
    private static String buildAudioTrackList(@Nullable TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        String result = "";
        if (mediaPlayerVideoInfo == null) return result;
        AudioTrackObject audioTrackObject = mediaPlayerVideoInfo.getAudioTrack();
        if (audioTrackObject == null || audioTrackObject.tracks == null || audioTrackObject.tracks.size() <= 0) {
            return result;
        }
        StringBuilder sb = new StringBuilder(result);
        int i = 0;
        for (Map.Entry tracks : audioTrackObject.tracks.entrySet()) {
            if (i != 0) {
                sb.append(",");
            }
            if (tracks == null || tracks.getValue() == null) {
                i++;
                continue;
            }
            sb.append(((AudioTrackObject.AudioTrackInfo) tracks.getValue()).getType() + "");
            i++;
        }
        result = sb.toString();
        return result;
    }


    /**
     * Repeating timer on a Handler. Each tick calls onUpdate, then schedules the next tick just
     * after the next whole period of the reported playback position, waiting at least half a
     * period. With a period of 1000 and a position of 12,300, the delay is 1000 - 300 + 1 = 701.
     * With a position of 12,999, the raw delay of 2 is raised to 500.
     */
    private static abstract class PeriodicClock {
        private static final long ONE_MILLIS = TimeUnit.MILLISECONDS.toMillis(1L);
        private final Handler handler;
        private final long periodMillis;
        private final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                TvLog2.debug(TAG + ".Clock", "mInnerRunnable.run() called");
                onUpdate();

                long delay = computeDelay();
                TvLog2.debug(TAG + ".Clock", "mInnerRunnable.run: delay = [" + delay + "]");

                // Removing before posting keeps at most one tick pending, even if start was called
                // during a tick.
                handler.removeCallbacks(tickRunnable);
                handler.postDelayed(tickRunnable, delay);
            }
        };

        private PeriodicClock(Looper looper, TimeUnit period) {
            this.handler = new Handler(looper);
            // One unit of the given TimeUnit in milliseconds; SECONDS gives 1000.
            this.periodMillis = period.toMillis(1L);
        }

        public abstract void onUpdate();

        private long computeDelay() {
            long current = getCurrentPosition();
            TvLog2.debug(TAG + ".Clock", "getDelay: current = [" + current + "]");

            // The extra millisecond puts the tick just past the boundary rather than on it.
            long delay = (periodMillis - current % periodMillis) + ONE_MILLIS;
            if (delay < (periodMillis / 2)) {
                delay = (periodMillis / 2);
            }
            return delay;
        }

        protected abstract long getCurrentPosition();

        /**
         * On the handler's thread, any pending tick is cancelled and a first tick is posted at
         * once. From another thread, the call re-posts itself so that removing and posting always
         * happen on the handler's looper.
         */
        public void start() {
            if (Looper.myLooper() == handler.getLooper()) {
                handler.removeCallbacks(tickRunnable);
                handler.post(tickRunnable);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });
            }
        }

        /**
         * Like start, this cancels the tick only on the handler's thread and otherwise re-posts
         * itself there.
         */
        public void stop() {
            if (Looper.myLooper() == handler.getLooper()) {
                handler.removeCallbacks(tickRunnable);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                });
            }
        }
    }
}
