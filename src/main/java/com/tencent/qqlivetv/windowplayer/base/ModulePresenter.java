/*
 * Base for a player module presenter that owns one lazily built view and a set of view stubs keyed
 * by player type, one of which is current. onEnter stores the player manager and event bus and
 * marks the presenter alive. onSyncEvent forwards non-null events to the subclass's onEvent only
 * while alive, and onExit clears that flag and unregisters from the bus. attachCurrentViewStub
 * picks the stub for a player type and clears the inflated flag, so the next createView either
 * builds the view through onCreateView or reattaches the existing view to the new stub. Under
 * memory pressure the view is detached and dropped once the presenter has exited or is hidden.
 */
package com.tencent.qqlivetv.windowplayer.base;

import android.content.ComponentCallbacks2;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.MediaPlayerRootView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 视图模块
 */
public abstract class ModulePresenter<V extends ModuleView> implements PlayerEventHandler, PlayerStateListener, EventNotifier {

    private static final String TAG = "BaseModulePresenter";
    /**
     * Every stub registered so far, keyed by the string passed to the constructor or
     * updateViewStub; attachCurrentViewStub looks the current one up here by player type.
     */
    private ConcurrentHashMap<String, ModuleStub> mModuleStubs;
    protected volatile ModuleStub mCurrentModuleStub;
    @Nullable
    protected V mView;
    /**
     * 是否加入Item view
     */
    protected boolean mIsViewInflated;

    protected boolean mIsFull;// 是否全屏
    protected volatile boolean mIsAlive;

    protected MediaPlayerManager mMediaPlayerMgr;
    protected MediaPlayerEventBus mMediaPlayerEventBus;
    protected String mCurrentPlayerType;

    /**
     * Registers the first stub and makes it current; no view exists until createView is called.
     */
    public ModulePresenter(String key, ModuleStub moduleStub) {
        mModuleStubs = new ConcurrentHashMap<>();
        mIsViewInflated = false;
        mIsFull = false;
        mIsAlive = false;
        mCurrentModuleStub = moduleStub;
        mModuleStubs.put(key, moduleStub);
        mIsViewInflated = false;
    }

    /**
     * Replacing the current stub clears the inflated flag, so the next createView attaches the
     * view to this stub instead of returning early.
     */
    public void updateViewStub(String key, ModuleStub moduleStub) {
        mCurrentModuleStub = moduleStub;
        mModuleStubs.put(key, moduleStub);
        mIsViewInflated = false;
    }

    public void createView() {
        // Already built and attached to the current stub, so there is nothing to do.
        if (mView != null && mIsViewInflated) {
            return;
        }
        // 之前inflate 过再次 进入关闭播放器的时候 走恢复流程
        if (mView != null && mCurrentModuleStub != null) {
            // Reuse path: the view exists but was detached or the current stub changed, so it is
            // reattached rather than rebuilt and keeps its state.
            mCurrentModuleStub.attachView((View) mView);
        } else if (mCurrentModuleStub != null) {
            // First build: the subclass creates the view and setPresenter links it back to this
            // presenter.
            mView = onCreateView(mCurrentModuleStub);
            mView.setPresenter(this);
        }
        mIsViewInflated = true;
    }

    public void removeView() {
        if (isInflatedView() && mCurrentModuleStub != null) {
            // mView is kept, so a later createView takes the reattach path instead of calling
            // onCreateView.
            mCurrentModuleStub.detachView((View) mView);
            mIsViewInflated = false;//移除的view 之后可再复用
        }
    }

    /**
     * Unlike removeView, dropping mView forces the next createView to call onCreateView again.
     */
    protected void onClearMemory() {
        if (mView != null) {
            removeView();
            mView = null;
        }
    }

    @CallSuper
    @Override
    public void onEnter(MediaPlayerManager mediaPlayer, MediaPlayerEventBus eventBus) {
        mMediaPlayerMgr = mediaPlayer;
        mMediaPlayerEventBus = eventBus;
        mIsAlive = true;
        // Reads the player type last set by attachCurrentViewStub, so a tvPlayer presenter starts
        // in full screen.
        mIsFull = isTvPlayer();
    }

    /**
     * 将当前正在执行的Presenter 指定 其中的ViewStub
     *
     * @param moduleKey 播放器类型
     */
    public final void attachCurrentViewStub(String moduleKey) {
        mCurrentPlayerType = moduleKey;
        // Only a different registered stub causes a switch; an unknown key keeps the current stub
        // but still updates the player type and the full-screen flag.
        if (mModuleStubs != null && mModuleStubs.get(moduleKey) != null &&
                mModuleStubs.get(moduleKey) != mCurrentModuleStub) {
            mCurrentModuleStub = mModuleStubs.get(moduleKey);
            mIsViewInflated = false;
        }
        mIsFull = isTvPlayer();
    }

    @CallSuper
    @Override
    public void onExit() {
        mIsAlive = false;
        mIsFull = false;
        if (mMediaPlayerEventBus != null) {
            // Unregistering here, together with onSyncEvent checking mIsAlive, stops events from
            // reaching onEvent after exit.
            mMediaPlayerEventBus.unregister(this);
            mMediaPlayerEventBus = null;//播放器已经退出了 置空
        }
    }


    @Override
    public EventResult onSyncEvent(MediaEvent event) {
        // Returns null when the presenter has exited or the event is null, so the bus gets no
        // result from this presenter.
        EventResult result = null;
        if (mIsAlive) {
            if (event != null) {
                result = onEvent(event);
            }
        }
        return result;
    }

