/*
 * Checks how the recommendation reply JSON becomes RecommendVideo entries and a refresh interval.
 * Only the first channel's items are kept. Modules without an items list and items without
 * pictures are skipped. The interval comes from req_interval_time in seconds and is returned in
 * milliseconds, with 0 when it cannot be read and a null response when there is no data.
 */
package com.tencent.qqlivetv.android.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** How the recommendation reply becomes the videos that the channel and notifications publish. */
@RunWith(AppTestRunner.class)
public class AndroidRecommendResponseTest {
    /**
     * The reply has two channels. In the first, item x has an empty pics object and item b has
     * only the 852x480 picture; item c sits in the second channel.
     */
    static final String REPLY = "{\"result\":{\"code\":0},\"data\":{\"req_interval_time\":600,\"channels\":["
            + "{\"modules\":[{\"items\":[{\"item_id\":\"a\",\"item_title\":\"A\",\"uri\":\"tenvideo2://?action=1&cover_id=a\","
            + "\"pics\":{\"pic_408x230\":\"http://i/a_small\",\"pic_750x422\":\"http://i/a_big\"}},"
            + "{\"item_id\":\"x\",\"item_title\":\"X\",\"uri\":\"u\",\"pics\":{}}]},"
            + "{\"items\":[{\"item_id\":\"b\",\"item_title\":\"B\",\"item_stitle\":\"b2\",\"uri\":\"u\",\"pics\":{\"pic_852x480\":\"http://i/b\"}}]}]},"
            + "{\"modules\":[{\"items\":[{\"item_id\":\"c\",\"uri\":\"u\",\"pics\":{\"pic_852x480\":\"http://i/c\"}}]}]}]}}";

    @Test
    public void firstChannelsItemsWithPicturesBecomeVideos() throws Exception {
        List<RecommendVideo> videos = AndroidRecommendResponse.parse(REPLY).getVideos();
        // Only a and b are kept: x is dropped for lack of pictures and c because it is in the
        // second channel.
        assertEquals(2, videos.size());
        assertEquals("a", videos.get(0).videoId);
        // Of a's two pictures, the 750x422 one becomes the card image.
        assertEquals("http://i/a_big", videos.get(0).cardImageUrl);
        assertEquals("tenvideo2://?action=1&cover_id=a", videos.get(0).intentUrl);
        // The description comes from item_stitle.
        assertEquals("b2", videos.get(1).description);
        // A req_interval_time of 600 seconds becomes 600000 ms.
        assertEquals(600000L, AndroidRecommendResponse.parseInterval(REPLY));
    }

    @Test
    public void modulesWithoutItemsAndItemsWithoutPicturesAreSkipped() throws Exception {
        // The first module has no items key, and item n has no pics key.
        List<RecommendVideo> videos = AndroidRecommendResponse.parse("{\"data\":{\"channels\":[{\"modules\":[{},"
                + "{\"items\":[{\"item_id\":\"n\",\"uri\":\"u\"},"
                + "{\"item_id\":\"a\",\"uri\":\"u\",\"pics\":{\"pic_852x480\":\"http://i/a\"}}]}]}]}}").getVideos();
        assertEquals(1, videos.size());
        assertEquals("a", videos.get(0).videoId);
    }

    @Test
    public void replyWithoutDataGivesNothing() throws Exception {
        // A reply without a data object parses to null, not to an empty list.
        assertNull(AndroidRecommendResponse.parse("{\"result\":{\"code\":1}}"));
        // Input that is not JSON gives an interval of 0 instead of throwing.
        assertEquals(0L, AndroidRecommendResponse.parseInterval("not json"));
    }
}
