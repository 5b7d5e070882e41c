/*
 * Describes how thumbnails are tiled in sprite images, covering grid size, tile size and sampling
 * interval, and where the images are fetched from. isValid rejects zero or negative grid sizes,
 * tile sizes or interval, and an empty file id or prefix; it does not check format or imageUrls.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.text.TextUtils;

import java.util.ArrayList;

public class PreviewInfo {
    /** 视频有效帧图片的列数 */
    public int columns;
    /** 视频有效帧图片的行数 */
    public int rows;
    /** 视频预览图文件id */
    public String fileId;
    /** 视频预览图地址前缀 */
    public String urlPrefix;
    /** 雪碧大图中每小图的格式 */
    public String format;
    /** 每隔interval秒，采样一张预览图 */
    public int intervalSeconds;
    /** 每个小图宽度 */
    public int tileWidth;
    /** 每个小图高度 */
    public int tileHeight;
    /** 视频预览图地址列表 */
    public ArrayList<String> imageUrls;

    public int getTotalCount() {
        // Number of tiles per sprite image; for example, 5 columns by 5 rows gives 25.
        return columns * rows;
    }

    public boolean isValid() {
        if (columns <= 0 || rows <= 0) {
            return false;
        }

        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(urlPrefix)) {
            return false;
        }

        if (intervalSeconds <= 0) {
            return false;
        }

        if (tileWidth <= 0 || tileHeight <= 0) {
            return false;
        }

        return true;
    }
}
