/*
 * Hosts a status bar ("roll") made of one top adapter, one content adapter and any number of extra
 * adapters. appear and disappear fan out onAppear and onDisappear to those groups and post
 * "status_appear" or "status_disappear" to the module listener. Delays go through the view's
 * Handler using two reusable tasks: a 300 ms debounced appear and an auto-hide disappear whose
 * top-included flag and dismiss callback are stored on the fields. Every Handler-based call
 * returns early while getHandler() is null. setMediaPlayerManager clears all adapters, so adapters
 * must be set after it. The setShown/show family pairs an immediate or debounced appear with a
 * delayed hide that speedControl can suppress.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StatusRollView extends FrameLayout implements ModuleView<KeyEventNotifier> {
    /**
     * 4000 ms; used by the two- and three-argument disappear, and so by setShown and show, as the
     * auto-hide time.
     */
    private static final long DEFAULT_DISAPPEAR_DELAY = TimeUnit.SECONDS.toMillis(4);
    public static final long DEFAULT_DELAY = TimeUnit.MILLISECONDS.toMillis(2500);

    protected MediaPlayerManager mediaPlayerManager;
    private ModulePresenter presenter;

    // Module Listeners
    private KeyEventNotifier moduleListener = null;

    // View Holders
    protected View topLayoutView;
    protected View contentLayout;

    // Adapters
    private ArrayList<StatusRollAdapter> topAdapters = new ArrayList<>();
    /**
     * topAdapters and contentAdapters hold at most one adapter each, enforced by their setters;
     * extraAdapters has no limit.
     */
    private ArrayList<StatusRollAdapter> contentAdapters = new ArrayList<>();
    private ArrayList<StatusRollAdapter> extraAdapters = new ArrayList<>();

    private boolean appearing = false;
    /**
     * Written only by a delayed disappear and read when disappearTask runs, so the latest delayed
     * call decides whether top adapters hide too.
     */
    private boolean disappearTogether = false;
    protected StatusRollTask disappearTask = new StatusRollTask() {

        @Override
        public void run() {
            TvLog2.debug("SRL-StatusRollView", "RollDownOrUpTask is running.");
            // The delayed path passes the together flag given to the latest delayed disappear, so
            // top adapters get onDisappear whenever toTogether was set.
            disappearImpl(disappearTogether);
            if (this.callback != null) {
                this.callback.onDismiss();
            }
        }
    };

    /**
     * Posted for 300 ms by appear(true); a newer appear call cancels it first, so rapid calls
     * collapse into one appear.
     */
    protected StatusRollTask appearTask = new StatusRollTask() {
        @Override
        public void run() {
            TvLog2.debug("SRL-StatusRollView", "RollUpOrDownTask is running.");
            appearImpl();
        }
    };

    protected final Context context;

    /**
     * The callback lives on the task so that a delayed disappear can report after it runs;
     * disappear resets it on every call.
     */
    abstract class StatusRollTask implements Runnable {
        protected DismissCallback callback;
        public void setCallback(DismissCallback callback) {
            this.callback = callback;
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }
    public StatusRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Clearing here removes all adapters and child views, so setTopAdapter and setContentAdapter
     * must be called after the manager is set.
     */
    public void setMediaPlayerManager(MediaPlayerManager tvMediaPlayerMgr) {
        mediaPlayerManager = tvMediaPlayerMgr;
        clear();
    }

    /**
     * Only the first non-null adapter is accepted; later calls are ignored until clear(). The
     * adapter is registered even when createView returns null, in which case no child view is
     * added.
     */
    public void setContentAdapter(StatusRollAdapter adapter) {
        if (contentAdapters.size() > 0 || adapter == null) {
            return;
        }
        contentAdapters.add(0, adapter);
        adapter.setStatusRollView(this);
        View view = adapter.createView(this);
        if (view != null) {
            contentLayout = view;
            addView(contentLayout);
        }
    }

    public void setTopAdapter(StatusRollAdapter adapter) {
        if (topAdapters.size() > 0 || adapter == null) {
            return;
        }
        topAdapters.add(0, adapter);
        adapter.setStatusRollView(this);
        View view = adapter.createView(this);
        if (view != null) {
            topLayoutView = view;
            addView(view);
        }
    }

    /**
     * No null or duplicate check here; a null adapter throws on setStatusRollView. registerAdapter
     * adds both checks.
     */
    public void addExtraAdapter(StatusRollAdapter adapter) {
        extraAdapters.add(adapter);
        adapter.setStatusRollView(this);
    }

    public MediaPlayerManager getTVMediaPlayerMgr() {
        return mediaPlayerManager;
    }

    public TVMediaPlayerVideoInfo getTvMediaPlayerVideoInfo() {
        if (mediaPlayerManager == null) {
            return null;
        }
        return mediaPlayerManager.getVideoInfo();
    }

    public final void appear(boolean delayed) {
        TvLog2.debug("SRL-StatusRollView", "appear() called with: isDelay = [" + delayed + "]");
        if (getHandler() == null) {
            return;
        }
        getHandler().removeCallbacks(appearTask);
        // When this helper flag is set, a new appear also drops a pending auto-hide, so the roll
        // stays until the next disappear.
        if (TvBaseHelper.isDisappearBufferIcon()) {
            getHandler().removeCallbacks(disappearTask);
        }
        // With no media player manager set, nothing appears at all, delayed or not.
        if (mediaPlayerManager != null && !mediaPlayerManager.isAppearBlocked()) {
            if (delayed) {
                getHandler().postDelayed(appearTask, 300);
            } else {
                appearImpl();
            }
        }

    }

    public final void disappear(boolean delayed, boolean toTogether) {
        disappear(delayed, toTogether, null);
    }

    public final void disappear(boolean delayed, boolean toTogether, DismissCallback callback) {
        disappear(delayed, toTogether, callback, DEFAULT_DISAPPEAR_DELAY);
    }

    final public void disappear(boolean delayed, boolean toTogether, DismissCallback callback, long delayTime) {
        TvLog2.debug("SRL-StatusRollView", "disappear() called with: isDelay = [" + delayed + "], topTogether = [" + toTogether + "]");
        if (getHandler() == null) {
            return;
        }
        // A pending delayed disappear is replaced, and its callback is dropped without being
        // called. Only the callback of the call that actually runs fires.
        getHandler().removeCallbacks(disappearTask);
        disappearTask.setCallback(null);
        if (!delayed) {
            disappearImpl(toTogether);
            if (callback != null) {
                callback.onDismiss();
            }
        } else {
            disappearTask.setCallback(callback);
            disappearTogether = toTogether;
            getHandler().postDelayed(disappearTask, delayTime);
        }
    }

    /**
     * Cancelling both tasks means a pending 300 ms appear cannot re-show the roll right after it
     * was hidden. Top adapters hide only when topTogether is set; content and extra adapters
     * always hide.
     */
    final void disappearImpl(boolean topTogether) {
        if (getHandler() == null) {
            return;
        }
        TvLog2.info("SRL-StatusRollView", "disappearIml");
        getHandler().removeCallbacks(disappearTask);
        getHandler().removeCallbacks(appearTask);
        if (topTogether && topAdapters != null) {
            for (StatusRollAdapter adapter : topAdapters) {
                adapter.onDisappear();
            }
        }
        if (contentAdapters != null) {
            for (StatusRollAdapter adapter : contentAdapters) {
                adapter.onDisappear();
            }
        }
        if (extraAdapters != null) {
            for (StatusRollAdapter adapter : extraAdapters) {
                adapter.onDisappear();
            }
        }
        notifyEvent("status_disappear");
    }

    final void appearImpl() {
        if (getHandler() == null) {
            return;
        }
        TvLog2.info("SRL-StatusRollView", "appearIml");
        getHandler().removeCallbacks(appearTask);
        // A not-playing player blocks showing here too, after the debounce, so a delayed appear
        // can still end in nothing shown.
        if (mediaPlayerManager != null && mediaPlayerManager.isNotPlaying()) {
            TvLog2.error("SRL-StatusRollView", "appearIml: we shell not appear when the player is not playing.");
            return;
        }
        if (topAdapters != null) {
            for (StatusRollAdapter adapter : topAdapters) {
                adapter.onAppear();
            }
        }
        if (contentAdapters != null) {
            for (StatusRollAdapter adapter : contentAdapters) {
                adapter.onAppear();
            }
        }
        for (StatusRollAdapter adapter : extraAdapters) {
            adapter.onAppear();
        }
        notifyEvent("status_appear");
    }

    public final void resetAdapters() {
        if (topAdapters != null) {
            for (StatusRollAdapter adapter : topAdapters) {
                adapter.onReset();
            }
        }
        if (contentAdapters != null) {
            for (StatusRollAdapter adapter : contentAdapters) {
                adapter.onReset();
            }
        }
        for (StatusRollAdapter adapter : extraAdapters) {
            adapter.onReset();
        }
    }

    public final void cancelTasks() {
        if (getHandler() == null) {
            return;
        }
        getHandler().removeCallbacks(disappearTask);
        getHandler().removeCallbacks(appearTask);
    }

    public View getTopLayoutView() {
        return topLayoutView;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public void setPresenter(ModulePresenter modulePresenter) {
        this.presenter = modulePresenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setModuleListener(KeyEventNotifier moduleListener) {
        this.moduleListener = moduleListener;
    }

    public void onKeyEvent(KeyEvent event) {
        if (moduleListener != null) {
            moduleListener.notifyKeyEvent(event);
        }
    }

    public void notifyEvent(String event,Object... args) {
        if (moduleListener != null) {
            moduleListener.notifyEventBus(event,args);
        }
    }


    /**
     * Clear the status roll view.
     */
    public void clear() {
        // Tasks already posted are not cancelled here; a pending disappearTask will still run over
        // the emptied adapter lists.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        topAdapters.clear();
        contentAdapters.clear();
        extraAdapters.clear();
        topLayoutView = null;
        contentLayout = null;
    }

    public ViewGroup getRootViewContainer() {
        return this;
    }

    // ---- what the controls and adapters call: showing with auto hide, events and keys ----

    /** How long the status bar stays when it is shown with its own callback (ms). */
    public static final long AUTO_DISMISS_TIME_10S = TimeUnit.SECONDS.toMillis(10);
    /** How long a pop-up over the status bar stays (ms). */
    public static final long hideDelay = DEFAULT_DISAPPEAR_DELAY;

    /** While seeking by preview the roll stays. */
    private boolean speedControl = false;

    /**
     * false drops the hide that is pending now; the next showing hides by itself again, after its
     * own time.
     */
    public void setAutoHide(boolean autoHide) {
        if (!autoHide) {
            removeAutoHide();
        }
    }

    public void removeAutoHide() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(disappearTask);
        }
    }

    public void cancelAutoHide() {
        removeAutoHide();
    }

    public void setShown(boolean shown) {
        setShown(shown, false, null);
    }

    public void setShown(boolean shown, boolean together) {
        setShown(shown, together, null);
    }

    /**
     * Shows the roll at once and, unless the preview seeks, hides it after the default time; or
     * hides it at once. together includes the top view. The callback hears when it is hidden.
     */
    public void setShown(boolean shown, boolean together, DismissCallback callback) {
        if (shown) {
            appear(false);
            if (!speedControl) {
                disappear(true, together, callback);
            }
        } else {
            disappear(false, together, callback);
        }
    }

    /**
     * Shows the roll (after the debounce when delayed) and lets it hide by itself.
     */
    public void show(boolean delayed, boolean together) {
        // With delayed true, the appear fires 300 ms after the call while the hide fires 4000 ms
        // after it, so the roll shows for about 3700 ms.
        appear(delayed);
        if (!speedControl) {
            disappear(true, together);
        }
    }

    public void showRoll(boolean shown, boolean together) {
        setShown(shown, together);
    }

    public void updateDisplay(boolean shown, boolean together) {
        setShown(shown, together);
    }

    public void setStatusBarVisible(boolean visible, boolean together) {
        setShown(visible, together);
    }

    /**
     * Shows the bar for the given time, then hides it and tells the callback.
     */
    public void setStatusBarVisibleWithCallback(boolean visible, boolean together, DismissCallback callback,
            long showTime) {
        if (visible) {
            appear(false);
            // Unlike setShown, this does not check speedControl, so the hide is posted even during
            // preview seeking. For example, showTime AUTO_DISMISS_TIME_10S hides after 10000 ms.
            disappear(true, together, callback, showTime);
        } else {
            disappear(false, together, callback);
        }
    }

    public void hideStatusRoll(boolean delayed, boolean together) {
        disappear(delayed, together);
    }

    /**
     * Shows or hides the content part of the roll; the top part stays as it is.
     */
    public void setRollVisible(boolean visible) {
        if (contentLayout != null) {
            contentLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * While the preview seeks, the roll does not hide by itself; when it ends the roll shows on
     * and hides as usual.
     */
    public void setSpeedControl(boolean enabled, boolean keepShown) {
        // Enabling drops only the hide pending now. Later setShown and show calls skip posting a
        // hide while the flag stays set. Disabling with keepShown shows the roll again and hides
        // it, top included, after 4000 ms.
        speedControl = enabled;
        if (enabled) {
            removeAutoHide();
        } else if (keepShown) {
            show(false, true);
        }
    }

    public void reset() {
        cancelTasks();
        resetAdapters();
        // Adapters and views stay registered; only pending tasks, adapter state and the seeking
        // flag are reset.
        speedControl = false;
    }

    public void registerAdapter(StatusRollAdapter adapter) {
        // Null and duplicate adapters are skipped, so repeated registration gives one onAppear per
        // adapter.
        if (adapter != null && !extraAdapters.contains(adapter)) {
            addExtraAdapter(adapter);
        }
    }

    public void notifyStateChange(String event, Object... args) {
        notifyEvent(event, args);
    }

    public void dispatchEvent(String event, Object[] args) {
        notifyEvent(event, args);
    }

    public void handleKeyEvent(KeyEvent event) {
        onKeyEvent(event);
    }

    public void sendKeyEvent(KeyEvent event) {
        onKeyEvent(event);
    }
}
