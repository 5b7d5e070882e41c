/*
 * Carries a mutable text string that is empty unless the constructor supplies one.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class DefaultTextHolder {

    public String text = "";

    public DefaultTextHolder() {
    }

    public DefaultTextHolder(String text) {
        this.text = text;
    }
}
