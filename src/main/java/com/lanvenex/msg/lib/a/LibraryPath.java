/*
 * Resolves the full path of the bundled native file libvideocore.so, returning it when the file
 * exists and null otherwise.
 */
package com.lanvenex.msg.lib.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;

public class LibraryPath {
    public static String getLibraryPath(Context context) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ApplicationInfo info = context.getApplicationInfo();
            try {
                // Reads nativeLibraryDir by reflection; if that throws, path stays null and
                // dataDir + "/lib" is used instead, e.g. dataDir "/data/data/pkg" gives
                // "/data/data/pkg/lib/libvideocore.so".
                Field f = ApplicationInfo.class.getField("nativeLibraryDir");
                if (f != null) {
                    path = (String) f.get(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
        }
        if (path == null) {
            path = context.getApplicationInfo().dataDir + "/lib";
        }

        path = path + File.separator + "libvideocore.so";
        File file = new File(path);
        if (file.exists()) {
            return path;
        }

        return null;
    }
}
