/*
 * Combines a Head with an optional ListHotMatchPage as one JCE message. Unlike the other response
 * types here, data may be absent: writeTo omits tag 1 when data is null, and readFrom reads tag 1
 * as optional. Tag 0 for head stays required in both directions. The static templates are shared
 * by all instances and only supply the types the decoder builds.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ListHotMatchPageRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    // Prototype instances that tell readFrom which types to decode
    static Head headTemplate = new Head();
    static ListHotMatchPage dataTemplate = new ListHotMatchPage();
    public ListHotMatchPage data = null;
    public Head head = null;

    public ListHotMatchPageRsp() {
    }

    public ListHotMatchPageRsp(Head head, ListHotMatchPage data) {
        this.head = head;
        this.data = data;
    }

    public Head getHead() {
        return this.head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public ListHotMatchPage getData() {
        return this.data;
    }

    public void setData(ListHotMatchPage data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ListHotMatchPageRsp listHotMatchPageRsp = (ListHotMatchPageRsp) o;
        // head is compared first and data second. Two objects whose data fields are both null
        // compare equal if their heads match.
        return JceUtil.equals(this.head, listHotMatchPageRsp.head) && JceUtil.equals(this.data, listHotMatchPageRsp.data);
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0, and each call prints a stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * assertionsDisabled is always true, so a failed super.clone() returns null. The copy is
     * shallow and shares head and data.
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
        jceOutputStream.write(this.head, 0);
        // Skipping a null data keeps writeTo consistent with readFrom, where tag 1 is optional, so
        // a response without a page round-trips.
        if (this.data != null) {
            jceOutputStream.write(this.data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // head is required, so a stream without tag 0 is rejected.
        this.head = (Head) jceInputStream.read(headTemplate, 0, true);
        // Because the read is optional, a stream that lacks tag 1 does not fail.
        this.data = (ListHotMatchPage) jceInputStream.read(dataTemplate, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Only data, the last value, passes false, so no separator trails it.
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.ListHotMatchPageRsp";
    }

    public String fullClassName() {
        return "ListHotMatchPageRsp";
    }
}
