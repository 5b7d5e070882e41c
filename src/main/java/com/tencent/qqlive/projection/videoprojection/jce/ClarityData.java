/*
 * Carries the clarity data in JCE form: fields go out under tags 0 to 5 in declaration order, with
 * null strings and a null list left out, and readFrom reads the same tags back as optional.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * 清晰度信息: the video being played, its current definition and the definitions it offers.
 */
public final class ClarityData extends JceStruct {
    public String cid = "";
    public String vid = "";
    /** 当前清晰度 */
    public String lid = "";
    public String pid = "";
    /** 总时长 */
    public long allTime = 0L;
    /** 可选清晰度 */
    public ArrayList<ClarityMap> clarityList = null;

    /**
     * Static template with one empty ClarityMap, passed to read so the stream knows the element
     * type of tag 5; it is shared by all instances.
     */
    static ArrayList<ClarityMap> cache_clarityList = new ArrayList<>();

    static {
        cache_clarityList.add(new ClarityMap());
    }

    public ClarityData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != cid) {
            _os.write(cid, 0);
        }
        if (null != vid) {
            _os.write(vid, 1);
        }
        if (null != lid) {
            _os.write(lid, 2);
        }
        if (null != pid) {
            _os.write(pid, 3);
        }
        _os.write(allTime, 4);
        if (null != clarityList) {
            _os.write(clarityList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag here must match the one writeTo uses for the same field, or values land in the
        // wrong field.
        cid = _is.readString(0, false);
        vid = _is.readString(1, false);
        lid = _is.readString(2, false);
        pid = _is.readString(3, false);
        allTime = _is.read(allTime, 4, false);
        clarityList = (ArrayList<ClarityMap>) _is.read(cache_clarityList, 5, false);
    }
}
