package com.lanvenex.sharedpreference;

import android.net.Uri;

/**
 * The address of an app's SharedPreferenceProvider: content://&lt;package&gt;.sharedpreference
 * (the authority its manifest entry declares).
 */
public class PushLog {
    public static final String AUTHORITY_SUFFIX = ".sharedpreference";

    public static Uri fromPackageName(String packageName) {
        return Uri.parse("content://" + packageName + AUTHORITY_SUFFIX);
    }
}
