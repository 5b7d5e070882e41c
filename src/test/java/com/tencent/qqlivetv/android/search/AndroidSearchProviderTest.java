package com.tencent.qqlivetv.android.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class AndroidSearchProviderTest {
    @Test
    public void searchAsksTheServerAndAnswersNoRowsWhenItFails() throws Exception {
        DeviceHelper.putValue("sousuo", "force_on");
        Uri uri = Uri.parse("content://" + SearchAuthority.authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=5");
        AtomicReference<Cursor> result = new AtomicReference<>();
        try (LocalProxy proxy = new LocalProxy()) {
            // The system asks a search provider from a binder thread; the main looper runs meanwhile.
            Thread thread = new Thread(() -> result.set(RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, null, "query", new String[]{"西游记"}, null)));
            thread.start();
            for (int i = 0; i < 400 && thread.isAlive(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                thread.join(50);
            }
            assertFalse(thread.isAlive());
            assertNull(result.get());
            assertTrue(proxy.asked(GlobalCompileConfig.getVideoDomain()));
        }
    }
}
