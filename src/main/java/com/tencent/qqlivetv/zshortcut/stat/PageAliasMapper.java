/*
 * Maps "HomeFrameNew" to "HOMEPAGE" and "PERSONLAPAGE#4" to "PERSONLAPAGE" for statistics; any
 * other name, and null or empty input, passes through unchanged.
 */
package com.tencent.qqlivetv.zshortcut.stat;

import android.text.TextUtils;

public class PageAliasMapper {

    public static String normalizePage(String page) {
        if (TextUtils.isEmpty(page)) {
            return page;
        }

        if ("HomeFrameNew".equals(page)) {
            return "HOMEPAGE";
        }

        if ("PERSONLAPAGE#4".equals(page)) {
            return "PERSONLAPAGE";
        }

        return page;
    }
}
