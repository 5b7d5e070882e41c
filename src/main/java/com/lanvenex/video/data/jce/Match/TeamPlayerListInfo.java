/*
 * Pairs a ListData with a MenuInfo and converts the pair to and from JCE tagged binary form.
 * writeTo puts list_data under tag 0 and menu under tag 1, skipping nulls. readFrom reads both
 * tags back as optional, using the static cache instances as type templates. TeamPlayerListRsp
 * carries an instance of this class as its data field.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamPlayerListInfo extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;

    /**
     * Shared by every instance, created once in the static block and used only as decoding
     * templates in readFrom.
     */
    static ListData cache_list_data;
    static MenuInfo cache_menu;

    public ListData list_data;
    public MenuInfo menu;

    public TeamPlayerListInfo() {
        this.list_data = null;
        this.menu = null;
    }

    /**
     * The arguments overwrite the null defaults, so passing null keeps that field null.
     */
    public TeamPlayerListInfo(ListData list_data2, MenuInfo menu2) {
        this.list_data = null;
        this.menu = null;
        this.list_data = list_data2;
        this.menu = menu2;
    }

    public ListData getList_data() {
        return this.list_data;
    }

    public void setList_data(ListData list_data2) {
        this.list_data = list_data2;
    }

    public MenuInfo getMenu() {
        return this.menu;
    }

    public void setMenu(MenuInfo menu2) {
        this.menu = menu2;
    }

    /**
     * Returns false for null; otherwise both fields are compared with JceUtil.equals, and two
     * nulls in the same field match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamPlayerListInfo teamPlayerListInfo = (TeamPlayerListInfo) o;
        if (JceUtil.equals(this.list_data, teamPlayerListInfo.list_data) && JceUtil.equals(this.menu, teamPlayerListInfo.menu)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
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
     * Shallow copy: the clone shares the same list_data and menu objects with the original.
     */
    public Object clone() {
        try {
            return (TeamPlayerListInfo) super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag 0 then tag 1 matches readFrom; a null field writes nothing for its tag.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.list_data != null) {
            jceOutputStream.write((JceStruct) this.list_data, 0);
        }
        if (this.menu != null) {
            jceOutputStream.write((JceStruct) this.menu, 1);
        }
    }

    static {
        assertionsOff = true;
        cache_list_data = new ListData();
        cache_menu = new MenuInfo();
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.list_data = (ListData) jceInputStream.read((JceStruct) cache_list_data, 0, false);
        this.menu = (MenuInfo) jceInputStream.read((JceStruct) cache_menu, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.list_data, "list_data");
        jceDisplayer.display((JceStruct) this.menu, "menu");
    }

    /**
     * Only list_data passes true, so one separator goes between the two values and none after
     * menu.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple((JceStruct) this.list_data, true);
        jceDisplayer.displaySimple((JceStruct) this.menu, false);
    }

    public String className() {
        return "Match.TeamPlayerListInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamPlayerListInfo";
    }
}
