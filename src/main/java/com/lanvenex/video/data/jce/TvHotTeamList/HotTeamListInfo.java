/*
 * Combines one HotTeamList struct under JCE tag 0 with a list of TeamContentList entries under tag
 * 1. Decoding uses a static HotTeamList prototype and a one-element prototype list filled in the
 * static block. The nested HotTeamList is read with its own tags 0 and 1, and the HotTeam records
 * inside it with tags 0 to 5, so tag numbers repeat across nesting levels without clashing.
 */
package com.lanvenex.video.data.jce.TvHotTeamList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HotTeamListInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Type prototype for tag 0, shared by all instances and never stored into hot_team_list by
     * this class.
     */
    static HotTeamList defaultHotTeamList = new HotTeamList();
    /**
     * Prototype list for tag 1. The static block adds one element so the reader has an element
     * type to decode into.
     */
    static ArrayList<TeamContentList> defaultContentLists = new ArrayList<>();
    public HotTeamList hot_team_list = null;
    public ArrayList<TeamContentList> team_content_lists = null;

    static {
        // Runs once at class load, so the prototype list is filled before any readFrom call.
        TeamContentList contents = new TeamContentList();
        defaultContentLists.add(contents);
    }

    public HotTeamListInfo() {
    }

    public HotTeamListInfo(HotTeamList hot_team_list, ArrayList<TeamContentList> team_content_lists) {
        this.hot_team_list = hot_team_list;
        this.team_content_lists = team_content_lists;
    }

    public HotTeamList getHot_team_list() {
        return this.hot_team_list;
    }

    public void setHot_team_list(HotTeamList hot_team_list) {
        this.hot_team_list = hot_team_list;
    }

    public ArrayList<TeamContentList> getTeam_content_lists() {
        return this.team_content_lists;
    }

    public void setTeam_content_lists(ArrayList<TeamContentList> team_content_lists) {
        this.team_content_lists = team_content_lists;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument compares unequal. Otherwise both fields are compared through
        // JceUtil.equals, and the list is checked only if the structs match.
        if (o == null) {
            return false;
        }
        HotTeamListInfo other = (HotTeamListInfo) o;
        return JceUtil.equals(this.hot_team_list, other.hot_team_list) && JceUtil.equals(this.team_content_lists, other.team_content_lists);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Returns 0 for every instance after printing the stack trace of the exception it throws
        // and catches itself.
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
            // The flag is constant true, so a refused clone results in a null return.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Both fields start null, so a freshly built instance writes nothing. Each tag appears
        // only once its field is set.
        if (this.hot_team_list != null) {
            _os.write((JceStruct) this.hot_team_list, 0);
        }
        if (this.team_content_lists != null) {
            _os.write(this.team_content_lists, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are optional. The struct read relies on defaultHotTeamList as its type
        // prototype, and the raw list cast relies on the element held in defaultContentLists.
        this.hot_team_list = (HotTeamList) _is.read((JceStruct) defaultHotTeamList, 0, false);
        this.team_content_lists = (ArrayList) _is.read(defaultContentLists, 1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.hot_team_list, "hot_team_list");
        _ds.display(this.team_content_lists, "team_content_lists");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.hot_team_list, true);
        // The last field passes false so the simple output has no trailing separator.
        _ds.displaySimple(this.team_content_lists, false);
    }

    /**
     * className returns the short name, and fullClassName returns the full Java package path.
     */
    public String className() {
        return "HotTeamListInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvHotTeamList.HotTeamListInfo";
    }
}
