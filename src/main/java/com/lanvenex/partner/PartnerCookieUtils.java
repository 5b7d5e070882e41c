package com.lanvenex.partner;

import android.text.TextUtils;

import com.tencent.partner.PartnerFactory;

/**
 * The old partner path of the login cookie: channels without a server-supplied extend_cookie get
 * their partner id appended, so the server can tell which channel the request comes from.
 */
public class PartnerCookieUtils {

    public static StringBuilder appendCookie(StringBuilder cookie) {
        String partnerId = PartnerFactory.createPartnerInfo().getPartnerId();
        if (!TextUtils.isEmpty(partnerId)) {
            cookie.append(";partner_id=").append(partnerId);
        }
        return cookie;
    }
}
