/*
 * Offers static file helpers for the bundle update: a null-safe existence check, extraction of a
 * zip archive into a directory, and a listing of ".jsbundle" files at the root of the app's
 * assets. unZipFile uses isFileExist to check its input. Failures are logged with TvLog2 and
 * reported as false or an empty list rather than thrown.
 */
package com.lanvenex.video.hippy.update;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the bundle update: existence, unzipping and the bundles shipped in the assets.
 */
public class Util {
    private static final String TAG = "HippyUtil";

    public static boolean isFileExist(String path) {
        // A null or empty path counts as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Unzips zipPath into destDir, creating it. Entries that would land outside destDir are
     * refused, and the whole unzip then fails.
     */
    public static boolean unZipFile(String zipPath, String destDir) {
        if (!isFileExist(zipPath) || TextUtils.isEmpty(destDir)) {
            return false;
        }
        File dest = new File(destDir);
        // mkdirs is tried only when the directory is absent; if it fails, the unzip ends before
        // the archive is opened.
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // The trailing separator stops a sibling directory such as /data/b2 from passing the
            // prefix test for /data/b.
            String destCanonical = dest.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named ../x resolves outside
                // the destination and is caught here. Files written by earlier entries stay on
                // disk when this returns false.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    TvLog2.error(TAG, "unZipFile bad entry : " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Parent folders are created here because an archive may list a file before its
                // directory entry, or without one.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            TvLog2.error(TAG, "unZipFile " + zipPath + " failed : " + e.getMessage());
            return false;
        }
    }

    /**
     * The bundle files shipped at the top of the assets (names ending in ".jsbundle").
     */
    public static ArrayList<String> getAssetsBundleList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    if (name.endsWith(".jsbundle")) {
                        list.add(name);
                    }
                }
            }
        } catch (IOException e) {
            TvLog2.error(TAG, "getAssetsBundleList failed : " + e.getMessage());
        }
        return list;
    }
}
