/*
 * Feeds JSON replies to RecommendationRequest.parse and tag arrays to
 * RecommendationJsonHelper.parseOttTags, and checks the Video objects and tags they build, with no
 * network involved.
 */
package com.tencent.qqlivetv.model.recommendationview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.Video;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

/**
 * The videos recommended after playback, which RecommendToPlaylistHelper appends to the playlist:
 * entries without a vid are left out, and a reply whose result fails gives nothing.
 */
@RunWith(AppTestRunner.class)
public class RecommendationRequestTest {
    @Test
    public void videosOfTheReplyAreReadAndAFailedResultGivesNone() throws Exception {
        RecommendationRequest request = new RecommendationRequest("c0", "v0", true);
        // The second album entry has no vid and is dropped, leaving one video whose cid is copied
        // into cover_id.
        RecommendationInfo info = (RecommendationInfo) request.parse("{\"result\":{\"ret\":0},\"data\":{\"recommend_album\":["
                + "{\"vid\":\"v1\",\"cid\":\"c1\",\"title\":\"一\"},{\"cid\":\"c2\",\"title\":\"no vid\"}]}}");
        ArrayList<Video> videos = info.getVideos();
        assertEquals(1, videos.size());
        assertEquals("v1", videos.get(0).vid);
        assertEquals("c1", videos.get(0).cover_id);
        assertEquals("一", videos.get(0).title);

        // A nonzero ret makes parse return null, while getReturnCode keeps the ret, here -3.
        assertNull(request.parse("{\"result\":{\"ret\":-3,\"msg\":\"bad\"}}"));
        assertEquals(-3, request.getReturnCode());
    }

    @Test
    public void aPictureTagWithoutAPathIsKeptWithAnEmptyPath() throws Exception {
        // The first tag carries a param and gets an image path. The second has none and is kept
        // with an empty path rather than being dropped.
        ArrayList<RecommendationOttTag> tags = RecommendationJsonHelper.parseOttTags(new JSONArray(
                "[{\"tag_type\":1,\"width\":110,\"height\":60,\"param\":\"tag.png\"},{\"tag_type\":2,\"width\":110,\"height\":60}]"), 1);
        assertEquals(2, tags.size());
        assertEquals("tag_49.png", tags.get(0).getImagePath());
        assertEquals("", tags.get(1).getImagePath());
    }
}
