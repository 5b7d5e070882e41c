package com.tencent.qqlive.network;

/**
 * The answer to a request sent through AppEngine, delivered on the main thread (or the custom
 * handler the request asks for). A request in mode 1 may succeed twice: first from the cache,
 * then from the network.
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T data, boolean fromCache);

    public abstract void onFailure(RequestError error);
}
