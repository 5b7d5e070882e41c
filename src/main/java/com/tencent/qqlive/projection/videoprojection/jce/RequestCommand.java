/*
 * Outer envelope of every request, with a RequestHead at JCE tag 0 and the inner request, already
 * serialized to raw bytes, at tag 1. Either part is skipped on write while it is null. The static
 * block builds a head template and a one-byte array, which readFrom passes to read as the type
 * templates for the two tags.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求的通用结构，包含包头和body
 */
public final class RequestCommand extends JceStruct{
    static RequestHead defaultHead;
    static byte[] cache_body;

    public RequestCommand(){
        this.head = null;
        this.body = null;
    }
    /**
     * 请求包头信息
     */
    public RequestHead head = null;

    /**
     * 请求body字段
     */
    public byte[] body = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.head) {
            _os.write(this.head, 0);
        }
        if (null != this.body) {
            _os.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.head = (RequestHead)_is.read(defaultHead, 0, false);
        this.body = _is.read(cache_body, 1, false);
    }

    static {
        defaultHead = new RequestHead();
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }
}
