/*
 * Reads the three state pictures of a menu item from one style table, each from the entry named by
 * its state, and compares sheets by URL and width.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.Map;

/**
 * The pictures of a navigation menu item in its normal, focused and selected states.
 */
public class MenuStyleSheet {
    public final MenuPic normalStyle = new MenuPic();
    public final MenuPic focusStyle = new MenuPic();
    public final MenuPic selectedStyle = new MenuPic();

    public static class MenuPic {
        public String picUrl = "";
        public int picWidth;

        void parse(@Nullable Map<String, Value> style, String state) {
            // Unlike GroupLogo.parse, there is no early return on a null table, so every call
            // overwrites both fields with whatever the lookups give.
            String url = StyleUtils.getStringValue(style, state, "url");
            picUrl = url == null ? "" : url;
            picWidth = StyleUtils.getIntValue(style, state, "width");
        }

        boolean same(MenuPic other) {
            return TextUtils.equals(picUrl, other.picUrl) && picWidth == other.picWidth;
        }
    }

    public void parse(@Nullable Map<String, Value> style) {
        normalStyle.parse(style, "normal");
        focusStyle.parse(style, "focus");
        selectedStyle.parse(style, "selected");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a MenuStyleSheet with the same pictures.
        if (!(o instanceof MenuStyleSheet)) return false;
        MenuStyleSheet that = (MenuStyleSheet) o;
        return normalStyle.same(that.normalStyle) && focusStyle.same(that.focusStyle)
                && selectedStyle.same(that.selectedStyle);
    }

    @Override
    public int hashCode() {
        // Hashes only the joined URLs, so "a", "b" and "c" give "abc".hashCode(). Widths are left
        // out, which stays consistent with equals because equal sheets share all URLs.
        return (normalStyle.picUrl + focusStyle.picUrl + selectedStyle.picUrl).hashCode();
    }
}
