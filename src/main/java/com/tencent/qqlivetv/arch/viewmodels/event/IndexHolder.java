/*
 * Holds an index that is fixed at construction and read through getIndex.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class IndexHolder {

    private int index = 1;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
