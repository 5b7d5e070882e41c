/*
 * Defines two fixed button kinds, Normal with value 0 and Logout with value 1, as an enum-like
 * class whose instances register themselves in a shared array. Both convert methods map a wire int
 * or a name back to the instance by scanning that array.
 */
package com.lanvenex.video.data.jce.WetvVipPanel;

import java.io.Serializable;

public final class ButtonType implements Serializable
{
    public static final int _Normal = 0;
    public static final ButtonType Normal;
    public static final int _Logout = 1;
    public static final ButtonType Logout;
    private static ButtonType[] __values;
    private static final boolean assertionsOff;
    private String __T;
    private int __value;

    static {
        assertionsOff = true;
        // The array must exist before the constructors below run, because each constructor stores
        // its instance into it.
        ButtonType.__values = new ButtonType[2];
        Normal = new ButtonType(0, 0, "Normal");
        Logout = new ButtonType(1, 1, "Logout");
    }

    /**
     * Scans linearly by value. For example, 1 yields Logout, and an unknown value such as 5 yields
     * null because assertionsOff is true.
     */
    public static ButtonType convert(final int n) {
        for (int i = 0; i < ButtonType.__values.length; ++i) {
            if (ButtonType.__values[i].value() == n) {
                return ButtonType.__values[i];
            }
        }
        if (!ButtonType.assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Matches on the exact, case-sensitive name, so "Logout" matches but "logout" returns null.
     */
    public static ButtonType convert(final String s) {
        for (int i = 0; i < ButtonType.__values.length; ++i) {
            if (ButtonType.__values[i].toString().equals(s)) {
                return ButtonType.__values[i];
            }
        }
        if (!ButtonType.assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * The first argument is the slot in __values and the second is the value that value() returns.
     */
    private ButtonType(final int n, final int n2, final String t) {
        this.__T = new String();
        this.__T = t;
        this.__value = n2;
        ButtonType.__values[n] = this;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}
