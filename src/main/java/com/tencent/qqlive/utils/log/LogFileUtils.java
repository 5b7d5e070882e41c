package com.tencent.qqlive.utils.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files and zips of a log upload. A file map holds path → folder prefix of its zip entry.
 */
public class LogFileUtils {
    /** The most a part's files add up to before zipping. */
    static final long MAX_CHUNK_BYTES = 4L * 1024 * 1024;

    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            } else {
                file.delete();
            }
        }
    }

    public static void deleteDir(File dir) {
        clearDir(dir);
        dir.delete();
    }

    /**
     * The files of the map (folders opened up, newest files first) in parts of at most
     * MAX_CHUNK_BYTES; a larger file makes a part of its own.
     */
    public static List<HashMap<String, String>> splitIntoChunks(HashMap<String, String> files, LogDirConfig config) {
        List<File> list = new ArrayList<>();
        Map<File, String> prefixes = new HashMap<>();
        for (Map.Entry<String, String> entry : files.entrySet()) {
            collect(new File(entry.getKey()), entry.getValue(), list, prefixes);
        }
        java.util.Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<HashMap<String, String>> chunks = new ArrayList<>();
        HashMap<String, String> chunk = new HashMap<>();
        long size = 0;
        for (File file : list) {
            if (!chunk.isEmpty() && size + file.length() > MAX_CHUNK_BYTES) {
                chunks.add(chunk);
                chunk = new HashMap<>();
                size = 0;
            }
            chunk.put(file.getAbsolutePath(), prefixes.get(file));
            size += file.length();
        }
        if (!chunk.isEmpty()) {
            chunks.add(chunk);
        }
        return chunks;
    }

    private static void collect(File file, String prefix, List<File> out, Map<File, String> prefixes) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, prefix + file.getName() + File.separator, out, prefixes);
                }
            }
        } else if (file.isFile()) {
            out.add(file);
            prefixes.put(file, prefix);
        }
    }

    /** One part with all the entries, as they are. */
    public static List<HashMap<String, String>> buildFallbackChunks(HashMap<String, String> files, LogDirConfig config) {
        List<HashMap<String, String>> chunks = new ArrayList<>();
        if (!files.isEmpty()) {
            chunks.add(new HashMap<>(files));
        }
        return chunks;
    }

    /** Adds a file, or a folder with all it holds, under the entry prefix. */
    public static void addToZip(File source, ZipOutputStream zos, String prefix) throws IOException {
        String base = prefix == null ? "" : prefix;
        if (base.startsWith(File.separator)) {
            base = base.substring(1);
        }
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(child, zos, base + source.getName() + File.separator);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(base + source.getName()));
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        }
        zos.closeEntry();
    }
}
