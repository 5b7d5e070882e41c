/*
 * Pairs a section id with its list of GroupInfo entries for the JCE wire format. The id uses tag 0
 * and the list uses tag 100, and both are required when reading. The static list holding one empty
 * GroupInfo tells the reader which element type to decode.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SectionInfo extends JceStruct
    implements Cloneable
{
    /**
     * Its single element serves only as the element-type template passed to the reader in
     * readFrom.
     */
    static ArrayList<GroupInfo> defaultGroups;
    public ArrayList<GroupInfo> groups;
    public String sectionId;

    static
    {
        defaultGroups = new ArrayList();
        defaultGroups.add(new GroupInfo());
    }

    public SectionInfo()
    {
        this.sectionId = "";
        this.groups = null;
    }

    /**
     * Keeps the given list object itself, so later changes to that list show up in this instance.
     */
    public SectionInfo(String sectionId, ArrayList<GroupInfo> groups)
    {
        this.sectionId = "";
        this.groups = null;
        this.sectionId = sectionId;
        this.groups = groups;
    }

    public String className()
    {
        return "TvVideoSuper.SectionInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo";
    }

    public ArrayList<GroupInfo> getGroups()
    {
        return this.groups;
    }

    public String getSectionId()
    {
        return this.sectionId;
    }

    public void setGroups(ArrayList<GroupInfo> groups)
    {
        this.groups = groups;
    }

    public void setSectionId(String sectionId)
    {
        this.sectionId = sectionId;
    }

    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        SectionInfo sectionInfo = (SectionInfo)obj;
        // Equal only when the id and the groups list match through JceUtil.equals.
        return JceUtil.equals(this.sectionId, sectionInfo.sectionId) && JceUtil.equals(this.groups, sectionInfo.groups);
    }

    /**
     * Prints the stack trace of a freshly thrown exception and returns 0, so every instance
     * reports the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies no list itself, so the result refers to the same groups object. The catch branch
     * returns null.
     */
    public Object clone()
    {
        Object object = null;
        try
        {
            object = super.clone();
            return object;
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            assert false;
            return object;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Both fields are written unconditionally, mirroring the required reads in readFrom. The
        // list goes to tag 100, so a reader looking for it under another tag will not find it.
        jceOutputStream.write(this.sectionId, 0);
        jceOutputStream.write(this.groups, 100);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Both reads are required: a stream lacking tag 0 or tag 100 makes the reader throw
        // instead of keeping the defaults.
        this.sectionId = jceInputStream.readString(0, true);
        this.groups = ((ArrayList)jceInputStream.read(defaultGroups, 100, true));
    }

    public void display(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.sectionId, "sectionId");
        jceDisplayer.display(this.groups, "groups");
    }

    /**
     * The separator flag is true for the id and false for the list, so the output ends without a
     * separator.
     */
    public void displaySimple(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.displaySimple(this.sectionId, true);
        jceDisplayer.displaySimple(this.groups, false);
    }
}
