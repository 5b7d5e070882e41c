/*
 * Observable Drawable field that shows either a packaged drawable resource or an image fetched by
 * NetworkImageHelper, with optional default and error resources. loadUrl and loadUrlWithRects
 * start a request and show a transparent placeholder while it is in flight; the inner LoadCallback
 * then writes the decoded bitmap, the default drawable or the error drawable into the field.
 * Internal updates go through setDrawableInternal, while the public set marks the value as
 * explicit so a bitmap arriving later does not overwrite it.
 */
package com.tencent.qqlivetv.arch.css.field;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.utils.NinePatchUtils;

/**
 * 从网络加载的Drawable字段
 * 具备加载默认图，加载过程图，加载失败图
 */
@Deprecated
public class CssNetworkDrawable extends CssObservableField<Drawable> {
    /**
     * Transparent placeholder shown while a request is in progress; static, so one instance is
     * shared by every field.
     */
    private static final Drawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);

    private NetworkImageHelper loader = new NetworkImageHelper();

    private int defaultResId = -1;
    private int errorResId = -1;
    /**
     * Resource shown last by setResId; reload reapplies it, and each URL load resets it to -1.
     */
    private int lastResId = -1;
    /**
     * True after a caller's set; onBitmap is ignored until a new load or a URL reload clears it.
     */
    private boolean hasExplicitDrawable = false;

    private LoadCallback callback = new LoadCallback();

    public CssNetworkDrawable(boolean deferred) {
        super(null);
        // The helper reports back through callback, which shares padding, insets and useNinePatch
        // with loadUrlWithRects.
        loader.setDeferred(deferred);
        loader.setCallback(callback);
    }

    public CssNetworkDrawable() {
        this(true);
    }

    @NonNull
    public Context getContext() {
        return QQLiveApplication.mContext;
    }

    @NonNull
    public Resources getResources() {
        return getContext().getResources();
    }

    public void setDefaultResId(@DrawableRes int resId) {
        defaultResId = resId;
        // Only fills an empty field; an existing drawable stays until applyDefault or onNoImage
        // replaces it.
        if (get() == null) {
            setResId(resId);
        }
    }

    @Override
    public boolean hasValue() {
        // A default resource counts as a value even when no default Drawable was set.
        return super.hasValue() || defaultResId != -1;
    }

    public void setResId(@DrawableRes int resId) {
        lastResId = resId;
        setDrawableInternal(DrawableCache.getDrawable(resId));
        loader.clear();
    }

    private void setDrawableInternal(Drawable drawable) {
        // Bypasses the override below, so internal writes leave hasExplicitDrawable untouched.
        super.set(drawable);
    }

    @Override
    public void set(Drawable value) {
        hasExplicitDrawable = true;
        super.set(value);
    }


    /**
     * 加载网络图（使用9-patch参数）
     *
     * @param url     图片地址
     * @param padding 九宫格拉伸区域
     * @param insets  九宫格显示区域
     */
    public void loadUrlWithRects(@NonNull String url, @NonNull Rect padding, @NonNull Rect insets) {
        lastResId = -1;
        callback.padding.set(padding);
        callback.insets.set(insets);
        callback.useNinePatch = true;
        hasExplicitDrawable = false;
        loader.load(url);
        // The placeholder is only shown while the helper reports a request in flight; otherwise
        // the field is left as it is.
        if (loader.isRequesting()) {
            setDrawableInternal(emptyDrawable);
        }
        this.url = url;
    }

    @VisibleForTesting
    private String url;

    public void loadUrl(@NonNull String url) {
        lastResId = -1;
        hasExplicitDrawable = false;
        callback.useNinePatch = false;
        // Strings without "http" are first looked up as drawable resource names: a name that
        // resolves to a non-zero id is shown via setResId and no request is made, while id 0 falls
        // through to a network load.
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            int id = TvBaseHelper.getDrawableResIDByName(getContext(), url);
            if (id != 0) {
                TvLog2.info("CssNetworkDrawable", "resource exist: " + url);
                setResId(id);
                return;
            }
        }
        loader.load(url);
        if (loader.isRequesting()) {
            setDrawableInternal(emptyDrawable);
        }
        this.url = url;
    }

    @Override
    public boolean applyDefault() {
        // A default Drawable takes priority and resets the loader; otherwise the default resource
        // is used.
        if (super.applyDefault()) {
            loader.reset();
            return true;
        }
        if (defaultResId != -1) {
            setResId(defaultResId);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        loader.reset();
        setDrawableInternal(null);
    }

    public void reload() {
        // A resource display is simply reapplied; a URL display re-issues the request and lets the
        // next bitmap replace any explicit drawable.
        if (lastResId != -1) {
            setResId(lastResId);
        } else {
            hasExplicitDrawable = false;
            loader.request();
        }
    }

    public void setErrorResId(@DrawableRes int resId) {
        errorResId = resId;
    }

    private class LoadCallback implements NetworkImageHelper.ImageCallback {
        Rect padding = new Rect();
        Rect insets = new Rect();
        boolean useNinePatch;

        @Override
        public void onNoImage() {
            // Falls back to the default resource; without one, the field is only emptied when no
            // request is still running.
            if (defaultResId != -1) {
                setDrawableInternal(DrawableCache.getDrawable(defaultResId));
            } else if (!loader.isRequesting()) {
                setDrawableInternal(null);
            }
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (null != bitmap) {
                Drawable drawable;
                if (useNinePatch) {
                    drawable = NinePatchUtils.createNinePatchDrawable(getResources(), bitmap, padding, insets);
                } else {
                    // Plain bitmaps are tagged with a fixed density of 320 before wrapping, which
                    // decides how BitmapDrawable scales them; nine-patch images instead use the
                    // padding and insets stored by loadUrlWithRects.
                    bitmap.setDensity(320);
                    drawable = new BitmapDrawable(getResources(), bitmap);
                }

                if (!hasExplicitDrawable) {
                    setDrawableInternal(drawable);
                }
            }
        }

        @Override
        public boolean hasFallback() {
            // Shows the error resource, or nothing, and always reports that the fallback was
            // handled.
            if (errorResId != -1) {
                setDrawableInternal(DrawableCache.getDrawable(errorResId));
            } else {
                setDrawableInternal(null);
            }
            return true;
        }
    }
}
