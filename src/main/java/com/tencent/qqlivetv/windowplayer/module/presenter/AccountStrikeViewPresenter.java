/*
 * Once entered, the presenter listens for two events. A strike shows the page only while the
 * player is full screen and is merely reported otherwise, while openPlay or a switch out of full
 * screen hides it. Showing builds the view on demand, fills it from StrikeManager and its
 * StrikeInfo, then marks the strike shown and reports the full-screen display. Hiding removes the
 * view and clears the shown flag, keeping StrikeManager's flag in step with what is on screen.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.accountstrike.StrikeInfo;
import com.tencent.qqlivetv.model.accountstrike.StrikeManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.AccountStrikeView;

import java.util.ArrayList;

/**
 * The page shown full screen when the account was struck for being used on too many devices
 * ("ACCOUNT_STRIKE_SHOW"): the strike's tips, the devices it saw and its buttons.
 */
public class AccountStrikeViewPresenter extends ModulePresenter<AccountStrikeView> {
    private static final String TAG = "AccountStrikeViewPresenter";

    public AccountStrikeViewPresenter(String id, ModuleStub stub) {
        super(id, stub);
    }

    @Override
    public AccountStrikeView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_account_strike_view");
        mView = (AccountStrikeView) stub.inflate();
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("ACCOUNT_STRIKE_SHOW");
        events.add("openPlay");
        getEventBus().registerEvents(events, this);
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        if (TextUtils.equals(event.getName(), "ACCOUNT_STRIKE_SHOW")) {
            if (mIsFull) {
                showStrike();
            } else {
                AccountStrikeHelper.reportSmall();
            }
        } else if (TextUtils.equals(event.getName(), "openPlay")) {
            hideStrike();
        }
        return null;
    }

    private void showStrike() {
        // The info is read before the view exists; a null info still shows the page, with only the
        // main title filled.
        StrikeInfo info = StrikeManager.getInstance().getStrikeInfo();
        createView();
        if (mView == null) {
            return;
        }
        TvLog2.info(TAG, "showStrike info=" + info);
        // reset runs before any new content is set, and the subtitle, devices and buttons are set
        // only when info is non-null.
        mView.reset();
        mView.setMainTitle(StrikeManager.getInstance().getTips());
        if (info != null) {
            mView.setSubTitle(info.getTips2());
            mView.setDevInfosGridData(info.getDevices());
            mView.setButtonInfos(info.getButton1(), info.getButton2());
        }
        mView.showView();
        StrikeManager.getInstance().setShown(true);
        AccountStrikeHelper.reportFull();
    }

    private void hideStrike() {
        // The view is removed only when inflated, yet the shown flag is cleared in every case, so
        // an openPlay before any strike still leaves it false.
        if (isInflatedView() && mView != null) {
            mView.hideView();
            removeView();
        }
        StrikeManager.getInstance().setShown(false);
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType toType) {
        super.doSwitchWindows(toType);
        // Switching to full screen does nothing here; a strike that arrives while full screen is
        // shown at that point.
        if (!mIsFull) {
            hideStrike();
        }
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {
        PlayerUtils.notifyStateChange(getEventBus(), eventName, params);
    }

    @Override
    public void onPlayStateUpdate(int playerState) {
    }
}
