package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * A callback listener makes the callback object weak reference. When the callback object is GCed, nothing can be done.
 *
 */
public abstract class WeakCallbackListener<Callback, Data> extends ResponseCallback<Data> {
    /**
     * Held weakly so a pending request does not keep the callback reachable. Once nothing else
     * holds it, get() returns null.
     */
    @NonNull
    private final WeakReference<Callback> callbackRef;

    public WeakCallbackListener(@NonNull Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onSuccess(Data data, boolean fromCache) {
        // The reference is read once per call. Subclasses must handle a null callback, because the
        // request can finish after it is collected.
        handleSuccess(callbackRef.get(), data, fromCache);
    }

    @Override
    public final void onFailure(RequestError error) {
        handleError(callbackRef.get(), error);
    }

    /**
     * @param callback NULL means referenced object is GCed.
     */
    protected abstract void handleSuccess(@Nullable Callback callback, Data data, boolean fromCache);

    /**
     * @param callback NULL means referenced object is GCed.
     */
    protected abstract void handleError(@Nullable Callback callback, RequestError error);
}
