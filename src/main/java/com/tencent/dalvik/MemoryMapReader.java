/*
 * The constructor reads the whole map once, parses each line into an entry and drops lines that
 * fail to parse. Later calls only query that snapshot. readRanges flattens the entries into start
 * and end pairs in file order, and findEntry searches the names by substring. An IOException from
 * opening or reading the file propagates out of the constructor.
 */
package com.tencent.dalvik;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the process's memory map (/proc/self/maps).
 */
class MemoryMapReader {
    private final List<MemoryMapEntry> entries = new ArrayList<>();

    MemoryMapReader() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                MemoryMapEntry entry = parse(line);
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
    }

    /** "start-end perms offset dev inode [name]" */
    private static MemoryMapEntry parse(String line) {
        // Splitting into at most six fields keeps a name that contains spaces whole in parts[5];
        // for example, "7f00-7f10 r-xp 00000000 00:00 0 [stack]" gives parts[0] "7f00-7f10" and
        // the name "[stack]".
        String[] parts = line.trim().split("\\s+", 6);
        int dash = parts[0].indexOf('-');
        if (dash < 0) {
            return null;
        }
        try {
            long start = Long.parseLong(parts[0].substring(0, dash), 16);
            long end = Long.parseLong(parts[0].substring(dash + 1), 16);
            // Lines with fewer than six fields get an empty name, and an address above
            // Long.MAX_VALUE, such as ffffffffff600000, throws during parsing and drops the line.
            return new MemoryMapEntry(start, end, parts.length == 6 ? parts[5] : "");
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The ranges as start, end pairs. */
    long[] readRanges() {
        // Pair i sits at 2i and 2i+1, and entries are copied without an isValid check.
        long[] ranges = new long[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            ranges[i * 2] = entries.get(i).getStart();
            ranges[i * 2 + 1] = entries.get(i).getEnd();
        }
        return ranges;
    }

    /** The first range whose name contains the text, or null. */
    MemoryMapEntry findEntry(String name) {
        for (MemoryMapEntry entry : entries) {
            if (entry.getName().contains(name)) {
                return entry;
            }
        }
        return null;
    }
}
