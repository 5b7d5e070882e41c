package com.tencent.qqlivetv.model.vip.http;

import com.tencent.qqlive.network.RequestError;

/**
 * The result of a VIP request: the parsed data, or the error.
 */
public interface IVipResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(RequestError error);
}
