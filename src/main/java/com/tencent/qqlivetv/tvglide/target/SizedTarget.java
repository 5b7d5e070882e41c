package com.tencent.qqlivetv.tvglide.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.c.i;
import com.bumptech.glide.g.k;
import com.bumptech.glide.request.a.a;
import com.bumptech.glide.request.c;

/**
 * Target whose size is fixed at construction; the no-arg form passes Integer.MIN_VALUE for both.
 * The constructor throws IllegalArgumentException whenever k.a rejects the pair.
 */
@SuppressWarnings("rawtypes")
public abstract class SizedTarget<Z> extends a<Z> {
    private final int width;
    private final int height;

    @Nullable
    private c request;
    private c placeholderRequest;

    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        if (!k.a(width, height)) {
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

    public void setPlaceholderRequest(c request) {
        this.placeholderRequest = request;
    }

    public c getPlaceholderRequest() {
        return placeholderRequest;
    }

    /**
     * Reports the fixed size at once, so b(cb) has nothing to undo.
     */
    @Override
    public void a(@NonNull com.bumptech.glide.request.a.e cb) {
        cb.a(this.width, this.height);
    }

    @Override
    public void b(@NonNull com.bumptech.glide.request.a.e cb) {
    }

    @Override
    public void a(@Nullable c request) {
        this.request = request;
    }

    @Override
    @Nullable
    public c e() {
        return request;
    }

    /**
     * Start and stop are forwarded only when the placeholder request implements i.
     */
    @Override
    public void l_() {
        c base = getPlaceholderRequest();
        if(base instanceof i) {
            ((i) base).l_();
        }
    }

    @Override
    public void k_() {
        c base = getPlaceholderRequest();
        if(base instanceof i) {
            ((i) base).k_();
        }
    }
}
