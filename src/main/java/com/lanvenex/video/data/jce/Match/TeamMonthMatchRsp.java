/*
 * Wraps a response made of an OttHead header on tag 0 and a TeamMonthMatchSchedule payload on tag
 * 1, encoded in the Jce tagged format. Unlike the fields inside the payload, both of these fields
 * are required. readFrom fails on a stream that lacks either tag, and writeTo writes both without
 * a null check.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamMonthMatchRsp extends JceStruct implements Cloneable {
    public OttHead head = null;
    public TeamMonthMatchSchedule data = null;
    public TeamMonthMatchRsp() {
    }

    public TeamMonthMatchRsp(OttHead head, TeamMonthMatchSchedule data) {
        this.head = head;
        this.data = data;
    }

    public OttHead getHead() {
        return head;
    }

    public void setHead(OttHead head) {
        this.head = head;
    }

    public TeamMonthMatchSchedule getData() {
        return data;
    }

    public void setData(TeamMonthMatchSchedule data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // A null argument gives false. Otherwise the header and the payload are each compared with
        // JceUtil.equals.
        TeamMonthMatchRsp th = (TeamMonthMatchRsp)o;
        return JceUtil.equals(this.head, th.head)
                && JceUtil.equals(this.data, th.data);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = null;
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.head, 0);
        _os.write(this.data, 1);
    }

    /**
     * These are shared templates that tell the stream which struct types to build for tags 0 and
     * 1.
     */
    static OttHead cache_head = new OttHead();
    static TeamMonthMatchSchedule cache_data = new TeamMonthMatchSchedule();
    /**
     * Passing true makes each tag mandatory. If the header is missing, decoding stops before the
     * payload is read, so data keeps its earlier value.
     */
    public void readFrom(JceInputStream _is) {
        this.head = (OttHead) _is.read(cache_head, 0, true);
        this.data = (TeamMonthMatchSchedule) _is.read(cache_data, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.head, "head");
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the header is followed by a separator, because data is the last field.
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.TeamMonthMatchRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamMonthMatchRsp";
    }

}
