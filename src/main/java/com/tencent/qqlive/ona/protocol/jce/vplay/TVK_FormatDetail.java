/*
 * A JCE struct for one format entry: name, bitrate, height, width, sha, dargType and bitrateKB,
 * encoded under tags 0 to 6. Tags 0 to 5 are required on read. Tag 6 is optional, so a payload
 * lacking it still decodes and bitrateKB keeps its current value.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_FormatDetail extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    public int bitrate = 0;
    public int bitrateKB = 0;
    public int dargType = 0;
    public int height = 0;
    public String name = "";
    public String sha = "";
    public int width = 0;

    static {
        assertionsDisabled = true;
    }

    /**
     * A null argument gives false. Otherwise all seven fields are compared in tag order.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_FormatDetail t = (TVK_FormatDetail) o;
        return JceUtil.equals(this.name, t.name) && JceUtil.equals(this.bitrate, t.bitrate) && JceUtil.equals(this.height, t.height) && JceUtil.equals(this.width, t.width) && JceUtil.equals(this.sha, t.sha) && JceUtil.equals(this.dargType, t.dargType) && JceUtil.equals(this.bitrateKB, t.bitrateKB);
    }

    /**
     * Prints a stack trace and returns 0 each time it is called.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsDisabled is true from the static block, so this branch returns null.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Always writes all seven tags, including the optional tag 6.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.name, 0);
        _os.write(this.bitrate, 1);
        _os.write(this.height, 2);
        _os.write(this.width, 3);
        _os.write(this.sha, 4);
        _os.write(this.dargType, 5);
        _os.write(this.bitrateKB, 6);
    }

    /**
     * Reads follow ascending tag order. A missing tag among 0 to 5 makes decoding fail.
     */
    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, true);
        this.bitrate = _is.read(this.bitrate, 1, true);
        this.height = _is.read(this.height, 2, true);
        this.width = _is.read(this.width, 3, true);
        this.sha = _is.readString(4, true);
        this.dargType = _is.read(this.dargType, 5, true);
        // This is the only optional read. With tag 6 absent, the stream returns the bitrateKB
        // passed in, so a fresh instance ends with 0 and a reused one keeps its old value.
        this.bitrateKB = _is.read(this.bitrateKB, 6, false);
    }

    /**
     * Appends each field with its label at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display(this.bitrate, "bitrate");
        _ds.display(this.height, "height");
        _ds.display(this.width, "width");
        _ds.display(this.sha, "sha");
        _ds.display(this.dargType, "dargType");
        _ds.display(this.bitrateKB, "bitrateKB");
    }

    /**
     * Prints bare values. The final false leaves no separator after bitrateKB.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.bitrate, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.sha, true);
        _ds.displaySimple(this.dargType, true);
        _ds.displaySimple(this.bitrateKB, false);
    }
}
