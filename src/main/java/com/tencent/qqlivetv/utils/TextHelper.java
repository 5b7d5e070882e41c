package com.tencent.qqlivetv.utils;

public class TextHelper {
    /** The text without the search highlight tags. */
    public static String removeHighlightTags(String text) {
        return TvVideoUtils.removeHighlightTags(text);
    }
}
