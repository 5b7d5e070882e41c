package com.tencent.qqlivetv.arch.yjviewutils;

import android.content.res.ColorStateList;

/**
 * Colours shared by views that are drawn without a style sheet.
 */
public class ColorUtils {
    private static final int[][] STATES = {
            {android.R.attr.state_focused},
            {android.R.attr.state_selected},
            {}
    };

    /** Text on a button: white when focused or selected, 60% white otherwise. */
    public static ColorStateList getTextColor() {
        return new ColorStateList(STATES, new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0x99FFFFFF});
    }
}
