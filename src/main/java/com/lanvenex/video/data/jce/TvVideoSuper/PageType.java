/*
 * Enum-like set of four paging kinds, each with an int code and a name, kept in a registry array
 * for lookup by either one. The static block allocates the registry before building any constant,
 * because the private constructor stores each new instance at its index there. Both convert
 * methods scan the registry in order and return null when nothing matches.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class PageType implements Serializable {
    public static final int _PCPT_BY_GROUP = 2;
    public static final int _PCPT_BY_PAGES = 0;
    public static final int _PCPT_BY_POS_NUM = 1;
    public static final int _PCPT_BY_URI = 3;
    private static final boolean assertionsDisabled;
    public static final PageType PCPT_BY_GROUP;
    public static final PageType PCPT_BY_PAGES;
    public static final PageType PCPT_BY_POS_NUM;
    public static final PageType PCPT_BY_URI;
    private static PageType[] registry;
    private int code;
    private String name = new String();

    static {
        assertionsDisabled = true;
        registry = new PageType[4];
        PCPT_BY_PAGES = new PageType(0, 0, "PCPT_BY_PAGES");
        PCPT_BY_POS_NUM = new PageType(1, 1, "PCPT_BY_POS_NUM");
        PCPT_BY_GROUP = new PageType(2, 2, "PCPT_BY_GROUP");
        PCPT_BY_URI = new PageType(3, 3, "PCPT_BY_URI");
    }

    /**
     * index picks the registry slot and value becomes the code; the four constants use equal
     * numbers, 0 to 3.
     */
    private PageType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        registry[index] = this;
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }

    /**
     * convert(2) returns PCPT_BY_GROUP, while convert(7) finds no match and, with
     * assertionsDisabled true, returns null.
     */
    public static PageType convert(int value) {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].value() == value) {
                return registry[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Matches by exact, case-sensitive name, e.g. "PCPT_BY_URI"; a null argument matches nothing
     * and returns null.
     */
    public static PageType convert(String str) {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].toString().equals(str)) {
                return registry[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }
}
