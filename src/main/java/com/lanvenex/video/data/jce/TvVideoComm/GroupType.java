/*
 * Defines six group kinds, with codes 0 to 5, as singleton instances registered in a static array,
 * and looks them up by code or by name through the two convert methods.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class GroupType implements Serializable {
    public static final int _GT_JX = 1;
    public static final int _GT_JX_PLUS_ZH = 3;
    public static final int _GT_VOICE_HORIZONTAL = 5;
    public static final int _GT_VOICE_VERTICAL = 4;
    public static final int _GT_YT = 0;
    public static final int _GT_ZH = 2;
    public static final GroupType GT_JX;
    public static final GroupType GT_JX_PLUS_ZH;
    public static final GroupType GT_VOICE_HORIZONTAL;
    public static final GroupType GT_VOICE_VERTICAL;
    public static final GroupType GT_YT;
    public static final GroupType GT_ZH;
    private static final boolean assertionsDisabled;
    private static GroupType[] registry;
    private int code;
    private String name;

    static {
        assertionsDisabled = true;
        // Allocated with exactly six slots before any constructor call, because each constructor
        // writes itself into registry at its index.
        registry = new GroupType[6];
        GT_YT = new GroupType(0, 0, "GT_YT");
        GT_JX = new GroupType(1, 1, "GT_JX");
        GT_ZH = new GroupType(2, 2, "GT_ZH");
        GT_JX_PLUS_ZH = new GroupType(3, 3, "GT_JX_PLUS_ZH");
        GT_VOICE_VERTICAL = new GroupType(4, 4, "GT_VOICE_VERTICAL");
        GT_VOICE_HORIZONTAL = new GroupType(5, 5, "GT_VOICE_HORIZONTAL");
    }

    private GroupType(int index, int a_code, String a_name) {
        this.name = new String();
        this.name = a_name;
        this.code = a_code;
        registry[index] = this;
    }

    public int value() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Scans the entries in code order: convert(3) returns GT_JX_PLUS_ZH, and a code outside 0 to 5
     * returns null because assertionsDisabled is true.
     */
    public static GroupType convert(int a_code) {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].value() == a_code) {
                return registry[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Compares each name with String.equals, so only the exact constant name matches, e.g.
     * "GT_VOICE_VERTICAL" gives the instance whose value() is 4; a null input returns null.
     */
    public static GroupType convert(String a_name) {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].toString().equals(a_name)) {
                return registry[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }
}
