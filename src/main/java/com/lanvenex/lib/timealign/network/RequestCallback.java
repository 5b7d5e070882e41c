package com.lanvenex.lib.timealign.network;

/**
 * Result of a time request, on the main thread.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
