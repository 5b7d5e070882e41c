/*
 * Fills one card's skin from a style table. parseStyle reads each string field through read, which
 * prefixes the key with the item type and turns a missing value into "". It then fills the nested
 * ButtonBackground from the entries under a prefixed "button_background" key. parseItemStyle first
 * walks a scene Style down to one table, then calls parseStyle with itemType "". equals and
 * hashCode compare the field snapshots that fields() builds, so two skins parsed from the same
 * values are equal.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.data.jce.tv_style.Style;

import java.util.Arrays;
import java.util.Map;

/**
 * The skin of one card read from a style sheet: picture URLs, colours (as colour strings) and
 * texts. A field the sheet does not give stays empty.
 */
public class ItemData {
    public String backgroundUrl = "";
    public String normalBgUrl = "";
    public String focusBgUrl = "";
    public String focusShadowUrl = "";
    public String focusTitleMaskUrl = "";
    public String avatarUrl = "";
    public String foregroundPic = "";
    public String titleColor = "";
    public String textColor = "";
    public String focusTextColor = "";
    public String accentColor = "";
    public String title = "";
    public String subtitle = "";
    public final ButtonBackground buttonBackground = new ButtonBackground();

    /**
     * The pictures of a button background in its sizes.
     */
    public static class ButtonBackground {
        public String url = "";
        public String smallUrl = "";
        public String largeUrl = "";
        public String roundUrl = "";

        /**
         * True only when all four URLs are null or empty; parseStyle stores "" for missing values,
         * so a table with no button entries gives an empty background.
         */
        public boolean isEmpty() {
            return isEmptyText(url) && isEmptyText(smallUrl) && isEmptyText(largeUrl) && isEmptyText(roundUrl);
        }

        /**
         * Snapshot of the four URLs in a fixed order, used by the outer equals and hashCode.
         */
        private String[] fields() {
            return new String[]{url, smallUrl, largeUrl, roundUrl};
        }
    }

    private static boolean isEmptyText(String s) {
        return s == null || s.length() == 0;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Reads the fields from a style table. With an itemType, each key is looked up as
     * "itemType.key" (see StyleUtils.getPrefixedName).
     */
    public void parseStyle(@Nullable Map<String, Value> style, String itemType) {
        // A null or empty table returns before any assignment, so the fields keep their earlier
        // values rather than resetting to "".
        if (style == null || style.isEmpty()) {
            return;
        }
        // parseStyle leaves foregroundPic as it is, yet fields() includes it in equals and
        // hashCode.
        backgroundUrl = read(style, "background", itemType);
        normalBgUrl = read(style, "normal_background", itemType);
        focusBgUrl = read(style, "focus_background", itemType);
        focusShadowUrl = read(style, "focus_shadow", itemType);
        focusTitleMaskUrl = read(style, "focus_title_mask", itemType);
        avatarUrl = read(style, "avatar", itemType);
        titleColor = read(style, "title_color", itemType);
        textColor = read(style, "text_color", itemType);
        focusTextColor = read(style, "focus_text_color", itemType);
        accentColor = read(style, "accent_color", itemType);
        title = read(style, "title", itemType);
        subtitle = read(style, "subtitle", itemType);
        // With itemType "poster", the button entries are looked up under
        // "poster.button_background" and then its "url", "small", "large" and "round" entries.
        String button = StyleUtils.getPrefixedName("button_background", itemType);
        buttonBackground.url = orEmpty(StyleUtils.getStringValue(style, button, "url"));
        buttonBackground.smallUrl = orEmpty(StyleUtils.getStringValue(style, button, "small"));
        buttonBackground.largeUrl = orEmpty(StyleUtils.getStringValue(style, button, "large"));
        buttonBackground.roundUrl = orEmpty(StyleUtils.getStringValue(style, button, "round"));
    }

    private static String read(Map<String, Value> style, String key, String itemType) {
        return orEmpty(StyleUtils.getStringValue(style, StyleUtils.getPrefixedName(key, itemType)));
    }

    /**
     * Reads the fields from the table at prop, itemType, name of a scene's style; a missing level
     * leaves the fields empty.
     */
    public void parseItemStyle(@Nullable Style style, String prop, String itemType, String name) {
        parseStyle(StyleUtils.getSubMapSafe(StyleUtils.getStyleSheetValue(style, prop), itemType, name), "");
    }

    /**
     * The order must match on both sides of Arrays.equals, and a new field has to be added here to
     * take part in equality.
     */
    private String[] fields() {
        return new String[]{backgroundUrl, normalBgUrl, focusBgUrl, focusShadowUrl, focusTitleMaskUrl,
                avatarUrl, foregroundPic, titleColor, textColor, focusTextColor, accentColor, title, subtitle};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, an ItemModel never equals a plain
        // ItemData, even with the same skin values.
        if (o == null || getClass() != o.getClass()) return false;
        ItemData that = (ItemData) o;
        return Arrays.equals(fields(), that.fields())
                && Arrays.equals(buttonBackground.fields(), that.buttonBackground.fields());
    }

    @Override
    public int hashCode() {
        // Combines the two array hashes as 31 * a + b, which matches equals because both use the
        // same arrays.
        return 31 * Arrays.hashCode(fields()) + Arrays.hashCode(buttonBackground.fields());
    }
}
