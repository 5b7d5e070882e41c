/*
 * Carries a public, mutable int count set at construction.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
