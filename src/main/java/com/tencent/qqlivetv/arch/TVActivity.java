/*
 * Base activity that exposes a TVLifecycle built on the activity's own lifecycle, and forwards
 * activity results and window focus changes into it. After any setContentView it creates a status
 * bar lazily if the subclass opts in. It can own a single PlayerLayer, which gets the first chance
 * at back presses. While the player switches size, the layer's siblings are hidden and then
 * restored. Key events go first to the earliest active fragment key listener. Trim-memory levels
 * are recorded and passed on to BaseFragment instances.
 */
package com.tencent.qqlivetv.arch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.widget.BaseFragment;
import com.lanvenex.video.widget.FragmentKeyEventDispatcher;
import com.lanvenex.video.widget.FragmentKeyEventListener;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleDispatcher;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner2;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.statusbar.StatusbarViewModel;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.PlayerSizeSwitchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class TVActivity extends BaseActivity implements FragmentKeyEventDispatcher, LifecycleOwner {

    /**
     * Kept in registration order; only the first active listener sees each key event.
     */
    private final ArrayList<FragmentKeyEventListener> fragmentKeyListeners = new ArrayList<>();

    /**
     * Built during field initialisation, so it wraps this activity's own Lifecycle from the start.
     */
    private final LifecycleOwner2 tvLifecycle = new LifecycleOwner2(this, getLifecycle());

    @Override
    @NonNull
    public TVLifecycle getTVLifecycle() {
        return tvLifecycle;
    }

    /**
     * Weak reference to this activity, created in the constructor and returned by
     * getTVLifecycleOwnerRef.
     */
    private WeakReference < LifecycleOwner > lifecycleOwnerRef;


    /**
     * Set at most once, by attachPlayerLayer; null means no window player is supported.
     */
    @Nullable
    private PlayerLayer playerLayer;
    /**
     * Last level passed to onTrimMemory; 0 until the first call.
     */
    private int memoryLevel;

    public TVActivity() {
        lifecycleOwnerRef = new WeakReference<>(this);
    }

    @Override
    public void setContentView(View view) {
        // The status bar check runs after super, so the new content is already installed when
        // createStatusBar runs; the other two overloads follow the same order.
        super.setContentView(view);
        ensureStatusBar();
    }

    @Override
    public void setContentView(int viewId) {
        super.setContentView(viewId);
        ensureStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ensureStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected StatusbarViewModel statusBar;

    /**
     * If createStatusBar leaves statusBar null, the next setContentView or getStatusBar call tries
     * again.
     */
    private void ensureStatusBar() {
        if (shouldHaveStatusBar() && statusBar == null) {
            createStatusBar();
        }
    }

    protected abstract void createStatusBar();

    /**
     * With the default false, getStatusBar returns only what setTvStatusBar stored, possibly null.
     */
    protected boolean shouldHaveStatusBar() {
        return false;
    }

    public StatusbarViewModel getStatusBar() {
        ensureStatusBar();
        return statusBar;
    }

    public void setTvStatusBar(StatusbarViewModel statusBar) {
        this.statusBar = statusBar;
    }

    /**
     * Needs R.id.player_layer in the current content, so it must run after setContentView;
     * otherwise it throws.
     */
    protected final void initPlayerLayer() {
        PlayerLayer playerLayer = (PlayerLayer) findViewById(R.id.player_layer);
        if (playerLayer == null) {
            throw new RuntimeException("Unable to find PlayerLayer in current view hierarchy");
        }
        attachPlayerLayer(playerLayer);
    }

    /**
     * Throws on a second call. The listener hides the layer's siblings when a size switch starts
     * and restores them when it ends, and the layer is added as an observer of the activity
     * lifecycle.
     */
    protected final void attachPlayerLayer(@NonNull PlayerLayer playerLayer) {
        if (this.playerLayer != null) {
            throw new RuntimeException("Already set up a PlayerLayer");
        }
        this.playerLayer = playerLayer;
        this.playerLayer.updateTransparentRegion();
        this.playerLayer.setPlayerSizeSwitchListener(new PlayerSizeSwitchListener() {

            @Override
            public void onSizeSwitchStart(@NonNull SimpleArrayMap < View, Integer > viewVisibility) {
                hideSiblingViews(playerLayer, viewVisibility);
            }

            @Override
            public void onSizeSwitchEnd(@Nullable SimpleArrayMap < View, Integer > viewVisibility) {
                restoreSiblingViews(playerLayer, viewVisibility);
            }
        });
        getLifecycle().addObserver(this.playerLayer);
    }

    public final boolean isSupportWindowPlayer() {
        return playerLayer != null;
    }

    @Nullable
    public final PlayerLayer getPlayerLayer() {
        return playerLayer;
    }

    @Override
    public void onBackPressed() {
        TvLog2.info("TVActivity:", "onBackPressed:mPlayerLayer null:" + (null == playerLayer));
        if (null != playerLayer) {
            // A true result from the player layer consumes the back press; otherwise normal back
            // handling runs.
            if (playerLayer.handleBackPressed2()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Records every sibling's visibility, including GONE and INVISIBLE ones, but changes only
     * VISIBLE siblings to INVISIBLE. For example, with A visible and B gone, the map becomes {A:
     * VISIBLE, B: GONE} and only A is hidden.
     */
    protected void hideSiblingViews(@NonNull PlayerLayer layer, @NonNull SimpleArrayMap < View, Integer > views) {
        ViewParent parent = layer.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child == layer) {
                    continue;
                }
                int visibility = child.getVisibility();
                views.put(child, visibility);
                if (visibility == View.VISIBLE) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * A null map does nothing. Views that were moved to another parent are skipped, and only the
     * three standard visibility constants are reapplied, so in the example above A becomes VISIBLE
     * again and B stays GONE.
     */
    protected void restoreSiblingViews(@NonNull PlayerLayer layer, @Nullable SimpleArrayMap < View, Integer > views) {
        if (views == null) {
            return;
        }
        ViewParent parent = layer.getParent();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View child = views.keyAt(i);
            if (child == layer) {
                continue;
            }
            if (child.getParent() != parent) {
                continue;
            }
            Integer visibility = views.get(child);
            if (visibility != null) {
                if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
                    child.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, carrying the request code, result code and intent.
        LifecycleDispatcher.dispatch(tvLifecycle, TVLifecycle.EventType.ON_ACTIVITY_RESULT, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded after super, carrying the new focus flag.
        LifecycleDispatcher.dispatch(tvLifecycle, TVLifecycle.EventType.ON_WINDOWFOCUS_CHANGED, hasFocus);
    }


    @Override
    public void addFragmentKeyeventListener(FragmentKeyEventListener listener) {
        fragmentKeyListeners.add(listener);
    }

    @Override
    public void removeFragmentKeyeventListener(FragmentKeyEventListener listener) {
        fragmentKeyListeners.remove(listener);
    }

    /**
     * The first active listener decides alone: even if it returns false, later listeners are not
     * asked, and the caller falls back to the activity's default handling.
     */
    private boolean dispatchFragmentKeyEvent(KeyEvent event) {
        for (FragmentKeyEventListener listener : fragmentKeyListeners) {
            if (listener.isActive()) {
                return listener.onKeyEvent(event);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit order means the activity's default key handling runs only when no fragment
        // listener consumed the event.
        return dispatchFragmentKeyEvent(event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return dispatchFragmentKeyEvent(event) || super.onKeyUp(keyCode, event);
    }

    @NonNull
    @Override
    public WeakReference < LifecycleOwner > getTVLifecycleOwnerRef() {
        return lifecycleOwnerRef;
    }

    @Override
    public void onTrimMemory(int level) {
        // The level is stored before anything else, so getMemoryLevel already reports it to code
        // reached from super or from the fragments.
        memoryLevel = level;
        super.onTrimMemory(level);
        List < Fragment > fragments = getSupportFragmentManager().getFragments();
        // Guards against a null or empty fragment list; fragments that are not BaseFragment are
        // skipped.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onTrimMemory(level);
                }
            }
        }
    }

    public int getMemoryLevel() {
        return memoryLevel;
    }

    /**
     * The three methods below return fixed values: never long-scrolling, never scrolling, always
     * shown.
     */
    @Override
    public boolean isLongScrolling() {
        return false;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public boolean isShow() {
        return true;
    }
}
