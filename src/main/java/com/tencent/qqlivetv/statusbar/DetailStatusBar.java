/*
 * Lays out a detail page's status bar, where a home button and the vcoin item compete for the same
 * slot. When the native home-button config has open_flg set to 1, the home button is shown, the
 * vcoin item is hidden and the search item is shifted 230 dp. Otherwise vcoin follows the native
 * support flag, and search moves 290 dp only when vcoin is supported and titled. The layout pass
 * runs when the decor view is ready, on every vcoin refresh event, and on config updates that
 * change either the vcoin flag or the home-button flag. The two boolean fields keep the last
 * values read so the config handler can detect those changes.
 */
package com.tencent.qqlivetv.statusbar;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class DetailStatusBar extends StatusbarViewModel implements StatusbarLayout.OnGlobalHighlightChangedListener {
    /**
     * Effective vcoin state after the home-button override, so it can be false even when the
     * native check returns true.
     */
    private boolean vcoinSupported = false;
    /**
     * Last home-button flag parsed from the native status bar config.
     */
    private boolean hpBtnOpen = false;

    public DetailStatusBar(TVActivity parentP, StatusbarLayout container, int priority, String pageType) {
        super(parentP, container, priority, pageType);
    }

    @Override
    protected void onDecorViewReady(ViewGroup decorView) {
        super.onDecorViewReady(decorView);
        adjustLauncherMargins();
    }

    private void adjustLauncherMargins() {
        // Home-button state is read first because it decides whether the vcoin reading is kept.
        hpBtnOpen = isHpBtnOpen();
        vcoinSupported = initExclusion();
        // the home button takes the place of the vcoin entry
        if (hpBtnOpen) {
            // Forcing false here also keeps the search margin out of the 290 dp branch.
            vcoinSupported = false;
        }
        BaseStatusbarItemViewModel vcoinRoot = getViewModel("vcoin_root");
        BaseStatusbarItemViewModel homeButtonRoot = getViewModel("homebutton_root");
        BaseStatusbarItemViewModel searchRoot = getViewModel("search_root");
        boolean titleShow = false;

        // Each item lookup may return null; that item's step is then skipped.
        if (vcoinRoot != null) {
            if (vcoinSupported) {
                vcoinRoot.setAutoShow(true);
            } else {
                vcoinRoot.setAutoShow(false);
                vcoinRoot.setCount(View.GONE);
            }
        }
        if (homeButtonRoot != null) {
            if (hpBtnOpen) {
                homeButtonRoot.setAutoShow(true);
                homeButtonRoot.setCount(View.VISIBLE);
                homeButtonRoot.bindData(null);
            } else {
                homeButtonRoot.setAutoShow(false);
                homeButtonRoot.setCount(View.GONE);
            }
        }
        if (vcoinRoot instanceof VcoinExtViewModel) {
            titleShow = ((VcoinExtViewModel) vcoinRoot).hasTitle();
        }
        if (searchRoot != null) {
            // The cast assumes the search container's parent is a ConstraintLayout; any other
            // LayoutParams type throws ClassCastException here.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchRoot.getContainerView().getLayoutParams();
            if (layoutParams != null) {
                // Precedence: home button open gives 230 dp, else vcoin supported with a title
                // gives 290 dp, else 0. Example: hpBtnOpen true with a titled vcoin item still
                // yields 230, because vcoinSupported was forced false above.
                if (hpBtnOpen) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(230.0F);
                    searchRoot.getContainerView().setLayoutParams(layoutParams);
                } else if (vcoinSupported && titleShow) {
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
        TvLog2.debug("DetailStatusBar", "onEvent:event=" + event.getName() + ",this=" + this);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        TvLog2.debug("DetailStatusBar", "onBind");
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        super.detachLifecycle(owner);
        TvLog2.debug("DetailStatusBar", "onUnbind");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onConfigUpdateEvent(EmptyBadgeModel event) {
        TvLog2.debug("DetailStatusBar", "onConfigUpdateEvent:" + event);
        // Compares against the stored effective value; with the home button open that value is
        // false, so a native reading of true takes the first branch and relayouts.
        boolean newSupported = initExclusion();
        if (vcoinSupported != newSupported) {
            vcoinSupported = newSupported;
            adjustLauncherMargins();
        } else {
            // The home-button flag is checked only when vcoin support looks unchanged; if vcoin
            // did change, adjustLauncherMargins re-reads both flags anyway.
            boolean newHpOpen = isHpBtnOpen();
            if (newHpOpen != hpBtnOpen) {
                hpBtnOpen = newHpOpen;
                adjustLauncherMargins();
            }
        }
    }

    private boolean initExclusion() {
        return AndroidNDKSyncHelper.isSupportVcoin();
    }

    private boolean isHpBtnOpen() {
        // Expects a JSON object string; a null or empty config, malformed JSON or a missing
        // open_flg all count as closed.
        String data = AndroidNDKSyncHelper.getStatusbarHpBtnConfig();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject job = new JSONObject(data);
                // Only the value 1 opens the button; 0, 2 or a missing key (defaulting to 0) keep
                // it closed.
                int flag = job.optInt("open_flg", 0);
                return flag == 1 ? true : false;
            } catch (JSONException ex) {
                return false;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyRefreshEvent(VcoinRefreshEvent event) {
        TvLog2.debug("DetailStatusBar", "onNotifyRefreshEvent:" + event);
        // Always relayouts, because the vcoin title may have changed even when neither flag has.
        adjustLauncherMargins();
    }
}
