/*
 * Drives the home page's status bar: it shows or hides the vcoin item from the native support flag
 * and the app-logo item from a license check, without moving any margins. The bar registers itself
 * with the default EventBus in the constructor and unregisters in releaseStatusBar, so that pair
 * brackets the time its handlers receive events. computeRightMargin switches the page name by
 * priority and broadcasts a MultiModeChangeEvent. A jump event received while on the local detail
 * tab pushes that tab's VIP state to the views.
 */
package com.tencent.qqlivetv.statusbar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.arch.viewmodels.event.JumpModel;
import com.tencent.qqlivetv.arch.viewmodels.event.MultiModeChangeEvent;
import com.tencent.qqlivetv.statusbar.banner.BaseStatusbarItemViewModel;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.utils.PlayerProgressHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeStatusBar extends StatusbarViewModel implements StatusbarLayout.OnGlobalHighlightChangedListener {
    /**
     * Set when the decor view is ready if pageType equals HOMEPAGE; nothing here resets it to
     * false.
     */
    private boolean homePage = false;
    private boolean vcoinSupported = false;
    /**
     * Result of the license check that last decided whether the app logo is shown.
     */
    private boolean appLogoShown = false;

    public HomeStatusBar(TVActivity parentP, StatusbarLayout container, int priority, String pageType) {
        super(parentP, container, priority, pageType);
        // This registration must be matched by releaseStatusBar, which unregisters; without that
        // call the default bus keeps holding this bar.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDecorViewReady(ViewGroup decorView) {
        super.onDecorViewReady(decorView);
        // TextUtils.equals accepts null, so a null pageType just leaves homePage false.
        if (TextUtils.equals("HOMEPAGE", pageType)) {
            homePage = true;
        }
        adjustLauncherMargins();
    }

    /**
     * This pass sets no margins; it only toggles the vcoin and app-logo items, each skipped if its
     * lookup returns null.
     */
    private void adjustLauncherMargins() {
        vcoinSupported = initExclusion();
        BaseStatusbarItemViewModel vcoinRoot = getViewModel("vcoin_root");
        if (vcoinRoot != null) {
            if (vcoinSupported) {
                vcoinRoot.setAutoShow(true);
            } else {
                vcoinRoot.setAutoShow(false);
                vcoinRoot.setCount(View.GONE);
            }
        }
        // App logo visibility follows the license check, independent of vcoin support.
        appLogoShown = PlayerProgressHelper.isIcntvLicense();
        BaseStatusbarItemViewModel appLogoRoot = getViewModel("applogo_root");
        if (appLogoRoot != null) {
            if (appLogoShown) {
                TvLog2.info("HomeStatusBar", "refreshView AppLogoViewModel");
                appLogoRoot.setAutoShow(true);
                appLogoRoot.setCount(View.VISIBLE);
            } else {
                appLogoRoot.setAutoShow(false);
                appLogoRoot.setCount(View.GONE);
            }
        }
    }

    /**
     * Only a priority change has any effect. Example: from 0 to 2 clears the page name and posts
     * the event; from 0 to 1 sets it to children; any other new value keeps the page name but
     * still posts MultiModeChangeEvent.
     */
    public void computeRightMargin(int priority) {
        if (this.priority != priority) {
            this.priority = priority;
            if (this.priority == 2) {
                setPageName("");
            } else if (this.priority != 0 && this.priority == 1) {
                setPageName("children");
            }
            EventBus.getDefault().post(new MultiModeChangeEvent());
        }
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        super.onLifecycleEvent(owner, event);
        TvLog2.debug("HomeStatusBar", "onEvent:event=" + event.getName());
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        TvLog2.debug("HomeStatusBar", "onBind");
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        TvLog2.debug("HomeStatusBar", "onUnbind");
    }

    @Override
    public void releaseStatusBar() {
        super.releaseStatusBar();
        // Runs after the superclass release and undoes the constructor's registration, so no
        // further events reach this bar.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigUpdateEvent(EmptyBadgeModel event) {
        TvLog2.debug("HomeStatusBar", "onVoiceConfigUpdateEvent:" + event);
        boolean newSupported = initExclusion();
        // Relayout happens only when support flips.
        if (vcoinSupported != newSupported) {
            vcoinSupported = initExclusion();
            adjustLauncherMargins();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailTabInfoUpdate(JumpModel model) {
        // Ignored unless the current page is local_detail_tab.
        if (TextUtils.equals(currentPage, "local_detail_tab")) {
            String firstPageId = LocalDetailManager.getInstance().getFirstPageId();
            String currentTitle = LocalDetailManager.getInstance().getPageTitle(firstPageId);
            // Applies the VIP state of the local detail tab's first page, passing false as the
            // second argument.
            applyStateToViews(LocalDetailManager.getInstance().isVip(firstPageId), false);
        }
    }

    private boolean initExclusion() {
        return AndroidNDKSyncHelper.isSupportVcoin();
    }
}
