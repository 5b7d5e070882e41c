/*
 * Turns each entry of the style's "list" array into an ItemData parsed with itemType "" and
 * appends them to styles.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.ArrayList;
import java.util.Map;

/**
 * The card skins of a list, in list order.
 */
public class StyleList {
    public final ArrayList<ItemData> styles = new ArrayList<>();

    public void parse(@Nullable Map<String, Value> style) {
        ArrayList<Value> values = StyleUtils.getArrayValue(style, "list");
        if (values == null) {
            return;
        }
        // An entry with a null or empty objVal still adds an empty ItemData, which keeps indices
        // aligned with the array; styles is never cleared, so repeated calls append.
        for (Value value : values) {
            ItemData itemData = new ItemData();
            itemData.parseStyle(value.objVal, "");
            styles.add(itemData);
        }
    }
}
