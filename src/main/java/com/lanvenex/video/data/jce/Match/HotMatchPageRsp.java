/*
 * Bundles a Head and a HotMatchPage into one JCE message so the pair can be encoded, decoded,
 * compared and printed together. writeTo puts head under tag 0 and data under tag 1. readFrom
 * reads the same tags back as required fields and replaces whatever the object held. The static
 * templates are shared by every instance and only tell the decoder which types to build.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HotMatchPageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    // Prototype instances that tell readFrom which types to decode
    static Head headTemplate = new Head();
    static HotMatchPage dataTemplate = new HotMatchPage();
    public HotMatchPage data = null;
    public Head head = null;

    public HotMatchPageRsp() {
    }

    public HotMatchPageRsp(Head head, HotMatchPage data) {
        this.head = head;
        this.data = data;
    }

    public Head getHead() {
        return this.head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public HotMatchPage getData() {
        return this.data;
    }

    public void setData(HotMatchPage data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Fields are compared through JceUtil.equals with head first, so data is compared only
        // when the heads match.
        HotMatchPageRsp hotMatchPageRsp = (HotMatchPageRsp) o;
        return JceUtil.equals(this.head, hotMatchPageRsp.head) && JceUtil.equals(this.data, hotMatchPageRsp.data);
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0. The exception is created only so that a stack trace is
            // printed each time hashCode runs.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * assertionsDisabled is always true, so a failed super.clone() returns null instead of
     * throwing. The copy is shallow: head and data stay shared with the original.
     */
    @Override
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

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // These tag numbers must match readFrom. If one side changes alone, the other side decodes
        // the wrong field.
        jceOutputStream.write(this.head, 0);
        jceOutputStream.write(this.data, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Passing true marks each tag as required, so a stream that lacks tag 0 or tag 1 is not
        // accepted.
        this.head = (Head) jceInputStream.read(headTemplate, 0, true);
        this.data = (HotMatchPage) jceInputStream.read(dataTemplate, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // display labels each value with its field name, while displaySimple prints the values
        // alone.
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // The boolean says whether a separator follows the value, so only the last field passes
        // false.
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.HotMatchPageRsp";
    }

    public String fullClassName() {
        return "HotMatchPageRsp";
    }
}
