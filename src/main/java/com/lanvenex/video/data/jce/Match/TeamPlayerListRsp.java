/*
 * Response envelope holding an OttHead and a TeamPlayerListInfo, serialized in JCE tagged form.
 * Unlike the structs it contains, both fields are written unconditionally and read back as
 * required. Decoding therefore throws a JCE decode exception when tag 0 or tag 1 is absent from
 * the stream.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamPlayerListRsp extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;

    /**
     * Decoding templates for readFrom. The static block that creates them sits at the end of the
     * class but runs at class initialization, before any instance method.
     */
    static OttHead cache_head;
    static TeamPlayerListInfo cache_data;

    public TeamPlayerListInfo data;
    public OttHead head;

    public TeamPlayerListRsp() {
        this.head = null;
        this.data = null;
    }

    /**
     * Arguments replace the null defaults directly, with no checks.
     */
    public TeamPlayerListRsp(OttHead head2, TeamPlayerListInfo data2) {
        this.head = null;
        this.data = null;
        this.head = head2;
        this.data = data2;
    }

    public OttHead getHead() {
        return this.head;
    }

    public void setHead(OttHead head2) {
        this.head = head2;
    }

    public TeamPlayerListInfo getData() {
        return this.data;
    }

    public void setData(TeamPlayerListInfo data2) {
        this.data = data2;
    }

    /**
     * Returns false for null; otherwise head and data are compared with JceUtil.equals, which
     * recurses into their own equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamPlayerListRsp teamPlayerListRsp = (TeamPlayerListRsp) o;
        if (JceUtil.equals(this.head, teamPlayerListRsp.head) && JceUtil.equals(this.data, teamPlayerListRsp.data)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on every call and always returns 0.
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
     * Shallow copy: head and data are shared between the original and the clone.
     */
    public Object clone() {
        try {
            return (TeamPlayerListRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * head goes under tag 0 and data under tag 1, the same tags readFrom requires.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write((JceStruct) this.head, 0);
        jceOutputStream.write((JceStruct) this.data, 1);
    }

    /**
     * With the required flag true, a missing tag makes the read throw instead of leaving the field
     * unset.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.head = (OttHead) jceInputStream.read((JceStruct) cache_head, 0, true);
        this.data = (TeamPlayerListInfo) jceInputStream.read((JceStruct) cache_data, 1, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.head, "head");
        jceDisplayer.display((JceStruct) this.data, "data");
    }

    /**
     * head passes true and data false, so a single separator appears between the two values.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple((JceStruct) this.head, true);
        jceDisplayer.displaySimple((JceStruct) this.data, false);
    }

    public String className() {
        return "Match.TeamPlayerListRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamPlayerListRsp";
    }

    static {
        assertionsOff = true;
        cache_head = new OttHead();
        cache_data = new TeamPlayerListInfo();
    }
}
