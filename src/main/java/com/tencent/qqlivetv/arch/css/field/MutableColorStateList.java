package com.tencent.qqlivetv.arch.css.field;

/**
 * The states of the colour lists whose colours are changed in place (see CssColorStateList):
 * focused, selected, and the default.
 */
public final class MutableColorStateList {

    public static final int[][] STATES = {
            {android.R.attr.state_focused},
            {android.R.attr.state_selected},
            {}
    };

    private MutableColorStateList() {
    }
}
