/*
 * Wraps a required Head at tag 0 and a required MatchSchedulePage at tag 1, and converts the pair
 * to and from the JCE tagged form. readFrom hands the static instances to the stream as the types
 * to decode and requires both tags. writeTo emits both fields in the same order with no null
 * check. display and displaySimple render the two fields as text.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchSchedulePageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Used only as decode types for tags 0 and 1. pageTemplate is a default MatchSchedulePage, so
     * loading this class also runs that class's static setup.
     */
    static Head headTemplate;
    static MatchSchedulePage pageTemplate;
    public MatchSchedulePage data = null;
    public Head head = null;

    static {
        assertionsOff = true;
        headTemplate = new Head();
        pageTemplate = new MatchSchedulePage();
    }

    public MatchSchedulePageRsp() {
    }

    public MatchSchedulePageRsp(Head head, MatchSchedulePage data) {
        this.head = head;
        this.data = data;
    }

    public Head getHead() {
        return this.head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public MatchSchedulePage getData() {
        return this.data;
    }

    public void setData(MatchSchedulePage data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchSchedulePageRsp other = (MatchSchedulePageRsp) o;
        return JceUtil.equals(this.head, other.head) && JceUtil.equals(this.data, other.data);
    }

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
            // Shallow copy: the clone and the original share one Head and one MatchSchedulePage,
            // so editing the page through either is seen by both.
            return (MatchSchedulePageRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is always true, so a refused clone returns null instead of throwing.
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write((JceStruct) this.head, 0);
        _os.write((JceStruct) this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.head = (Head) _is.read(headTemplate, 0, true);
        // Both tags are required here, whereas MatchRankPageRsp leaves tag 1 optional.
        this.data = (MatchSchedulePage) _is.read(pageTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.head, "head");
        _ds.display((JceStruct) this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        // Only data, the final field, passes false, so no separator follows it.
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.MatchSchedulePageRsp";
    }

    public String fullClassName() {
        return "MatchSchedulePageRsp";
    }
}
