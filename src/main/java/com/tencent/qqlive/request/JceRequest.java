package com.tencent.qqlive.request;

import com.tencent.qqlive.network.BaseRequest;

import java.util.Map;

/**
 * A request whose answer is binary JCE data, decoded by parseJce.
 */
public abstract class JceRequest<T> extends BaseRequest<T> {

    public abstract T parseJce(byte[] data);

    @Override
    protected T parseResponseData(byte[] data, Map<String, String> headers) {
        return parseJce(data);
    }
}
