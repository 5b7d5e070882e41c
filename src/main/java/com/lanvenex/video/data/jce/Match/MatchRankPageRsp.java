/*
 * Holds a response of a required Head at tag 0 and an optional MatchRankPagePage at tag 1, and
 * converts it to and from the JCE tagged binary form. readFrom fills both fields from a stream,
 * handing it the static instances as the struct types to decode, and writeTo emits the fields in
 * the same tag order. Tag numbers and required flags must stay in step with the peer that encodes
 * these messages.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchRankPageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Passed to the input stream only as the struct types to decode at tags 0 and 1; this class
     * never writes or displays them.
     */
    static Head headTemplate;
    static MatchRankPagePage pageTemplate;
    public MatchRankPagePage data = null;
    public Head head = null;

    static {
        assertionsOff = true;
        headTemplate = new Head();
        pageTemplate = new MatchRankPagePage();
    }

    public MatchRankPageRsp() {
    }

    public MatchRankPageRsp(Head head, MatchRankPagePage data) {
        this.head = head;
        this.data = data;
    }

    public Head getHead() {
        return this.head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public MatchRankPagePage getData() {
        return this.data;
    }

    public void setData(MatchRankPagePage data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchRankPageRsp other = (MatchRankPageRsp) o;
        // A null argument is unequal; otherwise head and data are compared pairwise with
        // JceUtil.equals, and both must match.
        return JceUtil.equals(this.head, other.head) && JceUtil.equals(this.data, other.data);
    }

    public int hashCode() {
        try {
            // Each instance hashes to 0 after printing the stack trace of an exception it throws
            // and catches itself.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone gives a shallow copy, so the clone shares the same head and data
            // objects as the original.
            return (MatchRankPageRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsOff is final and always true, so a refused clone returns null and the
            // AssertionError branch never runs.
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        // head goes out at tag 0 with no null check, while data at tag 1 is skipped when null,
        // which matches readFrom, where only tag 0 is required.
        _os.write((JceStruct) this.head, 0);
        if (this.data != null) {
            _os.write((JceStruct) this.data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.head = (Head) _is.read(headTemplate, 0, true);
        this.data = (MatchRankPagePage) _is.read(pageTemplate, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.head, "head");
        _ds.display((JceStruct) this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.MatchRankPageRsp";
    }

    public String fullClassName() {
        return "MatchRankPageRsp";
    }
}
