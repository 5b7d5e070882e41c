/*
 * Reads the skip-title and video definition choices from the shared preferences of a separate
 * settings package, opened through createPackageContext, and turns them into the values the player
 * asks for. If the package or its preferences cannot be reached, skip-title falls back to true and
 * definition to auto.
 */
package com.lanvenex.partner.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lanvenex.partner.oem.SnUrlSource;
import com.lanvenex.utils.log.TvLog2;

public class SettingsProvider extends SnUrlSource {

    private SettingsProvider() {}

    private static class InstanceHolder {
        static final SettingsProvider INSTANCE = new SettingsProvider();
    }

    public static SettingsProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isSkipTitleEnabled(Context context, boolean skipByDefault) {
        // Starts as true and ignores skipByDefault, so a missing package, file or key still
        // reports skipping as on.
        boolean isSkip = true;
        try {
            Context c = context.createPackageContext("com.lanvenex.kksetting", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sharedPreferences = c.getSharedPreferences("kksystem_setting", Context.MODE_WORLD_READABLE);
            isSkip = sharedPreferences.getBoolean("is_skip_title", true);
        } catch (PackageManager.NameNotFoundException nnfe) {
            TvLog2.info(TAG, "getSystemSkipSetting" + " e = NameNotFoundException");
        } catch (Exception e) {
            TvLog2.info(TAG, "getSystemSkipSetting" + " e =" + e);
        }
        return isSkip;
    }

    @Override
    public String getDefinition(Context context, String defaultDefinition) {// 查询视频清晰度
        // -1 survives any failure and maps to auto. defaultDefinition is never consulted.
        int iDefinition = -1;
        try {
            Context c = context.createPackageContext("com.lanvenex.kksetting", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sharedPreferences = c.getSharedPreferences("kksystem_setting", Context.MODE_MULTI_PROCESS);
            iDefinition = sharedPreferences.getInt("video_definition", -1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getDefinitionName(iDefinition);
    }

    /**
     * Stored codes 0 to 3 map to fhd, shd, hd and sd. Any other value, including -1, gives auto.
     * For example, 2 returns hd.
     */
    public static String getDefinitionName(int definition) {
        switch (definition) {
            case 0:
                return "fhd";
            case 1:
                return "shd";
            case 2:
                return "hd";
            case 3:
                return "sd";
            default:
                return "auto";
        }
    }

}
