/*
 * Maps the fourteen int codes 0 to 13 of a cell kind to singleton instances and back. The static
 * block builds every instance in code order, and each constructor registers itself in the registry
 * array at its index, so the array has to be allocated first. value() and toString() expose the
 * code and the name, and the two convert methods scan the array to find an instance by either one.
 * The underscore-prefixed int constants hold the same codes for places that need a plain int.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class GroupCellype implements Serializable {
    public static final int _GCT_RECOMMEND_LIST_HORIZONTAL = 5;
    public static final int _GCT_RECOMMEND_LIST_VERTICAL = 4;
    public static final int _GCT_SEARCH_ALBUM = 0;
    public static final int _GCT_SEARCH_COLUMN = 11;
    public static final int _GCT_SEARCH_HEAD_LINE = 10;
    public static final int _GCT_SEARCH_SINGLEVIDEO = 1;
    public static final int _GCT_SEARCH_STAR = 2;
    public static final int _GCT_SEARCH_STAR_DETAIL = 7;
    public static final int _GCT_SEARCH_STAR_HZ = 12;
    public static final int _GCT_SEARCH_STAR_OPUS_ALBUM = 9;
    public static final int _GCT_SEARCH_STAR_OPUS_BTN = 8;
    public static final int _GCT_SEARCH_STAR_VT = 13;
    public static final int _GCT_VIDEO_DATE_LIST = 6;
    public static final int _GIT_SEARCH_KEYWORD = 3;
    public static final GroupCellype GCT_RECOMMEND_LIST_HORIZONTAL;
    public static final GroupCellype GCT_RECOMMEND_LIST_VERTICAL;
    public static final GroupCellype GCT_SEARCH_ALBUM;
    public static final GroupCellype GCT_SEARCH_COLUMN;
    public static final GroupCellype GCT_SEARCH_HEAD_LINE;
    public static final GroupCellype GCT_SEARCH_SINGLEVIDEO;
    public static final GroupCellype GCT_SEARCH_STAR;
    public static final GroupCellype GCT_SEARCH_STAR_DETAIL;
    public static final GroupCellype GCT_SEARCH_STAR_HZ;
    public static final GroupCellype GCT_SEARCH_STAR_OPUS_ALBUM;
    public static final GroupCellype GCT_SEARCH_STAR_OPUS_BTN;
    public static final GroupCellype GCT_SEARCH_STAR_VT;
    public static final GroupCellype GCT_VIDEO_DATE_LIST;
    public static final GroupCellype GIT_SEARCH_KEYWORD;
    private static final boolean assertionsDisabled;
    private static GroupCellype[] registry;
    private int code;
    private String name;

    static {
        assertionsDisabled = true;
        // Length 14 matches the fourteen constructor calls below; a fifteenth call with index 14
        // would throw ArrayIndexOutOfBoundsException.
        registry = new GroupCellype[14];
        GCT_SEARCH_ALBUM = new GroupCellype(0, 0, "GCT_SEARCH_ALBUM");
        GCT_SEARCH_SINGLEVIDEO = new GroupCellype(1, 1, "GCT_SEARCH_SINGLEVIDEO");
        GCT_SEARCH_STAR = new GroupCellype(2, 2, "GCT_SEARCH_STAR");
        GIT_SEARCH_KEYWORD = new GroupCellype(3, 3, "GIT_SEARCH_KEYWORD");
        GCT_RECOMMEND_LIST_VERTICAL = new GroupCellype(4, 4, "GCT_RECOMMEND_LIST_VERTICAL");
        GCT_RECOMMEND_LIST_HORIZONTAL = new GroupCellype(5, 5, "GCT_RECOMMEND_LIST_HORIZONTAL");
        GCT_VIDEO_DATE_LIST = new GroupCellype(6, 6, "GCT_VIDEO_DATE_LIST");
        GCT_SEARCH_STAR_DETAIL = new GroupCellype(7, 7, "GCT_SEARCH_STAR_DETAIL");
        GCT_SEARCH_STAR_OPUS_BTN = new GroupCellype(8, 8, "GCT_SEARCH_STAR_OPUS_BTN");
        GCT_SEARCH_STAR_OPUS_ALBUM = new GroupCellype(9, 9, "GCT_SEARCH_STAR_OPUS_ALBUM");
        GCT_SEARCH_HEAD_LINE = new GroupCellype(10, 10, "GCT_SEARCH_HEAD_LINE");
        GCT_SEARCH_COLUMN = new GroupCellype(11, 11, "GCT_SEARCH_COLUMN");
        GCT_SEARCH_STAR_HZ = new GroupCellype(12, 12, "GCT_SEARCH_STAR_HZ");
        GCT_SEARCH_STAR_VT = new GroupCellype(13, 13, "GCT_SEARCH_STAR_VT");
    }

    /**
     * index picks the registry slot and a_code is what value() reports; every call below passes
     * the same number for both.
     */
    private GroupCellype(int index, int a_code, String a_name) {
        this.name = new String();
        this.name = a_name;
        this.code = a_code;
        registry[index] = this;
    }

    /**
     * Returns the code fixed at construction, which equals the matching underscore constant, e.g.
     * 5 for GCT_RECOMMEND_LIST_HORIZONTAL.
     */
    public int value() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Linear scan over all fourteen entries: convert(9) returns GCT_SEARCH_STAR_OPUS_ALBUM, while
     * convert(14) or any negative code matches nothing and, with assertionsDisabled true, returns
     * null.
     */
    public static GroupCellype convert(int a_code) {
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
     * Matches the exact, case-sensitive constant name, e.g. "GCT_SEARCH_COLUMN" gives the instance
     * with code 11; a lowercase name or null finds nothing and returns null.
     */
    public static GroupCellype convert(String a_name) {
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
