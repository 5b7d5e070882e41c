/*
 * Stand-in for the entry class of the "ultimatefix" hot-fix plug-in, which the app loads as a dex
 * plug-in at run time (PluginLoader.loadDexPlugin("ultimatefix")) and calls by name. The plug-in
 * can't be had here: no patch is ever present, so starting the fix applies nothing, and the patch
 * version is the one of "no patch".
 */
package com.tencent.qqlivetv.ultimatefix;

import android.content.Context;
import android.util.Log;

public class UltimateFix {
    private static final String NO_PATCH_VERSION = "0";

    /** Looks for a patch to apply; without the plug-in there is none. */
    public static void startFix(Context context) {
        Log.i("UltimateFix", "startFix: no patch to apply");
    }

    /** Version of the applied patch; "0" when none is applied. */
    public static String getVersion() {
        return NO_PATCH_VERSION;
    }

}
