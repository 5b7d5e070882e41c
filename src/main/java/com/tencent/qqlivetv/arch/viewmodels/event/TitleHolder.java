/*
 * Carries a single public, mutable title string given at construction.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class TitleHolder {

    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
