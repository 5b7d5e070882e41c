/*
 * Shows up to four corner tag images on a tag container. updateTags clears every corner, builds a
 * size-specific url for each OttTag and gives it to the TagSlot for that corner. Each slot fetches
 * its bitmap through the shared ImageLoader, from cache only or over the network depending on
 * allowRequest. It then calls applyTagDrawable, which sizes the drawable to its intrinsic dp size
 * and pins it to its corner. The ImageSlideItem methods let a caller ask whether any corner still
 * needs loading, start those loads and cancel them.
 */
package com.tencent.qqlivetv.arch.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.imageloader.ImageLoaderHolder;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TagImageController implements ImageSlideItem {
    // Loads the tag image for one corner of the container.
    private static class TagSlot {
        /**
         * Set on all four slots by setAllowRequest. When it is false and the slot is not paused, a
         * new url is looked up in the cache only.
         */
        private boolean allowRequest;
        private boolean failed;
        protected ImageLoader imageLoader;
        private ImageCGIQualityReportListener qualityListener;
        private ImageLoader.ImageContainer request;
        /**
         * Held weakly, so callbacks that arrive after the controller is collected skip the
         * drawable update.
         */
        private WeakReference<TagImageController> owner;
        private int position;
        private String picUrl;
        private boolean paused;
        /**
         * These flags describe the current url. loading runs from request start until an error or
         * a non-immediate response, loaded is set once a bitmap is shown, and failed is set after
         * an error or an empty final response. A slot accepts a new url only while it is neither
         * loading nor loaded.
         */
        private boolean loading;
        private boolean loaded;

        public TagSlot(int pos, TagImageController tagImageController, ImageLoader tagImageLoader) {
            this.paused = false;
            this.allowRequest = false;
            this.position = pos;
            this.owner = new WeakReference<>(tagImageController);
            this.qualityListener = new NetworkImageView.CgiReportListener();
            this.imageLoader = tagImageLoader;
            this.loaded = false;
            this.loading = false;
        }

        /**
         * The request is cancelled only when DeviceUtils.isImageLoadEnabled() is true; otherwise
         * the handle and the loading flag are kept. failed is cleared in both cases.
         */
        private void cancelRequest() {
            if (this.request != null) {
                if (DeviceUtils.isImageLoadEnabled()) {
                    this.request.cancelRequest();
                    this.request = null;
                    this.loading = false;
                }
            }
            this.failed = false;
        }

        /**
         * With clear_url false the url survives, so a later load() fetches the same image again.
         */
        private void reset(boolean clear_url) {
            cancelRequest();
            this.loaded = false;
            this.failed = false;
            this.loading = false;
            if (clear_url) {
                this.picUrl = null;
            }
        }

        /**
         * A cache miss leaves the slot neither loaded nor failed, so isLoadable stays true and a
         * later load() can fetch the image.
         */
        private void loadFromCache() {
            if (!this.loaded && !this.loading && this.imageLoader != null) {
                if (!TextUtils.isEmpty(this.picUrl)) {
                    showBitmap(this.imageLoader.getBitMapFromCache(this.picUrl));
                }
            }
        }

        /**
         * An empty url first clears the corner's drawable and the slot state; the request below is
         * then skipped by its own emptiness check.
         */
        private void load() {
            if (TextUtils.isEmpty(this.picUrl)) {
                this.loaded = false;
                this.failed = false;
                this.loading = false;
                cancelRequest();
                TagImageController tagImageController = this.owner.get();
                if (tagImageController != null) {
                    tagImageController.applyTagDrawable(null, this.position);
                }
            }
            if (!this.loaded && !this.loading && this.imageLoader != null) {
                if (!TextUtils.isEmpty(this.picUrl)) {
                    this.failed = false;
                    this.loading = true;
                    // The returned container is kept so cancelRequest can cancel it.
                    this.request = this.imageLoader.get(this.picUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            TagSlot.this.loaded = false;
                            TagSlot.this.loading = false;
                            TagSlot.this.failed = true;
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                            // An immediate response without a bitmap means the request is still
                            // in flight.
                            if (isImmediate && container.getBitmap() == null) {
                                return;
                            }
                            TagSlot.this.loading = false;
                            // A later response without a bitmap counts as a failure, so isLoadable
                            // stays false until reset.
                            if (container.getBitmap() != null) {
                                TagSlot.this.showBitmap(container.getBitmap());
                                return;
                            }
                            TagSlot.this.failed = true;
                            TagSlot.this.loaded = false;
                        }
                    }, this.qualityListener);
                }
            }
        }

        /**
         * A null bitmap changes nothing; otherwise the slot is marked loaded before the drawable
         * reaches the container.
         */
        private void showBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                this.failed = false;
                this.loaded = true;
                // Declaring the bitmap as 320 dpi makes BitmapDrawable scale its intrinsic size
                // from that density to the display's, which applyTagDrawable then converts to dp.
                bitmap.setDensity(320);
                Resources resources = QQLiveApplication.getAppContext().getResources();
                BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                TagImageController controller = this.owner.get();
                if (controller != null) {
                    controller.applyTagDrawable(drawable, this.position);
                }
            }
        }

        private void setPicUrl(String url) {
            // A url is taken only when the slot is idle, has a loader and the url differs from the
            // current one. After resetTags(true) the current url is null, so any non-null url
            // passes. With image loading disabled the url is stored but nothing is fetched.
            if (!this.loaded && !this.loading && this.imageLoader != null && !TextUtils.equals(url, this.picUrl)) {
                this.picUrl = url;
                if (DeviceUtils.isImageLoadEnabled()) {
                    if (this.paused || this.allowRequest) {
                        load();
                    } else {
                        loadFromCache();
                    }
                }
            }
        }

        /**
         * True exactly when load() would start a request: a non-empty url, a loader, and none of
         * loaded, failed or loading.
         */
        boolean isLoadable() {
            return (TextUtils.isEmpty(this.picUrl) || this.loaded || this.failed || this.loading || this.imageLoader == null) ? false : true;
        }
    }

    private boolean needsRefresh = false;
    /**
     * Set when updateTags receives a null or empty list while a container is attached; needRequest
     * then returns false.
     */
    private boolean noTags = false;
    private TagSlot leftBottomSlot;
    private TagSlot leftTopSlot;
    /**
     * While null, updateTags only clears the slots and applyTagDrawable does nothing.
     */
    private OttTagTarget tagContainer;
    private TagSlot rightBottomSlot;
    private TagSlot rightTopSlot;

    public TagImageController() {
        initSlots();
    }

    private void initSlots() {
        this.leftTopSlot = new TagSlot(0, this, ImageLoaderHolder.getImageLoader());
        this.rightTopSlot = new TagSlot(1, this, ImageLoaderHolder.getImageLoader());
        this.leftBottomSlot = new TagSlot(2, this, ImageLoaderHolder.getImageLoader());
        this.rightBottomSlot = new TagSlot(3, this, ImageLoaderHolder.getImageLoader());
    }

    /**
     * Each tag is routed by getTagPos, and positions outside 0 to 3 are skipped. A second tag for
     * a corner that is already loading or loaded is ignored by setPicUrl. Tag sizes come from the
     * container, so the container must be set first or no urls are assigned.
     */
    public void updateTags(ArrayList<OttTag> ottTags) {
        resetTags(true);
        if (this.tagContainer != null) {
            OttTag tmp;
            int calcSize;
            if (ottTags != null) {
                if (ottTags.size() > 0) {
                    this.noTags = false;
                    for (int i = 0; i < ottTags.size(); i++) {
                        tmp = ottTags.get(i);
                        calcSize = scaleTagSize(tmp.getHeight(), this.tagContainer.getTagsContainerWidth(), this.tagContainer.getTagsContainerHeight());
                        switch (tmp.getTagPos()) {
                            case 0:
                                this.leftTopSlot.setPicUrl(sizedPicUrl(tmp.getPicUrl(), calcSize));
                                break;
                            case 1:
                                this.rightTopSlot.setPicUrl(sizedPicUrl(tmp.getPicUrl(), calcSize));
                                break;
                            case 2:
                                this.leftBottomSlot.setPicUrl(sizedPicUrl(tmp.getPicUrl(), calcSize));
                                break;
                            case 3:
                                this.rightBottomSlot.setPicUrl(sizedPicUrl(tmp.getPicUrl(), calcSize));
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                }
            }
            this.noTags = true;
        }
    }

    // Small containers shrink tags of height 110.
    private int scaleTagSize(int standardSize, int width, int height) {
        // Scaling applies only when at least one dimension is positive and under 230, and only to
        // a size of exactly 110, which becomes about 90 after the int cast. For example, a 200x300
        // container shrinks a 110 tag, while a 300x300 container, or a tag of height 100, keeps
        // the original size.
        float scale = 1.0f;
        if ((width <= 0 || width >= 230) && (height <= 0 || height >= 230)) {
            scale = 1.0f;
        } else if (TvVideoUtils.isFloatEqual(standardSize, 110.0f)) {
            scale = 0.8181818f;
        }
        return (int) (((float) standardSize) * scale);
    }

    // Points a png url at its variant for the given size.
    private String sizedPicUrl(String url, int size) {
        // Inserts "_size" before the first ".png" and drops whatever follows it, so "tag.png?x=1"
        // with size 110 gives "tag_110.png". A url without ".png" is returned unchanged, and a
        // null url throws NullPointerException.
        return url.contains(".png") ? url.substring(0, url.indexOf(".png")) + "_" + size + ".png" : url;
    }

    /**
     * Starts network loads on every slot regardless of allowRequest. Slots without a url get their
     * corner cleared, and idle slots with a url begin a request.
     */
    public void loadAll() {
        this.leftTopSlot.load();
        this.rightTopSlot.load();
        this.leftBottomSlot.load();
        this.rightBottomSlot.load();
    }

    public void cancelAll() {
        this.leftTopSlot.cancelRequest();
        this.rightTopSlot.cancelRequest();
        this.leftBottomSlot.cancelRequest();
        this.rightBottomSlot.cancelRequest();
    }

    /**
     * Clears drawables and slot state but keeps each url, so loadAll or request can show the same
     * tags again.
     */
    public void hideTags() {
        resetTags(false);
    }

    public void resetTags(boolean clear) {
        this.leftTopSlot.reset(clear);
        this.rightTopSlot.reset(clear);
        this.leftBottomSlot.reset(clear);
        this.rightBottomSlot.reset(clear);
        // Drawables are also removed from the container here, because resetting a slot does not
        // touch the container.
        if (this.tagContainer != null) {
            DrawableCanvas LBD = this.tagContainer.getLeftBottomTag();
            DrawableCanvas RTD = this.tagContainer.getRightTopTag();
            DrawableCanvas LTD = this.tagContainer.getLeftTopTag();
            DrawableCanvas RBD = this.tagContainer.getRightBottomTag();
            if (LBD != null) {
                LBD.setDrawable(null);
            }
            if (RTD != null) {
                RTD.setDrawable(null);
            }
            if (LTD != null) {
                LTD.setDrawable(null);
            }
            if (RBD != null) {
                RBD.setDrawable(null);
            }
        }
    }

    /**
     * Switching containers resets the slots and clears the old container's drawables. Urls are
     * kept when the new container is non-null, so its tags can be reloaded, and dropped when it is
     * null.
     */
    public void setTagContainer(OttTagTarget container) {
        if (this.tagContainer != container) {
            resetTags(container == null);
            this.tagContainer = container;
        }
        if (this.needsRefresh && this.tagContainer != null && DeviceUtils.isImageLoadEnabled()) {
            loadAll();
        }
    }

    /**
     * Sizes come from the drawable's intrinsic pixel size converted to dp, and each tag is placed
     * flush with its corner's edges. For example, a 40x20 dp tag at position 3 in a 200x100
     * container gets bounds (160, 80, 200, 100). A null drawable leaves the bounds as they were
     * and only clears the drawable, and an unknown position does nothing.
     */
    private void applyTagDrawable(Drawable tag_drawable, int tagPos) {
        if (this.tagContainer != null) {
            int tagContainerWidth = this.tagContainer.getTagsContainerWidth();
            int tagContainerHeight = this.tagContainer.getTagsContainerHeight();
            if (tagPos == 0) {
                if (tag_drawable != null) {
                    int width = DensityUtils.pxToDp(tag_drawable.getIntrinsicWidth());
                    int height = DensityUtils.pxToDp(tag_drawable.getIntrinsicHeight());
                    if (this.tagContainer.getLeftTopTag() != null) {
                        this.tagContainer.getLeftTopTag().setDpBounds(0, 0, width, height);
                    }
                }
                if (this.tagContainer.getLeftTopTag() != null) {
                    this.tagContainer.getLeftTopTag().setDrawable(tag_drawable);
                }
            }
            if (tagPos == 1) {
                if (tag_drawable != null) {
                    int width = DensityUtils.pxToDp(tag_drawable.getIntrinsicWidth());
                    int height = DensityUtils.pxToDp(tag_drawable.getIntrinsicHeight());
                    if (this.tagContainer.getRightTopTag() != null) {
                        this.tagContainer.getRightTopTag().setDpBounds(tagContainerWidth - width, 0, tagContainerWidth, height);
                    }
                }
                if (this.tagContainer.getRightTopTag() != null) {
                    this.tagContainer.getRightTopTag().setDrawable(tag_drawable);
                }
            }
            if (tagPos == 2) {
                if (tag_drawable != null) {
                    int width = DensityUtils.pxToDp(tag_drawable.getIntrinsicWidth());
                    int height = DensityUtils.pxToDp(tag_drawable.getIntrinsicHeight());
                    if (this.tagContainer.getLeftBottomTag() != null) {
                        this.tagContainer.getLeftBottomTag().setDpBounds(0, tagContainerHeight - height, width, tagContainerHeight);
                    }
                }
                if (this.tagContainer.getLeftBottomTag() != null) {
                    this.tagContainer.getLeftBottomTag().setDrawable(tag_drawable);
                }
            }
            if (tagPos == 3) {
                if (tag_drawable != null) {
                    int width = DensityUtils.pxToDp(tag_drawable.getIntrinsicWidth());
                    int height = DensityUtils.pxToDp(tag_drawable.getIntrinsicHeight());
                    if (this.tagContainer.getRightBottomTag() != null) {
                        this.tagContainer.getRightBottomTag().setDpBounds(tagContainerWidth - width, tagContainerHeight - height, tagContainerWidth, tagContainerHeight);
                    }
                }
                if (this.tagContainer.getRightBottomTag() != null) {
                    this.tagContainer.getRightBottomTag().setDrawable(tag_drawable);
                }
            }
        }
    }

    @Override
    public void request() {
        loadAll();
    }

    @Override
    public void setAllowRequest(boolean allow) {
        this.leftTopSlot.allowRequest = allow;
        this.rightTopSlot.allowRequest = allow;
        this.leftBottomSlot.allowRequest = allow;
        this.rightBottomSlot.allowRequest = allow;
    }

    @Override
    public void cancel() {
        cancelAll();
    }

    @Override
    public boolean needRequest() {
        // Returns true only when a container is attached, tags are present and at least one slot
        // would start a request on load().
        return (this.tagContainer == null || this.noTags || (!this.rightTopSlot.isLoadable() && !this.leftTopSlot.isLoadable() && !this.rightBottomSlot.isLoadable() && !this.leftBottomSlot.isLoadable())) ? false : true;
    }

    // Moves the already sized tags to their corners of the container.
    public static void layoutTags(OttTagTarget tag_container) {
        // Keeps each tag's width and height and recomputes only its origin from the panel size, so
        // a right-top tag 40 wide in a 200 panel moves to x 160. Corners without a drawable are
        // skipped, and the left-top tag is left where it is.
        int panel_width = tag_container.getTagsContainerWidth();
        int panel_height = tag_container.getTagsContainerHeight();
        Rect bounds = new Rect();
        Rect tag_pos;
        if (!(tag_container.getLeftBottomTag() == null || !tag_container.getLeftBottomTag().hasDrawable() || tag_container.getLeftBottomTag() == null)) {
            tag_pos = tag_container.getLeftBottomTag().getDpBounds();
            int y = panel_height - tag_pos.height();
            bounds.set(tag_pos);
            bounds.offsetTo(0, y);
            tag_container.getLeftBottomTag().setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        if (!(tag_container.getRightTopTag() == null || !tag_container.getRightTopTag().hasDrawable() || tag_container.getRightTopTag() == null)) {
            tag_pos = tag_container.getRightTopTag().getDpBounds();
            int x = panel_width - tag_pos.width();
            bounds.set(tag_pos);
            bounds.offsetTo(x, 0);
            tag_container.getRightTopTag().setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        if (!(tag_container.getRightBottomTag() == null || !tag_container.getRightBottomTag().hasDrawable() || tag_container.getRightBottomTag() == null)) {
            tag_pos = tag_container.getRightBottomTag().getDpBounds();
            int offx = panel_width - tag_pos.width();
            int offy = panel_height - tag_pos.height();
            bounds.set(tag_pos);
            bounds.offsetTo(offx, offy);
            tag_container.getRightBottomTag().setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }
}
