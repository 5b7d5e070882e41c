package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;

/**
 * Handles fetching an image from a URL
 */
public class PreviewImageView extends AppCompatImageView {

    private static String TAG = "PreviewImageView";

    // The URL of the network image to load
    private String url;

    // Layout of the preview sprite images
    private PreviewInfo previewInfo;

    // The position of item
    private int position;

    // Resource ID of the image to be used as a placeholder until the network image is loaded.
    private int defaultImageResId;

    // Drawable of the image to be used as a placeholder until the network image is loaded.
    private Drawable defaultImageDrawable;

    // Resource ID of the image to be used if the network response fails.
    private int errorImageResId;

    // Drawable of the image to be used if the network response fails.
    private Drawable errorImageDrawable;

    // Local copy of the ImageLoader.
    private ImageLoader imageLoader;

    // Current ImageContainer. (either in-flight or finished)
    private ImageLoader.ImageContainer imageContainer;

    // CGI质量上报监听器
    private ImageCGIQualityReportListener cgiReportListener;

    private ImageLoadedListener imageLoadedListener;

    /**
     * Applies the result of SyncImageRunnable on the thread that owns uiHandler. A null bitmap
     * means every crop attempt failed, and it falls back to the default image rather than the
     * error image. Returning false lets the plain Handler's own handleMessage run too, and that
     * does nothing more.
     */
    private Handler.Callback uiCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This code must match the what value set in SyncImageRunnable.run.
            if (msg.what == 65537) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    setImageBitmap((Bitmap) msg.obj);

                    if (imageLoadedListener != null) {
                        imageLoadedListener.onImageLoaded(bitmap);
                    }
                } else {
                    if (defaultImageResId != 0) {
                        setImageResource(defaultImageResId);
                    } else if (defaultImageDrawable != null) {
                        setImageDrawable(defaultImageDrawable);
                    } else {
                        TvLog2.info(TAG, "mUiCallback DefaultImage = null");
                    }
                }
            }
            return false;
        }
    };

    /**
     * Built without a Looper, so it binds to the looper of the thread that constructs the view.
     * Messages posted from the worker thread are handled there.
     */
    private Handler uiHandler = new Handler(uiCallback);

    public void setCGIReportListener(ImageCGIQualityReportListener listener) {
        cgiReportListener = listener;
    }

    /**
     * Creates a new network image view.
     */
    public PreviewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        defaultImageDrawable = drawable;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    public void setErrorImageDrawable(Drawable drawable) {
        errorImageDrawable = drawable;
    }

    /**
     * Sets the sprite to fetch, the loader that fetches it and the tile this view shows: the one at
     * position, cut as previewInfo lays the sprite out. It loads at once if the view is laid out,
     * else on its first layout. Another tile of the same sprite drops the held request, so that
     * the sprite is handed to the cutter again.
     */
    public void setImageUrl(String url, ImageLoader imageLoader, PreviewInfo previewInfo, int position) {
        if (imageContainer != null && (this.previewInfo != previewInfo || this.position != position)) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        this.url = url;
        this.imageLoader = imageLoader;
        this.previewInfo = previewInfo;
        this.position = position;
        loadImage(false);
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param forceReload True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImage(final boolean forceReload) {
        int width = getWidth();
        int height = getHeight();
        // Nothing loads until the view has been laid out. Only a size of zero in both directions
        // skips; a view with a single zero dimension still loads.
        if (width == 0 && height == 0) {
            return;
        }

        // An empty URL cancels any request in flight. It then shows the placeholder, or clears the
        // image when no placeholder is set.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else if (defaultImageDrawable != null) {
                setImageDrawable(defaultImageDrawable);
            } else {
                setImageBitmap(null);
            }
            return;
        }

        // Repeated layout passes with the same URL return here, so the image is not fetched again.
        // A different URL cancels the old request and shows the placeholder while the new one
        // loads.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                // this URL has already been requested
                return;
            }

            imageContainer.cancelRequest();

            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else if (defaultImageDrawable != null) {
                setImageDrawable(defaultImageDrawable);
            } else {
                setImageBitmap(null);
            }
        }

        // imageLoader must be set before a non-empty url reaches this point.
        imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no error image set, a failure leaves the current image as it is.
                if (errorImageResId != 0) {
                    setImageResource(errorImageResId);
                } else if (errorImageDrawable != null) {
                    setImageDrawable(errorImageDrawable);
                }
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer container,
                    boolean isImmediate) {
                // If this was an immediate response that was delivered inside
                // of a layout
                // pass do not set the image immediately as it will trigger a
                // requestLayout
                // inside of a layout. Instead, defer setting the image by
                // posting back to
                // the main thread.
                if (isImmediate && forceReload) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(container, false);
                        }
                    });
                    return;
                }

                // The whole sprite is never shown. It goes to the player worker thread, which cuts
                // out the tile for position and returns it through uiHandler, so the placeholder
                // is skipped.
                if (container.getBitmap() != null) {
                    TvLog2.info(TAG, "onResponse success");
                    SyncImageRunnable syncImageRunnable = new SyncImageRunnable(container.getBitmap());
                    PlayerThreads.getInstance().getWorkerHandler().post(syncImageRunnable);

                    return;
                } else if (defaultImageResId != 0) {
                    setImageResource(defaultImageResId);
                } else if (defaultImageDrawable != null) {
                    setImageDrawable(defaultImageDrawable);
                }
            }
        }, cgiReportListener);
    }

    /**
     * Runs on the player worker thread. It posts the tile, or null after three failed tries, to
     * uiHandler. It posts nothing when previewInfo is null.
     */
    public class SyncImageRunnable implements Runnable {
        Bitmap sourceBitmap = null;

        public SyncImageRunnable(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void run() {
            if (previewInfo == null) {
                return;
            }
            TvLog2.info(TAG, "SyncImageRunnable position=" + position + ",ImageTotal=" +
                    (previewInfo != null ? previewInfo.getTotalCount() : 0));

            Bitmap retBitmap = null;
            int retryCount = 3;
            while (retBitmap == null && retryCount > 0) {
                if (previewInfo != null) {
                    // previewInfo needs a positive tile count, as PreviewInfo.isValid requires.
                    // For example, 20 tiles and position 27 give tile 7.
                    retBitmap = PreviewImageManager.getInstance()
                            .getPreviewItemImage(previewInfo, sourceBitmap, position % previewInfo.getTotalCount());
                    if (retBitmap == null) {
                        TvLog2.error(TAG, "SyncImageRunnable getPreviewItemImage bitmap=null, retry" +
                                "remain=" + retryCount);
                    }
                } else {
                    break;
                }
                // Retries follow one another at once, with no delay.
                retryCount--;
            }

            if (uiHandler != null) {
                Message message = uiHandler.obtainMessage();
                message.what = 65537;
                message.obj = retBitmap;
                uiHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局变化的时候，重新加载图片，保证图片大小正确
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing imageContainer lets the first layout after reattaching request the image again.
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public interface ImageLoadedListener {
        void onImageLoaded(Bitmap bitmap);
    }

    public void setImageLoadedListener(ImageLoadedListener imageLoadedListener) {
        this.imageLoadedListener = imageLoadedListener;
    }

    @Override
    @Deprecated
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
