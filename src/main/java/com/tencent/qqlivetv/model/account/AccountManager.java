/*
 * Keeps the single in-memory account record, loaded from the account database, and turns it into
 * the cookie strings, login-info objects, events and broadcasts that other components read. Saving
 * an account replaces the stored record, clears the cached cookie and the expired-account
 * preferences, republishes login info to LoginManager, posts an EventBus status, reloads VIP and
 * history data, and may schedule periodic auth refreshes on the main looper. Auth refresh sends
 * the account's tokens even when expired; a successful reply rewrites the tokens and re-saves,
 * while a failure code other than -1 marks the account expired. In the main process, saves and
 * logouts broadcast "account_changed" after 500 ms, and other processes reload the account from
 * the database when it arrives.
 */
package com.tencent.qqlivetv.model.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvenex.partner.PartnerCookieUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.login.LoginManager;
import com.lanvenex.video.logic.login.UserLoginInfo;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.receiver.SendAccoutInfoToUpgrade;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.db.AccountDbHelper;
import com.tencent.qqlivetv.model.account.auth.AuthRefreshRequest;
import com.tencent.qqlivetv.model.account.auth.RefreshResult;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.db.callback.SaveAccountCallback;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.TrackHistoryManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as LoginManager's cookie provider in getInstance, so LoginManager reaches
 * getCommonCookie through that interface.
 */
public class AccountManager implements LoginManager.CookieProvider {
    private static final String TAG = "AccountManager";
    /**
     * Preferences file holding a copy of the most recent account, written by saveLastAccount on
     * logout and on expiry and read back by the getLastLoginAccount* methods.
     */
    public static final String LAST_LOGIN_RECORD_NAME = "last_login_record";
    /**
     * Preferences file holding main_login, openid and vuserid of the account that last expired;
     * every built cookie carries them as old_* fields until resetExpiredLogin clears the file on
     * the next save.
     */
    private static final String OLD_LOGIN_RECORD_NAME = "old_login_record";
    private static final String REPORT_EVENT_AUTH_REFRESH_SUCCESS = "report_event_auth_refresh_success";
    private static final String REPORT_EVENT_AUTH_REFRESH_FAIL = "report_event_auth_refresh_fail";

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private volatile static AccountManager mInstance = null;
    /**
     * Null means logged out; a non-null record with is_expired set still counts as logged in,
     * which is why isLogin and isLoginNotExpired can disagree.
     */
    private AccountInfo mAccountInfo = null;

    /**
     * Status codes passed to loadVipAndCloudInfo and posted through postAccountChangedEvent, using
     * the 1/2/3 meanings documented there.
     */
    private static final int STATUS_ON_LOGIN = 1;
    private static final int STATUS_ON_LOGOUT = 2;
    private static final int STATUS_ON_EXPIRED = 3;

    /**
     * The first getInstance call therefore queries the account database on the calling thread.
     */
    private AccountManager() {
        initAccount();
    }

