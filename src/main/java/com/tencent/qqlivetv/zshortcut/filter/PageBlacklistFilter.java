/*
 * A show filter that hides the shortcut layer on a fixed list of pages, comparing page names
 * case-insensitively.
 */
package com.tencent.qqlivetv.zshortcut.filter;

import android.text.TextUtils;

public class PageBlacklistFilter implements ShowFilter {
    public static final String[] BLOCKED_PAGES = new String[]{
            "PersonalCenterPage#1",
            "CHILDREN_HISTORY",      //儿童历史
            "PersonalCenterPage#2",
            "PERSONLAPAGE#1",
            "PERSONLAPAGE#2",
            "CHILD_BLACKLIST_PAGE"
    };

    @Override
    public boolean canShow(String page) {
        return !isBlockedPage(page);
    }

    public boolean isBlockedPage(String page) {
        for (int i = 0; i < BLOCKED_PAGES.length; i++) {
            // An empty page never matches, so canShow returns true for it; "personlapage#1"
            // matches "PERSONLAPAGE#1" once both are lowercased.
            if (TextUtils.isEmpty(page) || TextUtils.isEmpty(BLOCKED_PAGES[i])) continue;
            if (TextUtils.equals(page.toLowerCase(), BLOCKED_PAGES[i].toLowerCase())) {
                return true;
            }
        }

        return false;
    }
}
