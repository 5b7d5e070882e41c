/*
 * Wraps the response for a team match schedule page: a Head at tag 0 and a TeamMatchSchedulePage
 * at tag 1. readFrom decodes both as required tags, using shared static instances to name their
 * types. writeTo uses the same two tags, and equals compares the two fields in that order.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamMatchPageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Created once in the static block and passed as type arguments to the input stream in
     * readFrom; they are not assigned to instance fields directly.
     */
    static Head cache_head;
    static TeamMatchSchedulePage cache_team_match_schedule_page;
    public TeamMatchSchedulePage data;
    public Head head;

    static {
        assertionsOff = true;
        cache_head = new Head();
        cache_team_match_schedule_page = new TeamMatchSchedulePage();
    }

    /**
     * Both fields default to null, so callers must set head and data before writeTo is called.
     */
    public TeamMatchPageRsp() {
        this.head = null;
        this.data = null;
    }

    public TeamMatchPageRsp(Head head2, TeamMatchSchedulePage data2) {
        this.head = null;
        this.data = null;
        this.head = head2;
        this.data = data2;
    }

    public Head getHead() {
        return this.head;
    }

    public void setHead(Head head2) {
        this.head = head2;
    }

    public TeamMatchSchedulePage getData() {
        return this.data;
    }

    public void setData(TeamMatchSchedulePage data2) {
        this.data = data2;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamMatchPageRsp t = (TeamMatchPageRsp) o;
        if (!JceUtil.equals(this.head, t.head) || !JceUtil.equals(this.data, t.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag 0 carries head and tag 1 carries data, and these numbers must match readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.head, 0);
        _os.write(this.data, 1);
    }

    /**
     * Both reads pass true, so tags 0 and 1 are required. The results are cast to Head and
     * TeamMatchSchedulePage.
     */
    public void readFrom(JceInputStream _is) {
        this.head = (Head) _is.read(cache_head, 0, true);
        this.data = (TeamMatchSchedulePage) _is.read(cache_team_match_schedule_page, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.head, "head");
        _ds.display(this.data, "data");
    }

    /**
     * The head is followed by a separator (true); data ends the line (false).
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.TeamMatchPageRsp";
    }

    public String fullClassName() {
        return "TeamMatchPageRsp";
    }
}
