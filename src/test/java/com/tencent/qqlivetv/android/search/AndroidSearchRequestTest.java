/*
 * Checks how AndroidSearchRequest.parseResponse turns a JSON search reply into a SearchResult, and
 * what the search provider returns when its request fails. The item helper builds one group_data
 * entry as JSON text. The first two tests parse hand-built replies directly: one with a limit, one
 * with an entry that has no descs. The third test runs a provider query on a separate thread
 * inside a LocalProxy, idling the main looper while it waits.
 */
package com.tencent.qqlivetv.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.lanvenex.utils.LocalProxy;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlivetv.android.search.model.AndroidSearchData;
import com.tencent.qqlivetv.android.search.model.SearchQuery;
import com.tencent.qqlivetv.android.search.model.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

/** How a search reply, or its failure, becomes the rows that the system search shows. */
@RunWith(AppTestRunner.class)
public class AndroidSearchRequestTest {
    /**
     * Values are pasted into the JSON unescaped, so no argument may contain a quote or backslash.
     * Every entry has one desc whose content is wrapped in em tags, which lets the tests see that
     * markup is stripped and that prefix and content are joined.
     */
    private static String item(String jump, String id, String image, String hz, String title, String sub) {
        return "{\"jump_path\":\"" + jump + "\",\"cell_info\":{\"id\":\"" + id + "\",\"image_url\":\"" + image
                + "\",\"hz_image_url\":\"" + hz + "\",\"title\":\"" + title + "\",\"sub_title\":\"" + sub
                + "\",\"descs\":[{\"prefix\":\"类型\",\"content\":\"<em>剧情</em>\"}]}}";
    }

    @Test
    public void replyGivesCleanRowsUpToTheLimit() throws Exception {
        // The first entry has an empty jump_path and is expected to be skipped. It does not count
        // toward the limit, so a and b fill the two slots.
        String reply = "{\"data\":{\"session_id\":\"s1\",\"session_data\":\"d1\",\"search_data\":{\"vecGroupData\":["
                + "{\"group_data\":[" + item("", "skip", "", "", "x", "") + ","
                + item("tenvideo2://?action=1&cover_id=a", "a", "http://i/a/175", "", "<em>西游</em>记", "") + "]},"
                + "{\"group_data\":[" + item("tenvideo2://?action=1&cover_id=b", "b", "http://i/b/175", "http://i/b_hz", "B", "副标题") + ","
                + item("tenvideo2://?action=1&cover_id=c", "c", "", "", "C", "") + "]}]}}}";
        SearchQuery query = new SearchQuery();
        // With limit 2, the third entry that has a jump path (c) is cut, even though it is
        // otherwise complete.
        query.limit = 2;
        SearchResult result = new AndroidSearchRequest(query).parseResponse(reply);

        assertEquals("s1", result.sessionId);
        assertEquals("d1", result.sessionData);
        assertEquals(2, result.dataList.size());
        AndroidSearchData a = result.dataList.get(0);
        assertEquals("a", a.id);
        assertEquals("西游记", a.title);
        // Entry a has no hz_image_url, so the trailing 175 in its image_url is expected to become
        // 450. Entry b's hz_image_url is taken as it stands.
        assertEquals("http://i/a/450", a.imageUrl);
        // Entry a's sub_title is empty, so the subtitle comes from the desc as prefix, colon,
        // content, with the em tags removed. Entry b keeps its own sub_title.
        assertEquals("类型:剧情", a.subTitle);
        AndroidSearchData b = result.dataList.get(1);
        assertEquals("http://i/b_hz", b.imageUrl);
        assertEquals("副标题", b.subTitle);
    }

    @Test
    public void anItemWithoutDescriptionsKeepsTheResult() throws Exception {
        // Entry a's cell_info holds only id and title, with no descs, pictures or sub_title. It
        // must still become a row, and it must not cause b to be lost.
        String reply = "{\"data\":{\"search_data\":{\"vecGroupData\":[{\"group_data\":["
                + "{\"jump_path\":\"tenvideo2://?action=1&cover_id=a\",\"cell_info\":{\"id\":\"a\",\"title\":\"A\"}},"
                + item("tenvideo2://?action=1&cover_id=b", "b", "", "", "B", "") + "]}]}}}";
        SearchResult result = new AndroidSearchRequest(new SearchQuery()).parseResponse(reply);

        assertEquals(2, result.dataList.size());
        assertEquals("a", result.dataList.get(0).id);
        assertEquals("b", result.dataList.get(1).id);
    }

    @Test
    public void providerAnswersNoRowsWhenTheRequestFails() throws Exception {
        // The keyword is passed as the selection argument, with "query" as the selection.
        Uri uri = Uri.parse("content://" + SearchAuthority.authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=5");
        AtomicReference<Cursor> result = new AtomicReference<>();
        // The provider query runs inside the LocalProxy scope and is expected to fail there. The
        // proxy is then checked for a request to the video domain, so the null cursor is shown to
        // come from a failed request rather than one never sent.
        try (LocalProxy proxy = new LocalProxy()) {
            // The system asks a search provider from a binder thread; the main looper runs meanwhile.
            Thread thread = new Thread(() -> result.set(RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, null, "query", new String[]{"西游记"}, null)));
            thread.start();
            // This allows up to 400 rounds of 50 ms joins, about 20 seconds. The main looper is
            // idled each round so that anything the provider posts to it can run while the query
            // thread waits.
            for (int i = 0; i < 400 && thread.isAlive(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                thread.join(50);
            }
            assertFalse(thread.isAlive());
            // A failed request yields a null cursor, not an empty one.
            assertNull(result.get());
            assertTrue(proxy.asked(GlobalCompileConfig.getVideoDomain()));
        }
    }
}
