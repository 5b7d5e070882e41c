package com.lanvenex.video.data.jce.TvInteractionCfg;

import java.io.Serializable;

/**
 * Enum-like class. Each constructor writes itself into __values at its Index, and Index equals
 * value() for all three constants.
 */
public final class InteractionType implements Serializable {
    private static final boolean assertionsDisabled = true;
    // Must be created before the constants below, whose constructors fill it
    private static InteractionType[] __values = new InteractionType[3];
    public static final InteractionType PLAY_CALL = new InteractionType(0, 0, "PLAY_CALL");
    /**
     * These ints must match value() of PLAY_CALL, RED_PACKET and VOTE.
     * InteractionResultCfg.interactionType stores an int code of this kind.
     */
    public static final int _PLAY_CALL = 0;
    public static final int _RED_PACKET = 1;
    public static final int _VOTE = 2;
    public static final InteractionType RED_PACKET = new InteractionType(1, 1, "RED_PACKET");
    public static final InteractionType VOTE = new InteractionType(2, 2, "VOTE");
    private int __value;
    private String __name;

    private InteractionType(int Index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[Index] = this;
    }

    /**
     * Any code other than 0, 1 or 2 returns null, because assertionsDisabled is true and the
     * AssertionError branch is never reached.
     */
    public static InteractionType convert(int value) {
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
     * Case-sensitive exact match on the name. Null or an unknown string returns null.
     */
    public static InteractionType convert(String str) {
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
