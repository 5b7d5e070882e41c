/*
 * Wraps a response made of two nested structs: an OttHead result on tag 0 and a TeamPageDetailInfo
 * payload on tag 1. Both are written unconditionally and read as required tags. Decoding relies on
 * the static cache_ instances built in the static block, which tell the input stream which struct
 * type to build for each tag. Both fields start as null, so an instance is normally filled by
 * readFrom, the two-argument constructor or the setters before it is written.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamDetailRsp extends JceStruct implements Cloneable {
    /**
     * Static prototype instances shared by every TeamDetailRsp; readFrom passes them to the stream
     * only to identify the type to decode, so the decoded objects, not the prototypes, are what
     * end up in the fields.
     */
    static TeamPageDetailInfo cache_data;
    static OttHead cache_result;
    public TeamPageDetailInfo data = null;
    public OttHead result = null;

    public TeamDetailRsp() {
    }

    public TeamDetailRsp(OttHead ottHead, TeamPageDetailInfo teamPageDetailInfo) {
        this.result = ottHead;
        this.data = teamPageDetailInfo;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead ottHead) {
        this.result = ottHead;
    }

    public TeamPageDetailInfo getData() {
        return this.data;
    }

    public void setData(TeamPageDetailInfo teamPageDetailInfo) {
        this.data = teamPageDetailInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        TeamDetailRsp teamDetailRsp = (TeamDetailRsp) obj;
        // Delegates the comparison of both nested structs to JceUtil.equals, result first, then
        // data.
        return JceUtil.equals(this.result, teamDetailRsp.result) && JceUtil.equals(this.data, teamDetailRsp.data);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Unlike the string fields in the other structs, neither call checks for null, so both
        // fields are expected to be set before writeTo runs.
        jceOutputStream.write(this.result, 0);
        jceOutputStream.write(this.data, 1);
    }

    static {
        // Creates the two prototypes once, when the class is initialised, which is before readFrom
        // can run.
        OttHead ottHead = new OttHead();
        cache_result = ottHead;
        TeamPageDetailInfo teamPageDetailInfo = new TeamPageDetailInfo();
        cache_data = teamPageDetailInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read with the required flag set, and each decoded object is cast back to
        // its concrete type, which matches the prototype passed in.
        this.result = (OttHead) jceInputStream.read(cache_result, 0, true);
        this.data = (TeamPageDetailInfo) jceInputStream.read(cache_data, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // result passes true and data passes false, so the compact form has no separator after the
        // payload.
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.TeamDetailRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamDetailRsp";
    }
}
