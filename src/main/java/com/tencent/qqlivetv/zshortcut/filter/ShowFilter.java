/*
 * Contract for deciding, from a page name, whether the shortcut layer may be shown.
 */
package com.tencent.qqlivetv.zshortcut.filter;

public interface ShowFilter {
    boolean canShow(String page);
}
