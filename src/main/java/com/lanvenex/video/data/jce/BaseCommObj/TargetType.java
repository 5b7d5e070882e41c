package com.lanvenex.video.data.jce.BaseCommObj;

import java.io.Serializable;

/**
 * Enum-like type for TargetInfo.type. It is built the same way as TargetNextType, with 18 slots
 * numbered 0 to 17.
 */
public final class TargetType implements Serializable {

    // Must be initialized before the constants below, whose constructors fill it
    private static TargetType[] __values = new TargetType[18];

    public static final int _OVERLAY = 0;

    public static final int _FRAME = 1;

    public static final int _TARGPLAY = 2;

    public static final int _TARGSEARCH = 3;

    /**
     * Code 4 has no constant. Codes 0 to 3 equal their slots, but from DIALOG on the slot is code
     * - 1. For example, TARG_TIMELINE has code 18 and sits in slot 17.
     */
    public static final int _DIALOG = 5;

    public static final int _RESET = 6;

    public static final int _QUIT = 7;

    public static final int _TARGLOGIN = 8;

    public static final int _TARGACCOUNTINFO = 9;

    public static final int _TARGWATCH = 10;

    public static final int _TARGFOLLOW = 11;

    public static final int _TOAST = 12;

    public static final int _TARGLIVEPLAY = 13;

    public static final int _TARGVIEWHISTORY = 14;

    public static final int _TARGTVLIVE = 15;

    public static final int _TARGTVCAROUSEL = 16;

    public static final int _TARG_BXBK = 17;

    public static final int _TARG_TIMELINE = 18;

    public static final TargetType OVERLAY = new TargetType(0, _OVERLAY, "OVERLAY");

    public static final TargetType FRAME = new TargetType(1, _FRAME, "FRAME");

    public static final TargetType TARGPLAY = new TargetType(2, _TARGPLAY, "TARGPLAY");

    public static final TargetType TARGSEARCH = new TargetType(3, _TARGSEARCH, "TARGSEARCH");

    public static final TargetType DIALOG = new TargetType(4, _DIALOG, "DIALOG");

    public static final TargetType RESET = new TargetType(5, _RESET, "RESET");

    public static final TargetType QUIT = new TargetType(6, _QUIT, "QUIT");

    public static final TargetType TARGLOGIN = new TargetType(7, _TARGLOGIN, "TARGLOGIN");

    public static final TargetType TARGACCOUNTINFO = new TargetType(8, _TARGACCOUNTINFO, "TARGACCOUNTINFO");

    public static final TargetType TARGWATCH = new TargetType(9, _TARGWATCH, "TARGWATCH");

    public static final TargetType TARGFOLLOW = new TargetType(10, _TARGFOLLOW, "TARGFOLLOW");

    public static final TargetType TOAST = new TargetType(11, _TOAST, "TOAST");

    public static final TargetType TARGLIVEPLAY = new TargetType(12, _TARGLIVEPLAY, "TARGLIVEPLAY");

    public static final TargetType TARGVIEWHISTORY = new TargetType(13, _TARGVIEWHISTORY, "TARGVIEWHISTORY");

    public static final TargetType TARGTVLIVE = new TargetType(14, _TARGTVLIVE, "TARGTVLIVE");

    public static final TargetType TARGTVCAROUSEL = new TargetType(15, _TARGTVCAROUSEL, "TARGTVCAROUSEL");

    public static final TargetType TARG_BXBK = new TargetType(16, _TARG_BXBK, "TARG_BXBK");

    public static final TargetType TARG_TIMELINE = new TargetType(17, _TARG_TIMELINE, "TARG_TIMELINE");

    /**
     * Unknown codes such as 4 or 19 fail the assert when assertions are enabled and otherwise
     * return null.
     */
    public static TargetType convert(int value) {
        for (int i = 0; i < TargetType.__values.length; ++i) {
            if (TargetType.__values[i].value() == value) {
                return TargetType.__values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Exact, case-sensitive match on the label. A null or unknown name ends like an unknown code.
     */
    public static TargetType convert(String name) {
        for (int i = 0; i < TargetType.__values.length; ++i) {
            if (TargetType.__values[i].toString().equals(name)) {
                return TargetType.__values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * The index must be below 18 and used only once. A repeated index overwrites the earlier
     * constant's slot.
     */
    private TargetType(int index, int value, String strLabel) {
        this.label = strLabel;
        this.code = value;
        TargetType.__values[index] = this;
    }

    private String label = new String();

    private int code;
}
