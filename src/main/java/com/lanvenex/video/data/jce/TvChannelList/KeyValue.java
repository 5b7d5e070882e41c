/*
 * Holds one string pair, k and v, as a JCE struct that the TvChannelList types can serialize by
 * tag, compare and print. writeTo and readFrom agree on tag 1 for k and tag 2 for v, so a stream
 * written by one instance reads back into another with the same values. Both tags are optional on
 * read.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 键值对
 */
public final class KeyValue extends JceStruct implements Cloneable {

    public KeyValue() {

    }

    public String k = "";
    public String v = "";

    public KeyValue(String k, String v) {
        this.k = k;
        this.v = v;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        // Two pairs are equal only when both k and v match through JceUtil.equals.
        KeyValue ss = (KeyValue) o;
        return JceUtil.equals(this.k, ss.k) && JceUtil.equals(this.v, ss.v);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every instance hashes to 0 after the stack trace is printed.
        return 0;
    }

    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }


    public void writeTo(JceOutputStream jceoutputstream) {
        // A null field is left out of the stream entirely rather than written, and readFrom then
        // treats its tag as absent because both reads are optional.
        if (this.k != null) {
            jceoutputstream.write(this.k, 1);
        }
        if (this.v != null) {
            jceoutputstream.write(this.v, 2);
        }
    }



    public void readFrom(JceInputStream jceinputstream) {
        this.k = jceinputstream.readString(1, false);
        this.v = jceinputstream.readString(2, false);
    }



    public void display(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.display(this.k, "k");
        displayer.display(this.v, "v");
    }



    public void displaySimple(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.displaySimple(this.k, true);
        displayer.displaySimple(this.v, false);
    }

    public String className() {
        return "TvChannelList.KeyValue";
    }

    public String fullClassName() {
        return "TvChannelList.KeyValue";
    }
}
