/*
 * Shows a picture fetched by URL through an ImageLoader. It displays a default drawable while the
 * picture loads, an error drawable when loading fails, and the bitmap once it arrives, either as
 * the image or, in background mode, as the view background. The flags mLoaded, mRequesting and
 * mError keep more than one request per URL from starting. A load can start from setImageUrl,
 * onAttachedToWindow, onLayout or loadImage. When neither auto-request nor setAllowRequest is on,
 * these paths only look in the cache. mShowType records which of the three contents is showing, so
 * the scale-type setters and setIgnoreLayout can apply it again. Detaching cancels the request and
 * clears the state, so attaching again loads afresh.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.tencent.java.videocomm.R;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

@MainThread
@WorkerThread
public class NetworkImageView extends AppCompatImageView implements ImageSlideItem {

    /**
     * Values of mShowType: default, error or loaded content is showing. The scale-type setters and
     * setIgnoreLayout branch on it.
     */
    private static final int DEFAULE_SHOW = 0;
    private static final int ERROR_SHOW = 1;
    private static final int IMAGE_SHOW = 2;

    private String mUrl;
    /**
     * Used only when mDefaultImageId is 0, because showDefaultDrawable checks the resource id
     * first.
     */
    private Drawable mDefaultDrawable;
    /**
     * Painted behind the default content in non-background mode only, through
     * innerSetBackgroundDrawable, so mBackgroundDrawable keeps the caller's choice.
     */
    private Drawable mDefaultBackgroundDrawable;
    private Drawable mErrorDrawable;
    private int mDefaultImageId;
    private int mErrorImageId;
    protected ImageLoader mImageLoader;
    private ImageLoader.ImageContainer mImageContainer;
    /**
     * Every load path returns early while mLoaded or mRequesting is set. setImageUrl with a new
     * URL and onDetachedFromWindow reset both.
     */
    private boolean mLoaded;
    private boolean mRequesting;
    /**
     * Set last in onAttachedToWindow and cleared on detach. setImageUrl and the default-content
     * setters act on the display only while it is true.
     */
    private boolean mAttachedWindow;
    /**
     * When true, loaded, default and error content go to the view background instead of the image.
     */
    private boolean mBackground;
    private ImageCGIQualityReportListener mReportListener;
    /**
     * Set by a failed or bitmap-less response. needRequest reports false while it is set, so a
     * failed URL is not asked for again until setImageUrl or a detach clears it.
     */
    private boolean mError;
    private ImageLoadedListener mImageLoadedListener;
    /**
     * Last background passed to setBackgroundDrawable. changeBitmapLoaded and showErrorDrawable
     * put it back after the default background was shown.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Kept so that setIgnoreLayout can show the loaded picture again through the new drawable
     * path.
     */
    private Bitmap mLoadedBitmap;

    private int mShowType;

    /**
     * Set only through setScaleType. It is the fallback when the default or error scale type is
     * null, and the type used for loaded pictures.
     */
    private ScaleType mNormalScaleType;
    private ScaleType mBackgroundScaleType;
    private ScaleType mErrorScaleType;

    private boolean mIgnoreLayout = false;
    /**
     * Read from the autoRequest attribute, default true. When false, the network is used only
     * after setAllowRequest(true) or an explicit loadImage or request call.
     */
    private boolean mAutoRequest = true;
    private boolean mAllowRequest = false;

    /**
     * The listener is passed to ImageLoader.get when a request starts, so replacing it affects
     * later requests only.
     */
    public void setCGIReportListener(ImageCGIQualityReportListener l) {
        mReportListener = l;
    }

    /**
     * onBitmapLoaded fires on a network or loader response that carries a bitmap. onLoadFinished
     * fires on error (false) or on a response without a bitmap. A hit found by loadImageFromCache
     * fires neither.
     */
    public interface ImageLoadedListener {

        void onLoadFinished(boolean fromCache);

        void onBitmapLoaded(Bitmap bitmap);
    }

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        // The default listener is installed before the attributes are read. Subclasses can replace
        // it after super returns.
        setCGIReportListener(new CgiReportListener());
        initAttributes(context, attrs, defStyle);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The two scale types are reset before the null check, so a view built in code has none and
     * falls back to mNormalScaleType.
     */
    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        mBackgroundScaleType = null;
        mErrorScaleType = null;
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView);

        mBackground = a.getBoolean(R.styleable.NetworkImageView_is_bg, false);
        // The attribute is an index into ScaleType.values(). The absent value -1 and any index
        // past the last constant leave the field null.
        int backgroundScaleType = a.getInteger(R.styleable.NetworkImageView_defaultImage_scaleType, -1);
        if (backgroundScaleType >= 0 && backgroundScaleType < ScaleType.values().length) {
            mBackgroundScaleType = ScaleType.values()[backgroundScaleType];
        }

        int errorScaleType = a.getInteger(R.styleable.NetworkImageView_errorImage_scaleType, -1);
        if (errorScaleType >= 0 && errorScaleType < ScaleType.values().length) {
            mErrorScaleType = ScaleType.values()[errorScaleType];
        }

        // setIgnoreLayout below shows the default content at once, even before attachment, when
        // the flag changes. The default background is therefore stored first so that it is
        // applied.
        this.setDefaultBackgroundDrawable(a.getDrawable(R.styleable.NetworkImageView_defaultImage_background));
        this.setIgnoreLayout(a.getBoolean(R.styleable.NetworkImageView_ignoreLayout, false));
        this.setDefaultImageDrawable(a.getDrawable(R.styleable.NetworkImageView_defaultImage));
        this.setErrorImageDrawable(a.getDrawable(R.styleable.NetworkImageView_errorImage));
        mAutoRequest = a.getBoolean(R.styleable.NetworkImageView_autoRequest, true);
        a.recycle();
    }

    /**
     * Sent as the size arguments of ImageLoader.get, 0 when unset. They are read only when a
     * request starts.
     */
    private int posterWidth = 0, posterHeight = 0;

    /**
     * Sets the width and height passed along with the image request.
     */
    public void setPosterWH(int posterWidth, int posterHeight) {
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
    }


    /**
     * Sets URL of the image that should be loaded into this view, using the shared image loader.
     *
     * @param url
     */
    public void setImageUrl(String url) {
        setImageUrl(url, GlobalManager.getInstance().getImageLoader());
    }

    /**
     * Sets URL of the image that should be loaded into this view. When the view is attached,
     * this either starts the request or only looks the image up in the cache, depending on
     * whether requests are allowed.
     *
     * @param url
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Same URL and same loader (identity compare, nulls equal): only retry when nothing is
        // loaded or pending. Off the main thread, only the fields change, and the load waits for
        // attach or layout.
        if (TextUtils.equals(mUrl, url) && this.mImageLoader == imageLoader) {
            if (!mRequesting && !mLoaded) {
                if (isMainThread()) {
                    if (!mAttachedWindow) {
                        return;
                    }
                    if (mAutoRequest || mAllowRequest) {
                        loadImageIfNecessary(false);
                    } else {
                        loadImageFromCache();
                    }
                }
            }
            return;
        }

        // A new URL resets all three flags. A container still running for the old URL is left to
        // loadImageIfNecessary, which cancels it when the URLs differ.
        mUrl = url;
        mImageLoader = imageLoader;
        mRequesting = false;
        mLoaded = false;
        mError = false;
        if (isMainThread()) {
            if (!mAttachedWindow) {
                return;
            }
            if (mAutoRequest || mAllowRequest) {
                loadImageIfNecessary(false);
            } else {
                loadImageFromCache();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAutoRequest && !mAllowRequest) {
            loadImageFromCache();
        } else if (!mLoaded && !mRequesting) {
            loadImageIfNecessary(false);
        } else {
            loadImageFromCache();
        }

        // A cache hit above sets mLoaded, so the placeholder is skipped and no flash occurs.
        if (!isLoaded()) {
            showDefaultDrawable();
        }
        mAttachedWindow = true;
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int imageId) {
        // Takes priority over any default drawable. The view repaints only when it is attached and
        // nothing is loaded yet.
        mDefaultImageId = imageId;
        if (!isLoaded()) {
            if (mAttachedWindow) {
                showDefaultDrawable();
            }
        }
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        if (!isLoaded()) {
            if (mAttachedWindow) {
                showDefaultDrawable();
            }
        }
    }

    public void setDefaultBackgroundDrawable(Drawable drawable) {
        this.mDefaultBackgroundDrawable = drawable;
        if (!isLoaded()) {
            if (mAttachedWindow) {
                showDefaultDrawable();
            }
        }
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int imageId) {
        // Only stored. It is used at the next failure through showErrorDrawable.
        mErrorImageId = imageId;
    }

    public void setErrorImageDrawable(Drawable drawable) {
        mErrorDrawable = drawable;
    }

    /**
     * Shows the resource as the image, or as the background when this view is a background view.
     */
    protected void setImageByResource(int resId) {
        // In background mode, setBackgroundResource goes through the public path, not
        // innerSetBackgroundDrawable.
        if (mBackground) {
            setBackgroundResource(resId);
        } else {
            setImageResource(resId);
        }
    }

    /**
     * Shows the drawable as the image, or as the background when this view is a background view.
     */
    protected void setImageByDrawable(Drawable drawable) {
        if (mBackground) {
            // The background goes in through innerSetBackgroundDrawable, so mBackgroundDrawable is
            // not overwritten.
            innerSetBackgroundDrawable(drawable);
        } else {
            setImageDrawable(drawable);
        }
    }

    /**
     * Shows the bitmap as the image, or as the background when this view is a background view.
     */
    protected void setImageByBitmap(Bitmap bitmap) {
        if (mBackground) {
            // A null bitmap clears the background. Otherwise the bitmap is wrapped with the view's
            // resources so that its density is honoured.
            innerSetBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
        } else {
            setImageBitmap(bitmap);
        }
    }

    protected boolean isBackground() {
        return mBackground;
    }

    /**
     * A synchronous cache lookup with no network. A miss changes nothing, so a later request can
     * still run.
     */
    private void loadImageFromCache() {
        if (mLoaded || mRequesting) {
            return;
        }
        // nothing to look up without a URL.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        Bitmap bitmap = mImageLoader.getBitMapFromCache(mUrl);
        if (bitmap != null) {
            mLoaded = true;
            mRequesting = false;
            mError = false;
            // Marks the bitmap as extra-high density (320 dpi) so that it is drawn scaled to the
            // screen. For example, a 640 px wide bitmap on a 240 dpi screen gets an intrinsic
            // width of 480.
            bitmap.setDensity(android.util.DisplayMetrics.DENSITY_XHIGH);
            changeBitmapLoaded(bitmap);
        }
    }

    /**
     * Loads the image for the view if it is not already loaded.
     *
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    protected void loadImageIfNecessary(final boolean isInLayoutPass) {
        // Zero size without wrap_content means the view has not been laid out yet. onLayout calls
        // again later with isInLayoutPass true.
        int width = getWidth();
        int height = getHeight();
        boolean isWrapContent = getLayoutParams() != null
                && (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                || getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        // if the view's bounds aren't known yet, and this is not a wrap-content
        // view, hold off on loading the image.
        if (width == 0 && height == 0 && !isWrapContent) {
            return;
        }

        if (mLoaded || mRequesting) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            showDefaultDrawable();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
            }
        }
        // The flags are set before get because get may call onResponse synchronously. Setting them
        // afterwards would overwrite the result of that immediate response.
        mRequesting = true;
        mError = false;

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageLoader.ImageContainer newContainer = mImageLoader.get(mUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure clears both progress flags, so a later setImageUrl with the
                        // same URL can retry it.
                        mLoaded = false;
                        mRequesting = false;
                        mError = true;
                        // set the error image, if available.
                        showErrorDrawable();
                        if (mImageLoadedListener != null) {
                            mImageLoadedListener.onLoadFinished(false);
                        }
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer container,
                                           boolean isImmediate) {
                        // If this was an immediate response that was delivered inside of a layout
                        // pass do not set the image immediately as it will trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image by posting back to
                        // the main thread.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rerun with isImmediate false so the normal path runs after
                                    // the layout pass. mRequesting stays true meanwhile, which
                                    // keeps a second request from starting.
                                    onResponse(container, false);
                                }
                            });
                            return;
                        }
                        // A response without a bitmap counts as an error for needRequest but shows
                        // the default drawable, not the error drawable. onLoadFinished receives
                        // isImmediate.
                        mRequesting = false;
                        if (container.getBitmap() != null) {
                            mLoaded = true;
                            mError = false;
                            container.getBitmap().setDensity(android.util.DisplayMetrics.DENSITY_XHIGH);
                            changeBitmapLoaded(container.getBitmap());
                            if (mImageLoadedListener != null) {
                                mImageLoadedListener.onBitmapLoaded(container.getBitmap());
                            }
                        } else {
                            mLoaded = false;
                            mError = true;
                            // no bitmap exists, set default image.
                            showDefaultDrawable();
                            if (mImageLoadedListener != null) {
                                mImageLoadedListener.onLoadFinished(isImmediate);
                            }
                        }
                    }
                }, posterWidth, posterHeight, mReportListener);
        // If get already delivered a bitmap synchronously, mLoaded is true and the placeholder is
        // not painted over it.
        if (!mLoaded) {
            showDefaultDrawable();
        }

        // update the ImageContainer to be the new bitmap container.
        mImageContainer = newContainer;
    }

    /**
     * Order: resource id, then drawable, otherwise clear. The default scale type falls back to the
     * normal one. In non-background mode, the default background replaces whatever background was
     * shown, or clears it.
     */
    protected void showDefaultDrawable() {
        mShowType = DEFAULE_SHOW;
        if (mDefaultImageId != 0) {
            setImageByResource(mDefaultImageId);
            innerSetScaleType(mBackgroundScaleType != null ? mBackgroundScaleType : mNormalScaleType);
        } else if (mDefaultDrawable != null) {
            setImageByDrawable(mDefaultDrawable);
            innerSetScaleType(mBackgroundScaleType != null ? mBackgroundScaleType : mNormalScaleType);
        } else {
            setImageByBitmap(null);
        }
        if (!mBackground) {
            if (mDefaultBackgroundDrawable != null) {
                innerSetBackgroundDrawable(mDefaultBackgroundDrawable);
            } else {
                innerSetBackgroundDrawable(null);
            }
        }
    }

    /**
     * With no error resource or drawable, the current content and mShowType stay as they are. If a
     * default background exists and the caller set none, the default background is left visible.
     * Otherwise the caller's background is restored, which may be null.
     */
    protected void showErrorDrawable() {
        if (mErrorImageId != 0) {
            mShowType = ERROR_SHOW;
            setImageByResource(mErrorImageId);
            innerSetScaleType(mErrorScaleType != null ? mErrorScaleType : mNormalScaleType);
        } else if (mErrorDrawable != null) {
            mShowType = ERROR_SHOW;
            setImageByDrawable(mErrorDrawable);
            innerSetScaleType(mErrorScaleType != null ? mErrorScaleType : mNormalScaleType);
        }
        if (!mBackground) {
            if (mDefaultBackgroundDrawable != null && mBackgroundDrawable == null) {
                return;
            }
            innerSetBackgroundDrawable(mBackgroundDrawable);
        }
    }

    /**
     * The scale type is applied before the bitmap is set. The bitmap is kept for setIgnoreLayout.
     * The caller's background replaces the default background, and null clears it.
     */
    protected void changeBitmapLoaded(Bitmap bitmap) {
        innerSetScaleType(mNormalScaleType);
        mShowType = IMAGE_SHOW;
        mLoadedBitmap = bitmap;
        setImageByBitmap(bitmap);
        if (!mBackground) {
            innerSetBackgroundDrawable(mBackgroundDrawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // A layout pass often gives the first non-zero size, so this is where a load deferred for
        // lack of size actually starts.
        super.onLayout(changed, left, top, right, bottom);
        if (!mAutoRequest && !mAllowRequest) {
            return;
        }
        if (!mLoaded && !mRequesting && isMainThread()) {
            // true makes an immediate response inside this pass post its display instead of
            // requesting layout mid-layout.
            loadImageIfNecessary(true);
        }
    }

    /**
     * mLoaded is left untouched. Dropping the container makes the next load issue a fresh request.
     */
    public void cancelImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
            mRequesting = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The request is cancelled before the state is cleared. mUrl and mImageLoader are kept, so
        // onAttachedToWindow can load the same picture again.
        cancelImageRequest();
        setImageByBitmap(null);
        mShowType = DEFAULE_SHOW;
        mLoadedBitmap = null;
        mLoaded = false;
        mAttachedWindow = false;
        mError = false;
        mRequesting = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void setImageLoadedListener(ImageLoadedListener mImageLoadedListener) {
        this.mImageLoadedListener = mImageLoadedListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Applied at once only while the default content shows. null reverts to the normal scale type.
     */
    public void setBackgroundScaleType(ScaleType scaleType) {
        mBackgroundScaleType = scaleType;
        if (mShowType == DEFAULE_SHOW) {
            innerSetScaleType(mBackgroundScaleType != null ? mBackgroundScaleType : mNormalScaleType);
        }
    }


    /**
     * Applied at once only while the error content shows. null reverts to the normal scale type.
     */
    public void setErrorScaleType(ScaleType scaleType) {
        mErrorScaleType = scaleType;
        if (mShowType == ERROR_SHOW) {
            innerSetScaleType(mErrorScaleType != null ? mErrorScaleType : mNormalScaleType);
        }
    }

    /**
     * null is ignored. In ignore-layout mode the type goes to mLayerDrawable, and the view's own
     * scale type is left as it was.
     */
    private void innerSetScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            return;
        }

        if (mIgnoreLayout) {
            mLayerDrawable.setScaleType(scaleType);
        } else {
            super.setScaleType(scaleType);
        }
    }

    /**
     * Records the type for loaded pictures. It reaches the view only while a loaded picture shows.
     * Otherwise it waits for changeBitmapLoaded.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        mNormalScaleType = scaleType;
        if (mShowType == IMAGE_SHOW) {
            if (scaleType == null) {
                return;
            }
            super.setScaleType(scaleType);
        }
    }


    /**
     * Bypasses the override so that internal default and error backgrounds do not replace the
     * caller's recorded background.
     */
    private void innerSetBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        mBackgroundDrawable = background;
        super.setBackgroundDrawable(background);
    }

    /**
     * Only the flag changes. Content already shown stays where it is until the next display call.
     */
    public void setIsBackground(boolean is_bg) {
        this.mBackground = is_bg;
    }

    /**
     * Returns true when something is loaded or pending, or after trying a load. That attempt can
     * still return early at zero size. Returns false with no URL or no loader. mAutoRequest and
     * mAllowRequest are ignored.
     */
    public boolean loadImage() {
        if (mLoaded || mRequesting) {
            return true;
        }
        if (TextUtils.isEmpty(mUrl) || mImageLoader == null) {
            return false;
        }
        loadImageIfNecessary(false);
        return true;
    }


    /**
     * Exists only while mIgnoreLayout is true. The view then holds this drawable, and the real
     * content sits inside it.
     */
    private ScaleTypeDrawable mLayerDrawable = null;

    @Deprecated
    @Override
    public void setImageDrawable(Drawable drawable) {
        // The identity check keeps mLayerDrawable from being set inside itself when it is passed
        // back here.
        if (mIgnoreLayout) {
            if (mLayerDrawable != drawable) {
                mLayerDrawable.setDrawable(drawable);
            }
            super.setImageDrawable(mLayerDrawable);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Same wrapping as setImageDrawable. The bitmap becomes a BitmapDrawable with the view's
        // resources inside the layer.
        if (mIgnoreLayout) {
            if (bm != null) {
                mLayerDrawable.setDrawable(new BitmapDrawable(getResources(), bm));
            } else {
                mLayerDrawable.setDrawable((Drawable) null);
            }
            super.setImageDrawable(mLayerDrawable);
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The layer starts with the view's current scale type. Then the content is redisplayed by
     * mShowType. For example, IMAGE_SHOW without a loaded bitmap falls back to the default
     * content. This happens even while detached.
     */
    public void setIgnoreLayout(boolean ignore) {
        if (ignore != this.mIgnoreLayout) {
            mIgnoreLayout = ignore;
            if (mIgnoreLayout && mLayerDrawable == null) {
                mLayerDrawable = new ScaleTypeDrawable();
                mLayerDrawable.setScaleType(getScaleType());
            } else if (!mIgnoreLayout && mLayerDrawable != null) {
                mLayerDrawable = null;
            }

            if (mShowType == IMAGE_SHOW && mLoaded && mLoadedBitmap != null) {
                changeBitmapLoaded(mLoadedBitmap);
            } else if (mShowType == IMAGE_SHOW || mShowType == DEFAULE_SHOW) {
                showDefaultDrawable();
            } else if (mShowType == ERROR_SHOW) {
                showErrorDrawable();
            }
        }
    }

    public boolean isAutoRequest() {
        return mAutoRequest;
    }

    @Override
    public void request() {
        // The return value of loadImage is dropped.
        loadImage();
    }

    @Override
    public void cancel() {
        // Auto-request views keep their requests. Only manually requested views are cancelled.
        if (!mAutoRequest) {
            cancelImageRequest();
        }
    }

    /**
     * Starts nothing by itself. It changes what the next setImageUrl, attach or layout does.
     */
    @Override
    public void setAllowRequest(boolean allowRequest) {
        mAllowRequest = allowRequest;
    }

    @Override
    public boolean needRequest() {
        // True only for a non-auto view with a URL that is idle, unloaded and has not failed. For
        // example, after an error mError is true, so this returns false.
        return !mLoaded && !mError && !mRequesting && !mAutoRequest && !TextUtils.isEmpty(mUrl);
    }

    /**
     * Sends each report to two sinks. StatUtil gets cgiName with "/get_cdn_image" appended and
     * detail followed by cgiName. ReportManager gets a ResponseReportData tagged "image" with the
     * unchanged detail.
     */
    public final static class CgiReportListener implements ImageCGIQualityReportListener {

        @Override
        public void reportCgiAccessQuality(String cgiName, String refer, int resultRet,
                                           int businessReturnRet, int cgiRecvByte, int cgiUseTimeMs,
                                           int cgiSendByte, int sendOrRecv, String detail, int conErrCode,
                                           int dataErrCode, int invokeTime, int ipType) {
            StatUtil.reportCgiAccessQuality(cgiName + "/get_cdn_image", refer, resultRet,
                    businessReturnRet, cgiRecvByte, cgiUseTimeMs, cgiSendByte, sendOrRecv,
                    detail + cgiName, conErrCode, dataErrCode, invokeTime, ipType);
            ResponseReportData report = new ResponseReportData(cgiUseTimeMs, cgiSendByte,
                    sendOrRecv, detail, refer, conErrCode, dataErrCode, invokeTime, ipType, "image");
            ReportManager.getInstance().report(report);
        }
    }
}
