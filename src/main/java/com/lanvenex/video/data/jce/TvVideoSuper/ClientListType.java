/*
 * Models ten client list kinds as singleton objects, each pairing an int code with its constant
 * name. Each constructor call stores the instance into allValues at its slot during class
 * initialization. The convert methods map a code or a name back to its instance by scanning that
 * array.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class ClientListType implements Serializable {
    public static final int _CLT_COMM_ASYNC_CONTENT = 9;
    public static final int _CLT_ELDERSHIP_HISTORY = 3;
    public static final int _CLT_FOLLOW = 2;
    public static final int _CLT_FOLLOW_AND_HISTORY = 7;
    public static final int _CLT_FREE_MOVIE = 5;
    public static final int _CLT_HISTORY = 1;
    public static final int _CLT_HOT_TEAM = 4;
    public static final int _CLT_MUSIC_RANK_LIST = 6;
    public static final int _CLT_NULL = 0;
    public static final int _CLT_VARIETY_SHOW_LIST = 8;
    private static final boolean assertionsOff = true;
    /**
     * Sized for exactly the ten constants and declared above them, since static fields initialize
     * in source order and the constructors write into this array.
     */
    private static ClientListType[] allValues = new ClientListType[10];
    /**
     * Slot and code are equal for all ten constants. For example, CLT_FOLLOW_AND_HISTORY is slot 7
     * with code 7, so convert(7) finds it on the eighth comparison.
     */
    public static final ClientListType CLT_COMM_ASYNC_CONTENT = new ClientListType(9, 9, "CLT_COMM_ASYNC_CONTENT");
    public static final ClientListType CLT_ELDERSHIP_HISTORY = new ClientListType(3, 3, "CLT_ELDERSHIP_HISTORY");
    public static final ClientListType CLT_FOLLOW = new ClientListType(2, 2, "CLT_FOLLOW");
    public static final ClientListType CLT_FOLLOW_AND_HISTORY = new ClientListType(7, 7, "CLT_FOLLOW_AND_HISTORY");
    public static final ClientListType CLT_FREE_MOVIE = new ClientListType(5, 5, "CLT_FREE_MOVIE");
    public static final ClientListType CLT_HISTORY = new ClientListType(1, 1, "CLT_HISTORY");
    public static final ClientListType CLT_HOT_TEAM = new ClientListType(4, 4, "CLT_HOT_TEAM");
    public static final ClientListType CLT_MUSIC_RANK_LIST = new ClientListType(6, 6, "CLT_MUSIC_RANK_LIST");
    public static final ClientListType CLT_NULL = new ClientListType(0, 0, "CLT_NULL");
    public static final ClientListType CLT_VARIETY_SHOW_LIST = new ClientListType(8, 8, "CLT_VARIETY_SHOW_LIST");
    private int code;
    private String name = new String();

    private ClientListType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        allValues[index] = this;
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }

    /**
     * Linear scan by code. Any code outside 0 to 9 returns null, since assertionsOff is true.
     */
    public static ClientListType convert(int value) {
        for (int i = 0; i < allValues.length; i++) {
            if (allValues[i].value() == value) {
                return allValues[i];
            }
        }
        if (!assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Exact, case-sensitive match against the constant name: "CLT_HISTORY" returns CLT_HISTORY,
     * while "clt_history" or null returns null.
     */
    public static ClientListType convert(String name) {
        for (int i = 0; i < allValues.length; i++) {
            if (allValues[i].toString().equals(name)) {
                return allValues[i];
            }
        }
        if (!assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }
}
