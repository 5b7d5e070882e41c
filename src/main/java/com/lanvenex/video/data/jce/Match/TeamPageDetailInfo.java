/*
 * Holds a team page's data (a TeamInfo, a MenuInfo, a ListData and a background URL string) and
 * converts it to and from the JCE tagged binary format. writeTo emits each non-null field under
 * tags 0 to 3. readFrom reads the same tags back as optional, passing the static cache instances
 * as type templates for the nested structs. display and displaySimple render the same four fields,
 * in tag order, into the caller's StringBuilder. The static fields are shared by all instances and
 * are set once in the static block, before any readFrom can run.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamPageDetailInfo extends JceStruct implements Cloneable {

    /**
     * Set to true in the static block, so clone returns null rather than throwing AssertionError
     * when cloning is refused.
     */
    private static final boolean assertionsOff;

    /**
     * Shared by every instance and only ever passed to readFrom's reads as templates for decoding
     * the nested structs.
     */
    static TeamInfo team_cache_team;
    static MenuInfo cache_menu;
    static ListData cache_list_data;

    public TeamInfo team;
    public MenuInfo menu;
    public ListData list_data;
    /**
     * Starts as the empty string, while the three struct fields start as null.
     */
    public String bgUrl;

    public TeamPageDetailInfo() {
        this.team = null;
        this.menu = null;
        this.list_data = null;
        this.bgUrl = "";
    }

    /**
     * Defaults are assigned first and then overwritten by the arguments, so a null argument leaves
     * that field null and writeTo will skip it.
     */
    public TeamPageDetailInfo(TeamInfo team, MenuInfo menu, ListData list_data, String bgUrl) {
        this.team = null;
        this.menu = null;
        this.list_data = null;
        this.bgUrl = "";
        this.team = team;
        this.menu = menu;
        this.list_data = list_data;
        this.bgUrl = bgUrl;
    }

    public TeamInfo getTeam() {
        return this.team;
    }

    public void setTeam(TeamInfo team) {
        this.team = team;
    }

    public MenuInfo getMenu() {
        return this.menu;
    }

    public void setMenu(MenuInfo menu) {
        this.menu = menu;
    }

    public ListData getList_data() {
        return this.list_data;
    }

    public void setList_data(ListData list_data) {
        this.list_data = list_data;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    /**
     * Returns false for null; otherwise compares the four fields pairwise with JceUtil.equals, so
     * two instances whose fields are all null count as equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamPageDetailInfo teamPageDetailInfo = (TeamPageDetailInfo) o;
        if (JceUtil.equals(this.team, teamPageDetailInfo.team) && JceUtil.equals(this.menu, teamPageDetailInfo.menu) && JceUtil.equals(this.list_data, teamPageDetailInfo.list_data) && JceUtil.equals(this.bgUrl, teamPageDetailInfo.bgUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Each call prints a stack trace and returns 0, so every instance has the same hash code.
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
     * Object.clone makes a shallow copy, so the nested team, menu and list_data objects are shared
     * between the original and the copy.
     */
    public Object clone() {
        try {
            return (TeamPageDetailInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * A null field is left out of the output entirely; tags 0 to 3 here must stay in step with the
     * tags read in readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.team != null) {
            jceOutputStream.write((JceStruct) this.team, 0);
        }
        if (this.menu != null) {
            jceOutputStream.write((JceStruct) this.menu, 1);
        }
        if (this.list_data != null) {
            jceOutputStream.write((JceStruct) this.list_data, 2);
        }
        if (this.bgUrl != null) {
            jceOutputStream.write(this.bgUrl, 3);
        }
    }

    static {
        assertionsOff = true;
        team_cache_team = new TeamInfo();
        cache_menu = new MenuInfo();
        cache_list_data = new ListData();
    }

    /**
     * Every tag is read with the required flag false, so a stream that lacks one of these tags is
     * not rejected for that reason.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.team = (TeamInfo) jceInputStream.read((JceStruct) team_cache_team, 0, false);
        this.menu = (MenuInfo) jceInputStream.read((JceStruct) cache_menu, 1, false);
        this.list_data = (ListData) jceInputStream.read((JceStruct) cache_list_data, 2, false);
        this.bgUrl = jceInputStream.readString(3, false);
    }

    /**
     * Appends one labelled entry per field at the given indent level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.team, "team");
        jceDisplayer.display((JceStruct) this.menu, "menu");
        jceDisplayer.display((JceStruct) this.list_data, "list_data");
        jceDisplayer.display(this.bgUrl, "bgUrl");
    }

    /**
     * The flag is true for every field except bgUrl, so separators fall between fields but not
     * after the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple((JceStruct) this.team, true);
        jceDisplayer.displaySimple((JceStruct) this.menu, true);
        jceDisplayer.displaySimple((JceStruct) this.list_data, true);
        jceDisplayer.displaySimple(this.bgUrl, false);
    }

    public String className() {
        return "Match.TeamPageDetailInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamPageDetailInfo";
    }
}
