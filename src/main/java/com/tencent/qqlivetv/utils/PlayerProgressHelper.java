/*
 * Chooses progress bar visuals: the drawable resource depends on whether the license tag matches
 * one specific value, while both color getters return the same color resource.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;

public class PlayerProgressHelper {
    
    public static boolean isIcntvLicense() {
        return TvBaseHelper.getLicenseTag().equals("icntv");
    }

    public static int getProgressBarLayout (Context context) {
        // Looks the drawable up by name at run time; the compliance variant is used only for that
        // license tag.
        if (isIcntvLicense()) {
            return ResourceHelper.getDrawableResId(context, "player_progressbar_compliance_view");
        } else {
            return ResourceHelper.getDrawableResId(context, "player_progressbar_default_view");
        }
    }


    /**
     * 获取进度条颜色
     */
    public static int getProgressBarColor() {
     return R.color.ui_color_blue_100;
    }

    /**
     * 获取进度条轨道颜色
     */
    public static int getProgressBarTrackColor() {
        return R.color.ui_color_blue_100;
    }
}
