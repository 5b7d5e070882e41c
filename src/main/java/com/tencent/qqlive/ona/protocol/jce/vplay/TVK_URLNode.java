/*
 * Holds a file size, a duration, two strings and a list of TVK_URL entries as a JCE struct. Its
 * tags run from 1 to 5 with no tag 0, and readFrom requires all five, so the input must carry
 * every one. writeTo writes each field in the same tag order with no null checks. display and
 * displaySimple print the same five fields as text.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVK_URLNode extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * A single default TVK_URL element that tells the stream how to decode each entry of the tag 5
     * list.
     */
    static ArrayList<TVK_URL> defaultUrlList;
    public float duration;
    public long fileSize;
    public String keyID;
    public String md5;
    public ArrayList<TVK_URL> urlList;

    /**
     * urlList starts null and is set only by readFrom or by a caller.
     */
    public TVK_URLNode() {
        this.fileSize = 0;
        this.duration = 0.0f;
        this.md5 = "";
        this.keyID = "";
        this.urlList = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_URLNode node = (TVK_URLNode) o;
        if (JceUtil.equals(this.fileSize, node.fileSize) && JceUtil.equals(this.duration, node.duration) && JceUtil.equals(this.md5, node.md5) && JceUtil.equals(this.keyID, node.keyID) && JceUtil.equals(this.urlList, node.urlList)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The shallow copy shares urlList and its TVK_URL elements with the original; null comes back
     * only on CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return (TVK_URLNode) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Numbering starts at 1; a new field needs an unused tag in both writeTo and readFrom.
        _os.write(this.fileSize, 1);
        _os.write(this.duration, 2);
        _os.write(this.md5, 3);
        _os.write(this.keyID, 4);
        _os.write(this.urlList, 5);
    }

    static {
        defaultUrlList = new ArrayList();
        TVK_URL url = new TVK_URL();
        defaultUrlList.add(url);
    }

    public void readFrom(JceInputStream _is) {
        // All five tags are required; the current fileSize and duration values only pick the long
        // and float overloads of read.
        this.fileSize = _is.read(this.fileSize, 1, true);
        this.duration = _is.read(this.duration, 2, true);
        this.md5 = _is.readString(3, true);
        this.keyID = _is.readString(4, true);
        // The result replaces urlList with the decoded list of TVK_URL, and the cast is needed
        // because read returns Object.
        this.urlList = (ArrayList) _is.read(defaultUrlList, 5, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.duration, "duration");
        _ds.display(this.md5, "md5");
        _ds.display(this.keyID, "keyID");
        _ds.display(this.urlList, "urlList");
    }

    /**
     * The false flag on urlList leaves no separator after the last value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.duration, true);
        _ds.displaySimple(this.md5, true);
        _ds.displaySimple(this.keyID, true);
        _ds.displaySimple(this.urlList, false);
    }
}
