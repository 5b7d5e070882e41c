/*
 * Wraps the response for a team list page: an OttHead at tag 0 and a TeamListInfo at tag 1.
 * readFrom decodes both through shared static prototype instances and marks both tags as required.
 * The rest of the class follows the same struct pattern as its siblings: accessors, field-wise
 * equals, display and displaySimple.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamListPageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Static instances built once in the static block and passed to the input stream in readFrom
     * to name the types expected at tags 0 and 1.
     */
    static OttHead cache_head;
    static TeamListInfo cache_team_list_info;
    public TeamListInfo data;
    public OttHead head;

    static {
        assertionsOff = true;
        cache_head = new OttHead();
        cache_team_list_info = new TeamListInfo();
    }

    /**
     * Both fields start as null and are expected to be set before writeTo is called.
     */
    public TeamListPageRsp() {
        this.head = null;
        this.data = null;
    }

    public TeamListPageRsp(OttHead head2, TeamListInfo data2) {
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

    public TeamListInfo getData() {
        return this.data;
    }

    public void setData(TeamListInfo data2) {
        this.data = data2;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamListPageRsp t = (TeamListPageRsp) o;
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
     * Writes head and data without a null check, in the same tag order that readFrom expects.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.head, 0);
        _os.write(this.data, 1);
    }

    /**
     * The true flag marks both tags as required, unlike the optional reads in TeamListInfo. The
     * returned objects are cast to OttHead and TeamListInfo.
     */
    public void readFrom(JceInputStream _is) {
        this.head = (OttHead) _is.read(cache_head, 0, true);
        this.data = (TeamListInfo) _is.read(cache_team_list_info, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.head, "head");
        _ds.display(this.data, "data");
    }

    /**
     * The head passes true so a separator follows it; data is last and passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.TeamListPageRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamListPageRsp";
    }
}
