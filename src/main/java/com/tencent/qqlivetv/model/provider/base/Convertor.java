package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps one record type to and from the row of its table: toContentValues writes the columns,
 * fromCursor reads the cursor's current row, create gives the empty record a read starts from.
 */
public abstract class Convertor<T> implements AccountInfoMapper<T> {
    public abstract ContentValues toContentValues(T data);

    public abstract T fromCursor(Cursor cursor);

    public abstract T create();

    @Override
    public ContentValues convert(T data) {
        return toContentValues(data);
    }
}