    /**
     * Creation happens once under the class lock. The receiver registration is posted to the main
     * thread and done only outside the main process, so those processes reread the database
     * whenever the main process broadcasts an account change.
     */
    public static AccountManager getInstance() {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountManager();
                    if (mInstance != null) {
                        LoginManager.setCookieProvider(mInstance);
                        TvLog2.info(TAG, "AccountManager mInstance newed");
                    }

                    ThreadPoolManager.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Registration errors are swallowed; such a process keeps the account
                            // it read at construction.
                            if (!ProcessUtils.isMainProcess() && mInstance != null) {
                                try {
                                    //非主进程收到通知后重新读数据库进行更新
                                    mInstance.registerAccountChangedReceiver();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        return mInstance;
    }

    /**
     * Overwrites mAccountInfo with whatever the database returns, null included, and leaves the
     * cookie cache alone; the receiver clears mCookie itself after calling this.
     */
    private void initAccount() {
        mAccountInfo = AccountDbHelper.queryAccount();
        if (null == mAccountInfo) {
            TvLog2.error(TAG, "initAccount done : NULL");
        } else {
            TvLog2.info(TAG, "initAccount done, isLogin : " + mAccountInfo.is_login + " isExpired : " + mAccountInfo.is_expired);
        }
    }

    /**
     * Rereads only when nothing is in memory. If the database now has a record, mAccountInfo is
     * already set when saveAccount runs, so saveAccount first deletes that row and clears local
     * records through cleanLocalAccount, then writes the same record back and runs the full login
     * path.
     */
    public void loginManual() {
        TvLog2.info(TAG, "loginManual " + mAccountInfo);

        //当初始化失败时 手动重新初始化
        if (mAccountInfo == null) {
            initAccount();

            if (mAccountInfo != null) {
                saveAccount(mAccountInfo, false);
            }
        }
    }

    /**
     * 登录成功保存帐号数据
     */
    public void saveAccount(AccountInfo account, boolean isAccSwtich) {
        // Always passes isExpired as false, so replacing an existing account goes through
        // cleanLocalAccount and wipes history, follows and track history before the new record is
        // stored.
        saveAccount(account, false, isAccSwtich);
    }

    /**
     * @param isExpired 是否只删除过期的数据库记录
     * @param isAccSwtich 是否切换帐号
     * */
    private void saveAccount(AccountInfo account, boolean isExpired, boolean isAccSwtich) {
        // Shared by the public save and by auth refresh; the isExpired flag only changes how the
        // previous record is removed.
        TvLog2.info(TAG, "saveAccount isAccSwitch=" + isAccSwtich);
        // 先删除数据库记录
        if (mAccountInfo != null) {
            // With isExpired true only the database row is deleted and local records survive;
            // otherwise cleanLocalAccount also stops the refresh timer and clears synced records.
            // Nothing is removed when no account was in memory.
            if (isExpired)
                AccountDbHelper.deleteAccount();
            else
                cleanLocalAccount();
        }
        // Memory is updated before the asynchronous database save finishes, so the getters see the
        // new account at once; the save callback only drives the cross-process broadcast.
        setAccountInfo(account);
        AccountDbHelper.saveAccount(account, new SaveAccountCallback() {

            @Override
            public void onFinish() {
                TvLog2.info(TAG, "saveAccount finish");
                if (ProcessUtils.isMainProcess()) {
                    // Only the main process announces the change; other processes learn of it from
                    // that broadcast.
                    sendAccountChangedDelay();
                }
            }

        });
        // Clearing the cache first forces the getCommonCookie call below to rebuild from the new
        // account instead of returning the previous user's cookie.
        resetCookie();
        // 重置过期账户缓存
        resetExpiredLogin();
        if (account != null) {
            // Because resetExpiredLogin has just cleared the old-login preferences, and apply
            // updates the in-memory values at once, the rebuilt cookie stored under "video_cookie"
            // has empty old_* fields.
            TvBaseHelper.setStringForKeyAsync("video_cookie", getCommonCookie());
        }
        // Publishes the new account to LoginManager, or null if the record is already marked
        // expired.
        refreshCommonLoginInfo();
        notifyLoginImpl();
        // Fetches VIP data and reloads history and follows for the new account.
        loadVipAndCloudInfo(STATUS_ON_LOGIN);

        // First periodic refresh fires after the configured interval in minutes; the default 100
        // gives 100 * 60 * 1000 = 6,000,000 ms.
        if (isNeedAutoRefreshing()) {
            startTimingAuthRefresh(ConfigManager.getInstance().getInt("auth_refresh_configuration", "wx_auth_refresh_interval", REFRESH_WX_AUTH_TIME) * 60 * 1000);
        }
    }

    /**
     * 清理账号数据
     */
    private void cleanLocalAccount() {
        // The timer is stopped before the row is deleted so a pending refresh cannot run against
        // the outgoing account. History and follows are cleared only when isSynLoginInfo is true;
        // track history is cleared in every case.
        TvLog2.info(TAG, "cleanLocalAccount");
        stopTimingAuthRefresh();
        AccountDbHelper.deleteAccount();
        if (TvBaseHelper.isSynLoginInfo()) {
            HistoryManager.cleanRecords(false);
            FollowManager.cleanFollows(false);
        }
        TrackHistoryManager.getInstance().clean();
    }

    /**
     * 设置account，不操作数据库
     */
    public void setAccountInfo(AccountInfo account) {
        // A null account is logged and ignored, so this cannot log out; logout clears memory
        // through deleteAccountImpl instead.
        if (account == null) {
            TvLog2.error(TAG, "addAccount but account is null");
            return;
        }
        this.mAccountInfo = account;
    }

    /**
     * 注销帐号
     */
    public void logout() {
        // The snapshot must be taken first: deleteAccountImpl nulls mAccountInfo, after which
        // saveLastAccount would return without writing. After the delete, resetCookie persists an
        // empty "video_cookie" and refreshCommonLoginInfo hands LoginManager null.
        TvLog2.info(TAG, "logout");
        saveLastAccount(mAccountInfo);
        stopTimingAuthRefresh();
        deleteAccountImpl();
        resetCookie();
        refreshCommonLoginInfo();
        notifyLogoutImpl();
        loadVipAndCloudInfo(STATUS_ON_LOGOUT);
        // Same 500 ms cross-process broadcast as a save, again only from the main process.
        if (ProcessUtils.isMainProcess()) {
            sendAccountChangedDelay();
        }
    }

    /**
     * Memory is cleared before the database row; a second logout finds null and only logs.
     */
    private void deleteAccountImpl() {
        if (mAccountInfo != null) {
            mAccountInfo = null;
            AccountDbHelper.deleteAccount();
        } else {
            TvLog2.error(TAG, "deleteAccount but account is null");
        }
    }

    /**
     * 设置帐号过期
     */
    private void setExpired() {
        // The account stays in memory flagged expired, so isLogin remains true while every
        // expiry-aware getter returns empty values.
        TvLog2.info(TAG, "setExpired");
        setExpiredImpl();
        resetCookie();
        // Runs after resetCookie, so getCommonCookie finds an empty cache and an expired account
        // and builds getCookie(null): empty account fields but old_* fields filled from the
        // preferences setExpiredImpl has just written.
        setCookieExpired();
        refreshCommonLoginInfo();
        loadVipAndCloudInfo(STATUS_ON_EXPIRED);

        // The handler is created lazily because stopTimingAuthRefresh sets it to null; posting
        // puts the toast on the main thread whichever thread called setExpired.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastTipsNew.getInstance().showCenterIfEnabled(EXPIRED_TOAST);
            }
        });
        // Only the periodic refresh runnable is removed; the toast already posted still shows.
        stopTimingAuthRefresh();
    }

    /**
     * Only the first transition to expired writes the database, the last-account record and the
     * old-login preferences; repeated calls just log.
     */
    private void setExpiredImpl() {
        if (mAccountInfo != null) {
            if (mAccountInfo.is_expired) {
                TvLog2.error(TAG, "setExpired but account is already expired");
            } else {
                mAccountInfo.is_expired = true;
                //需要更新帐号
                AccountDbHelper.updateAccount(mAccountInfo);
                //记录上次登陆帐号
                saveLastAccount(mAccountInfo);
                //记录过期帐号
                SharedPreferences old_preference = QQLiveApplication.getAppContext().getSharedPreferences(OLD_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor oldEditor = old_preference.edit();
                // These three values feed the old_* cookie fields in getCookie and the
                // OldLoginInfo built by refreshCommonLoginInfo.
                oldEditor.putString("old_main_login", mAccountInfo.main_login);
                oldEditor.putString("old_openid", mAccountInfo.open_id);
                oldEditor.putString("old_vuserid", mAccountInfo.vuserid);
                oldEditor.apply();
            }
        } else {
            TvLog2.error(TAG, "setExpired but account is null");
        }
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Also true for an expired account; use isLoginNotExpired for a usable login.
        return (mAccountInfo != null);
    }

    /**
     * 是否已过期
     */
    public boolean isExpired() {
        // No account at all counts as expired.
        return mAccountInfo != null ? mAccountInfo.is_expired : true;
    }

    public boolean isLoginNotExpired() {
        return mAccountInfo != null && !mAccountInfo.is_expired;
    }

    /**
     * 获取头像
     */
    public String getLogo() {
        return mAccountInfo != null ? mAccountInfo.logo : "";
    }

    /**
     * 获取昵称
     */
    public String getNick() {
        return mAccountInfo != null ? mAccountInfo.nick : "";
    }

    /**
     * 获取登录帐号名
     */
    public String getThdAccountName() {
        return mAccountInfo != null ? mAccountInfo.thd_account_name : "";
    }

    /**
     * 获取登录帐号Id
     */
    public String getThdAccountId() {
        return mAccountInfo != null ? mAccountInfo.thd_account_id : "";
    }

    /**
     * 获取登录md5
     */
    public String getMd5() {
        return mAccountInfo != null ? mAccountInfo.md5 : "";
    }

    /**
     * 获取登录open id
     */
    public String getOpenID() {
        // Returns "" for an expired account, unlike getOpenIDIgnorExpired, which returns the
        // stored value.
        if (isLoginNotExpired()) {
            return mAccountInfo != null ? mAccountInfo.open_id : "";
        } else {
            return "";
        }
    }

    /**
     * 获取登录open id, 忽略过期
     */
    public String getOpenIDIgnorExpired() {
        return mAccountInfo != null ? mAccountInfo.open_id : "";
    }

    /**
     * 获取登录取得的accessToken
     */
    public String getAccessToken() {
        if (isLoginNotExpired()) {
            // The expiry check guarantees mAccountInfo is non-null here; a null token still maps
            // to "".
            return (mAccountInfo.access_token != null) ? mAccountInfo.access_token : "";
        } else {
            return "";
        }
    }

    public String getAccessTokenIgnorExpired() {
        return ((mAccountInfo != null) && (mAccountInfo.access_token != null)) ? mAccountInfo.access_token : "";
    }

    /**
     * 获取主账号类型
     */
    public String getMainLogin() {
        return mAccountInfo != null ? mAccountInfo.main_login : "";
    }

    /**
     * 获取登陆类型login type
     */
    public String getKtLogin() {
        return mAccountInfo != null ? mAccountInfo.kt_login : "";
    }

    /**
     * 获取kt_userid
     */
    public String getKtUserid() {
        return mAccountInfo != null ? mAccountInfo.kt_userid : "";
    }

    /**
     * 获取vuserid
     */
    public String getVuserid() {
        return mAccountInfo != null ? mAccountInfo.vuserid : "";
    }

    /**
     * 获取缓存登录信息
     */
    public String getVuSession() {
        return mAccountInfo != null ? mAccountInfo.vusession : "";
    }

    /**
     * Cached cookie without the pic_level suffix; empty means it must be rebuilt. Written by
     * getCookie, cleared by resetCookie and the change receiver, and restored by authRefresh.
     */
    private String mCookie = "";

    private static final String EXPIRED_TOAST = "登录已过期，请重新登录";

    /**
     * 接口需要主/次账号登录信息时使用共同cookie
     */
    @Override
    public String getCommonCookie() {
        // With a cached cookie, pic_level is read fresh on every call and appended; the cache
        // never holds pic_level because getCookie stores mCookie before adding it. For example a
        // cache ending ";old_vuserid=" and capability 2 returns "...;old_vuserid=;pic_level=2". A
        // failed capability lookup leaves the level at 0.
        AccountInfo account = null;
        String cookie;
        int pic_level = 0;
        if (!TextUtils.isEmpty(mCookie)) {
            StringBuilder newCookie = new StringBuilder(mCookie);
            try {
                pic_level = CapabilityHelper.getCapability(QQLiveApplication.getAppContext(), "pic_level");
            } catch (Exception e) {
                TvLog2.error(TAG, "CapabilityHelper get pic level Exception = " + e.getMessage());
            } catch (Throwable e) {
                TvLog2.error(TAG, "CapabilityHelper get pic level Throwable = " + e.getMessage());
            }
            return newCookie.append(";pic_level=").append(pic_level).toString();
        }

        // Logged-out and expired accounts both fall to getCookie(null): account fields are empty,
        // but appid, license account, partner extension and old_* fields are still present.
        if (isLoginNotExpired()) {
            account = mAccountInfo;
        } else {
            TvLog2.warn(TAG, "getCommonCookie not login or login expired");
        }
        cookie = getCookie(account);
        // Every cache rebuild also republishes login info, which is how a process that reloaded
        // the account from a broadcast updates LoginManager.
        refreshCommonLoginInfo();
        return cookie;
    }

    /**
     * Builds a ';'-separated key=value string; a null account yields empty values for every
     * account field while device and old-login fields are still filled.
     */
    private String getCookie(AccountInfo account) {
        StringBuilder cookie = new StringBuilder();

        cookie.append("kt_login=").append(account == null ? "" : account.kt_login)
                .append(";vuserid=").append(account == null ? "" : account.vuserid)
                .append(";vusession=").append(account == null ? "" : account.vusession);

        // appid depends on login state and server config, see getAppId, and is sent both as appid
        // and as oauth_consumer_key.
        String appid = getAppId();

        cookie.append(";appid=").append(appid)
                .append(";oauth_consumer_key=").append(appid);

        cookie.append(";openid=").append(account == null ? "" : account.open_id)
                .append(";access_token=").append(account == null ? "" : account.access_token)
                .append(";kt_userid=").append(account == null ? "" : account.kt_userid)
                .append(";uin=").append(account == null ? "" : account.kt_userid)
                .append(";main_login=").append(account == null ? "" : account.main_login)
                .append(";kt_license_account=").append(DeviceHelper.getString4("license_account", ""))
                .append(";vtoken=").append(account != null ? account.vtoken : "")
                .append(";user_gtk=").append(account != null ? account.user_gtk : "");

        // The nickname is URL-encoded as UTF-8 so spaces or semicolons cannot break the pairs; "a
        // b" becomes "a+b" and ";" becomes "%3B". A null nickname or no account gives an empty
        // value.
        String kt_nick = "";
        if (account == null) {
            cookie.append(";kt_nick_name=").append(kt_nick);
        } else {
            String encodeNickname = "";
            try {
                if (account.kt_nick_name != null) {
                    encodeNickname = URLEncoder.encode(account.kt_nick_name, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cookie.append(";kt_nick_name=").append(encodeNickname);
        }

        // kt_extend is added only for a real account and only when the device value is non-empty.
        if (account != null) {
            String newCookie = DeviceHelper.getString4("kt_extend", "");
            if (!TextUtils.isEmpty(newCookie)) {
                cookie.append(";kt_extend=").append(newCookie);
            }
        }

        //扩展cookie信息 (For 渠道)
        String extend_cookie = DeviceHelper.getString4("extend_cookie", "");
        // Exactly one source of partner fields is used: the configured extend_cookie if present,
        // else PartnerCookieUtils.
        if (TextUtils.isEmpty(extend_cookie)) {
            //第三方渠道的, 走老的渠道接口
            cookie = PartnerCookieUtils.appendCookie(cookie);
        } else {
            //后台下发渠道的使用 extend_cookie 进行拼接
            cookie.append(";").append(extend_cookie);
        }

        //拼接过期cookie数据
        SharedPreferences old_preference = QQLiveApplication.getAppContext().getSharedPreferences(OLD_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        // Missing preferences read as "", so the old_* keys appear in every cookie, empty when no
        // expiry is recorded.
        String old_main_login = old_preference.getString("old_main_login", "");
        String old_openid = old_preference.getString("old_openid", "");
        String old_vuserid = old_preference.getString("old_vuserid", "");
        cookie.append(";old_main_login=").append(old_main_login)
        .append(";old_openid=").append(old_openid)
        .append(";old_vuserid=").append(old_vuserid);
        // Cached before pic_level is appended, matching the cached path in getCommonCookie.
        mCookie = cookie.toString();

        TvLog2.debug(TAG, "cookie updated, length: " + mCookie.length());
        int pic_level = 0;
        try {
            pic_level = CapabilityHelper.getCapability(QQLiveApplication.getAppContext(), "pic_level");
        } catch (Throwable e) {
            TvLog2.error(TAG, "get pic level Throwable = " + e.getMessage());
        }
        cookie.append(";pic_level=").append(pic_level);
        return cookie.toString();
    }

    /**
     * Persists the expired-state cookie under "video_cookie"; it depends on the cache having been
     * cleared just before.
     */
    private void setCookieExpired() {
        TvBaseHelper.setStringForKeyAsync("video_cookie", getCommonCookie());
    }

    /**
     * clear plus apply updates the in-memory preferences at once and writes to disk in the
     * background, so a cookie built right after already lacks the old_* values.
     */
    private void resetExpiredLogin() {
        SharedPreferences old_preference = QQLiveApplication.getAppContext().getSharedPreferences(OLD_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor oldEditor = old_preference.edit();
        oldEditor.clear();
        oldEditor.apply();
    }

    /**
     * Uses the stored account even when expired; building it overwrites mCookie, which authRefresh
     * restores.
     */
    private String getCookieIgnorExpired() {
        return getCookie(mAccountInfo);
    }

    /**
     * 需要更新cookie的地方需要调用此接口
     */
    public void resetCookie() {
        // Also persists the empty value, so readers of "video_cookie" see no cookie until
        // something rebuilds and stores it.
        mCookie = "";
        TvBaseHelper.setStringForKeyAsync("video_cookie", mCookie);
    }

    /**
     * 根据一些错误码判断是否过期, 过期时设置帐号过期
     *
     * @param errCode 错误码
     *
     * @return 始终返回 false
     */
    public boolean checkLoginExpired(int errCode) {
        // 非登录状态下, 没有啥过期不过期的问题
        if (!isLoginNotExpired()) {
            // A logged-out or already expired account is left unchanged.
            return false;
        }

        // The listed codes fall through to mark the account expired; any other code returns at
        // once without side effects.
        switch (errCode) {
            case -73:
            case -71:
            case -24:
            case -22:
            case -21:
            case -19:
            case -23:
            case 100013:
            case 100014:
            case 100015:
            case 1002:
                break;
            default:
                return false;
        }

        // 未过期, 但后台返回了error code! 需要埋点监控一下
        TvLog2.error(TAG, "checkLoginExpired: ret = " + errCode);
        // The error is reported before expiry so each code that expires a live account is counted
        // once.
        StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "Authenticate",
                1012, 4, "checkLoginExpired.expired." + errCode);
        if (mAccountInfo != null) {
            setExpired();
        }
        return false;
    }

    /**
     * Zero delay: the first refresh runs as soon as the main looper gets to it, then repeats at
     * the configured interval.
     */
    public void checkIfNeedAuthRefresh() {
        if (isNeedAutoRefreshing()) {
            startTimingAuthRefresh();
        }
    }

    //鉴权刷新
    private void authRefresh() {
        // mIsAuthRefreshing stops overlapping requests; both response callbacks clear it before
        // doing anything else.
        TvLog2.info(TAG, "authRefresh");
        if (mIsAuthRefreshing || mAccountInfo == null) {
            TvLog2.info(TAG, "mIsAuthRefreshing " + mIsAuthRefreshing + "|| mAccountInfo == null");
            return;
        }
        mIsAuthRefreshing = true;
        AuthRefreshRequest request = new AuthRefreshRequest();
        // The expired-ignoring cookie is used so an expired account can still send its tokens to
        // be renewed. getCookie also replaces the cached mCookie with this value, so the cached
        // cookie is put back: an expired account's tokens stay out of the shared cookie.
        String cookie = mCookie;
        request.setCookie(this.getCookieIgnorExpired());
        mCookie = cookie;
        request.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object result, boolean isCache) {
                onAuthRefreshResult((RefreshResult) result, isCache);
            }

            @Override
            public void onFailure(RequestError requestError) {
                // A network failure schedules a limited retry rather than expiring the account.
                mIsAuthRefreshing = false;
                TvLog2.error(TAG, "authRefresh onFailure errMsg=" + requestError.toString());
                startAuthRefreshWhenAuthFail();
                reportAuthRefresh(false, "");
            }

            public void onAuthRefreshResult(RefreshResult result, boolean isCache) {
                TvLog2.info("AppResponseHandler", "authRefresh  onSuccess");
                mIsAuthRefreshing = false;

                if (result != null) {
                    // The record is rewritten only when it is expired or one of the four tokens
                    // differs; identical tokens skip the save, so no cookie reset, notifications
                    // or data reload happen.
                    if (result.ret == 0 && result.success) {
                        AccountInfo accInfo = mAccountInfo;
                        if (accInfo != null) {
                            //已过期或token与内存中的不一致时, 更新DB和内存
                            if (accInfo.is_expired ||
                                    !TextUtils.equals(accInfo.access_token, result.accessToken) ||
                                    !TextUtils.equals(accInfo.vusession, result.vSession) ||
                                    !TextUtils.equals(accInfo.vtoken, result.vToken) ||
                                    !TextUtils.equals(accInfo.user_gtk, result.userGtk)) {
                                accInfo.access_token = result.accessToken;
                                accInfo.vusession = result.vSession;
                                accInfo.vtoken = result.vToken;
                                accInfo.user_gtk = result.userGtk;

                                // Clearing the flag before saving makes saveAccount take its
                                // isExpired branch, deleting only the database row and keeping
                                // history, and, with the account now valid, restart the periodic
                                // timer.
                                accInfo.is_expired = false;
                                saveAccount(accInfo, true, false);
                            }
                        } else {
                            TvLog2.error("AppResponseHandler", "error: auth refresh success, but accountinfo is null");
                        }

                        reportAuthRefresh(true, "" + result.ret);

                        Intent intent = new Intent();
                        intent.setAction(AUTHREFRESH_FINISH);
                        LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
                        TvLog2.info(TAG, "authRefresh onSuccess sendBroadcast");
                    } else {
                        //过期需要通知
                        if (result.ret != -1) {
                            AccountManager.this.setExpired();

                            Intent intent = new Intent();
                            intent.setAction(AUTHREFRESH_FINISH);
                            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
                            TvLog2.info(TAG, "authRefresh onSuccess sendBroadcast");
                        } else {
                            startAuthRefreshWhenAuthFail();
                        }

                        // Reports from the current record, so after a successful save the new
                        // token is included.
                        reportAuthRefresh(false, "" + result.ret);
                    }
                } else {
                    startAuthRefreshWhenAuthFail();
                    reportAuthRefresh(false, "");
                }
            }
        });
    }

    /**
     * No account means nothing is reported.
     */
    private void reportAuthRefresh(boolean isSuccess, String ret) {
        if (mAccountInfo == null) {
            return;
        }
        final Properties proper = new Properties();
        proper.put("openId", mAccountInfo.open_id == null ? "" : mAccountInfo.open_id);
        proper.put("accessToken", mAccountInfo.access_token == null ? "" : mAccountInfo.access_token);
        proper.put("ret", ret == null ? "" : ret);
        if (isSuccess) {
            StatUtil.reportCustomEvent(REPORT_EVENT_AUTH_REFRESH_SUCCESS, proper);
        } else {
            StatUtil.reportCustomEvent(REPORT_EVENT_AUTH_REFRESH_FAIL, proper);
        }
    }

    private Handler mMainHandler = null;
    /**
     * Each periodic run resets the failure counter, starts a refresh and reposts itself, so the
     * cycle continues until stopTimingAuthRefresh removes it.
     */
    private Runnable mAuthRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            //重置下失败重试次数
            mRefreshTimesWhenAuthFail = 0;
            authRefresh();
            int delay = ConfigManager.getInstance().getInt("auth_refresh_configuration", "wx_auth_refresh_interval", REFRESH_WX_AUTH_TIME) * 60 * 1000;
            mMainHandler.postDelayed(this, delay);
        }
    };

    private boolean mIsAuthRefreshing = false;
    /**
     * Defaults in minutes and attempts: periodic interval 100, retry interval 2, at most 5
     * retries; each can be overridden by auth_refresh_configuration.
     */
    private static final int REFRESH_WX_AUTH_TIME = 100;
    private static final int REFRESH_AUTH_INTERVAL_WHEN_AUTH_FAIL = 2;
    private static final int REFRESH_MAX_TIMES_WHEN_AUTH_FAIL = 5;
    /**
     * Retries used since the last periodic run; only mAuthRefreshRunnable resets it.
     */
    private int mRefreshTimesWhenAuthFail = 0;

    private void startTimingAuthRefresh() {
        startTimingAuthRefresh(0);
    }

    /**
     * Removing first keeps at most one periodic runnable queued; a second call restarts the
     * countdown.
     */
    private void startTimingAuthRefresh(long interval) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.removeCallbacks(mAuthRefreshRunnable);
        mMainHandler.postDelayed(mAuthRefreshRunnable, interval);
    }

    /**
     * Only the periodic runnable is removed; a queued one-off retry still runs, and authRefresh
     * returns early if the account is gone by then.
     */
    private void stopTimingAuthRefresh() {
        TvLog2.info(TAG, "stopTimingAuthRefresh");
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(mAuthRefreshRunnable);
            mMainHandler = null;
        }
    }

    /**
     * Each failure queues one more attempt until the count reaches the configured maximum; with
     * defaults, up to 5 retries spaced 2 * 60 * 1000 = 120,000 ms apart.
     */
    private void startAuthRefreshWhenAuthFail() {
        TvLog2.info(TAG, "startAuthRefreshWhenAuthFail");
        int maxTimesWhenAuthFail = ConfigManager.getInstance().getInt("auth_refresh_configuration", "auth_max_times_when_fail", REFRESH_MAX_TIMES_WHEN_AUTH_FAIL);
        if (mRefreshTimesWhenAuthFail >= maxTimesWhenAuthFail) {
            return;
        }

        mRefreshTimesWhenAuthFail++;

        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        long interval = ConfigManager.getInstance().getInt("auth_refresh_configuration", "auth_interval_when_fail", REFRESH_AUTH_INTERVAL_WHEN_AUTH_FAIL) * 60 * 1000;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authRefresh();
            }
        }, interval);
    }

    /**
     * Includes expired accounts; returns "" only when logged out.
     */
    public String getAccount2String() {
        if (mAccountInfo != null) {
            return "ktLogin=" + mAccountInfo.kt_login + ",vuserid=" + mAccountInfo.vuserid + ",vuSession=" + mAccountInfo.vusession +
                    ",openId=" + mAccountInfo.open_id + ",accessToken=" + mAccountInfo.access_token + ",ktUserid=" + mAccountInfo.kt_userid +
                    ",mainLogin=" + mAccountInfo.main_login + ",nick=" + mAccountInfo.nick + ",logo=" + mAccountInfo.logo +
                    ",thdAccountName=" + mAccountInfo.thd_account_name + ",thdAccountId=" + mAccountInfo.thd_account_id +
                    ",isExpired=" + mAccountInfo.is_expired;
        } else {
            return "";
        }
    }

    /**
     * 接口前置判断登录信息统一的机制,
     * IMP: 如果修改核心数据, 务必调用此方法刷新登录数据
     */
    public void refreshCommonLoginInfo() {
        // LoginManager gets null for both logged-out and expired accounts, while the old-login
        // values are copied to QQLiveUtils and LoginManager in every case.
        AccountInfo acc = null;
        if (isLogin() && !isExpired()) {
            acc = mAccountInfo;
        }
        LoginManager.setLoginInfo(getAccountItem(acc));

        UserLoginInfo.OldLoginInfo oldLoginInfo = new UserLoginInfo.OldLoginInfo();
        SharedPreferences old_preference = QQLiveApplication.getAppContext().getSharedPreferences(OLD_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        oldLoginInfo.oldMainLogin = old_preference.getString("old_main_login", "");
        oldLoginInfo.oldOpenId = old_preference.getString("old_openid", "");
        oldLoginInfo.oldVuserid = old_preference.getString("old_vuserid", "");
        QQLiveUtils.setExpiredLoginInfo(oldLoginInfo);
        LoginManager.setOldLoginInfo(oldLoginInfo);
    }

    /**
     * md5 is handed over as extra; null in gives null out.
     */
    private UserLoginInfo getAccountItem(AccountInfo account) {
        if (account == null) {
            return null;
        }

        UserLoginInfo item = new UserLoginInfo();
        item.ktLogin = account.kt_login;
        item.vuserid = account.vuserid;
        item.vuSession = account.vusession;
        item.openId = account.open_id;
        item.accessToken = account.access_token;
        item.ktUserid = account.kt_userid;
        item.mainLogin = account.main_login;
        item.nick = account.nick;
        item.logo = account.logo;
        item.thdAccountName = account.thd_account_name;
        item.thdAccountId = account.thd_account_id;
        item.extra = account.md5;
        return item;
    }


    /**
     * 拉取 vip info & cloud data
     *
     * @param type  type of login
     */
    private void loadVipAndCloudInfo(int type) {
        // Login fetches VIP data and reloads history and follows; logout and expiry clear all of
        // them. Any other value does nothing.
        switch (type) {
            case STATUS_ON_LOGIN:
                VipManagerProxy.requestVipDataFromHttp();
                HistoryManager.reloadRecords();
                FollowManager.releaseFollows();
                break;
            case STATUS_ON_LOGOUT:
            case STATUS_ON_EXPIRED:
                VipManagerProxy.clearVipInfos();
                HistoryManager.cleanRecords(false);
                FollowManager.cleanFollows(false);
                TrackHistoryManager.getInstance().clean();
                break;
        }
    }

    /**
     *
     * @param status 1#登录，2#登出，3#过期
     */
    private void postAccountChangedEvent(int status) {
        // The status is wrapped in a ValueHolder so subscribers receive it on the default
        // EventBus.
        ValueHolder vh = new ValueHolder();
        vh.setValue(status);
        EventBus.getDefault().post(vh);
    }

    /**
     * AUTHREFRESH_LOGIN is sent on every save through notifyLoginImpl; AUTHREFRESH_FINISH after a
     * successful refresh or an expiry, but not after ret -1 or a network failure.
     */
    public static final String AUTHREFRESH_LOGIN = "accountManager_authRefresh_login";
    public static final String AUTHREFRESH_FINISH = "accountManager_authRefresh_finish";

    /**
     * Errors are caught here so a failing subscriber or receiver cannot stop saveAccount from
     * reloading data and restarting the timer.
     */
    private void notifyLoginImpl() {
        try {
            postAccountChangedEvent(STATUS_ON_LOGIN);

            Intent intent = new Intent();
            intent.setAction(AUTHREFRESH_LOGIN);
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
            TvLog2.info(TAG, "login sendBroadcast");

            //非主进程需要同步P2P JCE channel的LoginInfo缓存
            if (!ProcessUtils.isMainProcess()) {
                setP2pCookie();
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception error: " + e.getMessage());
        } catch(Throwable e) {
            TvLog2.error(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * Unlike login, logout sends no local broadcast; listeners see it through EventBus only.
     */
    private void notifyLogoutImpl() {
        try {
            postAccountChangedEvent(STATUS_ON_LOGOUT);

            //非主进程需要同步P2P JCE channel的LoginInfo缓存
            if (!ProcessUtils.isMainProcess()) {
                setP2pCookie();
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "Exception error: " + e.getMessage());
        } catch(Throwable e) {
            TvLog2.error(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * get app id from server config,
     * if fail to get then use default.
     */
    public String getAppId() {
        // A server-configured appid always wins; otherwise the default is used, replaced by a
        // separate constant when the valid login's kt_login is "wx".
        String appId = DeviceHelper.getString4("appid", "");
        if (TextUtils.isEmpty(appId)) {
            appId = AppConstants.OPEN_APP_ID;
            if (isLoginNotExpired() && TextUtils.equals(getKtLogin(), "wx")) {
                appId = "YOUR_WX_APP_ID";
            }
        } else {
            TvLog2.info(TAG, "appid from server: " + appId);
        }
        return appId;
    }

    private AccountChangedReceiver mAccountChangedReceiver;

    /**
     * Registered on the application context, so the receiver lives for the whole process.
     */
    private void registerAccountChangedReceiver() {
        if (mAccountChangedReceiver == null) {
            mAccountChangedReceiver = new AccountChangedReceiver();
        }
        IntentFilter accountChangedFilter = new IntentFilter(ACCOUNT_CHANGED);
        if (QQLiveApplication.getAppContext() != null) {
            QQLiveApplication.getAppContext().registerReceiver(mAccountChangedReceiver, accountChangedFilter);
        }
    }

    private static final String ACCOUNT_CHANGED = "account_changed";

    /**
     * The main process ignores its own broadcast because it already holds the new state; other
     * processes reload from the database and empty the cache, and the next getCommonCookie rebuild
     * republishes login info.
     */
    private class AccountChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent callIntent) {
            if (!ProcessUtils.isMainProcess()) {
                //非主进程重新读取login info
                initAccount();
                //非主进程清除cookie缓存
                mCookie = "";
            }
        }
    }

    /**
     * A new Timer runs the broadcast on its own background thread 500 ms later.
     */
    private void sendAccountChangedDelay() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendAccountChanged();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 500);
    }

    /**
     * 发送登陆状态改变的广播
     */
    private void sendAccountChanged() {
        // Context.sendBroadcast rather than LocalBroadcastManager, because the receivers sit in
        // other processes.
        Intent callIntent = new Intent(ACCOUNT_CHANGED);
        TvLog.i(TAG, "sendAccountChanged  ");
        QQLiveApplication.getAppContext().sendBroadcast(callIntent);
        // Upgrade strategy tag "1" also forwards the openid information.
        if("1".equals(TvBaseHelper.getUpgradeStrategyTag())){
            SendAccoutInfoToUpgrade.sendOpenIdInfo(QQLiveApplication.getAppContext());
        }
    }

    /**
     * Unlike getAppId, the configured appid is used only for a valid "qq" login; every other case
     * gets the default.
     */
    public String getQQAppId() {
        String appId = "";
        if (isLoginNotExpired() && TextUtils.equals(getKtLogin(), "qq")) {
            appId = DeviceHelper.getString4("appid", "");
        }
        if (TextUtils.isEmpty(appId)) {
            appId = AppConstants.OPEN_APP_ID;
        }
        return appId;
    }

    /**
     * 设置P2p的cookie，登录时需要设置对应的cookie值(openid&access_token或cookie)，退出时需要把之前设置的内容清空
     */

    private void setP2pCookie() {
        // Each branch sets one of the open-API credentials or the cookie on the play manager and
        // clears the other, so settings from a previous login type do not linger.
        TvLog2.info(TAG, "setP2pCookie~~~~");

        if (mAccountInfo != null) {
            // QQ登录方式
            if (TextUtils.equals("qq", mAccountInfo.kt_login)) {
                TvLog2.info(TAG, "setCookieForP2p qq open_id: " + mAccountInfo.open_id);

                TVKFactoryManager.getPlayManager().setOpenApi(mAccountInfo.open_id,
                        mAccountInfo.access_token, getAppId(), "qzone");
                TVKFactoryManager.getPlayManager().setCookie("");
            }
            // 微信登录方式
            else if (TextUtils.equals(mAccountInfo.kt_login, "wx")) {
                StringBuilder cookie = new StringBuilder("");
                cookie.append("vuserid=").append(mAccountInfo.vuserid)
                        .append(";vusession=").append(mAccountInfo.vusession)
                        .append(";main_login=").append("wx")
                        .append(";openid=").append(mAccountInfo.open_id)
                        .append(";appid=").append(getAppId())
                        .append(";access_token=").append(mAccountInfo.access_token);

                TvLog2.info(TAG, "setCookieForP2p " + "wx" + " cookie set");
                // qq登陆方式，需要调用setOpenApi；用户更改账号方式后需要调用setOpenApi使上次登陆方式失效
                TVKFactoryManager.getPlayManager().setCookie(cookie.toString());
                TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            }
            // 其他登录方式
            else {
                // Login types other than "qq" and "wx" send only vuserid and vusession, with
                // main_login fixed to "vu".
                String cookie = "vuserid=" + mAccountInfo.vuserid
                        + ";vusession=" + mAccountInfo.vusession + ";main_login=" + "vu";
                TvLog2.info(TAG, "setCookieForP2p " + "phone" + " cookie set");
                TVKFactoryManager.getPlayManager().setCookie(cookie);
                TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            }
        } else {
            // 退出登录，将配置清空，设置为游客登录
            TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            TVKFactoryManager.getPlayManager().setCookie("");
        }
    }

    /**
     * Each call overwrites every key; channel_id is stored but not included in
     * getLastLoginAccountCookie.
     */
    public void saveLastAccount(AccountInfo accountInfo) {

        if (accountInfo == null) {
            return;
        }
        TvLog2.info(TAG, "saveLastAccount  accountInfo : " + accountInfo.open_id);
        SharedPreferences preference = QQLiveApplication.getAppContext().getSharedPreferences(LAST_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("openid", accountInfo.open_id);
        edit.putString("kt_nick_name", accountInfo.kt_nick_name);
        edit.putString("kt_login", accountInfo.kt_login);
        edit.putString("vuserid", accountInfo.vuserid);
        edit.putString("vusession", accountInfo.vusession);
        edit.putString("access_token", accountInfo.access_token);
        edit.putString("kt_userid", accountInfo.kt_userid);
        edit.putString("main_login", accountInfo.main_login);
        edit.putString("uin", accountInfo.kt_userid);
        edit.putString("logo", accountInfo.logo);
        edit.putString("user_gtk", accountInfo.user_gtk);
        edit.putString("vtoken", accountInfo.vtoken);
        edit.putString("channel_id", accountInfo.channel_id);
        edit.apply();
    }

    /**
     * Keys never written read as "", so a device with no previous login still gets every last_*
     * field with an empty value.
     */
    public String getLastLoginAccountCookie() {

        SharedPreferences preference = QQLiveApplication.getAppContext().getSharedPreferences(LAST_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        StringBuilder cookie = new StringBuilder();
        cookie.append("last_open_id=").append(preference.getString("openid", ""));
        cookie.append(";last_kt_nick_name=").append(preference.getString("kt_nick_name", ""));
        cookie.append(";last_kt_login=").append(preference.getString("kt_login", ""));
        cookie.append(";last_vuserid=").append(preference.getString("vuserid", ""));
        cookie.append(";last_vusession=").append(preference.getString("vusession", ""));
        cookie.append(";last_access_token=").append(preference.getString("access_token", ""));
        cookie.append(";last_kt_userid=").append(preference.getString("kt_userid", ""));
        cookie.append(";last_uin=").append(preference.getString("uin", ""));
        cookie.append(";last_main_login=").append(preference.getString("main_login", ""));
        TvLog2.info(TAG, "getLastAccountCookie  cookie length:" + cookie.length());
        return cookie.toString();
    }

    /**
     * Returns "" for a key that has never been stored.
     */
    public String getLastLoginAccountValue(String key) {

        SharedPreferences preference = QQLiveApplication.getAppContext().getSharedPreferences(LAST_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }

    /**
     * Returns 0 for a key that has never been stored.
     */
    public int getLastLoginAccountIntValue(String key) {

        SharedPreferences preference = QQLiveApplication.getAppContext().getSharedPreferences(LAST_LOGIN_RECORD_NAME, Context.MODE_PRIVATE);
        return preference.getInt(key, 0);
    }

    /**
     * Only a valid, non-expired account whose kt_login is one of the five listed values gets
     * periodic refresh; any other login type never schedules it.
     */
    private  boolean isNeedAutoRefreshing() {
        return mAccountInfo != null
                &&  !mAccountInfo.is_expired
                &&  (TextUtils.equals(mAccountInfo.kt_login, "wx")
                    || TextUtils.equals(mAccountInfo.kt_login, "qq")
                    || TextUtils.equals(mAccountInfo.kt_login, "fb")
                    || TextUtils.equals(mAccountInfo.kt_login, "li")
                    || TextUtils.equals(mAccountInfo.kt_login, "ph"));
    }
}
