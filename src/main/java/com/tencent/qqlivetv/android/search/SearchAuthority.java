/*
 * Computes the provider authority once, when the class loads: the app package name plus
 * '.search.androidtv', or a fixed fallback when no app context exists yet.
 */
package com.tencent.qqlivetv.android.search;

import android.net.Uri;

import com.lanvenex.video.QQLiveApplication;

public class SearchAuthority {
    public static String authority;
    static final Uri authorityUri;

    static {
        if (QQLiveApplication.getAppContext() != null) {
            authority = QQLiveApplication.getAppContext().getPackageName() + ".search.androidtv";
        } else {
            authority = "com.lanvenex.osvideo.search.androidtv";
        }
        authorityUri = Uri.parse("content://" + authority);
    }
}
