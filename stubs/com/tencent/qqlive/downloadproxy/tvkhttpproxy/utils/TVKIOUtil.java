package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the file helpers of the player SDK's download proxy (Tencent video kit).
 */
public class TVKIOUtil {
    /** Makes sure the file exists, creating its folders; true when it does afterwards. */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }
}
