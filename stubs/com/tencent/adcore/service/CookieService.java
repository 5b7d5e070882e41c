/*
 * Stand-in for the ad SDK's cookie store (an ad service, not rebuilt here): it has talked to no
 * ad server, so it holds no cookies.
 */
package com.tencent.adcore.service;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class CookieService {
    private static final CookieService INSTANCE = new CookieService();

    public static CookieService getInstance() {
        return INSTANCE;
    }

    public List<HttpCookie> getCookies(URI uri) {
        return Collections.emptyList();
    }
}
