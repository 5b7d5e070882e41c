/*
 * Carries one watch-history entry in Jce binary form under tags 0 to 31. writeTo emits each field
 * under its tag and readFrom reads the same tags back, so a tag number links a field across both
 * methods and any stored data. The int fields are always written; the strings and the two tag
 * lists are written only when not null. The static cache lists give readFrom one sample element
 * each, from which the Jce reader learns what type to build for every list entry.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import java.util.ArrayList;

/**
 * One watch-history entry as the earlier version stored it; DatabaseMigration copies it field by
 * field into the current Database.VideoInfo. The tag pictures use the current Database types.
 */
public final class VideoInfo extends JceStruct {
    public String columnid = "";
    public String c_cover_id = "";
    public String c_title = "";
    public String c_second_title = "";
    public String tv_imgtag = "";
    public String c_outsite_episode = "";
    public String c_pic3_url = "";
    public String c_publish_date = "";
    public String c_ep_num = "";
    public String c_pic_url = "";
    public String c_type = "";
    public String v_vid = "";
    public String v_title = "";
    public String v_imgtag = "";
    public String v_tl = "";
    public String v_time = "";
    public int iHD = 0;
    public int viewTime = 0;
    public int otype = 0;
    public String redpoint = "";
    public int operate = 0;
    public String c_episode = "";
    public int iSubType = 0;
    public String pid = "";
    public String c_timelong = "";
    public String matchid = "";
    public String competitionid = "";
    public String cateid = "";
    public int sort = 0;
    public String topic_id = "";
    /**
     * Both lists start null, unlike the strings, so an entry built in code writes no tag 30 or 31
     * until a list is set.
     */
    public ArrayList<SquareTag> squareTags = null;
    public ArrayList<OttTagImage> ottTags = null;

    /**
     * These lists are static and shared by every instance; readFrom passes them to the reader only
     * as type samples, and the reader takes the element type from the single entry added in the
     * static block below.
     */
    static ArrayList<SquareTag> cache_squareTags = new ArrayList<>();
    static ArrayList<OttTagImage> cache_ottTags = new ArrayList<>();

    static {
        cache_squareTags.add(new SquareTag());
        cache_ottTags.add(new OttTagImage());
    }

    public VideoInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string drops its tag from the stream; the empty-string defaults are still
        // written, so a fresh entry writes tags 0 to 15 as empty strings.
        if (null != columnid) {
            _os.write(columnid, 0);
        }
        if (null != c_cover_id) {
            _os.write(c_cover_id, 1);
        }
        if (null != c_title) {
            _os.write(c_title, 2);
        }
        if (null != c_second_title) {
            _os.write(c_second_title, 3);
        }
        if (null != tv_imgtag) {
            _os.write(tv_imgtag, 4);
        }
        if (null != c_outsite_episode) {
            _os.write(c_outsite_episode, 5);
        }
        if (null != c_pic3_url) {
            _os.write(c_pic3_url, 6);
        }
        if (null != c_publish_date) {
            _os.write(c_publish_date, 7);
        }
        if (null != c_ep_num) {
            _os.write(c_ep_num, 8);
        }
        if (null != c_pic_url) {
            _os.write(c_pic_url, 9);
        }
        if (null != c_type) {
            _os.write(c_type, 10);
        }
        if (null != v_vid) {
            _os.write(v_vid, 11);
        }
        if (null != v_title) {
            _os.write(v_title, 12);
        }
        if (null != v_imgtag) {
            _os.write(v_imgtag, 13);
        }
        if (null != v_tl) {
            _os.write(v_tl, 14);
        }
        if (null != v_time) {
            _os.write(v_time, 15);
        }
        // Ints have no null case and are written unconditionally, so tags 16, 17, 18, 20, 22 and
        // 28 are present in every blob this method writes.
        _os.write(iHD, 16);
        _os.write(viewTime, 17);
        _os.write(otype, 18);
        if (null != redpoint) {
            _os.write(redpoint, 19);
        }
        _os.write(operate, 20);
        if (null != c_episode) {
            _os.write(c_episode, 21);
        }
        _os.write(iSubType, 22);
        if (null != pid) {
            _os.write(pid, 23);
        }
        if (null != c_timelong) {
            _os.write(c_timelong, 24);
        }
        if (null != matchid) {
            _os.write(matchid, 25);
        }
        if (null != competitionid) {
            _os.write(competitionid, 26);
        }
        if (null != cateid) {
            _os.write(cateid, 27);
        }
        _os.write(sort, 28);
        if (null != topic_id) {
            _os.write(topic_id, 29);
        }
        // Only a null list is skipped; an empty but non-null list is still written under its tag.
        if (null != squareTags) {
            _os.write(squareTags, 30);
        }
        if (null != ottTags) {
            _os.write(ottTags, 31);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a blob written by an earlier layout with fewer
        // tags still decodes. The int reads pass the current value as the fallback, so a missing
        // int tag keeps 0 on a new object; the string reads pass no fallback.
        columnid = _is.readString(0, false);
        c_cover_id = _is.readString(1, false);
        c_title = _is.readString(2, false);
        c_second_title = _is.readString(3, false);
        tv_imgtag = _is.readString(4, false);
        c_outsite_episode = _is.readString(5, false);
        c_pic3_url = _is.readString(6, false);
        c_publish_date = _is.readString(7, false);
        c_ep_num = _is.readString(8, false);
        c_pic_url = _is.readString(9, false);
        c_type = _is.readString(10, false);
        v_vid = _is.readString(11, false);
        v_title = _is.readString(12, false);
        v_imgtag = _is.readString(13, false);
        v_tl = _is.readString(14, false);
        v_time = _is.readString(15, false);
        iHD = _is.read(iHD, 16, false);
        viewTime = _is.read(viewTime, 17, false);
        otype = _is.read(otype, 18, false);
        redpoint = _is.readString(19, false);
        operate = _is.read(operate, 20, false);
        c_episode = _is.readString(21, false);
        iSubType = _is.read(iSubType, 22, false);
        pid = _is.readString(23, false);
        c_timelong = _is.readString(24, false);
        matchid = _is.readString(25, false);
        competitionid = _is.readString(26, false);
        cateid = _is.readString(27, false);
        sort = _is.read(sort, 28, false);
        topic_id = _is.readString(29, false);
        // The cast is unchecked: the element type comes from the sample in cache_squareTags, so
        // the list holds SquareTag objects only as long as that sample does.
        squareTags = (ArrayList<SquareTag>) _is.read(cache_squareTags, 30, false);
        ottTags = (ArrayList<OttTagImage>) _is.read(cache_ottTags, 31, false);
    }
}
