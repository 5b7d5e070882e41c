/*
 * Two list kinds as a fixed set of constants, each pairing a code with a label: LISTSINGLE has
 * code 1 and LISTMULTI code 2, matching _LISTSINGLE and _LISTMULTI. The private constructor stores
 * each constant in the values array at its index. The convert methods map a code or a label back
 * to its constant.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import java.io.Serializable;

public final class ListType implements Serializable {

    public static final int _LISTSINGLE = 1;

    public static final int _LISTMULTI = 2;

    private static final boolean assertionsDisabled;

    // must be created before the constants below, whose constructors register themselves here
    private static ListType[] values = new ListType[2];

    public static final ListType LISTSINGLE = new ListType(0, 1, "LISTSINGLE");

    public static final ListType LISTMULTI = new ListType(1, 2, "LISTMULTI");

    private String label;

    private int intValue;

    private ListType(int index, int intValue, String label) {
        this.label = new String();
        this.label = label;
        this.intValue = intValue;
        values[index] = this;
    }

    /**
     * Matches on the code, not the array index: convert(2) passes slot 0 (code 1) and returns
     * LISTMULTI from slot 1; an unknown code returns null.
     */
    public static ListType convert(int i) {
        int index = 0;
        while (index < values.length) {
            if (values[index].value() != i) {
                index++;
            } else {
                return values[index];
            }
        }
        if (!assertionsDisabled) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive label, such as "LISTMULTI".
     */
    public static ListType convert(String str) {
        int i = 0;
        while (i < values.length) {
            if (!values[i].toString().equals(str)) {
                i++;
            } else {
                return values[i];
            }
        }
        if (!assertionsDisabled) {
            throw new AssertionError();
        }
        return null;
    }

    public int value() {
        return this.intValue;
    }

    @Override
    public String toString() {
        return this.label;
    }

    static {
        assertionsDisabled = true;
    }
}
