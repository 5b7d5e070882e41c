/*
 * Maps a name to a file path in the search image cache directory, creating the directory when it
 * is missing.
 */
package com.tencent.qqlivetv.android.search;

import android.text.TextUtils;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.File;

public class SearchCacheUtil {

    public static String getImageCachePath(String imageUrl) {
        String dirName = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext()) + File.separator +
                "ktcp_video/cache/search";
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is wrapped in fixed size tags, e.g. 'a.png' becomes '#W400#H200a.png'.
        String fileKey = buildImageKey(imageUrl, 400, 200);
        String fileName = hashKey(fileKey);
        return dirName + File.separator + fileName;
    }

    private static String buildImageKey(String imageStr, int w, int h) {
        // An empty name gives an empty key, so all empty names map to the same file.
        if (TextUtils.isEmpty(imageStr)) {
            return "";
        }

        int bufSz = imageStr.length() + 6 * 2;
        return new StringBuilder(bufSz).append("#W").append(w).append("#H")
                .append(h).append(imageStr).toString();
    }

    private static String hashKey(String key) {
        // Hashes each half separately and joins the two decimal results, e.g. a 14-character key
        // splits at 7 into two 7-character halves.
        int pos = key.length() / 2;
        return String.valueOf(key.substring(0, pos).hashCode()) + key.substring(pos).hashCode();
    }
}
