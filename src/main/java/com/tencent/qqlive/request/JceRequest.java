package com.tencent.qqlive.request;

import com.tencent.qqlive.network.BaseRequest;

import java.util.Map;

/**
 * A request whose answer is binary JCE data, decoded by parseJce.
 */
public abstract class JceRequest<T> extends BaseRequest<T> {

    /**
     * Decodes the answer; the result is what the callback receives (of type T).
     */
    public abstract Object parseJce(byte[] data);

    @SuppressWarnings("unchecked")
    @Override
    protected T parseResponseData(byte[] data, Map<String, String> headers) {
        return (T) parseJce(data);
    }
}
