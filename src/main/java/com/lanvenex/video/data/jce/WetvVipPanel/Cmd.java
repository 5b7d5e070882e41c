/*
 * Defines a single command constant, CMD, as an enum-like class that registers itself in a
 * one-slot array. Both convert methods scan that array and return CMD only for the value 25546 or
 * the name "CMD"; any other input returns null.
 */
package com.lanvenex.video.data.jce.WetvVipPanel;

import java.io.Serializable;

public final class Cmd implements Serializable
{
    public static final int _CMD = 25546;
    public static final Cmd CMD;
    private static Cmd[] __values;
    private static final boolean assertionsOff;
    private String __T;
    private int __value;

    static {
        assertionsOff = true;
        // Sized for exactly one constant; adding another requires enlarging it, or the
        // constructor's array store throws.
        Cmd.__values = new Cmd[1];
        CMD = new Cmd(0, 25546, "CMD");
    }

    public static Cmd convert(final int n) {
        for (int i = 0; i < Cmd.__values.length; ++i) {
            if (Cmd.__values[i].value() == n) {
                return Cmd.__values[i];
            }
        }
        if (!Cmd.assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    public static Cmd convert(final String s) {
        for (int i = 0; i < Cmd.__values.length; ++i) {
            if (Cmd.__values[i].toString().equals(s)) {
                return Cmd.__values[i];
            }
        }
        if (!Cmd.assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * The slot index n and the value n2 differ here: CMD sits at slot 0 but reports 25546.
     */
    private Cmd(final int n, final int n2, final String t) {
        this.__T = new String();
        this.__T = t;
        this.__value = n2;
        Cmd.__values[n] = this;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}
