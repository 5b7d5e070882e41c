/*
 * Keeps the status-bar sign-in entry in memory and in a local byte cache, and refreshes it from a
 * server request. sendRequest skips a new request while the previous one's flag is still set; the
 * inner callback stores the returned EntryInfo, saves it, records today's day of month under a
 * helper key and notifies listeners. When the server reports an expired login token, the manager
 * listens for the auth-refresh broadcast, starts a login check, and resends the request once the
 * broadcast arrives, up to a retry limit. Readers use getEntryInfo, which falls back to the cache,
 * and getEntryAction, which for sign-in entries reads an action cached per login state.
 */
package com.tencent.qqlivetv.statusbarmanager.vcoin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.StatusBarEntry.EntryInfo;
import com.lanvenex.video.data.jce.StatusBarEntry.StatusBarEntryResp;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分签到管理
 */
public class VcoinManager {
    private static final String TAG = "VcoinExtManager";
    /**
     * Cache key for the whole serialized EntryInfo, read back lazily by loadCachedEntryInfo.
     */
    private static final String CACHE_KEY = "VcoinExtManager_ENTRY_KEY";
    /**
     * The sign-in action is cached under one of two keys, chosen by login state at save time, so a
     * logged-in user and a guest each read back the action saved in their own state.
     */
    private static final String LOGIN_SIGN_KEY = "VcoinExtManager_LOGIN_SIGN_KEY";
    private static final String UNLOGIN_SIGN_KEY = "VcoinExtManager_UNLOGIN_SIGN_KEY";

    public static int RET_CODE_LOGIN_REQUIRED = 12001;
    public static int RET_CODE_ACCOUNT_ERROR = 12002;
    /**
     * The one result code that starts the auth-refresh-and-retry path, checked in both
     * handleResponse and onFailure.
     */
    public static int RET_CODE_LOGIN_EXPIRED = 13103; //登录Token过期

    public static int ENTRY_TYPE_NONE = -1;
    public static int ENTRY_TYPE_DEFAULT = 0;
    /**
     * Only this type changes behaviour here: its action comes from the per-login cache rather than
     * from the entry itself.
     */
    public static int ENTRY_TYPE_SIGN_IN = 1;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile VcoinManager instance;

    /**
     * Null until a successful response arrives or the cache is loaded.
     */
    private EntryInfo entryInfo;
    /**
     * When non-empty it takes precedence over the entry's own title in getTitle.
     */
    private String customTitle;

    private final List<EntryListener> listeners = new LinkedList<>();
    /**
     * Set before a request is queued and cleared in both callback paths, so a response of any kind
     * allows the next request.
     */
    private boolean requesting;

    private VcoinManager() {
        // Registering here means the singleton receives bus events from the first getInstance call
        // onward.
        EventBus.getDefault().register(this);
    }

    public static VcoinManager getInstance() {
        if (instance == null) {
            synchronized (VcoinManager.class) {
                if (instance == null) {
                    instance = new VcoinManager();
                }
            }
        }
        return instance;
    }

    public void sendRequest() {
        TvLog2.info(TAG, "sendRequest,isRequesting=" + requesting);
        if (requesting) {
            return;
        }
        requesting = true;
        VcoinRequest request = new VcoinRequest();
        request.setRequestMode(1);
        GlobalManager.getInstance().getAppEngine().addRequest(request, new RequestCallback());
    }

    /**
     * Returns null when no response has arrived and nothing decodable is cached.
     */
    public EntryInfo getEntryInfo() {
        loadCachedEntryInfo(false);
        return entryInfo;
    }

    /**
     * Non-null only while waiting for an auth refresh; registerAuthReceiver checks it, so repeated
     * expiry reports never register a second receiver.
     */
    private AuthRefreshReceiver authRefreshReceiver = null;

    /**
     * 登录态过期：监听授权刷新完成后重新请求
     */
    private void onLoginExpired() {
        // The receiver is registered first, so it is already listening when the login check runs.
        registerAuthReceiver();
        AccountProxy.checkLoginExpired(1002);
    }

