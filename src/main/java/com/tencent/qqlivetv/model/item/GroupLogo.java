/*
 * Reads a group logo's picture URLs and sizes from a style table; width and height also have
 * @Bindable getters for data-binding layouts.
 */
package com.tencent.qqlivetv.model.item;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.Map;

/**
 * The logo of a group of cards: its picture, the line-index logo, and its size.
 */
public class GroupLogo extends BaseObservable {
    public String url = "";
    public String logoUrl = "";
    public int size;
    public int width;
    public int height;

    @Bindable
    public int getWidth() {
        return width;
    }

    @Bindable
    public int getHeight() {
        return height;
    }

    public void parse(@Nullable Map<String, Value> style) {
        // A null or empty table returns at once, leaving every field as an earlier parse left it.
        if (style == null || style.isEmpty()) {
            return;
        }
        String pic = StyleUtils.getStringValue(style, "url");
        // A null lookup result is stored as "", so parse never writes null into the URL fields.
        url = pic == null ? "" : pic;
        String logo = StyleUtils.getStringValue(style, "logo");
        logoUrl = logo == null ? "" : logo;
        size = StyleUtils.getIntValue(style, "size");
        width = StyleUtils.getIntValue(style, "width");
        height = StyleUtils.getIntValue(style, "height");
    }
}
