/*
 * Inserts, queries and deletes rows of the trace history table through the application's
 * ContentResolver, so every call goes through the provider's URI handling. It checks returned
 * URIs, the MIME type, the unique cid column, the _sqlReplace value that turns an insert into a
 * replace, bulk insert and the QUERY_LIMIT parameter.
 */
package com.tencent.qqlivetv.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.model.provider.contract.HistoryTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's local database, as other processes and apps reach it: the provider declared under
 * ProviderContract's authority answers through getContentResolver().
 */
@RunWith(AppTestRunner.class)
public class TVContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri trace = HistoryTable.TraceHistoryColumns.contentUri;

    private static ContentValues row(String cid, String title) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("title", title);
        return values;
    }

    /**
     * Joins the title of every row in _id order, each followed by ';'. Two rows read as
     * first;second; and an empty table reads as an empty string.
     */
    private String titles(Uri uri) {
        StringBuilder sb = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[]{"title"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                sb.append(cursor.getString(0)).append(';');
            }
        }
        return sb.toString();
    }

    @Test
    public void insertQueryDeleteThroughTheResolver() {
        Uri inserted = resolver.insert(trace, row("c1", "first"));
        assertNotNull(inserted);
        assertEquals("trace_history", inserted.getPathSegments().get(0));
        resolver.insert(trace, row("c2", "second"));
        assertEquals("first;second;", titles(trace));
        assertEquals("vnd.android.cursor.dir/trace_history", resolver.getType(trace));

        assertEquals(1, resolver.delete(trace, "cid=?", new String[]{"c1"}));
        assertEquals("second;", titles(trace));
    }

    @Test
    public void uniqueKeyIsReplacedOnlyWhenAsked() {
        resolver.insert(trace, row("c1", "old"));
        // A failing insert returns null rather than throwing.
        assertNull("a second row with the same unique cid fails", resolver.insert(trace, row("c1", "dup")));

        ContentValues replace = row("c1", "new");
        // With _sqlReplace set true, the insert replaces the row holding cid c1, so one row titled
        // new remains.
        replace.put("_sqlReplace", true);
        assertNotNull(resolver.insert(trace, replace));
        assertEquals("new;", titles(trace));

        ContentValues[] rows = {row("c2", "a"), row("c2", "b"), row("c3", "c")};
        // Of the three rows, the second repeats cid c2 and fails, so 2 are inserted. The table
        // then holds new, a and c in _id order.
        assertEquals("without batch a failing row is skipped", 2, resolver.bulkInsert(trace, rows));
        // QUERY_LIMIT 2 keeps the first two rows in _id order, new and a.
        Uri limited = trace.buildUpon().appendQueryParameter("QUERY_LIMIT", "2").build();
        assertEquals("new;a;", titles(limited));
    }
}
