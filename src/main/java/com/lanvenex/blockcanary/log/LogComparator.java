package com.lanvenex.blockcanary.log;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest log file first: the names carry their creation time (prefix-yyyy-MM-dd_HH-mm-ss.SSS).
 */
class LogComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
