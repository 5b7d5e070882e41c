/*
 * Defines a closed set of two play-restriction codes as singleton instances and looks them up by
 * numeric code or by label. Each constant registers itself in VALUES when it is constructed, and
 * both convert methods scan that array.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class PlayRestrictionType implements Serializable {
    public static final int _PRT_CAN_NOT_PLAY = 1;
    public static final int _PRT_NO_RESTRICTION = 0;
    private static final boolean assertionsOff = true;
    // Must be created before the constants below, which register themselves in it
    private static PlayRestrictionType[] VALUES = new PlayRestrictionType[2];
    public static final PlayRestrictionType PRT_NO_RESTRICTION = new PlayRestrictionType(0, 0, "PRT_NO_RESTRICTION");
    public static final PlayRestrictionType PRT_CAN_NOT_PLAY = new PlayRestrictionType(1, 1, "PRT_CAN_NOT_PLAY");
    private int code;
    private String label = new String();

    /**
     * index picks the slot in VALUES, and value becomes the code returned by value(). The two
     * coincide for both constants but are stored separately. VALUES must have exactly one slot per
     * constant, because an empty slot would throw during a convert scan.
     */
    private PlayRestrictionType(int index, int value, String str) {
        this.label = str;
        this.code = value;
        VALUES[index] = this;
    }

    /**
     * Scans VALUES in order for a matching code, so 1 returns PRT_CAN_NOT_PLAY. Because
     * assertionsOff is always true, an unknown code such as 5 returns null, and callers must check
     * for that.
     */
    public static PlayRestrictionType convert(int value) {
        int i = 0;
        while (i < VALUES.length) {
            if (VALUES[i].value() != value) {
                i++;
            } else {
                return VALUES[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Matches the label exactly and case-sensitively. "PRT_CAN_NOT_PLAY" returns PRT_CAN_NOT_PLAY,
     * while "prt_can_not_play" or null returns null.
     */
    public static PlayRestrictionType convert(String str) {
        int i = 0;
        while (i < VALUES.length) {
            if (!VALUES[i].toString().equals(str)) {
                i++;
            } else {
                return VALUES[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.label;
    }
}
