/*
 * Picture entry with integer flag, codec, height, width, ratio and count values plus a list of URL
 * strings, encoded as Jce tags 0 to 6. Every field is required on read, and each is written
 * without a null check, so urlList must be set before writeTo. TVK_GetInfoResponse decodes lists
 * of these nodes at its tag 6.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class TVK_PictureNode extends JceStruct implements Cloneable {
    /**
     * The static block adds one empty string, making this a String-list template that readFrom
     * passes to the stream for tag 6.
     */
    static ArrayList<String> defaultUrlList = new ArrayList<>();
    private static final boolean assertionsOff;
    public int height = 0;
    public int width = 0;
    public int flag = 0;
    public int ratio = 0;
    /**
     * Starts null and stays null until assigned or replaced by readFrom.
     */
    public ArrayList<String> urlList = null;
    public int codec = 0;
    public int count = 0;

    static {
        assertionsOff = true;
        defaultUrlList.add("");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is this type; all seven fields take part in the comparison.
        TVK_PictureNode tmp = (TVK_PictureNode) obj;
        if (!JceUtil.equals(this.flag, tmp.flag) || !JceUtil.equals(this.codec, tmp.codec) || !JceUtil.equals(this.height, tmp.height) || !JceUtil.equals(this.width, tmp.width) || !JceUtil.equals(this.ratio, tmp.ratio) || !JceUtil.equals(this.count, tmp.count) || !JceUtil.equals(this.urlList, tmp.urlList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.flag, 0);
        _os.write(this.codec, 1);
        _os.write(this.height, 2);
        _os.write(this.width, 3);
        _os.write(this.ratio, 4);
        _os.write(this.count, 5);
        // urlList is written unconditionally, unlike the null-guarded list writes in
        // TVK_GetInfoResponse.
        _os.write((Collection) this.urlList, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.flag = _is.read(this.flag, 0, true);
        this.codec = _is.read(this.codec, 1, true);
        this.height = _is.read(this.height, 2, true);
        this.width = _is.read(this.width, 3, true);
        this.ratio = _is.read(this.ratio, 4, true);
        this.count = _is.read(this.count, 5, true);
        // Required like the six ints above it, and the returned list replaces urlList outright.
        this.urlList = (ArrayList) _is.read((Object) defaultUrlList, 6, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.flag, "flag");
        // From codec on, display uses the short labels cd, h, w, r and c instead of the field
        // names.
        _ds.display(this.codec, "cd");
        _ds.display(this.height, "h");
        _ds.display(this.width, "w");
        _ds.display(this.ratio, "r");
        _ds.display(this.count, "c");
        _ds.display((Collection) this.urlList, "urlList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.codec, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.ratio, true);
        _ds.displaySimple(this.count, true);
        // false on the last value omits the trailing separator.
        _ds.displaySimple((Collection) this.urlList, false);
    }
}
