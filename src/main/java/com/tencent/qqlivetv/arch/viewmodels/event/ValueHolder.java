/*
 * Holds a mutable int value that starts at 1 until setValue changes it.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class ValueHolder {

    private int value = 1;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
