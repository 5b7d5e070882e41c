/*
 * Shows one preview image loaded from a URL and drawn through PreviewBitmapDrawable with a source
 * rectangle. A load goes through the global ImageLoader only while the item view is attached, the
 * URL is non-empty and the holder is not selected. If the parent RecyclerView still has adapter
 * updates pending, the load is retried one frame later. Selecting the holder cancels the queued
 * retry and any request in flight; detaching or a new URL also resets the view to the background
 * colour.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PreviewBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class PreviewViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener, ImageLoader.ImageListener {
    /**
     * Stays null until setUrl is called; while null or empty, scheduleRequest does nothing.
     */
    private @Nullable
    String url = null;
    /**
     * A single Rect that setUrl overwrites in place and hands to each new drawable.
     */
    private @NonNull
    final Rect bounds = new Rect(0, 0, 0, 0);
    private PreviewBitmapDrawable imageDrawable = null;
    /**
     * Kept only while a load is in flight and is cleared on a delivered bitmap or an error.
     */
    private WeakReference<ImageLoader.ImageContainer> pendingRequest = null;
    /**
     * Mirrors the adapter's previewing flag; while true, no load starts.
     */
    private boolean isSelected = false;
    /**
     * A fixed instance, so removeFromMain can find and drop the queued retry.
     */
    private Runnable fetchRunnable = () -> scheduleRequest();
    private final @NonNull
    PreviewBinding binding;

    PreviewViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_preview, parent, false));
        binding = PreviewBinding.bind(itemView);
        // The holder listens to its own view, so an attach starts a load and a detach frees the
        // image.
        itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        TvLog2.debug("PreviewViewHolder", "onViewAttachedToWindow: id = [" + getItemId() + "]");
        scheduleRequest();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        TvLog2.debug("PreviewViewHolder", "onViewDetachedFromWindow: id = [" + getItemId() + "]");
        resetImage();
        cancelRequest();
    }

    public void setFocusedState(boolean isSelected) {
        // Repeated calls with the same value neither cancel nor reschedule.
        if (this.isSelected == isSelected) {
            return;
        }
        this.isSelected = isSelected;
        if (this.isSelected) {
            cancelRequest();
        } else {
            scheduleRequest();
        }
    }

    /**
     * Same URL with new bounds only re-crops the existing drawable and does not reload; a
     * different URL clears the image and starts over.
     */
    public void setUrl(@NonNull String url, @NonNull Rect bounds) {
        TvLog2.debug("PreviewViewHolder", "setUrl: id = [" + getItemId() + "]");
        this.bounds.set(bounds);
        if (TextUtils.equals(url, this.url)) {
            if (imageDrawable != null) {
                imageDrawable.setSourceRect(this.bounds);
            }
            return;
        }
        this.url = url;
        resetImage();
        cancelRequest();
        scheduleRequest();
    }

    /**
     * Returns true only when the request is fired immediately.
     */
    private boolean scheduleRequest() {
        if (!ViewCompat.isAttachedToWindow(itemView)) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isSelected) {
            return false;
        }
        ThreadPoolManager.removeFromMain(fetchRunnable);
        // While adapter updates are pending, the check repeats every frame until they settle.
        if (hasPendingLayout()) {
            ThreadPoolManager.postToMainDelayed(fetchRunnable, ValueAnimator.getFrameDelay());
            return false;
        }
        fireRequest();
        return true;
    }

    private boolean hasPendingLayout() {
        ViewParent parent = itemView.getParent();
        if (parent instanceof RecyclerView) {
            return ((RecyclerView) parent).hasPendingAdapterUpdates();
        } else {
            return false;
        }
    }

    private void fireRequest() {
        TvLog2.debug("PreviewViewHolder", "fireRequest: id = [" + getItemId() + "]");
        cancelRequest();
        // The reset must come before get: a cached bitmap arrives through onResponse during get
        // and must not be wiped afterwards.
        resetImage();
        ImageLoader.ImageContainer pendingRequest = GlobalManager.getInstance().getImageLoader().get(url, this, null);
        // A null bitmap means the load is still running, so only that case keeps a reference to
        // cancel.
        if (pendingRequest.getBitmap() == null) {
            this.pendingRequest = new WeakReference<>(pendingRequest);
        }
    }

    private void cancelRequest() {
        ThreadPoolManager.removeFromMain(fetchRunnable);
        ImageLoader.ImageContainer pendingRequest = this.pendingRequest == null
                ? null : this.pendingRequest.get();
        if (pendingRequest != null) {
            pendingRequest.cancelRequest();
        }
    }

    public void resetImage() {
        binding.image.setImageResource(R.color.preview_image_background);
        imageDrawable = null;
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        TvLog2.debug("PreviewViewHolder", "onResponse: id = [" + getItemId() + "]");
        // A call with no bitmap leaves the pending reference in place so the load can still be
        // cancelled.
        Bitmap bitmap = response == null ? null : response.getBitmap();
        if (bitmap == null) {
            return;
        }
        pendingRequest = null;
        imageDrawable = new PreviewBitmapDrawable(bitmap, bounds);
        binding.image.setImageDrawable(imageDrawable);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        TvLog2.warn("PreviewViewHolder", "onErrorResponse: mUrl = [" + url + "]");
        // The view keeps the background colour; a new load starts only through a later attach,
        // unselect or URL change.
        pendingRequest = null;
    }
}
