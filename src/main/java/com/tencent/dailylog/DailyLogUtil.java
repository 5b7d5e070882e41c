/*
 * Picks and creates the directory that holds daily log files. getRootDir chooses the path: when
 * isKonkaDevice reports true, a fixed directory under /data/misc; otherwise ktcp_video/dailylog
 * under external storage if that storage is mounted and writable, or the same subpath under the
 * app's internal files directory if it is not. The three public path getters recompute that root
 * on every call and create the directory before returning it.
 */
package com.tencent.dailylog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

final public class DailyLogUtil {

    public static String getRootDir(Context context){
        String rootDir = "";
        // In this branch the returned root is the parent of the vrom and vrom/dailylog directories
        // that ensureVromDirectories creates, not the dailylog directory itself.
        if( isKonkaDevice() ) {
            File sdcarFile = new File("/data/misc/konka");
            ensureVromDirectories();
            if (sdcarFile != null) {
                rootDir = sdcarFile.getAbsolutePath();
            }
        } else {
            boolean is_external_mounted = true;
            String status = Environment.getExternalStorageState();
            File sdcar = Environment.getExternalStorageDirectory();
            //not mounted, not use external storage.
            if (TextUtils.isEmpty(status) || !Environment.MEDIA_MOUNTED.equals(status)) {
                is_external_mounted = false;
            } else if (!sdcar.canWrite()) {
                is_external_mounted = false;
            }
            if (is_external_mounted) {
                rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "ktcp_video";
                rootDir = rootDir + File.separator + "dailylog";
                File file = new File(rootDir);
                if (!file.exists()) {//mount, but not created
                    // The mkdirs result decides the outcome: if the external directory cannot be
                    // created, the flag turns false and the internal path replaces it. The
                    // internal directory is not created here; the getters create it.
                    is_external_mounted = file.mkdirs();
                }
            }
            if (!is_external_mounted) {
                rootDir = context.getFilesDir().getAbsolutePath() + File.separator + "ktcp_video";
                rootDir = rootDir + File.separator + "dailylog";
            }
        }

        Log.i("DailyLogUtil", "getRootDir, dir=" + rootDir);
        return rootDir;
    }

    /**
     * The root is recomputed on each call, so the result can move between external and internal
     * storage as mount state changes. A failed mkdirs is ignored and the path is returned anyway.
     */
    public static String getLogZipPath(Context context){
        String path = getRootDir(context);
        File sdcardFile = new File(path);
        if(isKonkaDevice()) {
            ensureDirectory(sdcardFile);
        } else {
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
        }
        Log.i("DailyLogUtil", "getLogZipPath, path=" + path);
        return path;
    }

    /**
     * Same steps and result as getLogZipPath; all three getters return the same directory.
     */
    public static String getLogPath(Context context){
        String path = getRootDir(context);
        File sdcardFile = new File(path);
        if( isKonkaDevice() ) {
            ensureDirectory(sdcardFile);
        } else {
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
        }
        Log.i("DailyLogUtil", "getLogPath, path=" + path);
        return path;
    }

    /**
     * Identical to getLogPath, including its log text.
     */
    public static String getLogDirectory(Context context) {
        String path = getRootDir(context);
        File sdcardFile = new File(path);
        if( isKonkaDevice() ) {
            ensureDirectory(sdcardFile);
        } else {
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
        }
        Log.i("DailyLogUtil", "getLogPath, path=" + path);
        return path;
    }

    @SuppressLint("NewApi")
    private static void ensureDirectory(File dir) {
        if(!dir.exists()) {
            dir.mkdirs();
            dir.setReadable(true, false);
            dir.setWritable(true, false);
            dir.setExecutable(true, false);
        }
    }

    @SuppressLint("NewApi")
    private static void ensureVromDirectories() {
        File vrom = new File("/data/misc/konka/vrom");
        if(!vrom.exists()) {
            vrom.mkdirs();
            vrom.setReadable(true, false);
            vrom.setWritable(true, false);
            vrom.setExecutable(true, false);
        }
        File dailylog = new File("/data/misc/konka/vrom/dailylog");
        if(!dailylog.exists()) {
            dailylog.mkdirs();
            dailylog.setReadable(true, false);
            dailylog.setWritable(true, false);
            dailylog.setExecutable(true, false);
        }
    }

    public static boolean isKonkaDevice() {
        return false;
    }

}
