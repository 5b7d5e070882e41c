/*
 * Configures a channel page's status bar so the vcoin item shows only when the native layer
 * reports vcoin support, and shifts the search item right when that item is shown with a title.
 * The layout pass runs once the decor view is ready and reruns on event-bus events. A config
 * update reruns it only when the support flag flips, while a vcoin refresh event always reruns it.
 * The vcoinSupported field caches the last reading so the config handler can detect a change.
 */
package com.tencent.qqlivetv.statusbar;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.arch.viewmodels.event.VcoinRefreshEvent;
import com.tencent.qqlivetv.statusbar.banner.BaseStatusbarItemViewModel;
import com.tencent.qqlivetv.statusbar.banner.VcoinExtViewModel;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelStatusBar extends StatusbarViewModel implements StatusbarLayout.OnGlobalHighlightChangedListener {
    /**
     * Last value read from the native vcoin check; onConfigUpdateEvent compares a fresh read
     * against it so the layout is redone only on a change.
     */
    private boolean vcoinSupported = false;

    public ChannelStatusBar(TVActivity parentP, StatusbarLayout container, int priority, String pageType) {
        super(parentP, container, priority, pageType);
    }

    @Override
    protected void onDecorViewReady(ViewGroup decorView) {
        super.onDecorViewReady(decorView);
        // Applies the first layout pass once the decor view is ready; later passes come from the
        // two event handlers.
        adjustLauncherMargins();
    }

    /**
     * Re-reads vcoin support, then shows or hides the vcoin item and sets the search item's left
     * margin; either item may be absent, since each lookup is null-checked and that step skipped.
     */
    private void adjustLauncherMargins() {
        vcoinSupported = initExclusion();
        BaseStatusbarItemViewModel vcoinRoot = getViewModel("vcoin_root");
        BaseStatusbarItemViewModel searchRoot = getViewModel("search_root");
        boolean exfVcoinShow = false;

        if (vcoinRoot != null) {
            if (vcoinSupported) {
                vcoinRoot.setAutoShow(true);
            } else {
                vcoinRoot.setAutoShow(false);
                // View.GONE is passed through setCount to hide the item explicitly, on top of
                // turning autoShow off.
                vcoinRoot.setCount(View.GONE);
            }
        }
        // instanceof is also false for a null vcoinRoot, so exfVcoinShow stays false; only the
        // extended vcoin model can report a title.
        if (vcoinRoot instanceof VcoinExtViewModel) {
            exfVcoinShow = ((VcoinExtViewModel) vcoinRoot).hasTitle();
        }
        if (searchRoot != null) {
            // The cast assumes the search container's parent is a ConstraintLayout; any other
            // LayoutParams type throws ClassCastException here.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchRoot.getContainerView().getLayoutParams();
            if (layoutParams != null) {
                // Example: vcoin supported and titled gives a left margin of 290 dp converted to
                // pixels; any other combination resets it to 0, so an earlier shift is undone when
                // vcoin turns off. setLayoutParams is called after the change so the view lays out
                // again with the new margin.
                if (vcoinSupported && exfVcoinShow) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(290.0F);
                    searchRoot.getContainerView().setLayoutParams(layoutParams);
                } else {
                    layoutParams.leftMargin = DensityUtils.dpToPx(0.0F);
                    searchRoot.getContainerView().setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        super.onLifecycleEvent(owner, event);
        TvLog2.debug("ChannelStatusBar", "onEvent:event=" + event.getName());
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        TvLog2.debug("ChannelStatusBar", "onBind");
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        TvLog2.debug("ChannelStatusBar", "onUnbind");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onConfigUpdateEvent(EmptyBadgeModel event) {
        TvLog2.debug("ChannelStatusBar", "onConfigUpdateEvent:" + event);
        // Only a change in the support flag triggers a relayout; adjustLauncherMargins then
        // re-reads the flag itself.
        boolean newSupported = initExclusion();
        if (vcoinSupported != newSupported) {
            vcoinSupported = newSupported;
            adjustLauncherMargins();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyRefreshEvent(VcoinRefreshEvent event) {
        TvLog2.debug("ChannelStatusBar", "onNotifyRefreshEvent:" + event);
        // Always relayouts, because the vcoin title may have changed even when support has not.
        adjustLauncherMargins();
    }

    private boolean initExclusion() {
        // Every read of vcoin support in this class goes through this native check.
        return AndroidNDKSyncHelper.isSupportVcoin();
    }
}
