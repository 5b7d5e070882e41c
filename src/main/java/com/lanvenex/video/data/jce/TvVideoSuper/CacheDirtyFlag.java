/*
 * Enum-style type with two fixed flags, valid (0) and dirty (1), each storing itself into values
 * at its index. convert turns a code or a name back into the shared instance by scanning the array
 * in order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class CacheDirtyFlag implements Serializable {
    // Assertion checks in convert() are always switched off
    private static final boolean assertionsDisabled;
    public static final int _CDF_DIRTY = 1;
    public static final int _CDF_VALID = 0;

    /**
     * Declared before the constants so that the array exists when their constructors write into
     * it, because static initialization runs in text order.
     */
    private static CacheDirtyFlag[] values = new CacheDirtyFlag[2];
    public static final CacheDirtyFlag CDF_VALID = new CacheDirtyFlag(0, 0, "CDF_VALID");
    public static final CacheDirtyFlag CDF_DIRTY = new CacheDirtyFlag(1, 1, "CDF_DIRTY");

    private int id;
    private String name = new String();

    public int value() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * convert(0) yields CDF_VALID; a code with no match, such as 2, returns null because
     * assertionsDisabled is true by then.
     */
    public static CacheDirtyFlag convert(int value) {
        int i = 0;
        while (true) {
            CacheDirtyFlag[] cacheDirtyFlagArr = values;
            if (i >= cacheDirtyFlagArr.length) {
                break;
            } else if (cacheDirtyFlagArr[i].value() == value) {
                return values[i];
            } else {
                i++;
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Names must match toString exactly, so "CDF_DIRTY" finds a flag, while "cdf_dirty" or null
     * returns null.
     */
    public static CacheDirtyFlag convert(String value) {
        int i = 0;
        while (true) {
            CacheDirtyFlag[] cacheDirtyFlagArr = values;
            if (i >= cacheDirtyFlagArr.length) {
                break;
            } else if (cacheDirtyFlagArr[i].toString().equals(value)) {
                return values[i];
            } else {
                i++;
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    private CacheDirtyFlag(int index, int value, String str) {
        this.name = str;
        this.id = value;
        values[index] = this;
    }

    static {
        assertionsDisabled = true;
    }
}
