package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;

/**
 * Turns one record of a table into the row values that the provider writes.
 */
public interface AccountInfoMapper<T> {
    ContentValues convert(T data);
}
