/*
 * Fetches VIP and login panel data and keeps separate copies for the logged-in and guest states,
 * chosen by a cached login flag. requestPanelInfo sends a VipPanelInfoRequest2, and the decoded
 * VipPanelInfo reaches applyPanelInfo through a weakly held callback. applyPanelInfo merges the
 * non-null panels into the current copy, then either starts a login-expiry check or posts
 * SelectableItem(1). Account events refresh the login flag before requesting again, login-auth
 * events request again up to a retry limit, and the instance registers itself on EventBus when it
 * is constructed.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2;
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

public class VipPanelInfoManager {
    private static final Object LOCK = new Object();
    private VipPanelInfoResponseHandler panelCallback;
    /**
     * Volatile so that double-checked getInstance hands other threads a fully constructed manager.
     */
    private volatile static VipPanelInfoManager instance;
    /**
     * When true, panel type 4 is added to the request list.
     */
    private boolean jingTengEnabled = false;
    /**
     * Counts requests made from login-auth events; reset to 0 after a successful apply whose token
     * is not expired.
     */
    private int loginRetryCount;
    private VipPanelInfo loginPanelData;
    private VipPanelInfo guestPanelData;
    /**
     * Read at construction and on each account event; it selects which copy getVipInfoPanel2 and
     * applyPanelInfo use.
     */
    private boolean isLoggedIn;

    public static VipPanelInfoManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VipPanelInfoManager();
                }
            }
        }
        return instance;
    }

    private VipPanelInfoManager() {
        loginPanelData = new VipPanelInfo();
        guestPanelData = new VipPanelInfo();
        isLoggedIn = AccountProxy.isLogin();
        initEvent();
    }

    private void initEvent() {
        EventBus.getDefault().register(VipPanelInfoManager.this);
    }

    public void requestPanelInfo() {
        VipPanelInfoRequest2 request;
        // The type list is appended to the URL as it is: types 1 to 3, or 1 to 4 when
        // jingTengEnabled.
        if (jingTengEnabled)
            request = new VipPanelInfoRequest2("1,2,3,4");
        else
            request = new VipPanelInfoRequest2("1,2,3");
        request.setRequestMode(3);
        if (panelCallback == null) {
            panelCallback = new VipPanelInfoResponseHandler(VipPanelInfoManager.this);
        }
        GlobalManager.getInstance().getAppEngine().sendRequest(request, panelCallback);
    }

    /**
     * Returns the type 3 panel of the copy for the current login state, or null if none has
     * arrived.
     */
    public VipInfoPanel2 getVipInfoPanel2() {
        VipPanelInfo info;
        if (isLoggedIn)
            info = loginPanelData;
        else
            info = guestPanelData;
        return info != null ? info.vipInfoPanel2 : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info("VipPannelInfoManager", "onAccountChangedEvent");
        isLoggedIn = AccountProxy.isLogin();
        requestPanelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAuthFinishedEvent(LoginAuthFinishedEvent event) {
        TvLog2.info("VipPannelInfoManager", "onLoginAuthFinishedEvent");
        // Permits six requests (counts 0 through 5) until a successful apply resets the counter.
        if (loginRetryCount <= 5) {
            requestPanelInfo();
            loginRetryCount++;
        }
    }

    /**
     * Merges into the copy chosen by the login state at apply time. Panels missing from the reply
     * keep their earlier values, so a reply without type 2 leaves the previous vipInfoPanel in
     * place.
     */
    private void applyPanelInfo(VipPanelInfo info) {
        if (info == null)
            return;
        VipPanelInfo local;
        if (isLoggedIn)
            local = loginPanelData;
        else
            local = guestPanelData;

        if (info.vipInfoPanel != null && info.vipInfoPanel != null) {
            local.vipInfoPanel = info.vipInfoPanel;
        }

        if (info.loginPanel != null && info.loginPanel != null) {
            local.loginPanel = info.loginPanel;
        }

        if (info.vipInfoPanel2 != null && info.vipInfoPanel2 != null) {
            local.vipInfoPanel2 = info.vipInfoPanel2;
        }

        if (info.jingTengLoginPanel != null && info.jingTengLoginPanel != null) {
            local.jingTengLoginPanel = info.jingTengLoginPanel;
        }
        boolean isLogin = AccountProxy.isLoginNotExpired();
        // token status 1 while the local login is still valid triggers an expiry check
        boolean isExpired = info.tokenStatus == 1 && isLogin;

        // An expired token calls checkLoginExpired(1002) and skips both the update event and the
        // retry reset.
        if (isExpired)
            AccountProxy.checkLoginExpired(1002);
        else {
            EventBus.getDefault().post(new SelectableItem(1));
            loginRetryCount = 0;
        }
    }

    static class VipPanelInfoResponseHandler extends ResponseCallback<VipPanelInfo> {
        private WeakReference<VipPanelInfoManager> outerRef;

        public VipPanelInfoResponseHandler(VipPanelInfoManager manager) {
            outerRef = new WeakReference<>(manager);
        }

        @Override
        public void onSuccess(VipPanelInfo response, boolean fromCache) {
            TvLog2.info("AppResponseHandler", "VipPannelInfoResponse onSuccess");
            VipPanelInfoManager manager = outerRef.get();
            if (manager != null)
                manager.applyPanelInfo(response);
        }

        @Override
        public void onFailure(RequestError requestError) {
            int errorCode = 0;
            int bizCode = 0;
            String errMsg = "";
            if (requestError != null) {
                errorCode = requestError.errorCode;
                bizCode = requestError.bizCode;
                errMsg = requestError.errMsg;
            }
            TvLog2.info("AppResponseHandler", "VipPannelInfoResponse onFailure errorCode=" + errorCode + ",bizCode=" + bizCode + ",errMsg=" + errMsg);
            // Every failure posts SelectableItem(2) carrying the error object, which may be null.
            SelectableItem item = new SelectableItem(2);
            item.setListener(requestError);
            EventBus.getDefault().post(item);
        }
    }
}
