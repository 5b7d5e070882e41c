/*
 * Static entry point to the login account that forwards almost every call to the AccountManager
 * singleton. The two calls that change the account, saveAccount and logout, afterwards tell the
 * partner layer through PartnerFactory. getAccount assembles a full AccountInfo from the
 * individual getters, and getCommonCookie builds the cookie that BaseCgiRequest attaches to its
 * requests. A volatile flag records whether account information has been obtained; it is only set
 * and read through setGotAccountInfo and getHasGotAccountInfo.
 */
package com.tencent.qqlivetv.model.account;

import android.text.TextUtils;

import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;

public class AccountProxy {
	public static final String LOGIN_QQ = "qq";
	public static final String LOGIN_WX = "wx";
	public static final String LOGIN_PH = "ph";
	public static final String LOGIN_VU = "vu";

	/**
	 * volatile so a value set on one thread is seen by readers on other threads without locking.
	 */
	private static volatile boolean mHasGotAccountInfo = false;

	@SuppressWarnings("ConstantConditions")
	public static AccountInfo getAccount() {
		// Each field comes from a separate AccountManager call, so a login change during the build
		// can mix old and new values in one snapshot.
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.access_token = getAccessToken();
		accountInfo.kt_login = getKtLogin();
		accountInfo.kt_nick_name = getNick();
		accountInfo.logo = getLogo();
		accountInfo.is_expired = isExpired();
		accountInfo.main_login = getMainLogin();
		accountInfo.open_id = getOpenID();
		accountInfo.vusession = getVuSession();
		accountInfo.vuserid = getVuserid();
		accountInfo.thd_account_id = getThdAccountId();
		accountInfo.thd_account_name = getThdAccountName();
		accountInfo.md5 = getMd5();
		accountInfo.is_login = isLogin();
		accountInfo.kt_userid = getKtUserid();
		return accountInfo;
	}
	
	/**
	 * 存储登录信息
	 * @param needNotify 是否需要通知
	 */
	public static void saveAccount(AccountInfo info, boolean needNotify) {
		// Saving goes first so the partner notice follows a completed save; if saveAccount throws,
		// no notice is sent.
		AccountManager.getInstance().saveAccount(info, needNotify);

		// 通知第三方账号信息已变化
		PartnerFactory.createPartnerInfo().updateAccountStatus();
	}
	
	public static void loginManual() {
		AccountManager.getInstance().loginManual();
	}
	
	/**
	 * 退出登录
	 */
	public static void logout() {
        // Same order as saveAccount: the session is cleared before the partner layer is told.
        AccountManager.getInstance().logout();

		// 通知第三方账号信息已变化
		PartnerFactory.createPartnerInfo().updateAccountStatus();
	}
	
	/**
	 * 是否已登录
	 */
	public static boolean isLogin() {
		return AccountManager.getInstance().isLogin();
	}

    public static String getMd5() {
        return AccountManager.getInstance().getMd5();
    }

	/**
	 * 是否已过期
	 */
	public static boolean isExpired() {
        return AccountManager.getInstance().isExpired();
	}

	/**
	 * 是否已登录并且未过期
	 */
	public static boolean isLoginNotExpired() {
		// Unlike most methods here, this one, getOpenID and getCommonCookie check for a null
		// manager and answer false or "" instead of throwing.
		AccountManager accountManager = AccountManager.getInstance();
		if (accountManager == null) { // 尽量不让异常抛出
			return false;
		}
        return accountManager.isLoginNotExpired();
	}
	
	/**
	 * 获取登录帐号的头像
	 */
	public static String getLogo() {
		return AccountManager.getInstance().getLogo();
	}
	
	/**
	 * 获取昵称
	 */
	public static String getNick() {
		return AccountManager.getInstance().getNick();
	}

	/**
	 * 获取第三方账号名称
	 */
    public static String getThdAccountName() {
		return AccountManager.getInstance().getThdAccountName();
	}

	/**
	 * 获取第三方账号id
	 */
    public static String getThdAccountId() {
		return AccountManager.getInstance().getThdAccountId();
	}

	public static String getOpenID() {
		AccountManager accountManager = AccountManager.getInstance();
		if (accountManager == null) { // 尽量不让异常抛出
			return "";
		}
        return accountManager.getOpenID();
	}

	/**
	 * Get the open id, ignoring expiry
	 */
	public static String getOpenIDIgnorExpired() {
        return AccountManager.getInstance().getOpenIDIgnorExpired();
	}

	public static String getAccessToken() {
        return AccountManager.getInstance().getAccessToken();
    }

	public static String getAccessTokenIgnorExpired() {
		return AccountManager.getInstance().getAccessTokenIgnorExpired();
	}

	/**
	 * 获取登录的类型
	 */
	public static String getMainLogin() {
		return AccountManager.getInstance().getMainLogin();
	}
	
	/**
	 * 获取台标登录信息
	 */
    public static String getKtLogin() {
		return AccountManager.getInstance().getKtLogin();
	}
	
	/**
	 * 获取台标返回的userid
	 */
    public static String getKtUserid() {
		return AccountManager.getInstance().getKtUserid();
	}

	/**
	 * 获取VU号
	 */
    public static String getVuserid() {
		return AccountManager.getInstance().getVuserid();
	}

	/**
	 * VU号对应的session
	 */
    public static String getVuSession() {
		return AccountManager.getInstance().getVuSession();
	}

    public static String getCommonCookie() {
        // With no manager the result is "", and the native cookie is not added either.
        if (AccountManager.getInstance() == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(AccountManager.getInstance().getCommonCookie());

        String ndkCookie = AndroidNDKSyncHelper.getAppRequestCookie();
        // The native cookie is appended only when non-empty, so no trailing ";" appears. For
        // example, "a=1" and "b=2" give "a=1;b=2", while "a=1" and "" give "a=1".
        if (!TextUtils.isEmpty(ndkCookie)) {
            sb.append(";");
            sb.append(ndkCookie);
        }

        return sb.toString();
    }

    /**
     * 重置Cookie值
     */
    public static void resetCookie() {
		AccountManager.getInstance().resetCookie();
	}

	public static String getAccount2String() {
		return AccountManager.getInstance().getAccount2String();
	}
	public static boolean checkLoginExpired(int reason) {
		return AccountManager.getInstance().checkLoginExpired(reason);
	}

    public static void checkIfNeedAuthRefresh() {
		AccountManager.getInstance().checkIfNeedAuthRefresh();
	}

    public static String getAppId() {
        return AccountManager.getInstance().getAppId();
    }

    public static String getQQAppId() {
		return AccountManager.getInstance().getQQAppId();
	}

    public static void setAccountInfo(AccountInfo accountInfo) {
        AccountManager.getInstance().setAccountInfo(accountInfo);
    }

    public static void setGotAccountInfo(boolean gotAccountInfo) {
        // Only records the flag; nothing else in this class reacts to it.
        mHasGotAccountInfo = gotAccountInfo;
    }

    public static boolean getHasGotAccountInfo() {
        return mHasGotAccountInfo;
    }

    public static String getLastLoginAccountCookie() {
        return AccountManager.getInstance().getLastLoginAccountCookie();
    }

    public static String getLastLoginAccountValue(String key) {
        return AccountManager.getInstance().getLastLoginAccountValue(key);
    }
}
