package com.tencent.qqlivetv.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The system search asks the provider for a keyword: rows of the content server's covers, with
 * their pictures, with no switch set (the installed package qualifies).
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AndroidSearchProviderTest {
    @Test
    public void searchAnswersTheServersMatchingCovers() throws Exception {
        LocalContentServer.pointAppAtIt();
        // The provider's authority is taken from the app's package when SearchAuthority loads.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + SearchAuthority.authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=5");
        AtomicReference<Cursor> result = new AtomicReference<>();
        // The system asks a search provider from a binder thread; the main looper runs meanwhile.
        Thread thread = new Thread(() -> result.set(resolver.query(uri, null, "query", new String[]{"夜"}, null)));
        thread.start();
        for (int i = 0; i < 400 && thread.isAlive(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            thread.join(50);
        }
        assertFalse(thread.isAlive());
        Cursor rows = result.get();
        List<String> titles = new ArrayList<>();
        while (rows.moveToNext()) {
            titles.add(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        assertEquals(Arrays.asList("长安夜行", "唱响今夜"), titles);
        rows.moveToFirst();
        assertEquals("tenvideo2://?action=1&cover_id=c_changan&stay_flag=1&pull_from=androidTV",
                rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        rows.moveToNext();
        assertEquals("http://pic.example.test/c_geshou.png", rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE)));
    }
}
