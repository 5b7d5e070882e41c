/*
 * A ThreadLocal whose initial value for each thread comes from the given builder, which the
 * constructor requires to be non-null, rejecting null with NullPointerException.
 */
package com.tencent.qqlivetv.lang;

import android.support.annotation.NonNull;

/**
 * 带有ThreadLocalBuilder构造函数的ThreadLocal
 */
public class BuilderThreadLocal<T> extends ThreadLocal<T> {
    private final ThreadLocalBuilder<T> builder;

    public BuilderThreadLocal(@NonNull ThreadLocalBuilder<T> builder) {
        if (builder == null) {
            throw new NullPointerException("InitializeThreadLocal cannot create with a null builder !");
        }

        this.builder = builder;
    }


    @NonNull
    @Override
    protected T initialValue() {
        return builder.create();
    }
}
