package com.lanvenex.partner;

/**
 * The old partner path of the login cookie, taken by channels without a server-supplied
 * extend_cookie. No partner of this build has a cookie part of its own (PartnerApi has no cookie
 * hook), so the cookie comes back as it was given.
 */
public class PartnerCookieUtils {

    public static StringBuilder appendCookie(StringBuilder cookie) {
        return cookie;
    }
}
