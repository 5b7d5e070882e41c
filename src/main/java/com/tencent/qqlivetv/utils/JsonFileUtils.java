/*
 * Writes a string to dir/fileName.json, replacing any earlier content. The method is synchronized
 * on the class, so concurrent calls in one process write one at a time. Every IOException is
 * printed and swallowed, so the caller gets no signal that a write failed.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TvLog2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class JsonFileUtils {

    private static String tag = "JsonUtils";

    public static synchronized void writeStringToJson(String dir, String fileContent, String fileName) {
        File file = new File(dir, fileName + ".json");
        TvLog2.debug(tag, "hsh, writeString " + file.getAbsolutePath() + file.getName());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter bw = null;
        try {
            // FileWriter is opened without append, so an existing file is truncated before
            // writing.
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(fileContent);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the BufferedWriter. Until close runs, the content may still sit in
            // the buffer.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
