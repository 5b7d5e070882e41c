/*
 * Produces a fresh value for BuilderThreadLocal whenever a thread needs its initial value.
 */
package com.tencent.qqlivetv.lang;

import android.support.annotation.NonNull;

/**
 * ThreadLocal的初始化构造函数
 */
public interface ThreadLocalBuilder<T> {
    @NonNull T create();
}
