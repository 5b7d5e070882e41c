/*
 * Lets Lottie load image assets from the directory where the animation zip for one URL was
 * unpacked, decoding the file named by each asset from disk.
 */
package com.tencent.qqlivetv.lottieutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.lanvenex.utils.log.TvLog2;

import java.io.File;

public class LottieBitmapFetcher implements ImageAssetDelegate {
    private String url;

    public LottieBitmapFetcher(String url) {
        this.url = url;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Unzipping flattens entry paths, so each image sits directly in the URL's cache
            // directory; a missing file or a decode failure yields null.
            String localPath = LottieDownloadUtils.getCacheDir(url) + File.separator + asset.getFileName();
            bitmap = BitmapFactory.decodeFile(localPath);
        } catch (Exception e) {
            TvLog2.error("LottieCommonDelegate", "fetchBitmap, url:" + url + ", assetFileName:" + asset.getFileName() + ", exception:" + e.getMessage());
        }
        return bitmap;
    }
}
