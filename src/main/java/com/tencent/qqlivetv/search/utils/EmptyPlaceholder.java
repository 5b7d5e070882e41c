package com.tencent.qqlivetv.search.utils;

/**
 * 一个空对象类型
 */
public class EmptyPlaceholder {
}
