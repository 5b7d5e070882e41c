/*
 * Wraps a list of HotTeam records together with a version string, serialized under JCE tags 0 and
 * 1. The list is decoded using a static prototype list that holds one empty HotTeam.
 * HotTeamListInfo nests this struct under its own tag 0.
 */
package com.lanvenex.video.data.jce.TvHotTeamList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HotTeamList extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Prototype passed to readFrom for tag 0. The static block gives it one empty HotTeam so the
     * reader has an element type to decode into.
     */
    static ArrayList<HotTeam> defaultTeams = new ArrayList<>();
    public ArrayList<HotTeam> team_list = null;
    public String team_list_version = "";

    static {
        // Runs once when the class loads, before any readFrom call can use the prototype.
        HotTeam team = new HotTeam();
        defaultTeams.add(team);
    }

    public HotTeamList() {
    }

    public HotTeamList(ArrayList<HotTeam> team_list, String team_list_version) {
        this.team_list = team_list;
        this.team_list_version = team_list_version;
    }

    public ArrayList<HotTeam> getTeam_list() {
        return this.team_list;
    }

    public void setTeam_list(ArrayList<HotTeam> team_list) {
        this.team_list = team_list;
    }

    public String getTeam_list_version() {
        return this.team_list_version;
    }

    public void setTeam_list_version(String team_list_version) {
        this.team_list_version = team_list_version;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument compares unequal. Otherwise the list is compared first and then the
        // version, both through JceUtil.equals.
        if (o == null) {
            return false;
        }
        HotTeamList other = (HotTeamList) o;
        return JceUtil.equals(this.team_list, other.team_list) && JceUtil.equals(this.team_list_version, other.team_list_version);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Prints a stack trace and returns 0 for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The flag is constant true, so a refused clone yields null.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A freshly built instance has a null list and a version of "", so only tag 1 is written.
        // Tag 0 appears once a list is set, even if that list is empty.
        if (this.team_list != null) {
            _os.write(this.team_list, 0);
        }
        if (this.team_list_version != null) {
            _os.write(this.team_list_version, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are optional. The unchecked raw cast relies on the prototype's element type to
        // produce HotTeam entries.
        this.team_list = (ArrayList) _is.read(defaultTeams, 0, false);
        this.team_list_version = _is.readString(1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.team_list, "team_list");
        _ds.display(this.team_list_version, "team_list_version");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.team_list, true);
        // The last field passes false so no separator follows it.
        _ds.displaySimple(this.team_list_version, false);
    }

    /**
     * className returns the short name, and fullClassName returns the full Java package path.
     */
    public String className() {
        return "HotTeamList";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvHotTeamList.HotTeamList";
    }
}
