/*
 * A titled list of Team entries plus a second label string and its URL, serialized as a JCE
 * struct. Its tags start at 1: strTitle is 1, vecTeam 2, strAll 3 and strAllUrl 4, with no tag 0.
 * writeTo skips null fields, and readFrom reads every tag as optional. The list is decoded against
 * the static one-element teamListDefault, whose Team tells JCE the element type.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class TeamSelect extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;

    /**
     * Holds a single empty Team. JCE list decoding takes the element type from the template's
     * first element, so this list must keep that element.
     */
    static ArrayList<Team> teamListDefault;

    public String strAll;
    public String strAllUrl;
    public String strTitle;
    /**
     * Null by default, while the three strings default to the empty string.
     */
    public ArrayList<Team> vecTeam;

    public TeamSelect() {
        this.strTitle = "";
        this.vecTeam = null;
        this.strAll = "";
        this.strAllUrl = "";
    }

    /**
     * Defaults are overwritten by the arguments; the passed list is stored as given, not copied.
     */
    public TeamSelect(String strTitle2, ArrayList<Team> vecTeam2, String strAll2, String strAllUrl2) {
        this.strTitle = "";
        this.vecTeam = null;
        this.strAll = "";
        this.strAllUrl = "";
        this.strTitle = strTitle2;
        this.vecTeam = vecTeam2;
        this.strAll = strAll2;
        this.strAllUrl = strAllUrl2;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(String strTitle2) {
        this.strTitle = strTitle2;
    }

    public ArrayList<Team> getVecTeam() {
        return this.vecTeam;
    }

    public void setVecTeam(ArrayList<Team> vecTeam2) {
        this.vecTeam = vecTeam2;
    }

    public String getStrAll() {
        return this.strAll;
    }

    public void setStrAll(String strAll2) {
        this.strAll = strAll2;
    }

    public String getStrAllUrl() {
        return this.strAllUrl;
    }

    public void setStrAllUrl(String strAllUrl2) {
        this.strAllUrl = strAllUrl2;
    }

    /**
     * Returns false for null; otherwise compares all four fields with JceUtil.equals, where
     * ArrayList equality compares Team elements in order.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamSelect teamSelect = (TeamSelect) o;
        if (JceUtil.equals(this.strTitle, teamSelect.strTitle) && JceUtil.equals(this.vecTeam, teamSelect.vecTeam) && JceUtil.equals(this.strAll, teamSelect.strAll) && JceUtil.equals(this.strAllUrl, teamSelect.strAllUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance.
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
     * Shallow copy: the clone shares the same vecTeam list, so adding a Team through one instance
     * is seen by the other.
     */
    public Object clone() {
        try {
            return (TeamSelect) super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Each field is copied to a local, null-checked, and written only when present, in tag order 1
     * to 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.strTitle;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        ArrayList<Team> arrayList = this.vecTeam;
        if (arrayList != null) {
            // Written as a Collection, so JCE serializes each Team element in list order under tag
            // 2.
            jceOutputStream.write((Collection) arrayList, 2);
        }
        String str2 = this.strAll;
        if (str2 != null) {
            jceOutputStream.write(str2, 3);
        }
        String str3 = this.strAllUrl;
        if (str3 != null) {
            jceOutputStream.write(str3, 4);
        }
    }

    static {
        // Runs once at class load; the template list is filled before any readFrom can use it.
        assertionsOff = true;
        ArrayList<Team> arrayList = new ArrayList<>();
        teamListDefault = arrayList;
        arrayList.add(new Team());
    }

    /**
     * The tag numbers mirror writeTo; the cast to ArrayList matches the type of the template
     * passed for tag 2.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.strTitle = jceInputStream.readString(1, false);
        this.vecTeam = (ArrayList) jceInputStream.read((Object) teamListDefault, 2, false);
        this.strAll = jceInputStream.readString(3, false);
        this.strAllUrl = jceInputStream.readString(4, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.strTitle, "strTitle");
        jceDisplayer.display((Collection) this.vecTeam, "vecTeam");
        jceDisplayer.display(this.strAll, "strAll");
        jceDisplayer.display(this.strAllUrl, "strAllUrl");
    }

    /**
     * The flag is true for all but strAllUrl, so separators fall between the four values and not
     * after the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.strTitle, true);
        jceDisplayer.displaySimple((Collection) this.vecTeam, true);
        jceDisplayer.displaySimple(this.strAll, true);
        jceDisplayer.displaySimple(this.strAllUrl, false);
    }

    public String className() {
        return "Match.TeamSelect";
    }

    public String fullClassName() {
        return "TeamSelect";
    }
}
