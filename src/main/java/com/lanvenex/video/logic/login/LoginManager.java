/*
 * Static store for the current login info, the previous login info and a pluggable cookie source.
 * Setters simply overwrite these fields, with no further coordination.
 */
package com.lanvenex.video.logic.login;

import com.lanvenex.video.logic.login.UserLoginInfo.OldLoginInfo;

/**
 * 保存用户登录信息
 *
 */
public class LoginManager {

    private static CookieProvider cookieProvider;

    private static volatile UserLoginInfo loginInfo;

    private static volatile OldLoginInfo oldLoginInfo;


    public static void setCookieProvider(CookieProvider provider) {
        cookieProvider = provider;
        // The returned cookie is not kept; each getCookie call asks the provider again.
        getCookie();
    }

    public static String getCookie() {
        // Returns an empty string, not null, when no provider has been set.
        return cookieProvider != null ? cookieProvider.getCommonCookie() : "";
    }

    public interface CookieProvider {
        String getCommonCookie();
    }

    public static void setLoginInfo(UserLoginInfo userInfo) {
        loginInfo = userInfo;
    }

    public static UserLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setOldLoginInfo(OldLoginInfo oldLoginInfo) {
        LoginManager.oldLoginInfo = oldLoginInfo;
    }

    public static OldLoginInfo getOldLoginInfo() {
        return oldLoginInfo;
    }
}
