/*
 * Declares a single recycle callback for implementing objects.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

/**
 * recycle 回调接口
 */
public interface Recyclable {
    void recycle();
}
