/*
 * Maps resource names to integer resource IDs by type through Resources.getIdentifier against the
 * app's own package, and decodes raw resources into bitmaps. Every typed getter delegates to
 * lookupResId, which keys one process-wide concurrent cache on the name followed by the type, so
 * repeated lookups of the same name skip getIdentifier. decodeRawBitmap takes an ID already
 * obtained, for instance from getRawResId.
 */
package com.lanvenex.utils.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceHelper {
    /**
     * Shared by all threads and never cleared, so entries, including misses stored as 0, last for
     * the life of the process.
     */
    private static ConcurrentHashMap<String, Integer> resIdCache = new ConcurrentHashMap<>();

    private static int lookupResId(Context context, String type, String name) {
        // Key is the name then the type, e.g. name "toast_layout" with type "layout" gives
        // "toast_layoutlayout".
        String cacheName = name + type;
        if (resIdCache.containsKey(cacheName)) {
            return resIdCache.get(cacheName);
        }
        // Stays 0, the platform's "not found" value, when there is no context or Resources; that
        // result is returned but not cached, so a later call with a valid context still performs
        // the lookup.
        int resId = 0;
        if (context != null && context.getResources() != null) {
            resId = context.getResources().getIdentifier(name, type, context.getPackageName());
            // A miss from getIdentifier (0) is cached too, so a name absent from the package
            // returns 0 on every later call without another lookup.
            resIdCache.put(cacheName, resId);
        }
        return resId;
    }

    /**
     * 获取对应layout的resId
     *
     * @param context
     * @param name
     * @return 对应layout的resId
     */
    public static int getLayoutResId(Context context, String name) {
        return lookupResId(context, "layout", name);
    }

    /**
     * 获取对应id的resId
     *
     * @param context
     * @param name
     * @return 对应id的resId
     */
    public static int getIdResId(Context context, String name) {
        return lookupResId(context, "id", name);
    }
    /**
     * 获取对应string的resId
     *
     * @param context
     * @param name
     * @return 对应string的resId
     */
    public static int getStringResId(Context context, String name) {
        return lookupResId(context, "string", name);
    }

    /**
     * 获取对应drawable的resId
     *
     * @param context
     * @param name
     * @return 对应drawable的resId
     */
    public static int getDrawableResId(Context context, String name) {
        return lookupResId(context, "drawable", name);
    }

    /**
     * 获取对应raw的resId
     *
     * @param context
     * @param name
     * @return 对应raw的resId
     */
    public static int getRawResId(Context context, String name) {
        return lookupResId(context, "raw", name);
    }

    /**
     * 获取对应dimen的resId
     *
     * @param context
     * @param name
     * @return 对应dimen的resId
     */
    public static int getDimenResId(Context context, String name) {
        return lookupResId(context, "dimen", name);
    }

    /**
     * 获取对应color的resId
     *
     * @param context
     * @param name
     * @return 对应color的resId
     */
    public static int getColorResId(Context context, String name) {
        return lookupResId(context, "color", name);
    }

    /**
     * 获取对应anim的resId
     *
     * @param context
     * @param name
     * @return 对应anim的resId
     */
    public static int getAnimResId(Context context, String name) {
        return lookupResId(context, "anim", name);
    }
    /**
     * 获取对应style的resId
     *
     * @param context
     * @param name
     * @return 对应style的resId
     */
    public static int getStyleResId(Context context, String name) {
        return lookupResId(context, "style", name);
    }

    public static int getAttrResId(Context context, String name) {
        return lookupResId(context, "attr", name);
    }

    public static int getStyleableResId(Context context, String name) {
        return lookupResId(context, "styleable", name);
    }

    /**
     * Decodes with RGB_565, two bytes per pixel and no alpha, half the memory of ARGB_8888, and
     * returns null if decoding fails or runs out of memory. The context must be non-null and resId
     * must exist, or openRawResource throws before decoding starts.
     */
    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
        } finally {
            // The stream is closed whether decoding succeeded or not; a failed close is ignored
            // and does not change the returned bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return b;
    }
}
