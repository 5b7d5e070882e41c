/*
 * Carries the video info in JCE form: fourteen fields under tags 0 to 13 in declaration order.
 * Numbers are always written, null strings, list and map are skipped, and readFrom reads each tag
 * back as optional using static templates for the list and map.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投射的视频信息: what the phone asks the TV to play, or what the TV reports it plays.
 */
public final class ProVideoInfo extends JceStruct {
    /** 播放状态 */
    public int status = 0;
    public String cid = "";
    public String vid = "";
    /** 清晰度 */
    public String lid = "";
    /** 直播id */
    public String pid = "";
    /** 播放位置 */
    public long offset = 0L;
    /** 总时长 */
    public long allTime = 0L;
    public String definition = "";
    public String platform = "";
    /** 播放权限 */
    public ArrayList<Integer> playRight = null;
    public String subtitle = "";
    public String extra = "";
    public String tag = "";
    public Map<String, String> params = null;

    /**
     * The single element 0 marks tag 9 as a list of Integers for the reader.
     */
    static ArrayList<Integer> cache_playRight = new ArrayList<>();
    static Map<String, String> cache_params = new HashMap<>();

    static {
        cache_playRight.add(0);
        // The one ""→"" entry marks tag 13 as a String-to-String map for the reader.
        cache_params.put("", "");
    }

    public ProVideoInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // status, offset and allTime are written even when 0, unlike the reference fields below.
        _os.write(status, 0);
        if (null != cid) {
            _os.write(cid, 1);
        }
        if (null != vid) {
            _os.write(vid, 2);
        }
        if (null != lid) {
            _os.write(lid, 3);
        }
        if (null != pid) {
            _os.write(pid, 4);
        }
        _os.write(offset, 5);
        _os.write(allTime, 6);
        if (null != definition) {
            _os.write(definition, 7);
        }
        if (null != platform) {
            _os.write(platform, 8);
        }
        if (null != playRight) {
            _os.write(playRight, 9);
        }
        if (null != subtitle) {
            _os.write(subtitle, 10);
        }
        if (null != extra) {
            _os.write(extra, 11);
        }
        if (null != tag) {
            _os.write(tag, 12);
        }
        if (null != params) {
            _os.write(params, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The field's current value is passed as the default used when the tag is absent.
        status = _is.read(status, 0, false);
        cid = _is.readString(1, false);
        vid = _is.readString(2, false);
        lid = _is.readString(3, false);
        pid = _is.readString(4, false);
        offset = _is.read(offset, 5, false);
        allTime = _is.read(allTime, 6, false);
        definition = _is.readString(7, false);
        platform = _is.readString(8, false);
        // The cast is unchecked; the element type comes only from the template.
        playRight = (ArrayList<Integer>) _is.read(cache_playRight, 9, false);
        subtitle = _is.readString(10, false);
        extra = _is.readString(11, false);
        tag = _is.readString(12, false);
        // Last read, tag 13, matching the last write in writeTo.
        params = (Map<String, String>) _is.read(cache_params, 13, false);
    }
}
