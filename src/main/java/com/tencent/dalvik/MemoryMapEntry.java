/*
 * Immutable value for one mapping. isValid accepts only a positive start with the end beyond it,
 * so zero, inverted and empty ranges fail. The name is stored as given.
 */
package com.tencent.dalvik;

/**
 * One line of /proc/self/maps: an address range and its name.
 */
class MemoryMapEntry {
    private final long start;
    private final long end;
    private final String name;

    MemoryMapEntry(long start, long end, String name) {
        this.start = start;
        this.end = end;
        this.name = name;
    }

    long getStart() {
        return start;
    }

    long getEnd() {
        return end;
    }

    String getName() {
        return name;
    }

    boolean isValid() {
        return start > 0 && end > start;
    }
}
