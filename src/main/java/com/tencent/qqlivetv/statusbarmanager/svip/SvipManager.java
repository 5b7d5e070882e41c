/*
 * Lazily created singleton that fetches SVIP user info over the network and turns the response
 * into a JSON string for the status bar. It saves that string under "svip_info" and pushes it to
 * one callback and to a list of listeners. Non-forced requests are limited to one per
 * refreshInterval by a delayed runnable that sets needRequestSvip again. With login status 7 and a
 * valid login, a response waits for an auth-refresh local broadcast before the info is rebuilt.
 * Every ValueHolder event on the default EventBus is handled as an account change.
 */
package com.tencent.qqlivetv.statusbarmanager.svip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SvipManager {
    private static final String TAG = "SvipManager";
    private volatile static SvipManager instance = null;
    /**
     * Minimum gap in milliseconds between non-forced requests. It defaults to 600000, and
     * loadRefreshInterval replaces it from config.
     */
    private int refreshInterval = 600000;
    /**
     * Guarded by synchronizing on the list itself in addListener, removeListener and
     * notifyListeners.
     */
    private final List<UserInfoListener> listeners = new LinkedList<UserInfoListener>();
    /**
     * A single slot separate from the listeners list; setCallback replaces it, and null turns it
     * off.
     */
    private SvipManager.UserInfoListener callback = null;
    /**
     * Latest parsed response. While it is null, buildUserInfo returns the persisted string instead
     * of building one.
     */
    private SvipResponseInfo svipResponse = null;
    private String userInfo = "";
    private String actionUrl = "";
    /**
     * Cleared by every request that is sent. needRequestRunnable sets it again after
     * refreshInterval, which allows the next request with operate false.
     */
    private boolean needRequestSvip = false;
    private AuthRefreshReceiver authRefreshReceiver = null;


    private Runnable needRequestRunnable = () -> {
        TvLog2.info(TAG, "StatusbarManager mIsNeedRequestSvip  = " + needRequestSvip);
        needRequestSvip = true;
    };

    private Context context = QQLiveApplication.getAppContext();
    private Handler handler = new Handler(Looper.getMainLooper());

    private SvipManager() {
        loadRefreshInterval();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * instance is volatile, so the unlocked first check sees a fully built object; the second
     * check inside the lock stops two threads from both constructing one.
     */
    public static SvipManager getInstance() {
       if (instance == null) {
            synchronized (SvipManager.class) {
                if (instance == null) {
                    instance = new SvipManager();
                }
            }
        }
        return instance;
    }

    /**
     * The result arrives asynchronously in SvipResponseCallback, which either rebuilds the info or
     * waits for the auth-refresh broadcast.
     */
    private void sendUserInfoReq() {
        TvLog2.info(TAG, "sendUserInfoReq");

        SvipRequest svipRequest = new SvipRequest();
        svipRequest.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().sendRequest(svipRequest, new SvipResponseCallback());
    }

    /**
     * Rebuilds, persists, then notifies the listeners before the callback.
     */
    private void refreshUserInfo() {
        userInfo  = buildUserInfo();
        saveUserInfo();
        notifyListeners(userInfo);

        if (callback != null) {
            callback.onUserInfoChanged(userInfo);
        }
    }


    /**
     * The null check keeps a second response with status 7 from registering a duplicate receiver.
     */
    private void registerAuthRefreshReceiver() {
        TvLog2.debug(TAG, "registerReceiver mAuthRefreshReceiver:" + authRefreshReceiver);
        if (authRefreshReceiver == null) {
            authRefreshReceiver = new AuthRefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("accountManager_authRefresh_finish");
            LocalBroadcastManager
                    .getInstance(QQLiveApplication.getAppContext())
                    .registerReceiver(authRefreshReceiver, filter);
        }
    }

    /**
     * The field is cleared only when unregistering succeeds; any failure is logged and the
     * reference is kept.
     */
    private void unregisterAuthRefreshReceiver() {
        TvLog2.info(TAG, "authRefresUnReceiver mAuthRefreshReceiver:" + authRefreshReceiver);
        if (authRefreshReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext())
                        .unregisterReceiver(authRefreshReceiver);
                authRefreshReceiver = null;
            } catch (IllegalArgumentException e) {
                // there are some errs, just log
                TvLog2.info(TAG, "mAuthRefreshReceiver not register, unregister err");
            } catch (Throwable t) {
                TvLog2.info(TAG, "mAuthRefreshReceiver not register1, unregister err");
            }
        }
    }


    /**
     * With no response yet, it returns the string saved under "svip_info" and takes actionUrl from
     * it. An empty saved string makes the JSONObject constructor throw, which is logged, and
     * actionUrl keeps its previous value. With a response, it builds a fresh JSON object and
     * returns it without saving it.
     */
    public String buildUserInfo() {
        if (svipResponse == null) {
            // 从SP拿userInfo
            userInfo = DeviceHelper.getString4("svip_info", "");
            try {
                actionUrl = new JSONObject(userInfo).optString("actionUrl");
            } catch (JSONException e) {
                TvLog2.error(TAG, e.getMessage());
            }
            TvLog2.info(TAG, "getSharedPreferences mSvipUserInfo = " + userInfo);
            return userInfo;
        }

        // URL-decodes the action URL; for example "a%3Db" becomes "a=b".
        actionUrl  = decodeUrl(svipResponse.actUrl);

        String tag  = svipResponse.tag;
        String vUn   = svipResponse.variableUnfocusedBackground;
        String vF   = svipResponse.variableFocusedBackground;
        String vipF = svipResponse.vipFocusedBackground;
        String spF   = svipResponse.specialFocusedBackground;
        int height = svipResponse.backgroundHeight;
        int width  = svipResponse.backgroundWidth;
        // The level icon is preferred, and the plain icon URL is used when the level icon is
        // empty.
        String vipTypeLogo  = svipResponse.levelIconUrl;
        if (TextUtils.isEmpty(vipTypeLogo)) {
            vipTypeLogo = svipResponse.iconUrl;
        }

        String tips   = "";
        if (!svipResponse.tips.isEmpty()) {
            tips = svipResponse.tips;
        }
        String loginUrl   = svipResponse.loginUrl;
        String livingVideoHippyConfig  = svipResponse.hippyConfig;
        String actHippyConfig  = svipResponse.actHippyConfig;
        // Login state, logo and user type are read from AccountProxy each time the info is built,
        // not taken from the response.
        boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
        String userLogo = AccountProxy.getLogo();
        String userType  = AccountProxy.getKtLogin();

        // The key names are what consumers of the string read. org.json's put removes a key whose
        // value is null instead of storing it.
        JSONObject object = new JSONObject();
        try {
            object.put("userLogo", userLogo);
            object.put("userType",      userType);
            object.put("userVipTypeLogo", vipTypeLogo);
            object.put("userTips",  tips);
            object.put("userLogin", isLoginNotExpired);
            object.put("tag",  tag);
            object.put("actionUrl", actionUrl);
            object.put("variable_unfocused_background", vUn);
            object.put("variable_focused_background",   vF);
            object.put("vip_focused_background",        vipF);
            object.put("special_focused_background",  spF);
            object.put("background_height", height);
            object.put("background_width", width);
            object.put("login_url",   loginUrl);
            object.put("hippy_config",   livingVideoHippyConfig);
            object.put("act_hippy_config",   actHippyConfig);

        } catch (JSONException e) {
            TvLog2.error(TAG, "updateUserInfo json error");
        }
        TvLog2.info(TAG, "updateUserInfo userinfo:" +  object.toString());
        return object.toString();
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * If the charset is unsupported, the input is returned unchanged.
     */
    private String decodeUrl(String actUrl) {
        try {
            actUrl = URLDecoder.decode(actUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TvLog2.error(TAG, "error: " + e.getMessage());
        }
        return actUrl;
    }

    private void saveUserInfo() {
        DeviceHelper.putValue("svip_info", userInfo);
    }


    /**
     * Config holds seconds, which are multiplied to milliseconds. For example
     * {"userinfo_refresh_interval":300} gives 300000. A missing key gives 0, and a value of 30
     * gives 30000; both are below 60000 and reset to 600000. A value large enough to overflow when
     * multiplied turns negative and is also reset.
     */
    private void  loadRefreshInterval() {
        final String recommendationConfig = ConfigManager.getInstance()
                .getString("statusbar_svip_refresh_interval");

        try {
            if (!TextUtils.isEmpty(recommendationConfig) &&
                    !TextUtils.equals(recommendationConfig, "{}")) {
                JSONObject json =
                        new JSONObject(recommendationConfig);
                refreshInterval = json.optInt("userinfo_refresh_interval");
                refreshInterval = refreshInterval * 1000; //add for ms
            }
        } catch (JSONException e) {
            TvLog2.error(TAG, "save JSONException:" + e.toString());
        }
        if (refreshInterval < 60000) {
            refreshInterval = 600000;
        }
        TvLog2.info(TAG, "mUserInfoRefreshInterval = " + refreshInterval);
    }

    /**
     * The request and the receiver unregistration are posted to the main looper and run later. The
     * flag is cleared and the single timer is re-armed at once on the caller's thread. Example:
     * operate false right after a request is skipped until refreshInterval has passed.
     */
    public void requestUserInfo(final boolean operate) {
        TvLog2.info(TAG, "userInfoReq operate = " + operate +
                ",mIsNeedRequestSvip =" + needRequestSvip);
        if (shouldRequest(operate)) {
            handler.post(() -> {
                TvLog2.info(TAG, "userInfoReq send request");
                sendUserInfoReq();
                unregisterAuthRefreshReceiver();
            });

            needRequestSvip = false;
            handler.removeCallbacks(needRequestRunnable);
            handler.postDelayed(needRequestRunnable, refreshInterval);
        }
    }


    private boolean shouldRequest(boolean operate) {
        return operate || needRequestSvip;
    }



    /**
     * Re-sends the current cached string without rebuilding it; here the callback runs before the
     * listeners.
     */
    public void dispatchUserInfo() {
        if (callback != null) {
            callback.onUserInfoChanged(userInfo);
        }
        notifyListeners(userInfo);
    }

    /**
     * Clears only the in-memory copy; the value saved under "svip_info" is left as it is.
     */
    public void clearUserInfo() {
        userInfo = "";
    }

    /**
     * Any ValueHolder posted on the default bus triggers this handler, which calls StatusbarHelper
     * with operate and accountChanged both true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder anEvent) {
        TvLog2.info(TAG, "onAccountChangedEvent");
        StatusbarHelper.getInstance().reqUserInfo(true, true);
    }

    public void setCallback(SvipManager.UserInfoListener callback) {
        this.callback = callback;
    }

    public interface UserInfoListener {
        void onUserInfoChanged(String userInfo);

    }


    public void addListener(UserInfoListener listener) {

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserInfoListener listener) {

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * Listeners run while the lock is held during iteration, so a listener must not add or remove
     * listeners from inside onUserInfoChanged.
     */
    private void notifyListeners(String userInfo) {
        synchronized (listeners) {
            for (UserInfoListener listener : listeners) {
                listener.onUserInfoChanged(userInfo);
            }
        }
    }

    /**
     * Unregisters itself first, so it handles a single broadcast. It rebuilds from the held
     * response only when that response had status 7, the account is expired and the login is not
     * valid; otherwise it forces a new request.
     */
    class AuthRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNeedRefresh = AccountProxy.isExpired();
            boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
            TvLog2.debug(TAG, "mAuthRefreshReceiver onReceive AccountProxy.isExpired():" + isNeedRefresh +
                    " AccountProxy.isLoginNotExpired():" + isLoginNotExpired);
            unregisterAuthRefreshReceiver();

            if (svipResponse != null && svipResponse.loginStatus == 7
                     && isNeedRefresh && !isLoginNotExpired) {
                TvLog2.debug(TAG, "mAuthRefreshReceiver onReceive login_status=expired");
                refreshUserInfo();
            }  else {
                requestUserInfo(true);
            }

        }
    }

   private class SvipResponseCallback extends ResponseCallback {

        // request onSuccess
        @Override
        public void onSuccess(Object resp, boolean isSuccess) {
            // parse returns either a SvipResponseInfo or null, and handleResponse ignores null.
            SvipResponseInfo response = (SvipResponseInfo) resp;
            handleResponse(response, isSuccess);
        }

        // request onFailure
        @Override
        public void onFailure(RequestError errMsg){
            if (errMsg != null) {
                TvLog2.error(TAG, TAG + " SvipResponse onFailure errMsg=" + errMsg.toString());
            }

            // A logged-in user falls back to buildUserInfo, which uses the held response or the
            // persisted string. Otherwise the info is emptied and the empty value is saved,
            // overwriting the old user's data.
            boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
            if (isLoginNotExpired) {
                userInfo = buildUserInfo();
            } else {
                userInfo = "";
                // 清空用户数据
                saveUserInfo();
            }

           notifyListeners(userInfo);

            if (callback != null) {
                callback.onUserInfoChanged(userInfo);
            }

        }

        // request handle response
        public void handleResponse(SvipResponseInfo svipResponseInfo, boolean parseSucess) {
            if (svipResponseInfo != null) {
                boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
                TvLog2.debug(TAG, "svipResponseInfo = " + svipResponseInfo.toString() + ",loginNotExpired=" + isLoginNotExpired);
                // Stored before the branch so that AuthRefreshReceiver can check its loginStatus
                // later.
                svipResponse = svipResponseInfo;

                if (svipResponse.loginStatus == 7 &&
                        AccountProxy.isLoginNotExpired()) { // login status 7: wait for the auth refresh broadcast
                    registerAuthRefreshReceiver();
                    AccountProxy.checkLoginExpired(1002);
                } else {
                    refreshUserInfo();
                }
            }
        }
    }
}
