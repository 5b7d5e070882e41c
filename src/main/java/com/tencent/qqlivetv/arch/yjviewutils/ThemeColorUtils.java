/*
 * Resolves theme colours through DrawableCache. The focus and third-text colours come from
 * PlayerProgressHelper when isIcntvLicense() is true and from fixed resources otherwise. The alpha
 * variants replace the colour's alpha byte.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.v4.graphics.ColorUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.utils.PlayerProgressHelper;

/**
 * 主题色工具类
 *
 */
public class ThemeColorUtils {

    @ColorInt
    public static int getFocusColor() {
        return getFocusColorWithAlpha(1f);
    }

    @ColorInt
    public static int getFocusColorWithAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        @ColorInt int color = DrawableCache.getColor(getFocusColorRes());
        // The fraction is scaled to 0 to 255 and truncated, so 0.5 gives 127 and 1 gives 255. It
        // replaces whatever alpha the resource colour had rather than multiplying it.
        return withAlpha(color, (int) (0xFF * alpha));
    }

    public static int getFocusColorRes() {
        // Returns a resource id, not a colour value; getFocusColor passes it to
        // DrawableCache.getColor.
        return PlayerProgressHelper.isIcntvLicense() ? PlayerProgressHelper.getProgressBarColor() : R.color.ui_color_orange_100;
    }

    @ColorInt
    private static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }




    @ColorInt
    public static int getWhiteColor() {
        return getWhiteColorWithAlpha(1f);
    }

    @ColorInt
    public static int getWhiteColorWithAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        @ColorInt int color = DrawableCache.getColor(R.color.ui_color_white_100);
        return withAlpha(color, (int) (0xFF * alpha));
    }


    @ColorInt
    public static int getDoubanTextColor() {
        return DrawableCache.getColor(R.color.green_douban_text);
    }

    @ColorInt
    public static int getWhite12Color() {
        return DrawableCache.getColor(R.color.ui_color_white_12);
    }

    @ColorInt
    public static int getThirdTextColor() {
        return DrawableCache.getColor(getThirdTextColorRes());
    }

    public static int getThirdTextColorRes() {
        // Like getFocusColorRes, returns a resource id that getThirdTextColor resolves through
        // DrawableCache.
        return PlayerProgressHelper.isIcntvLicense() ? PlayerProgressHelper.getProgressBarTrackColor() : R.color.ui_color_third_text;
    }

}
