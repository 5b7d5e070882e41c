/*
 * Resolves a cache directory path and builds file paths under it. It prefers the app's external
 * cache directory when external storage is mounted and that directory exists, and otherwise uses
 * the internal cache directory.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.File;

public class CachePathUtil {

    /**
     * 获取系统存储路径：若SD卡存在，则返回SD卡的缓存路径；若SD卡不存在，则返回手机内部的缓存路径
     * @return 缓存路径
     */
    public static final String getCachePath(Context context) {
        String cachePath = null;
        String sdState = Environment.getExternalStorageState();
        // getExternalCacheDir can return null even when storage reports mounted, so that check
        // sends the call to internal storage instead.
        if (!TextUtils.isEmpty(sdState) && Environment.MEDIA_MOUNTED.equals(sdState)
            && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        TvLog2.debug("FileUtils", "cachePath:" + cachePath);
        return cachePath;
    }

    /**
     * 获取在系统存储上的指定文件存储路径：若SD卡存在，则返回SD卡上的指定文件缓存路径；若SD卡不存在，则返回手机内部上的指定文件存储路径
     * @param fileName 指定文件名
     * @return 指定文件缓存路径
     */
    public static final String getCacheFilePath(Context context, String fileName) {
        String cachePath = getCachePath(context);

        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }

        // Joins with the platform separator, so for example "/cache" and "a.json" give
        // "/cache/a.json".
        return cachePath + File.separator + fileName;
    }

}
