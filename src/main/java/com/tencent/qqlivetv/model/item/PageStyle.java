package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.Map;

/**
 * The background of a channel page, for the normal page and for the page under a floating
 * picture.
 */
public class PageStyle {
    public final PageBackground normalStyle = new PageBackground();
    public final PageBackground floatStyle = new PageBackground();

    public static class PageBackground {
        public String background = "";
    }

    public void parse(@Nullable Map<String, Value> style) {
        String normal = StyleUtils.getStringValue(style, "normal", "background");
        normalStyle.background = normal == null ? "" : normal;
        String floating = StyleUtils.getStringValue(style, "float", "background");
        floatStyle.background = floating == null ? "" : floating;
    }
}
