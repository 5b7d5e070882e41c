/*
 * Wraps a response header and a PlayerDetailInfo payload for JCE encoding, with the header at tag
 * 0 and the payload at tag 1. Unlike the payload's own fields, both are written without null
 * checks and read as required. Encoding therefore expects both to be set, and decoding expects
 * both tags in the stream.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayerDetailPageRsp extends JceStruct implements Cloneable {
    /**
     * Prototype instances the JCE reader uses to decide which struct type to build for tags 0 and
     * 1; set once in the static block.
     */
    static OttHead headTemplate;
    static PlayerDetailInfo playerDetailInfoTemplate;
    private static final boolean assertionsOff = true;
    public OttHead head = null;
    public PlayerDetailInfo data = null;

    public PlayerDetailPageRsp() {
    }

    public PlayerDetailPageRsp(OttHead head, PlayerDetailInfo data) {
        this.head = head;
        this.data = data;
    }

    public OttHead getHead() {
        return this.head;
    }

    public void setHead(OttHead head) {
        this.head = head;
    }

    public PlayerDetailInfo getData() {
        return this.data;
    }

    public void setData(PlayerDetailInfo data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Both head and data must match under JceUtil.equals for a true result.
        PlayerDetailPageRsp t = (PlayerDetailPageRsp) o;
        if (JceUtil.equals(this.head, t.head) && JceUtil.equals(this.data, t.data)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares the same head and data objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return o;
    }

    /**
     * No null checks here: head and data must both be set before calling, matching the required
     * reads in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.head, 0);
        _os.write(this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Required flag true: JceInputStream raises a decode error if either tag is absent,
        // instead of leaving the field null.
        this.head = (OttHead) _is.read(headTemplate, 0, true);
        this.data = (PlayerDetailInfo) _is.read(playerDetailInfoTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.head, "head");
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        // The header is followed by a separator; the payload, being last, passes false so none
        // trails it.
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.PlayerDetailPageRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.PlayerDetailPageRsp";
    }

    static {
        headTemplate = new OttHead();
        playerDetailInfoTemplate = new PlayerDetailInfo();
    }
}
