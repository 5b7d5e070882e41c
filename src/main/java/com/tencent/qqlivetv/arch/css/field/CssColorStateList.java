/*
 * Holds one ColorStateList whose colours live in stateColors, with slots 0 and 1 for the focused
 * states and slot 2 for the default, and publishes it to data-binding observers. Colours can be
 * staged in pendingColors and copied over later by applyPendingColors or either *Now setter, or
 * written straight in by setColors; every write path ends in applyColors.
 */
package com.tencent.qqlivetv.arch.css.field;

import android.content.res.ColorStateList;
import android.databinding.ObservableField;
import android.support.annotation.ColorInt;

public class CssColorStateList extends ObservableField<ColorStateList> {
    /**
     * Passed into colorStateList at construction; the same array and list instance are reused for
     * every update.
     */
    private final int[] stateColors = {0, 0, 0};
    private final int[] pendingColors = {0, 0, 0};
    private final ColorStateList colorStateList = new ColorStateList(MutableColorStateList.STATES, stateColors);

    private CssColorStateList() {
        super();
    }

    public CssColorStateList(@ColorInt int defaultColor) {
        setDefaultColor(defaultColor);
    }

    public void setDefaultColor(@ColorInt int defaultColor) {
        pendingColors[2] = defaultColor;
    }

    public void setFocusedColor(@ColorInt int focusedColor) {
        pendingColors[0] = focusedColor;
        pendingColors[1] = focusedColor;
    }

    public void setDefaultColorNow(@ColorInt int defaultColor) {
        // All staged colours are copied first, so staged focused colours also take effect here.
        copyPendingColors();
        stateColors[2] = defaultColor;
        applyColors();
    }

    public void setFocusedColorNow(@ColorInt int focusedColor) {
        copyPendingColors();
        stateColors[0] = focusedColor;
        stateColors[1] = focusedColor;
        applyColors();
    }

    public void setColors(@ColorInt int defaultColor, @ColorInt int focusedColor) {
        stateColors[0] = focusedColor;
        stateColors[1] = focusedColor;
        stateColors[2] = defaultColor;
        applyColors();
    }

    public boolean applyPendingColors() {
        // Only a staged focused colour triggers the apply; a staged default alone (slot 2 set,
        // slots 0 and 1 still 0) returns false and changes nothing.
        if (pendingColors[0] != 0 || pendingColors[1] != 0) {
            copyPendingColors();
            applyColors();
            return true;
        }
        return false;

    }

    private void copyPendingColors() {
        stateColors[0] = pendingColors[0];
        stateColors[1] = pendingColors[1];
        stateColors[2] = pendingColors[2];
    }

    private void applyColors() {
        // The first call installs the instance via set; afterwards the field already holds the
        // same object, and ObservableField.set ignores an identical value, so notifyChange is what
        // tells observers the colours moved.
        if (get() != colorStateList) {
            set(colorStateList);
        } else {
            notifyChange();
        }
    }
}
