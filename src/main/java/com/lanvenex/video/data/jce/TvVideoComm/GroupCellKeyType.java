/*
 * Models a closed set of int-coded values as singleton instances, here only UNKONW with code 0.
 * The static block fills a fixed array, and both convert overloads scan it to map a code or a name
 * back to its instance.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class GroupCellKeyType implements Serializable {
    public static final int _UNKONW = 0;
    public static final GroupCellKeyType UNKONW;
    private static final boolean assertionsDisabled;
    private static GroupCellKeyType[] registry;
    private int code;
    private String name;

    static {
        assertionsDisabled = true;
        // Sized for exactly one entry, and it must exist before the constructor runs, because each
        // constructor stores itself at its given index.
        registry = new GroupCellKeyType[1];
        UNKONW = new GroupCellKeyType(0, 0, "UNKONW");
    }

    private GroupCellKeyType(int index, int a_code, String a_name) {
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

    public static GroupCellKeyType convert(int a_code) {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].value() == a_code) {
                return registry[i];
            }
        }
        // Because assertionsDisabled is always true, an unmatched code such as 5 yields null
        // instead of an error.
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    public static GroupCellKeyType convert(String a_name) {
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
