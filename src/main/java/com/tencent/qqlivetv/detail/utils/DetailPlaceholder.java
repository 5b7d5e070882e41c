/*
 * Empty class with no fields; only a no-argument constructor exists.
 */
package com.tencent.qqlivetv.detail.utils;

/**
 * Detail相关占位
 */
public class DetailPlaceholder {
    public DetailPlaceholder() {
    }
}
