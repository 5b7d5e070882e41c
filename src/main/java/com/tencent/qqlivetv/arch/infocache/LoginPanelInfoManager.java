/*
 * Keeps the latest VIP panel and refreshes it when the account changes or login auth finishes,
 * posting SelectableItem events on the EventBus to report results. The constructor registers the
 * instance on the default EventBus and records the starting login state, and getInstance lazily
 * creates a shared instance with double-checked locking. Requests reuse one response handler that
 * holds the manager weakly, so a pending reply does not keep the manager alive. A received panel
 * posts a selected item with id 1; a failure posts an item with id 2 carrying the error.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.WetvVipPanel.VipPanel;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.LoginAuthFinishedEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.SelectableItem;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录面板信息
 *
 */
public class LoginPanelInfoManager {

    private final static Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LoginPanelInfoManager instance = null;

    private VipPanelResponseHandler vipPanelResponseHandler = null;

    private VipPanel vipPanel;

    private boolean isLoggedIn;  // true: 登陆

    private boolean wasLoggedIn;    // true: 已经登陆

    /**
     * Counts refreshes started by auth-finished events; reset to 0 only when a panel arrives while
     * login is not valid.
     */
    private int retryCount;

    public LoginPanelInfoManager() {
        wasLoggedIn = AccountProxy.isLogin();
        isLoggedIn = wasLoggedIn;
        EventBus.getDefault().register(this);
    }

    public static LoginPanelInfoManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginPanelInfoManager();
                }
            }
        }

        return instance;
    }

    public void requestVipPanel() {
        VipPanelInfoRequest lpinfoRequest = new VipPanelInfoRequest();
        lpinfoRequest.setRequestMode(3);
        // Created once and reused for every later request.
        if (vipPanelResponseHandler == null) {
            vipPanelResponseHandler = new VipPanelResponseHandler(this);
        }
        GlobalManager.getInstance().getAppEngine().sendRequest(
                lpinfoRequest, vipPanelResponseHandler);
    }


    static class VipPanelResponseHandler extends ResponseCallback<VipPanel> {

        private WeakReference<LoginPanelInfoManager> managerRef;

        public VipPanelResponseHandler(LoginPanelInfoManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onSuccess(VipPanel data, boolean fromCache) {
            this.handleVipPanel(data, fromCache);
        }

        public void handleVipPanel(VipPanel data, boolean fromCache) {
            TvLog2.info("AppResponseHandler",
                    "VipPannelInfoResponse onSuccess");
            LoginPanelInfoManager manager = managerRef.get();
            if (manager != null) {
                manager.updateVipPanel(data);
            }
        }

        @Override
        public void onFailure(final RequestError error) {
            int errorCode = 0;
            int bizCode = 0;
            String errMsg = "";
            // The error may be null; the codes then log as 0 and the message as empty, while the
            // posted event still carries the null error.
            if (error != null) {
                errorCode = error.errorCode;
                bizCode = error.bizCode;
                errMsg = error.errMsg;
            }

            TvLog2.info("AppResponseHandler", "VipPannelInfoResponse onFailure errorCode=" + errorCode
                    + ",bizCode=" + bizCode + ",errMsg=" + errMsg);
            SelectableItem vipEvent = new SelectableItem(2);
            vipEvent.setError(error);
            EventBus.getDefault().post(vipEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info("LoginPannelInfoManager", "onAccountChangedEvent");
        // isLoggedIn is written under the instance lock before the refresh is sent.
        synchronized (this) {
            isLoggedIn = AccountProxy.isLogin();
        }
        requestVipPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAuthFinishedEvent(LoginAuthFinishedEvent event) {
        TvLog2.info("LoginPannelInfoManager", "onLoginAuthFinishedEvent");
        // Allows requests while the count is 0 through 5, so at most six auth-finished refreshes
        // run until retryCount is reset.
        if (retryCount <= 5) {
            requestVipPanel();
            retryCount++;
        }
    }

    public void updateVipPanel(VipPanel vipPanel) {
        // A null panel keeps the previous one and posts no event.
        if (vipPanel == null) {
            return;
        }
        this.vipPanel = vipPanel;
        // Both branches store the panel and post the same selected event; only the not-logged-in
        // branch resets retryCount.
        if (!AccountProxy.isLoginNotExpired()) { //当前没有登陆
            if (wasLoggedIn != isLoggedIn) {
                wasLoggedIn = isLoggedIn;
            }
            SelectableItem vipEvent = new SelectableItem(1);
            vipEvent.setSelected(true);
            EventBus.getDefault().post(vipEvent);
            retryCount = 0;
        } else {
            wasLoggedIn = isLoggedIn;
            SelectableItem vipEvent = new SelectableItem(1);
            vipEvent.setSelected(true);
            EventBus.getDefault().post(vipEvent);
        }
    }

    public VipPanel getVipPanel() {
        return this.vipPanel;
    }

}
