/*
 * Outer envelope of every response, mirroring the request envelope: a ResponseHead at JCE tag 0
 * and the inner response as raw bytes at tag 1. Null parts are left out on write. The static block
 * prepares a head template and a one-byte array that readFrom hands to read as the types for both
 * tags.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 响应的通用结构，包含包头和body
 */
public final class ResponseCommand extends JceStruct{
    static ResponseHead defaultHead;
    static byte[] cache_body;

    public ResponseCommand(){
        this.head = null;
        this.body = null;
    }
    /**
     * 响应包头信息
     */
    public ResponseHead head = null;

    /**
     * 响应body字段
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
        this.head = (ResponseHead)_is.read(defaultHead, 0, false);
        this.body = _is.read(cache_body, 1, false);
    }

    static {
        defaultHead = new ResponseHead();
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }
}
