package com.tencent.autosize.base;

/**
 * marker box
 *
 * 该接口不做方法约束
 */
public interface AutoSizeMarker{}
