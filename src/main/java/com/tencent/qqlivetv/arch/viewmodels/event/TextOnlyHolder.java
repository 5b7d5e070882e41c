/*
 * Holds a read-only text that is the empty string unless the constructor supplies one.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class TextOnlyHolder {

    private String text = "";

    public TextOnlyHolder() {
    }

    public TextOnlyHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
