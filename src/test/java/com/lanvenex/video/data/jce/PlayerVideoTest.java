/*
 * Sends one episode through the same steps as a detail reply on its way to the player. It is
 * encoded with toByteArray, decoded by JceConvertor, converted by TvVideoUtils.convertVideo, then
 * written to and read from a VideoCollection parcel. Every field set on the episode is checked on
 * the far side, including renamed ones: isTrailor comes back as isTrailer, and headTime and
 * tailTime as the strings start and end.
 */
package com.lanvenex.video.data.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.tencent.qqlivetv.arch.util.JceConvertor;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An episode of a detail reply as the player gets it: decoded (JceConvertor), converted
 * (TvVideoUtils.convertVideo, as DetailInfoManager and LineInfoUtils do) and carried in the
 * player's VideoCollection parcel.
 */
@RunWith(com.lanvenex.video.AppTestRunner.class)
public class PlayerVideoTest {

    @Test
    public void episodeOfAReplyReachesThePlayerWhole() {
        // Fully qualified because the unqualified Video in this package is the converted type the
        // player uses.
        com.lanvenex.video.data.jce.BaseCommObj.Video episode = new com.lanvenex.video.data.jce.BaseCommObj.Video();
        episode.vid = "v1";
        episode.title = "第1集";
        episode.isTrailor = true;
        episode.headTime = 5;
        episode.tailTime = 2700;
        episode.aspectRatio = 1.777;
        episode.languageVids = new java.util.HashMap<>(Collections.singletonMap("粤语", "v_yue"));
        episode.reportInfo = new ReportInfo(new java.util.HashMap<>(Collections.singletonMap("cid", "c1")), true);

        // Of the three numbers, 2 comes back as getPageIndex and 61 as getTotal; 30 is not
        // checked.
        Video video = TvVideoUtils.convertVideo(
                JceConvertor.decode(com.lanvenex.video.data.jce.BaseCommObj.Video.class, episode.toByteArray()), 2, 30, 61);
        VideoCollection collection = new VideoCollection();
        collection.videos = new ArrayList<>(Collections.singletonList(video));
        Parcel parcel = Parcel.obtain();
        collection.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise the read would begin after the written
        // data.
        parcel.setDataPosition(0);
        Video played = VideoCollection.CREATOR.createFromParcel(parcel).videos.get(0);
        parcel.recycle();

        assertEquals("v1", played.vid);
        assertEquals("第1集", played.title);
        assertTrue(played.isTrailer);
        assertEquals("5", played.start);
        assertEquals("2700", played.end);
        // A delta of 0.0 requires 1.777 to come back exactly.
        assertEquals(1.777, played.aspectRatio, 0.0);
        assertEquals("v_yue", played.languageVids.get("粤语"));
        assertEquals("c1", played.reportInfo.reportData.get("cid"));
        assertTrue(played.reportInfo.mustReport);
        assertEquals(2, played.getPageIndex());
        assertEquals(61, played.getTotal());
        // The reply does not say whether to record history: PlayHistory asks (-1), 0 would forbid it.
        assertEquals(-1, played.saveHistory);
    }
}
