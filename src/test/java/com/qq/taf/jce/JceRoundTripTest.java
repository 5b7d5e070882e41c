/*
 * Encodes an episode list with the JCE streams and decodes it again, checking three behaviours of
 * the decoder. Every written field must read back equal, tagged fields the reader does not know
 * must be skipped, and a missing required tag must throw. The helpers fill fields chosen to stress
 * the encoding: a negative int, a double, a long string, nested structs, lists and maps. decode
 * sets utf-8 to match the writer.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.BaseCommObj.VideoDataList;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The episode list that the detail pages decode (VideoDataList of Videos) through the JCE
 * encoding, as the home data server and the request convertors write and read it.
 */
public class JceRoundTripTest {

    /**
     * Sets a negative headTime, a fractional aspect ratio, a list of nested tags, a report map
     * holding an empty value and a map with a non-ASCII key, so each kind of field is encoded.
     */
    private static Video episode(String vid, String title, int tailTime) {
        Video video = new Video();
        video.vid = vid;
        video.title = title;
        video.isTrailor = false;
        video.headTime = -5;
        video.tailTime = tailTime;
        video.payStatus = 8;
        video.aspectRatio = 1.777;
        video.stBottomTags = new ArrayList<>(Collections.singletonList(new SquareTag("http://pic/1.png", 40, 120)));
        Map<String, String> report = new HashMap<>();
        report.put("cid", "c1");
        report.put("ztid", "");
        video.reportInfo = new ReportInfo(report, false);
        video.languageVids = new HashMap<>(Collections.singletonMap("粤语", "v_yue"));
        return video;
    }

    private static VideoDataList episodes() {
        // 300 CJK characters, each three bytes in UTF-8, make a 900-byte string, far past 255
        // bytes.
        char[] longTips = new char[300];
        Arrays.fill(longTips, '试');
        Video second = episode("v2", "第2集", 70000);
        second.strTips = new String(longTips);
        VideoDataList list = new VideoDataList();
        list.videoList = new ArrayList<>(Arrays.asList(episode("v1", "第1集", 0), second));
        list.isAllData = false;
        list.moduleTitle = "选集";
        list.navigations = new ArrayList<>(Arrays.asList("1-30", "31-60"));
        list.asPlayList = 1;
        return list;
    }

    private static VideoDataList decode(byte[] bytes) {
        JceInputStream in = new JceInputStream(bytes);
        // The reader must use the writer's charset, or the non-ASCII strings would not read back
        // equal.
        in.setServerEncoding("utf-8");
        VideoDataList decoded = new VideoDataList();
        decoded.readFrom(in);
        return decoded;
    }

    @Test
    public void episodeListReadsBackAsWritten() {
        VideoDataList list = episodes();
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        list.writeTo(out);

        VideoDataList decoded = decode(out.toByteArray());

        // Whole-list equality comes first; the asserts after it pin single values so a failure
        // points at the field.
        assertEquals(list, decoded);
        assertEquals(2, decoded.videoList.size());
        Video second = decoded.videoList.get(1);
        assertEquals("第2集", second.title);
        assertEquals(70000, second.tailTime);
        assertEquals(-5, second.headTime);
        assertEquals(300, second.strTips.length());
        assertEquals(1.777, second.aspectRatio, 0.0);
        assertEquals("v_yue", second.languageVids.get("粤语"));
        assertEquals("c1", second.reportInfo.reportData.get("cid"));
        assertFalse(second.reportInfo.mustReport);
        assertEquals(120, second.stBottomTags.get(0).width);
        assertFalse(decoded.isAllData);
        // coverItemData was never set or written, so it stays null after decoding.
        assertNull(decoded.coverItemData);
    }

    @Test
    public void fieldsUnknownToTheReaderAreSkipped() {
        final Video known = episode("v1", "第1集", 90);
        // A newer server adds a tag to each episode and one to the list.
        JceStruct newerEpisode = new JceStruct() {
            @Override
            public void writeTo(JceOutputStream os) {
                known.writeTo(os);
                os.write(Collections.singletonMap("new", Arrays.asList(1L << 40, 2L)), 40);
            }

            @Override
            public void readFrom(JceInputStream is) {
            }
        };
        JceOutputStream out = new JceOutputStream();
        // Writes the list's fields by hand with their tags: 1 for the episode list, 2 for
        // isAllData, 4 for moduleTitle, and 9 as the tag added to the list.
        out.write(Collections.singletonList(newerEpisode), 1);
        out.write(false, 2);
        out.write("选集", 4);
        out.write(known, 9);

        VideoDataList decoded = decode(out.toByteArray());

        // The episode decodes equal to the plain Video, so the extra tag was skipped without
        // disturbing the fields before or after it.
        assertEquals(known, decoded.videoList.get(0));
        assertFalse(decoded.isAllData);
        assertEquals("选集", decoded.moduleTitle);
    }

    @Test
    public void missingRequiredFieldFailsTheDecode() {
        JceOutputStream out = new JceOutputStream();
        // Only tag 2 is written, so tag 1 is absent from the bytes.
        out.write(true, 2);
        try {
            decode(out.toByteArray());
            fail("videoList (tag 1) is required");
        } catch (JceDecodeException expected) {
            // JceConvertor and the request convertors turn this into a null result.
        }
    }
}
