/*
 * Turns each entry of the style's "group_foreground" array into a GroupLogo and appends them to
 * styles in array order.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.ArrayList;
import java.util.Map;

/**
 * The group logos that the cards of a group take in turn.
 */
public class GroupStyleList {
    public final ArrayList<GroupLogo> styles = new ArrayList<>();

    public void parse(@Nullable Map<String, Value> style) {
        ArrayList<Value> values = StyleUtils.getArrayValue(style, "group_foreground");
        if (values == null) {
            return;
        }
        // Each call appends without clearing styles, and an entry whose objVal is null or empty
        // still adds a GroupLogo with empty fields.
        for (Value value : values) {
            GroupLogo logo = new GroupLogo();
            logo.parse(value.objVal);
            styles.add(logo);
        }
    }
}
