/*
 * Describes a head-to-head match as two team records, left and right, each a nested struct.
 * writeTo emits each side under its own tag only when it is non-null. readFrom decodes both sides
 * as optional, using the static TeamInfo instances as templates for the nested type. equals
 * compares the two sides through JceUtil.equals, and the display methods print both sides either
 * by field name or as a compact line.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//----------------------------------------------------------------------------
// 描述：对战赛事信息
//----------------------------------------------------------------------------
public final class AgainstMatchInfo extends JceStruct
        implements Cloneable {

    public TeamInfo leftTeamInfo = null;   //左边方队信息

    public TeamInfo rightTeamInfo = null;    //右边方队信息

    public AgainstMatchInfo() {
    }

    /**
     * References are stored as given, not copied, so later changes to either TeamInfo show through
     * this object.
     */
    public AgainstMatchInfo(TeamInfo leftTeamInfo, TeamInfo rightTeamInfo) {
        this.leftTeamInfo = leftTeamInfo;
        this.rightTeamInfo = rightTeamInfo;
    }

    public TeamInfo getLeftTeamInfo() {
        return leftTeamInfo;
    }

    public void setLeftTeamInfo(TeamInfo leftTeamInfo) {
        this.leftTeamInfo = leftTeamInfo;
    }

    public TeamInfo getRightTeamInfo() {
        return rightTeamInfo;
    }

    public void setRightTeamInfo(TeamInfo rightTeamInfo) {
        this.rightTeamInfo = rightTeamInfo;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        AgainstMatchInfo other = (AgainstMatchInfo) o;
        return (JceUtil.equals(this.leftTeamInfo, other.leftTeamInfo))
                && (JceUtil.equals(this.rightTeamInfo, other.rightTeamInfo));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // This method does not clone the two TeamInfo objects itself.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 must match those used in readFrom, and a side that is null is omitted from
        // the stream entirely.
        if (this.leftTeamInfo != null) {
            _os.write(this.leftTeamInfo, 0);
        }

        if (this.rightTeamInfo != null) {
            _os.write(this.rightTeamInfo, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        // The casts rely on both defaults being TeamInfo instances, and the false flag makes both
        // tags optional.
        this.leftTeamInfo =
                (TeamInfo) _is.read(leftTeamInfoDefault, 0, false);
        this.rightTeamInfo =
                (TeamInfo) _is.read(rightTeamInfoDefault, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.leftTeamInfo, "leftTeamInfo");
        _ds.display(this.rightTeamInfo, "rightTeamInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.leftTeamInfo, true);
        _ds.displaySimple(this.rightTeamInfo, false);
    }

    public String className() {
        return "TvVideoSuper.AgainstMatchInfo";
    }

    /**
     * Every readFrom call shares this instance as its template for tag 0, and nothing here
     * modifies it.
     */
    static TeamInfo leftTeamInfoDefault = new TeamInfo();

    static TeamInfo rightTeamInfoDefault = new TeamInfo();

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AgainstMatchInfo";
    }

}