    private void registerAuthReceiver() {
        TvLog2.info(TAG, "registerReceiver mAuthRefreshReceiver:" + authRefreshReceiver);
        if (authRefreshReceiver == null) {
            authRefreshReceiver = new AuthRefreshReceiver();
            IntentFilter theFilter = new IntentFilter();
            theFilter.addAction("accountManager_authRefresh_finish");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).registerReceiver(authRefreshReceiver, theFilter);
        }
    }

    private void unregisterAuthReceiver() {
        TvLog2.info(TAG, "authRefresUnReceiver mAuthRefreshReceiver:" + authRefreshReceiver);
        if (authRefreshReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).unregisterReceiver(authRefreshReceiver);
                // Cleared only after a successful unregister; if unregister throws, the field
                // stays set and no new receiver is created later.
                authRefreshReceiver = null;
            } catch (IllegalArgumentException e) {
                TvLog2.info(TAG, "mAuthRefreshReceiver not register, unregister err");
            } catch (Throwable e) {
                TvLog2.info(TAG, "mAuthRefreshReceiver not register1, unregister err");
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private DateFormat dateFormat = new SimpleDateFormat("dd");

    /**
     * Loads only while entryInfo is null, so cached data never overwrites a newer server entry; an
     * undecodable cache leaves entryInfo null.
     */
    public synchronized void loadCachedEntryInfo(boolean UIThread) {
        if (entryInfo == null) {
            byte[] cachedData = LocalCache.getBytes(CACHE_KEY);
            if (cachedData != null) {
                JceCommonConvertor<EntryInfo> convertor = new JceCommonConvertor<>(EntryInfo.class);
                EntryInfo info = convertor.decode(cachedData);
                if (info != null) {
                    entryInfo = info;
                }
            }
        }
    }

    private void saveEntryInfo() {
        if (entryInfo != null) {
            EntryInfo finalEntryInfo = entryInfo;
            JceOutputStream os = new JceOutputStream();
            os.setServerEncoding("UTF-8");
            finalEntryInfo.writeTo(os);
            LocalCache.putBytes(CACHE_KEY, os.toByteArray());
            // For sign-in entries the action is also stored on its own, under the key for the
            // current login state, which getEntryAction later picks by the same test.
            if (entryInfo.entry_type == ENTRY_TYPE_SIGN_IN) {
                JceOutputStream nos = new JceOutputStream();
                finalEntryInfo.entry_action.writeTo(nos);
                if (AccountProxy.isLogin()) {
                    LocalCache.putBytes(LOGIN_SIGN_KEY, nos.toByteArray());
                } else
                    LocalCache.putBytes(UNLOGIN_SIGN_KEY, nos.toByteArray());
            }
        }
    }

    /**
     * 签到日期
     */
    public String getSignInDay() {
        // Uses server-aligned time rather than the device clock, so the stored sign-in day follows
        // the server's date.
        return dateFormat.format(new Date(TimeAlign.getInstance().getAlignedTime()));
    }

    /**
     * 取签到的action。
     * 区分当前是否是登陆用户
     */
    public Action getEntryAction() {
        Action action = null;
        EntryInfo entry = getEntryInfo();
        if (entry == null) {
            return null;
        }
        // Returns null for a sign-in entry if no action was saved yet under the key for the
        // current login state.
        if (entry.entry_type == ENTRY_TYPE_SIGN_IN) {
            byte[] bytes;
            if (AccountProxy.isLogin()) {
                bytes = LocalCache.getBytes(LOGIN_SIGN_KEY);
            } else bytes = LocalCache.getBytes(UNLOGIN_SIGN_KEY);
            if (bytes != null) {
                JceCommonConvertor<Action> convertor = new JceCommonConvertor<>(Action.class);
                action = convertor.decode(bytes);
            }
        } else {
            action = entry.entry_action;
        }
        return action;
    }

    public String getTitle() {
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        } else {
            // Reads the field directly without loading the cache, so it returns an empty string
            // until a response arrives or the cache is loaded by another call.
            return entryInfo == null ? "" : entryInfo.entry_title;
        }
    }

    public void setCustomTitle(String title) {
        customTitle = title;
    }

    /**
     * Runs on the main thread for every ValueHolder posted to the default bus; sendRequest drops
     * it if a request is still pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info(TAG, "onAccountChangedEvent");
        VcoinManager.getInstance().sendRequest();
    }

    public void addListener(EntryListener listener) {
        synchronized (listeners) {
            // Duplicates are ignored, so a listener is called once per change however often it is
            // added.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(EntryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(EntryInfo entry) {
        // Listeners run with the list locked, on whatever thread delivers the response.
        synchronized (listeners) {
            for (EntryListener listener : listeners) {
                listener.onEntryChanged(entry);
            }
        }
    }

    public interface EntryListener {
        void onEntryChanged(EntryInfo entry);
    }

    /**
     * Reset to 0 on a successful response and raised once per auth-refresh retry; retries run
     * while it is at most 5, so counts 0 through 5 allow six retries between successes.
     */
    private int requestRetryCount;

    private class RequestCallback extends ResponseCallback {

        @Override
        public void onSuccess(Object data, boolean isColdStartRequest) {
            StatusBarEntryResp content = (StatusBarEntryResp) data;
            handleResponse(content, isColdStartRequest);
        }

        public void handleResponse(StatusBarEntryResp content, boolean isColdStartRequest) {
            TvLog2.debug(TAG, "request onSuccess " + content);
            // Cleared before the null check, so an empty response does not block later requests.
            requesting = false;
            if (content == null) return;
            // Code 0 continues and resets the retry count; an expired token goes to the retry
            // path; any other code returns early and keeps the previous entry and cache.
            if (content.result.ret == 0) {
                requestRetryCount = 0;
            } else if (content.result.ret == RET_CODE_LOGIN_EXPIRED) {
                onLoginExpired(); //Token expired.
                return;
            } else return;
            // If the response carries no data, entryInfo becomes null, nothing is saved and
            // listeners receive null.
            entryInfo = content.data;
            saveEntryInfo();
            // Stores the same "dd" string that getSignInDay yields, taken at the moment of the
            // successful response.
            TvBaseHelper.setStringForKey("STATUSBAR_SIGNIN_DAY_STR", getSignInDay());
            notifyListeners(entryInfo);
        }

        @Override
        public void onFailure(RequestError error) {
            requesting = false;
            TvLog2.error(TAG, "request failed " + error.errorCode + " retCode:" + error.bizCode);
            // Network-level failures only reach the retry path when the business code is the
            // expired-token code.
            if (error.bizCode == RET_CODE_LOGIN_EXPIRED) {
                onLoginExpired(); //Token expired.
            }
        }
    }

    class AuthRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info(TAG, "mAuthRefreshReceiver onReceive isExpired=:" + AccountProxy.isExpired() + " isLoginNotExpired=" + AccountProxy.isLoginNotExpired() + ",mRequestRetryCount=" + requestRetryCount);
            // Retries only while the count allows, but always unregisters, so each expiry report
            // is answered by at most one broadcast.
            if (requestRetryCount <= 5) {
                sendRequest();
                requestRetryCount++;
            }
            unregisterAuthReceiver();
        }
    }

}