    public abstract EventResult onEvent(MediaEvent event);

    public V getContentView() {
        return mView;
    }


    @CallSuper
    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType toType) {
        // Full-screen state follows the window switch and overrides the value derived from the
        // player type.
        mIsFull = toType == WindowPlayerConstants.WindowType.FULL;
    }


    public abstract V onCreateView(ModuleStub moduleStub);

    protected boolean isDefaultAttach() {
        return false;
    }

    public MediaPlayerEventBus getEventBus() {
        return mMediaPlayerEventBus;
    }

    public String getPlayerType() {
        return mCurrentPlayerType;
    }

    public boolean isInflatedView() {
        return mIsViewInflated && mView != null;
    }

    public boolean isShowing() {
        boolean isShowing = false;
        // Counts as showing only when inflated and the view is VISIBLE; a detached view is never
        // showing.
        if(isInflatedView() && (mView instanceof View)) {
            isShowing = ((View)mView).getVisibility() == View.VISIBLE;
        }
        return isShowing;
    }

    /**
     * Asks the MediaPlayerRootView hosting this module whether the module with the given key is
     * showing, using the view's parent once inflated and the stub's parent otherwise; logs an
     * error and returns false if that parent is not a MediaPlayerRootView or there is no stub.
     */
    public boolean isModuleShowing(String moduleKey) {
        boolean isShowing = false;
        if (mCurrentModuleStub != null) {
            if (isInflatedView()) {
                if (((View)mView).getParent() instanceof MediaPlayerRootView) {
                    isShowing = ((MediaPlayerRootView)((View)mView).getParent()).isModuleShowing(moduleKey);
                } else {
                    TvLog2.error(TAG, this.getClass().getSimpleName() + "moduleKey = " + moduleKey + "isModuleShowing  parent is not MediaPlayerRootView~~");
                }
            } else {
                // modulestub 中的viewparent 是 MediaPlayerRootView
                if (mCurrentModuleStub.getViewParent() instanceof MediaPlayerRootView) {
                    isShowing = ((MediaPlayerRootView)mCurrentModuleStub.getViewParent()).isModuleShowing(moduleKey);
                } else {
                    TvLog2.error(TAG, this.getClass().getSimpleName() + "moduleKey = " + moduleKey + "isModuleShowing  parent is not MediaPlayerRootView~~");
                }
            }
        } else {
            TvLog2.error(TAG, this + "moduleKey = " + moduleKey + "isModuleShowing  viewstub is null error~~");
        }
        return isShowing;
    }

    /**
     * Looks up another module's presenter through the root view that is the parent of the current
     * stub; returns null without a stub or a MediaPlayerRootView parent.
     */
    public @Nullable ModulePresenter getModulePresenter(String moduleKey) {
        if (mCurrentModuleStub != null) {
            ViewParent viewParent = mCurrentModuleStub.getViewParent();
            if (viewParent instanceof MediaPlayerRootView) {
                return ((MediaPlayerRootView)viewParent).getModulePresenter(moduleKey);
            }
            TvLog2.error(TAG, this.getClass().getSimpleName()+"moduleKey = " + moduleKey + "getModulePresenter  parent is not MediaPlayerRootView~~");
        }
        return null;
    }

    /**
     * 当前播放器类型是否为 tvPlayer
     *
     * @return
     */
    protected boolean isTvPlayer() {
        // The literal is non-null, so a type that was never set gives false.
        return TextUtils.equals(mCurrentPlayerType, "tvPlayer");
    }

    protected boolean isDetailPlayer() {
        return TextUtils.equals(mCurrentPlayerType, "detail");
    }

    /**
     * 获取当前播放的视频信息
     *
     * @return
     */
    protected TVMediaPlayerVideoInfo getVideoInfo() {
        return mMediaPlayerMgr != null ? mMediaPlayerMgr.getVideoInfo() : null;
    }

    /**
     * 获取当前播放的视频vid
     *
     * @return
     */
    protected String getCurrentVid() {
        // Without a player manager this gives an empty string rather than null.
        return mMediaPlayerMgr != null ? mMediaPlayerMgr.getCurrentVid() : "";
    }

    /**
     * onAssignedFocus:(用于指定view获得焦点后现在界面要选中的item). <br/>
     *
     * @return true 改Presenter指定好了获焦的item返回true
     */
    protected boolean onAssignedFocus() {
        return false;
    }

    public boolean hasCacheStub(ModuleStub viewStub) {
        if (mModuleStubs != null) {
            // containsValue scans every registered stub and compares them with equals.
            return mModuleStubs.containsValue(viewStub);
        }

        return false;
    }

    /**
     * 请求 用户如何管理内存的回调
     *
     * @param level
     * @see ComponentCallbacks2#onTrimMemory(int)
     */
    public void onTrimMemory(int level) {
        // 内存控制在这里做 内存警级警告
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            //已经退出或已经隐藏
            if (!mIsAlive || !isShowing()) {
                // Levels at or above RUNNING_CRITICAL, which include the UI_HIDDEN and background
                // levels, release a view that is exited or hidden; moderate levels release it only
                // after exit.
                onClearMemory();
            }
        }
        // 中度的内存警告
        else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
            // 如果已经退出，释放内存
            if (!mIsAlive) {
                onClearMemory();
            }
        }
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void onDestroy(final String pageName) {

    }

}
