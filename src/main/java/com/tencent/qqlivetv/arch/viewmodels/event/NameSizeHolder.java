/*
 * Carries a name and an integer size, both fixed at construction; the one-argument constructor
 * sets the size to 0.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class NameSizeHolder {

    private String name = "";
    private int size;

    public NameSizeHolder(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public NameSizeHolder(String text) {
        this(text, 0);
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
