/*
 * Emulates an enum of three codes, STAR (0), VOTE_CHARACTER (1) and VOTE_WORD (2), built as
 * private instances that each record themselves in __values at the slot given by their first
 * constructor argument. convert looks an instance up by code or by name, value returns the code
 * and toString the name. The underscore-prefixed ints repeat the same codes as constants.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import java.io.Serializable;

public final class InteractionObject implements Serializable {
    private static final boolean assertionsDisabled = true;
    // Must be created before the constants below, whose constructors fill it
    private static InteractionObject[] __values = new InteractionObject[3];
    public static final int _STAR = 0;
    public static final int _VOTE_CHARACTER = 1;
    public static final int _VOTE_WORD = 2;
    public static final InteractionObject STAR = new InteractionObject(0, 0, "STAR");
    public static final InteractionObject VOTE_CHARACTER = new InteractionObject(1, 1, "VOTE_CHARACTER");
    public static final InteractionObject VOTE_WORD = new InteractionObject(2, 2, "VOTE_WORD");
    private int __value;
    private String __name;

    private InteractionObject(int Index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        // An Index of 3 or more would throw during class initialisation, so the array size must
        // grow with any added constant.
        __values[Index] = this;
    }

    /**
     * Returns null for any code outside 0 to 2, because assertionsDisabled is true.
     */
    public static InteractionObject convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Names must match exactly, including case; null or an unknown name returns null.
     */
    public static InteractionObject convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__name;
    }
}
