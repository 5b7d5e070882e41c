/*
 * Process-wide caches and pools for UI resources: decoded drawables in a size-bounded LRU keyed by
 * resource id, resolved colors in an unbounded map, and reusable TextPaint, TypedValue and Matrix
 * objects. getDrawable loads on a cache miss, decoding nine-patch images by hand when a one-time
 * probe shows the platform keeps their chunk. Each cached drawable is handed out as a fresh
 * instance from its constant state. Resources always come from AppContextHolder.
 */
package com.lanvenex.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.Pools;
import android.text.TextPaint;
import android.util.TypedValue;

import com.bumptech.glide.util.LruCache;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlivetv.lang.BuilderThreadLocal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DrawableCache {

    /**
     * The budget is 3 × 1024 × 1024 = 3,145,728 units, measured by DrawableLruCache.getSize.
     */
    private static DrawableLruCache drawableCache = new DrawableLruCache(1024 * 1024 * 3);
    /**
     * Color ids are never evicted; each id is resolved once and reused from then on.
     */
    private static ConcurrentHashMap<Integer, Integer> colorCache = new ConcurrentHashMap<>();
    /**
     * The pool's size is capped at 50 only in recycleTextPaint; obtainTextPaint creates a new
     * paint when the pool is empty.
     */
    private static ConcurrentLinkedQueue<TextPaint> textPaintPool = new ConcurrentLinkedQueue<>();

    /**
     * Gives each thread its own TypedValue, so getValue calls on different threads never share one
     * scratch object.
     */
    private static BuilderThreadLocal<TypedValue> typedValuePool = new BuilderThreadLocal<>(TypedValue::new);
    private static Pools.Pool<Matrix> matrixPool = new Pools.SynchronizedPool<>(100);

    /**
     * Tri-state flag: -1 means not probed yet, 0 means decoded nine-patch bitmaps lack a chunk, 1
     * means they keep it. It is set once, by the first .9.png resource seen.
     */
    private static volatile int ninePatchSupport = -1;


    /**
     * Probes nine-patch support once, then reports whether this resource's file name ends in
     * ".9.png". When support is 0, or still -1 because no nine-patch has been seen yet, the result
     * is false.
     */
    private static boolean isNinePatchResource(@DrawableRes int resourceId) {
        Resources res = AppContextHolder.getResources2();
        if (ninePatchSupport == -1) {
            TypedValue value = typedValuePool.get();
            res.getValue(resourceId, value, true);
            //如果不是.9图片，直接返回即可不需要调用此方法
            if (value != null && value.string instanceof String && ((String) value.string).endsWith(".9.png")) {
                // Double-checked under the class lock so only one thread decodes the probe bitmap;
                // volatile makes the stored result visible to the unlocked read above.
                synchronized (DrawableCache.class) {
                    if (ninePatchSupport == -1) {
                        Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId);
                        int enableDecode = (bitmap != null && bitmap.getNinePatchChunk() != null) ? 1 : 0;
                        if (enableDecode == 0) {
                            TvLog2.info("DrawableGetter", "isEnableDecodeResource " + enableDecode + ","
                                    + "density"+( bitmap!=null?bitmap.getDensity():"null"));
                        }
                        TvLog2.info("DrawableGetter", "isEnableDecodeResource " + enableDecode);
                        ninePatchSupport = enableDecode;
                    }
                }
            }
        }
        if (ninePatchSupport == 1) {
            // The TypedValue is fetched again because the probe branch may not have run on this
            // call.
            TypedValue value = typedValuePool.get();
            res.getValue(resourceId, value, true);
            return value.string instanceof String && ((String) value.string).endsWith(".9.png");
        }
        return false;
    }


    public static Drawable getDrawable(@DrawableRes int resourceId) {
        Resources res = AppContextHolder.getResources2();
        Drawable result = drawableCache.get(resourceId);
        if (result == null) {
            try {
                if (isNinePatchResource(resourceId)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId);
                    // A nine-patch file without a chunk in its decoded bitmap is loaded by the
                    // normal density-aware path instead.
                    if (bitmap != null && bitmap.getNinePatchChunk() != null) {
                        result = NinePatchUtils.createNinePatchDrawable(res, bitmap);
                    } else {
                        result = ResourcesCompat.getDrawableForDensity(res, resourceId, res.getDisplayMetrics().densityDpi, null);
                    }
                } else {
                    result = ResourcesCompat.getDrawableForDensity(res, resourceId, res.getDisplayMetrics().densityDpi, null);
                }
            } catch (Exception e) {
                TvLog2.error("DrawableGetter", "getDrawable not found " + resourceId);
                result = null;
            } catch (OutOfMemoryError e) {
                TvLog2.error("DrawableGetter", "getDrawable OOM " + resourceId);
                result = null;
            }
            if (result == null) {
                return null;
            }
            drawableCache.put(resourceId, result);
        }
        // Callers get a new drawable that shares the cached constant state, so changes to its
        // bounds or alpha do not affect the cached copy. Drawables without a constant state are
        // returned as the cached instance itself.
        if (result.getConstantState() != null) {
            return result.getConstantState().newDrawable();
        }
        return result;
    }

    public static int getColor(@ColorRes int colorRes) {
        Resources res = AppContextHolder.getResources2();
        Integer color = colorCache.get(colorRes);
        if (color == null) {
            color = res.getColor(colorRes);
            colorCache.put(colorRes, color);
        }
        return color;
    }

    public static void clearDrawableCache() {
        drawableCache.clearMemory();
    }

    public static TextPaint obtainTextPaint() {
        TextPaint paint = textPaintPool.poll();
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    public static void recycleTextPaint(TextPaint textPaint) {
        // The check and the offer are separate steps, so concurrent recycling can push the pool
        // slightly past 50.
        if (textPaintPool.size() < 50) {
            textPaintPool.offer(textPaint);
        }
    }

    private static class DrawableLruCache extends LruCache<Integer, Drawable> {

        /**
         * Constructor for LruCache.
         *
         * @param maxSize The maximum sum of the sizes of the Drawables in the cache
         */
        public DrawableLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int getSize(@Nullable Drawable item) {
            // Cost is 4 units per intrinsic pixel: a 100×50 drawable weighs 20,000, so about 157
            // of them fit the 3,145,728 budget. A drawable with intrinsic width -1 (no intrinsic
            // size) is charged a flat 8.
            int width = item.getIntrinsicWidth();
            int height = item.getIntrinsicHeight();
            int drawableSize;
            if (width == -1) {
                drawableSize = 8;
            } else {
                drawableSize = 4 * width * height;
            }
            return drawableSize;
        }
    }
}
