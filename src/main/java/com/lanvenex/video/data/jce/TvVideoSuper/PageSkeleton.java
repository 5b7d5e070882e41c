/*
 * Pairs a page identifier with a list of section skeletons and moves them through JCE. pageId on
 * tag 0 is mandatory: writeTo always writes it, and readFrom decodes it with the required flag, so
 * input lacking tag 0 fails to decode. The list on tag 1 is optional; it is written only when
 * non-null and decoded with the help of a static one-element template list.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PageSkeleton extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * The single SectionSkeleton tells the JCE reader what element type to build for the list on
     * tag 1; the template list is built once in the static block.
     */
    static ArrayList<SectionSkeleton> defaultSectionSkeletons;

    static {
        assertionsDisabled = true;
        defaultSectionSkeletons = new ArrayList();
        defaultSectionSkeletons.add(new SectionSkeleton());
    }

    public String pageId = "";
    /**
     * Starts null, so a fresh instance encodes only pageId.
     */
    public ArrayList<SectionSkeleton> section_skeletons = null;

    public PageSkeleton() {
    }

    public PageSkeleton(String pageId, ArrayList<SectionSkeleton> section_skeletons) {
        this.pageId = pageId;
        this.section_skeletons = section_skeletons;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public ArrayList<SectionSkeleton> getSection_skeletons() {
        return this.section_skeletons;
    }

    public void setSection_skeletons(ArrayList<SectionSkeleton> section_skeletons) {
        this.section_skeletons = section_skeletons;
    }

    /**
     * pageId and the whole section list must both match through JceUtil.equals; a null argument
     * gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageSkeleton t = (PageSkeleton) o;
        if (JceUtil.equals(this.pageId, t.pageId) && JceUtil.equals(this.section_skeletons, t.section_skeletons)) {
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * pageId is written without a null check, unlike the list.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageId, 0);
        if (this.section_skeletons != null) {
            _os.write(this.section_skeletons, 1);
        }
    }

    /**
     * The true flag makes tag 0 required, and the cast expects the stream to return an ArrayList
     * shaped like the template.
     */
    public void readFrom(JceInputStream _is) {
        this.pageId = _is.readString(0, true);
        this.section_skeletons = (ArrayList) _is.read(defaultSectionSkeletons, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageId, "pageId");
        _ds.display(this.section_skeletons, "section_skeletons");
    }

    /**
     * The list is the last value, so it takes no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageId, true);
        _ds.displaySimple(this.section_skeletons, false);
    }

    public String className() {
        return "TvVideoSuper.PageSkeleton";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PageSkeleton";
    }
}
