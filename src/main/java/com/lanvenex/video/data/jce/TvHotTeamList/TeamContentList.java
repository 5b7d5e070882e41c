/*
 * Carries a team identifier, a list of ItemInfo items and a content version string, and serialises
 * them under JCE tags 0, 1 and 2 in that order. writeTo skips any field that is null, and readFrom
 * reads all three tags as optional. The static cache list, seeded with one ItemInfo in the static
 * block, serves only as the sample passed to read for tag 1. equals compares all three fields,
 * while hashCode returns 0 for every instance.
 */
package com.lanvenex.video.data.jce.TvHotTeamList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TeamContentList extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Static sample list for tag 1; the static block below adds one ItemInfo to it so read has an
     * element to take the list's element type from.
     */
    static ArrayList<ItemInfo> cache_content_list = new ArrayList<>();
    public String content_version = "";
    /**
     * Starts as null, unlike the two strings, which start empty; writeTo omits tag 1 while it
     * stays null.
     */
    public ArrayList<ItemInfo> content_list = null;
    public String team_id = "";

    public TeamContentList() {
    }

    public TeamContentList(String team_id2, ArrayList<ItemInfo> content_list2, String content_version2) {
        this.team_id = team_id2;
        this.content_list = content_list2;
        this.content_version = content_version2;
    }

    public String getTeam_id() {
        return this.team_id;
    }

    public void setTeam_id(String team_id2) {
        this.team_id = team_id2;
    }

    public ArrayList<ItemInfo> getContent_list() {
        return this.content_list;
    }

    public void setContent_list(ArrayList<ItemInfo> content_list2) {
        this.content_list = content_list2;
    }

    public String getContent_version() {
        return this.content_version;
    }

    public void setContent_version(String content_version2) {
        this.content_version = content_version2;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamContentList other = (TeamContentList) o;
        // ArrayList equality compares elements in order through ItemInfo.equals, so the same items
        // in a different order make two instances unequal.
        if (!JceUtil.equals(this.team_id, other.team_id) || !JceUtil.equals(this.content_list, other.content_list) || !JceUtil.equals(this.content_version, other.content_version)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances share one hash code.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone copies fields shallowly, so the clone shares content_list with the
            // original; a failed clone returns null because assertionsDisabled is true.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return o;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is written only when non-null, so a field set to null through a setter or the
        // constructor is simply absent from the output.
        if (this.team_id != null) {
            _os.write(this.team_id, 0);
        }
        if (this.content_list != null) {
            _os.write(this.content_list, 1);
        }
        if (this.content_version != null) {
            _os.write(this.content_version, 2);
        }
    }

    static {
        // Runs once at class initialisation, after cache_content_list exists; without this element
        // the sample list would be empty.
        ItemInfo tmp_item = new ItemInfo();
        cache_content_list.add(tmp_item);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in the same order 0, 1, 2 that writeTo emits them, and none is required.
        this.team_id = _is.readString(0, false);
        this.content_list = (ArrayList) _is.read(cache_content_list, 1, false);
        this.content_version = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.team_id, "team_id");
        _ds.display(this.content_list, "content_list");
        _ds.display(this.content_version, "content_version");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.team_id, true);
        // Separator flags are true for the first two fields and false for the last.
        _ds.displaySimple(this.content_list, true);
        _ds.displaySimple(this.content_version, false);
    }

    public String className() {
        return "TeamContentList";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvHotTeamList.TeamContentList";
    }
}
