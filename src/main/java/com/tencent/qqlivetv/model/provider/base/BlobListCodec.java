package com.tencent.qqlivetv.model.provider.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivetv.model.provider.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list form of a single-record convertor: a list of records to row values and back, and a
 * list of Jce records to one Jce blob (the list at tag 0) and back.
 */
public class BlobListCodec<T> implements ArrayConvertor<T> {
    private final Convertor<T> convertor;

    public BlobListCodec(Convertor<T> convertor) {
        this.convertor = convertor;
    }

    @Override
    public ContentValues[] convert(List<T> data) {
        if (data == null) {
            return new ContentValues[0];
        }
        ContentValues[] values = new ContentValues[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = convertor.toContentValues(data.get(i));
        }
        return values;
    }

    /**
     * Reads every row of the cursor from its first one; the caller closes the cursor.
     */
    @Override
    public ArrayList<T> convert(Cursor cursor) {
        ArrayList<T> items = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                T item = convertor.fromCursor(cursor);
                if (item != null) {
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }
        return items;
    }

    /**
     * Returns null for a null list.
     */
    public byte[] encode(List<T> data) {
        if (data == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("UTF-8");
        os.write(data, 0);
        return os.toByteArray();
    }

    /**
     * An empty or undecodable blob gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> decode(byte[] data) {
        ArrayList<T> items = new ArrayList<>();
        if (data == null || data.length == 0) {
            return items;
        }
        ArrayList<T> template = new ArrayList<>();
        template.add(convertor.create());
        try {
            JceInputStream is = new JceInputStream(data);
            is.setServerEncoding("UTF-8");
            Object list = is.read(template, 0, false);
            if (list instanceof List) {
                items.addAll((List<T>) list);
            }
        } catch (JceDecodeException e) {
            AppLog.error("BlobListCodec", "decode failed: " + e.getMessage());
        }
        return items;
    }
}
