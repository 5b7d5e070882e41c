/*
 * Holds one team's logo string, name and integer score as a Jce struct that can be encoded to and
 * decoded from a tagged binary stream. writeTo emits the fields under tags 0, 1 and 2, and
 * readFrom reads them back under the same tags, so the two methods must change together. display
 * and displaySimple render the fields as text through JceDisplayer, and equals compares all three
 * fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamInfo extends JceStruct implements Cloneable {

    /**
     * Starts as an empty string rather than null, so a freshly built instance writes tag 0. A null
     * set later is skipped by writeTo.
     */
    public String teamLogo = "";

    public String teamName = "";

    public int teamScore = 0;

    public TeamInfo() {
    }

    public TeamInfo(String teamLogo, String teamName, int teamScore) {
        this.teamLogo = teamLogo;
        this.teamName = teamName;
        this.teamScore = teamScore;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public void setTeamScore(int teamScore) {
        this.teamScore = teamScore;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TeamInfo t = (TeamInfo) o;
        return (JceUtil.equals(this.teamLogo, t.teamLogo))
                && (JceUtil.equals(this.teamName, t.teamName))
                && (JceUtil.equals(this.teamScore, t.teamScore));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // will never happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are left out of the stream rather than written. readFrom treats tags 0 and
        // 1 as optional, so the stream still decodes when they are missing.
        if (null != this.teamLogo) {
            _os.write(this.teamLogo, 0);
        }
        if (null != this.teamName) {
            _os.write(this.teamName, 1);
        }
        _os.write(this.teamScore, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.teamLogo = _is.readString(0, false);
        this.teamName = _is.readString(1, false);
        // The current score is passed as the fallback, so if tag 2 is absent the field keeps its
        // prior value, for example 0 on a new instance.
        this.teamScore = _is.read(this.teamScore, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.teamLogo, "teamLogo");
        _ds.display(this.teamName, "teamName");
        _ds.display(this.teamScore, "teamScore");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is false only for the last field. A field added after teamScore must take the
        // false flag, and teamScore must switch to true.
        _ds.displaySimple(this.teamLogo, true);
        _ds.displaySimple(this.teamName, true);
        _ds.displaySimple(this.teamScore, false);
    }

    public String className() {
        return "TvVideoSuper.TeamInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.TeamInfo";
    }
}
