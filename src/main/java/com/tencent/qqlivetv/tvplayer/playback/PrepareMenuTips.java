/*
 * Builds the styled prepare-menu hint: the string resource named video_prepare_menu_tips, parsed
 * as HTML, or null when the context is null.
 */
package com.tencent.qqlivetv.tvplayer.playback;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.lanvenex.utils.resource.ResourceHelper;

public final class PrepareMenuTips {
    public static Spanned getPrepareMenuTips(Context context) {
        if (context == null)
            return null;
        return Html.fromHtml(context.getString(ResourceHelper.getStringResId(context, "video_prepare_menu_tips")));
    }

}
