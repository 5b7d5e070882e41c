/*
 * Read-only pair of display text and an integer value, both set once in the constructor; it has no
 * setters and raises no change notifications itself.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;

public class LabelValue extends BaseObservable {
    private int value;
    private String text;

    public LabelValue(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
