/*
 * Holds one team's record for a match listing as a JCE struct: three int identifiers, a logo and
 * three titles, a season string, and win and loss counts. Fields are public and also reachable
 * through getters and setters. writeTo and readFrom map the fields to tags 0 through 9 in the same
 * order, and that order must stay identical in both methods. display and displaySimple print the
 * fields for debugging in that same order.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamInfo extends JceStruct implements Cloneable {
    /**
     * Set to true in the static block and never changed, so the catch branch in clone returns null
     * rather than throwing AssertionError.
     */
    private static final boolean assertionsOff;
    public int cate_id;
    public int competition_id;
    public int losses;
    public String season;
    public String second_title;
    public String team_logo;
    public int team_id;
    public String third_title;
    public String title;
    public int wins;

    static {
        assertionsOff = true;
    }

    /**
     * Every int starts at 0 and every String at an empty string, so a freshly built instance
     * writes all ten tags in writeTo, since none of its strings is null.
     */
    public TeamInfo() {
        this.team_id = 0;
        this.competition_id = 0;
        this.cate_id = 0;
        this.team_logo = "";
        this.title = "";
        this.second_title = "";
        this.third_title = "";
        this.season = "";
        this.wins = 0;
        this.losses = 0;
    }

    /**
     * The defaults are assigned first and then overwritten by the arguments. A null String
     * argument is stored as is, and writeTo then leaves that field's tag out.
     */
    public TeamInfo(int team_id2, int competition_id2, int cate_id2, String team_logo2, String title2, String second_title2, String third_title2, String season2, int wins2, int losses2) {
        this.team_id = 0;
        this.competition_id = 0;
        this.cate_id = 0;
        this.team_logo = "";
        this.title = "";
        this.second_title = "";
        this.third_title = "";
        this.season = "";
        this.wins = 0;
        this.losses = 0;
        this.team_id = team_id2;
        this.competition_id = competition_id2;
        this.cate_id = cate_id2;
        this.team_logo = team_logo2;
        this.title = title2;
        this.second_title = second_title2;
        this.third_title = third_title2;
        this.season = season2;
        this.wins = wins2;
        this.losses = losses2;
    }

    public int getTeam_id() {
        return this.team_id;
    }

    public void setTeam_id(int team_id2) {
        this.team_id = team_id2;
    }

    public int getCompetition_id() {
        return this.competition_id;
    }

    public void setCompetition_id(int competition_id2) {
        this.competition_id = competition_id2;
    }

    public int getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(int cate_id2) {
        this.cate_id = cate_id2;
    }

    public String getTeam_logo() {
        return this.team_logo;
    }

    public void setTeam_logo(String team_logo2) {
        this.team_logo = team_logo2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public String getSecond_title() {
        return this.second_title;
    }

    public void setSecond_title(String second_title2) {
        this.second_title = second_title2;
    }

    public String getThird_title() {
        return this.third_title;
    }

    public void setThird_title(String third_title2) {
        this.third_title = third_title2;
    }

    public String getSeason() {
        return this.season;
    }

    public void setSeason(String season2) {
        this.season = season2;
    }

    public int getWins() {
        return this.wins;
    }

    public void setWins(int wins2) {
        this.wins = wins2;
    }

    public int getLosses() {
        return this.losses;
    }

    public void setLosses(int losses2) {
        this.losses = losses2;
    }

    /**
     * Compares the ten fields in tag order with JceUtil.equals and returns false at the first
     * mismatch; a null argument gives false at once.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamInfo t = (TeamInfo) o;
        if (!JceUtil.equals(this.team_id, t.team_id) || !JceUtil.equals(this.competition_id, t.competition_id) || !JceUtil.equals(this.cate_id, t.cate_id) || !JceUtil.equals(this.team_logo, t.team_logo) || !JceUtil.equals(this.title, t.title) || !JceUtil.equals(this.second_title, t.second_title) || !JceUtil.equals(this.third_title, t.third_title) || !JceUtil.equals(this.season, t.season) || !JceUtil.equals(this.wins, t.wins) || !JceUtil.equals(this.losses, t.losses)) {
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

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException, the result is
     * null because assertionsOff is true.
     */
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
     * Tags 0 to 9 here must match readFrom. The int fields are always written, but each String is
     * written only when non-null, so a null title leaves tag 4 absent from the stream.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.team_id, 0);
        _os.write(this.competition_id, 1);
        _os.write(this.cate_id, 2);
        if (this.team_logo != null) {
            _os.write(this.team_logo, 3);
        }
        if (this.title != null) {
            _os.write(this.title, 4);
        }
        if (this.second_title != null) {
            _os.write(this.second_title, 5);
        }
        if (this.third_title != null) {
            _os.write(this.third_title, 6);
        }
        if (this.season != null) {
            _os.write(this.season, 7);
        }
        _os.write(this.wins, 8);
        _os.write(this.losses, 9);
    }

    /**
     * Every tag is read as optional (false). Each int read receives the current field value as its
     * default, so a stream lacking tag 8 leaves wins at whatever it held before. Each string is
     * replaced by the result of readString.
     */
    public void readFrom(JceInputStream _is) {
        this.team_id = _is.read(this.team_id, 0, false);
        this.competition_id = _is.read(this.competition_id, 1, false);
        this.cate_id = _is.read(this.cate_id, 2, false);
        this.team_logo = _is.readString(3, false);
        this.title = _is.readString(4, false);
        this.second_title = _is.readString(5, false);
        this.third_title = _is.readString(6, false);
        this.season = _is.readString(7, false);
        this.wins = _is.read(this.wins, 8, false);
        this.losses = _is.read(this.losses, 9, false);
    }

    /**
     * Writes every field with its name label into the builder at the given indent level, following
     * the tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.team_id, "team_id");
        _ds.display(this.competition_id, "competition_id");
        _ds.display(this.cate_id, "cate_id");
        _ds.display(this.team_logo, "team_logo");
        _ds.display(this.title, "title");
        _ds.display(this.second_title, "second_title");
        _ds.display(this.third_title, "third_title");
        _ds.display(this.season, "season");
        _ds.display(this.wins, "wins");
        _ds.display(this.losses, "losses");
    }

    /**
     * Unlabelled compact form. Every value except losses passes true so that a separator follows
     * it; the last passes false so the output has no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.team_id, true);
        _ds.displaySimple(this.competition_id, true);
        _ds.displaySimple(this.cate_id, true);
        _ds.displaySimple(this.team_logo, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.second_title, true);
        _ds.displaySimple(this.third_title, true);
        _ds.displaySimple(this.season, true);
        _ds.displaySimple(this.wins, true);
        _ds.displaySimple(this.losses, false);
    }

    public String className() {
        return "Match.TeamInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamInfo";
    }
}
