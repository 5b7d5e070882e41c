package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of records into row values for a bulk write, and the rows of a cursor back into
 * records.
 */
public interface ArrayConvertor<T> {
    ContentValues[] convert(List<T> data);

    ArrayList<T> convert(Cursor cursor);
}
