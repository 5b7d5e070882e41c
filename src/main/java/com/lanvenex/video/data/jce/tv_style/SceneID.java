/*
 * Defines a fixed set of three scene identifiers as singleton objects, each pairing an int value
 * with a name, and looks them up by either the value or the name.
 */
package com.lanvenex.video.data.jce.tv_style;

import java.io.Serializable;

public final class SceneID implements Serializable {
    private static final boolean assertionsDisabled;
    public static final int _SID_HOME_PAGE = 1;
    public static final int _SID_NONE = 0;
    public static final int _SID_VIP_STATUS_BAR = 2;
    /**
     * Filled by the constructor at each constant's index; both convert methods scan it.
     */
    private static SceneID[] values;
    public static final SceneID SID_NONE;
    public static final SceneID SID_HOME_PAGE;
    public static final SceneID SID_VIP_STATUS_BAR;
    private String name;
    private int value;

    static {
        assertionsDisabled = true;
        // The array must be created before the three constants below, because each constructor
        // stores itself into it.
        values = new SceneID[3];
        SID_NONE = new SceneID(0, 0, "SID_NONE");
        SID_HOME_PAGE = new SceneID(1, 1, "SID_HOME_PAGE");
        SID_VIP_STATUS_BAR = new SceneID(2, 2, "SID_VIP_STATUS_BAR");
    }

    private SceneID(int index, int value, String name) {
        this.name = new String();
        this.name = name;
        this.value = value;
        // Index and value are the same for all three constants, so values[i].value() equals i.
        values[index] = this;
    }

    /**
     * Linear scan; for example convert(2) returns SID_VIP_STATUS_BAR. An unmatched value returns
     * null because assertionsDisabled is true.
     */
    public static SceneID convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Matches the name given at construction, for example "SID_HOME_PAGE"; unknown or null names
     * return null.
     */
    public static SceneID convert(String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.value;
    }

    public String toString() {
        return this.name;
    }
}
