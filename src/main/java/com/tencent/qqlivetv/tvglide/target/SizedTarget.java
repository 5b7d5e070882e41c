/*
 * A BaseTarget with a fixed size that holds two requests: the regular one set through setRequest
 * and a separate placeholder request. onStart and onStop consult only the placeholder request, so
 * lifecycle events reach something like BasePlaceHolderRequest, whose h() detaches itself by
 * setting the placeholder request to null.
 */
package com.tencent.qqlivetv.tvglide.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Target whose size is fixed at construction; the no-arg form passes Integer.MIN_VALUE for both.
 * The constructor throws IllegalArgumentException whenever Util.isValidDimensions rejects the pair.
 */
@SuppressWarnings("rawtypes")
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    private final int width;
    private final int height;

    @Nullable
    private Request request;
    /**
     * Kept apart from request, which setRequest overwrites; only onStart and onStop read it.
     */
    private Request placeholderRequest;

    public SizedTarget() {
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so this form passes the dimension
        // check.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height);
        } else {
            this.width = width;
            this.height = height;
        }
    }

    public void setPlaceholderRequest(Request request) {
        this.placeholderRequest = request;
    }

    public Request getPlaceholderRequest() {
        return placeholderRequest;
    }

    /**
     * Reports the fixed size at once, so removeCallback(cb) has nothing to undo.
     */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }

    /**
     * Start and stop are forwarded only when the placeholder request implements LifecycleListener.
     */
    @Override
    public void onStart() {
        // A null placeholder request fails the instanceof check, so nothing is forwarded.
        Request base = getPlaceholderRequest();
        if(base instanceof LifecycleListener) {
            ((LifecycleListener) base).onStart();
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart; for BasePlaceHolderRequest this leads to its delayed clear.
        Request base = getPlaceholderRequest();
        if(base instanceof LifecycleListener) {
            ((LifecycleListener) base).onStop();
        }
    }
}
