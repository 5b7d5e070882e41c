/*
 * Selects UI resources and values by display mode. Each constant carries a label that fromLabel
 * matches, and the pick and select methods return the argument that belongs to that mode. The base
 * methods return the normal argument, and each constant overrides only some of them, so a mode
 * falls back to normal wherever it has no override; UI_CHILD.pickDrawable(a, b), for example,
 * returns a.
 */
package com.lanvenex.video.data;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

public enum UiType {

    UI_NORMAL("") {},

    /**
     * Overrides both the two-choice and four-choice pickers, so VIP resources win in every picker.
     */
    UI_VIP("pay") {
        @Override
        public int pickDrawable(int normalResId, int vipResId) {
            return vipResId;
        }

        @Override
        public int pickDrawableQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return vipResId;
        }

        @Override
        public int pickColor(int normalResId, int vipResId) {
            return vipResId;
        }

        @Override
        public int pickColorQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return vipResId;
        }
    },

    UI_CHILD("children") {
        @Override
        public int pickDrawableQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return childResId;
        }

        @Override
        public int pickColorQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return childResId;
        }
    },

    UI_DOKI("doki") {
        @Override
        public int pickDrawableQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return dokiResId;
        }

        @Override
        public int pickColorQuad(int normalResId, int vipResId, int childResId, int dokiResId) {
            return dokiResId;
        }
    },

    UI_ELDER("elder") {
        @Override
        public int selectValue(int normalValue, int elderValue) {
            return elderValue;
        }
    },
    ;

    /**
     * Matches the label exactly and case-sensitively. A null or unknown label such as "abc"
     * matches nothing and yields UI_NORMAL, while "pay" yields UI_VIP.
     */
    public static UiType fromLabel(String label) {
        for (UiType value : values()) {
            if (TextUtils.equals(value.label, label)) {
                return value;
            }
        }
        return UI_NORMAL;
    }

    /**
     * Package-private and set once by the constructor; fromLabel compares against it.
     */
    String label;

    UiType(String label) {
        this.label = label;
    }

    @DrawableRes
    public int pickDrawable(@DrawableRes int normalResId, @DrawableRes int vipResId) {
        return normalResId;
    }

    @DrawableRes
    public int pickDrawableQuad(@DrawableRes int normalResId, @DrawableRes int vipResId, @DrawableRes int childResId, @DrawableRes int dokiResId) {
        return normalResId;
    }

    @ColorRes
    public int pickColor(@ColorRes int normalResId, @ColorRes int vipResId) {
        return normalResId;
    }

    @ColorRes
    public int pickColorQuad(@ColorRes int normalResId, @ColorRes int vipResId, @ColorRes int childResId, @ColorRes int dokiResId) {
        return normalResId;
    }

    /**
     * Only UI_ELDER overrides this, so every other mode gets normalValue.
     */
    public int selectValue(int normalValue, int elderValue) {
        return normalValue;
    }

}
