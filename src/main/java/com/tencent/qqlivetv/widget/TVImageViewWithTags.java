/*
 * Draws up to four corner tag bitmaps over the main image that the parent image view loads.
 * setTagsImage clears all four slots, then maps each OttTag's position (0 to 3) to a slot,
 * shrinking the tag height on small boxes and adding that height to a ".png" url. Each TagImage
 * holds its own url, pending request, bitmap and bounds; when its bitmap arrives it calls back
 * into updateRect to anchor the bounds to its corner, then invalidates the view. Tag loads start
 * from setUrl (auto-request on the main thread only), request(), attach and a changed layout.
 * onDraw paints the tags only while a main drawable exists, and detaching drops the tag bitmaps
 * but keeps their urls so a later attach can fetch them again.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TVImageViewWithTags extends AnimTVImageView {

    private static final String TAG = "TVImageViewWithTags";

    /**
     * Size threshold in pixels: a box whose width or height is positive and below this counts as
     * small in getScaledSize.
     */
    private static final int BOX_SIZE_SMALL_LENGTH = DensityUtils.dpToPx(230);

    private TagImage mTopLeftImage;
    private TagImage mTopRightImage;
    private TagImage mBottomLeftImage;
    private TagImage mBottomRightImage;

    /**
     * One corner slot. The loaded and requesting flags gate both setUrl and load, so a slot has at
     * most one request in flight and ignores new urls once it has started or finished. The view is
     * reached through a WeakReference, so callbacks do nothing once the view has been collected.
     */
    private static class TagImage {
        protected ImageLoader imageLoader;
        private ImageCGIQualityReportListener imageListener;
        private ImageLoader.ImageContainer imageContainer;
        private String url;
        private Bitmap bitmap;
        private final Rect bounds = new Rect();
        private boolean loaded;
        private boolean requesting;
        private WeakReference<TVImageViewWithTags> viewRef;

        public TagImage(TVImageViewWithTags view, ImageLoader imageLoader) {
            this.viewRef = new WeakReference<>(view);
            this.imageListener = new NetworkImageView.CgiReportListener();
            this.imageLoader = imageLoader;
            this.loaded = false;
            this.requesting = false;
        }

        /**
         * requesting is cleared only when a container exists; a bitmap already received is kept,
         * so the tag still draws.
         */
        private void cancel() {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
                requesting = false;
            }
        }

        /**
         * Passing false keeps the url so load() can fetch it again later. Passing true lets setUrl
         * accept even the same url again, because setUrl skips a url equal to the stored one.
         */
        private void reset(boolean clearUrl) {
            cancel();
            bitmap = null;
            loaded = false;
            requesting = false;
            if (clearUrl) {
                this.url = null;
            }
        }

        /**
         * An already loaded tag is only re-positioned and redrawn. Otherwise a request starts only
         * with a loader, a non-empty url and DeviceUtils.isNetworkAvailable() true.
         */
        private void load() {
            // Reached from onLayout and onAttachedToWindow, so an already loaded tag gets its
            // bounds recomputed against the current view size.
            if (loaded) {
                if (bitmap != null) {
                    TVImageViewWithTags view = viewRef.get();
                    if (view != null) {
                        view.updateRect(bounds, this);
                        view.invalidate();
                    }
                }
            } else if (requesting || imageLoader == null || TextUtils.isEmpty(url) || !DeviceUtils.isNetworkAvailable()) {
                return;
            } else {
                requesting = true;
                imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loaded = false;
                        requesting = false;
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // An immediate callback with no bitmap means the image is not cached yet;
                        // requesting stays true and the real response comes later.
                        if (isImmediate && response.getBitmap() == null) {
                            return;
                        }
                        // A later response with a null bitmap ends the request but leaves loaded
                        // false, so the next load() tries again.
                        requesting = false;
                        if (response.getBitmap() != null) {
                            loaded = true;
                            bitmap = response.getBitmap();
                            TVImageViewWithTags view = viewRef.get();
                            if (view != null) {
                                view.updateRect(bounds, TagImage.this);
                                view.invalidate();
                            }
                        }
                    }
                }, imageListener);
            }
        }

        private void setUrl(String url) {
            // Ignored while loaded or requesting, so replacing a shown tag needs reset() first,
            // which setTagsImage does through clearTags(true).
            if (!loaded && !requesting && imageLoader != null && !TextUtils.equals(url, this.url)) {
                this.url = url;
                TVImageViewWithTags view = viewRef.get();
                // Otherwise the url waits until request(), attach or a layout change calls load().
                if (view != null && view.isAutoRequest() && view.isMainThread()) {
                    load();
                }
            }
        }
    }

    public TVImageViewWithTags(Context context) {
        super(context);
        initView(context, null);
    }

    public TVImageViewWithTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TVImageViewWithTags(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mTopLeftImage = new TagImage(this, GlobalManager.getInstance().getImageLoader());
        mTopRightImage = new TagImage(this, GlobalManager.getInstance().getImageLoader());
        mBottomLeftImage = new TagImage(this, GlobalManager.getInstance().getImageLoader());
        mBottomRightImage = new TagImage(this, GlobalManager.getInstance().getImageLoader());
    }

    public void setVideoImage(String url) {
        // Tags are not touched here; they change only through setTagsImage.
        setImageUrl(url, GlobalManager.getInstance().getImageLoader());
    }

    public void setVideoImage(String url, ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
        setImageLoadedListener(new NetworkImageView.ImageLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                invalidate();
            }

            @Override
            public void onLoadFinished(boolean result) {
            }
        });
        setImageUrl(url, GlobalManager.getInstance().getImageLoader());
    }

    /**
     * Before layout getWidth() and getHeight() are 0, which getScaledSize never treats as small,
     * so the tags keep their full height.
     */
    public void setTagsImage(ArrayList<OttTag> ottTags) {
        setTagsImage(ottTags, getWidth(), getHeight());
    }

    public void setTagsImage(ArrayList<OttTag> ottTags, int boxWidth, int boxHeight) {
        // Every slot is reset with its url cleared first, so tags from an earlier call never
        // survive, even when the new list is empty.
        clearTags(true);
        if (ottTags == null || ottTags.size() <= 0) {
            postInvalidate();
            return;
        }

        // If two tags share a position, the later url replaces the earlier one only when the
        // earlier setUrl did not start a request; positions outside 0 to 3 are skipped.
        for (int i = 0; i < ottTags.size(); i++) {
            OttTag tag = ottTags.get(i);
            int tagHeight = getScaledSize(tag.getHeight(), boxWidth, boxHeight);
            switch (tag.getTagPos()) {
            case 0:
                mTopLeftImage.setUrl(getSizedCornerUrl(tag.getPicUrl(), tagHeight));
                break;
            case 1:
                mTopRightImage.setUrl(getSizedCornerUrl(tag.getPicUrl(), tagHeight));
                break;
            case 2:
                mBottomLeftImage.setUrl(getSizedCornerUrl(tag.getPicUrl(), tagHeight));
                break;
            case 3:
                mBottomRightImage.setUrl(getSizedCornerUrl(tag.getPicUrl(), tagHeight));
                break;
            default:
                break;
            }
        }
    }

    /**
     * On small boxes, matching tags are shrunk to 90/110 of their height
     * so the corner marks don't look oversized.
     */
    private int getScaledSize(int height, int boxWidth, int boxHeight) {
        // Zero or negative box sides never count as small. Example: with a small box and a height
        // of 100 for which TvVideoUtils.isHeightBelow(100, 110f) holds, the result is (int)(100 *
        // 0.8181818) = 81.
        float newTagHeight = 1.0f;
        boolean sizeLeZero = (boxWidth > 0 && boxWidth < BOX_SIZE_SMALL_LENGTH)
                || (boxHeight > 0 && boxHeight < BOX_SIZE_SMALL_LENGTH);
        if (sizeLeZero && TvVideoUtils.isHeightBelow(height, 110.0f)) {
            newTagHeight = 0.8181818f;
        }
        return (int) (height * newTagHeight);
    }

    /**
     * url must be non-null. Only the first ".png" counts and anything after it is dropped:
     * "a/b.png?x" with sized 81 becomes "a/b_81.png"; a url without ".png" comes back unchanged.
     */
    private String getSizedCornerUrl(String url, int sized) {
        TvLog2.debug(TAG, "getSizedCornerUrl:url=" + url + ",height=" + sized);
        if (url.contains(".png")) {
            int pngSuffixIdx = url.indexOf(".png");
            StringBuilder builder = new StringBuilder(url.substring(0, pngSuffixIdx));
            builder.append("_").append(sized).append(".png");
            return builder.toString();
        } else {
            return url;
        }
    }

    /**
     * tag.bitmap must be non-null; both callers check it. Bitmap pixel sizes go through dpToPx and
     * are anchored to the corner using the current view size; for example, top-right on a
     * 300-pixel-wide view gives left = 300 - dpToPx(bitmap width).
     */
    void updateRect(Rect bounds, TagImage tag) {
        if (tag == mTopLeftImage) {
            bounds.set(0, 0, DensityUtils.dpToPx(tag.bitmap.getWidth()), DensityUtils.dpToPx(tag.bitmap.getHeight()));
        } else if (tag == mTopRightImage) {
            bounds.set(getWidth() - DensityUtils.dpToPx(tag.bitmap.getWidth()), 0, getWidth(),
                    DensityUtils.dpToPx(tag.bitmap.getHeight()));
        } else if (tag == mBottomLeftImage) {
            bounds.set(0, getHeight() - DensityUtils.dpToPx(tag.bitmap.getHeight()),
                    DensityUtils.dpToPx(tag.bitmap.getWidth()), getHeight());
        } else if (tag == mBottomRightImage) {
            bounds.set(getWidth() - DensityUtils.dpToPx(tag.bitmap.getWidth()),
                    getHeight() - DensityUtils.dpToPx(tag.bitmap.getHeight()), getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tags are hidden while there is no main drawable, even if their bitmaps are loaded.
        if (getDrawable() == null) {
            return;
        }
        if (mTopLeftImage.bitmap != null) {
            canvas.drawBitmap(mTopLeftImage.bitmap, null, mTopLeftImage.bounds, null);
        }
        if (mTopRightImage.bitmap != null) {
            canvas.drawBitmap(mTopRightImage.bitmap, null, mTopRightImage.bounds, null);
        }
        if (mBottomLeftImage.bitmap != null) {
            canvas.drawBitmap(mBottomLeftImage.bitmap, null, mBottomLeftImage.bounds, null);
        }
        if (mBottomRightImage.bitmap != null) {
            canvas.drawBitmap(mBottomRightImage.bitmap, null, mBottomRightImage.bounds, null);
        }
    }

    @Override
    public void cancelImageRequest() {
        // Tag requests are cancelled along with the main one; tag bitmaps and urls stay.
        super.cancelImageRequest();
        mTopLeftImage.cancel();
        mTopRightImage.cancel();
        mBottomLeftImage.cancel();
        mBottomRightImage.cancel();
    }

    private void clearTags(boolean clearUrl) {
        mTopLeftImage.reset(clearUrl);
        mTopRightImage.reset(clearUrl);
        mBottomLeftImage.reset(clearUrl);
        mBottomRightImage.reset(clearUrl);
    }

    @Override
    public void request() {
        // Starts the tag loads explicitly, which views without auto-request depend on.
        super.request();
        mTopLeftImage.load();
        mTopRightImage.load();
        mBottomLeftImage.load();
        mBottomRightImage.load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoRequest()) {
            mTopLeftImage.load();
            mTopRightImage.load();
            mBottomLeftImage.load();
            mBottomRightImage.load();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed layout triggers this; a loaded tag then just gets new bounds for the new
        // size.
        if (isAutoRequest() && changed) {
            mTopLeftImage.load();
            mTopRightImage.load();
            mBottomLeftImage.load();
            mBottomRightImage.load();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the tag bitmaps but keeps the urls, so onAttachedToWindow can fetch them again.
        clearTags(false);
    }
}
