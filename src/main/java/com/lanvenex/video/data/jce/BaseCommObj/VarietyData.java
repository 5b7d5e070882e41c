/*
 * JCE struct for one cover with its list of videos. writeTo puts each non-null field under its tag
 * (1 for the cover, 2 for the list); readFrom reads them back by the same tags, and tag 1 must be
 * present.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * One period of a variety column: the cover that the period is (tag 1, required) and its videos.
 */
public final class VarietyData extends JceStruct {
    public CoverItemData coverData = null;
    public ArrayList<Video> videoList = null;

    /**
     * Prototype objects that tell JceInputStream which types to build; the single Video added
     * below gives the element type of the list.
     */
    static CoverItemData cache_coverData = new CoverItemData();
    static ArrayList<Video> cache_videoList = new ArrayList<>();

    static {
        cache_videoList.add(new Video());
    }

    public VarietyData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped, so a struct with no coverData writes bytes that readFrom, which
        // requires tag 1, cannot read back.
        if (null != coverData) {
            _os.write(coverData, 1);
        }
        if (null != videoList) {
            _os.write(videoList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The third argument true marks the cover as required, while the video list may be absent.
        coverData = (CoverItemData) _is.read(cache_coverData, 1, true);
        videoList = (ArrayList<Video>) _is.read(cache_videoList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(coverData, "coverData");
        _ds.display(videoList, "videoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag tells the displayer whether a separator follows, so only the last field passes
        // false.
        _ds.displaySimple(coverData, true);
        _ds.displaySimple(videoList, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VarietyData)) {
            return false;
        }
        VarietyData t = (VarietyData) o;
        // Both fields are compared with JceUtil.equals, which accepts nulls on either side.
        return JceUtil.equals(coverData, t.coverData)
                && JceUtil.equals(videoList, t.videoList);
    }

    /** No key is defined, so equal structs share one hash. */
    @Override
    public int hashCode() {
        return 0;
    }
}
