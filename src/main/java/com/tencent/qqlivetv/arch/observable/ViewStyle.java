/*
 * Holds one view's display settings: a style code, a label and description, a level, and drawable
 * resource ids for its normal, focused, pressed, disabled and selected states. Setters only store
 * the value and raise no BaseObservable change notification. Equality and hashing cover all nine
 * fields.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import java.util.Arrays;

public class ViewStyle extends BaseObservable {
    private int style;
    /**
     * Drawable ids stay 0 until set, and the setters take a plain int, so the annotation is
     * checked only on the field.
     */
    private @DrawableRes int normalIcon;
    private @DrawableRes int focusIcon;
    private @DrawableRes int pressedIcon;
    private String label;
    private String description;
    private int level;
    private @DrawableRes int disabledIcon;
    private @DrawableRes int selectedIcon;
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getFocusIcon() {
        return focusIcon;
    }

    public void setFocusIcon(int focusIcon) {
        this.focusIcon = focusIcon;
    }

    public int getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(int pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public void setDisabledIcon(int disabledIcon) {
        this.disabledIcon = disabledIcon;
    }

    public int getDisabledIcon() {
        return disabledIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a ViewStyle, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        ViewStyle that = (ViewStyle) o;
        return style == that.style
                && normalIcon == that.normalIcon
                && focusIcon == that.focusIcon
                && pressedIcon == that.pressedIcon
                && TextUtils.equals(label, that.label)
                && TextUtils.equals(description, that.description)
                && level == that.level
                && disabledIcon == that.disabledIcon
                && selectedIcon == that.selectedIcon;
    }

    @Override
    public int hashCode() {
        // Boxes the same nine fields that equals compares, so equal styles always hash alike; null
        // strings hash as 0.
        return Arrays.hashCode(new Object[]{style, normalIcon, focusIcon, pressedIcon, label, description, level, disabledIcon, selectedIcon});
    }
}
