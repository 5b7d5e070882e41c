/*
 * Describes a section's layout for the JCE wire format. It has a required section id at tag 0, an
 * optional list of GroupSkeleton entries at tag 1 and an optional page id at tag 2. writeTo and
 * readFrom must keep these tags in step. The static list with one empty GroupSkeleton, built at
 * class load, tells the reader the element type for tag 1.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SectionSkeleton extends JceStruct
    implements Cloneable
{
    static ArrayList<GroupSkeleton> defaultGroupSkeletons;
    public ArrayList<GroupSkeleton> group_skeletons;
    public int pageId;
    public String sectionId;

    /**
     * Starts with an empty id, no list and page 0. Of these, writeTo skips only the null list.
     */
    public SectionSkeleton()
    {
        this.sectionId = "";
        this.group_skeletons = null;
        this.pageId = 0;
    }

    /**
     * Keeps the given list object itself rather than a copy.
     */
    public SectionSkeleton(String sectionId, ArrayList<GroupSkeleton> group_skeletons, int pageId)
    {
        this.sectionId = "";
        this.group_skeletons = null;
        this.pageId = 0;
        this.sectionId = sectionId;
        this.group_skeletons = group_skeletons;
        this.pageId = pageId;
    }

    public String className()
    {
        return "TvVideoSuper.SectionSkeleton";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.SectionSkeleton";
    }

    public ArrayList<GroupSkeleton> getGroup_skeletons()
    {
        return this.group_skeletons;
    }

    public int getPageId()
    {
        return this.pageId;
    }

    public String getSectionId()
    {
        return this.sectionId;
    }

    public void setGroup_skeletons(ArrayList<GroupSkeleton> group_skeletons)
    {
        this.group_skeletons = group_skeletons;
    }

    public void setPageId(int n)
    {
        this.pageId = n;
    }

    public void setSectionId(String sectionId)
    {
        this.sectionId = sectionId;
    }

    /**
     * Equal only when the id, the skeleton list and the page id all match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        SectionSkeleton sectionSkeleton = (SectionSkeleton)obj;
        return JceUtil.equals(this.sectionId, sectionSkeleton.sectionId) && JceUtil.equals(this.group_skeletons, sectionSkeleton.group_skeletons) && JceUtil.equals(this.pageId, sectionSkeleton.pageId);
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
     * Copies no list itself, so the result refers to the same group_skeletons object. The catch
     * branch returns null.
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
        jceOutputStream.write(this.sectionId, 0);
        // A null list is omitted, so readFrom then sets group_skeletons to null. An empty list is
        // still written and comes back as a list.
        if (this.group_skeletons != null)
        {
            jceOutputStream.write(this.group_skeletons, 1);
        }
        // The page id is always written, even when it is 0.
        jceOutputStream.write(this.pageId, 2);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Only tag 0 is required. A missing tag 1 yields null. A missing tag 2 leaves pageId at
        // its current value, because that value is passed in as the fallback, e.g. an instance
        // with pageId 5 still holds 5 after reading a stream without tag 2.
        this.sectionId = jceInputStream.readString(0, true);
        this.group_skeletons = ((ArrayList)jceInputStream.read(defaultGroupSkeletons, 1, false));
        this.pageId = jceInputStream.read(this.pageId, 2, false);
    }

    public void display(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.sectionId, "sectionId");
        jceDisplayer.display(this.group_skeletons, "group_skeletons");
        jceDisplayer.display(this.pageId, "pageId");
    }

    /**
     * Separators follow the id and the list. The final false leaves none after pageId.
     */
    public void displaySimple(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.displaySimple(this.sectionId, true);
        jceDisplayer.displaySimple(this.group_skeletons, true);
        jceDisplayer.displaySimple(this.pageId, false);
    }

    /**
     * Its one element is the element-type template handed to the reader for tag 1.
     */
    static
    {
        defaultGroupSkeletons = new ArrayList();
        defaultGroupSkeletons.add(new GroupSkeleton());
    }
}
