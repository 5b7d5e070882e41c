package com.tencent.qqlivetv.tvglide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lanvenex.utils.log.TvLog2;

/**
 * The app's entry to Glide: the request managers it hands out decode in the picture format the
 * server's configuration chose (RGB_565 saves half the memory of ARGB_8888).
 */
public class TvGlide {
    private static final String TAG = "TvGlide";
    private static volatile DecodeFormat pictureFormat = DecodeFormat.DEFAULT;

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        RequestManager manager = Glide.with(context);
        manager.applyDefaultRequestOptions(RequestOptions.formatOf(pictureFormat));
        return manager;
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Sets the decode format from the configuration value: "RGB_565" (or "565") or "ARGB_8888"
     * (or "8888"); another value keeps Glide's default.
     */
    public static void setPictureFormat(String value) {
        DecodeFormat format = DecodeFormat.DEFAULT;
        if (value != null) {
            String v = value.trim().toUpperCase();
            if (v.contains("565")) {
                format = DecodeFormat.PREFER_RGB_565;
            } else if (v.contains("8888")) {
                format = DecodeFormat.PREFER_ARGB_8888;
            }
        }
        TvLog2.info(TAG, "picture format " + value + " -> " + format);
        pictureFormat = format;
    }

    public static DecodeFormat getPictureFormat() {
        return pictureFormat;
    }
}
