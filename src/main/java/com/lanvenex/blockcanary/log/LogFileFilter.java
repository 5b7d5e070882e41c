/*
 * Accepts regular files named as the prefix, a dash, anything, then ".log". The prefix starts
 * empty, so before it is set, any file name beginning with a dash matches.
 */
package com.lanvenex.blockcanary.log;

import java.io.File;
import java.io.FileFilter;

/**
 * Log files of one kind: "&lt;prefix&gt;-...log".
 */
class LogFileFilter implements FileFilter {
    private String prefix = "";

    void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    String getPrefix() {
        return prefix;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith(prefix + "-") && name.endsWith(".log");
    }
}
