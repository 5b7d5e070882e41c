/*
 * Holds eight fields as a JCE struct and moves them to and from the tagged JCE binary encoding.
 * writeTo emits them under tags 0 to 7 and readFrom reads them back under the same tags, so the
 * two methods must change together. display and displaySimple render the same fields as text. Tags
 * 0 to 2 are read as required, while tags 3 to 7 are optional and keep the field's current value
 * when absent. A clone shares urlList with its source.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVK_SoftNode extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Template list for readFrom: its single empty-string element tells the stream that tag 2
     * holds a list of strings.
     */
    static ArrayList<String> defaultUrlList;
    public float captionBottomHPercent;
    public float captionTopHPercent;
    public String fileName;
    public int formatID;
    public String lang;
    public String name;
    public int selected;
    public ArrayList<String> urlList;

    /**
     * Strings start empty and numbers start at zero, but urlList stays null until readFrom fills
     * it or a caller sets it.
     */
    public TVK_SoftNode() {
        this.formatID = 0;
        this.fileName = "";
        this.urlList = null;
        this.name = "";
        this.lang = "";
        this.captionTopHPercent = 0.0f;
        this.captionBottomHPercent = 0.0f;
        this.selected = 0;
    }

    /**
     * A null argument gives false; otherwise all eight fields are compared through JceUtil.equals,
     * and the first field that differs ends the check.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_SoftNode node = (TVK_SoftNode) o;
        if (JceUtil.equals(this.formatID, node.formatID) && JceUtil.equals(this.fileName, node.fileName) && JceUtil.equals(this.urlList, node.urlList) && JceUtil.equals(this.name, node.name) && JceUtil.equals(this.lang, node.lang) && JceUtil.equals(this.captionTopHPercent, node.captionTopHPercent) && JceUtil.equals(this.captionBottomHPercent, node.captionBottomHPercent) && JceUtil.equals(this.selected, node.selected)) {
            return true;
        }
        return false;
    }

    /**
     * Throws and catches an exception only so its stack trace is printed, then returns 0, so every
     * instance has the same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone and the original hold the same urlList;
     * because assertionsOff is true, a CloneNotSupportedException yields null instead of an
     * AssertionError.
     */
    public Object clone() {
        try {
            return (TVK_SoftNode) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    /**
     * Tag numbers here must match readFrom exactly, since the reader finds each value by its tag.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.formatID, 0);
        _os.write(this.fileName, 1);
        _os.write(this.urlList, 2);
        // name and lang are skipped when null, so their tags are then absent from the output,
        // which readFrom accepts because it reads tags 3 and 4 as optional.
        if (this.name != null) {
            _os.write(this.name, 3);
        }
        if (this.lang != null) {
            _os.write(this.lang, 4);
        }
        _os.write(this.captionTopHPercent, 5);
        _os.write(this.captionBottomHPercent, 6);
        _os.write(this.selected, 7);
    }

    static {
        defaultUrlList = new ArrayList();
        defaultUrlList.add("");
    }

    public void readFrom(JceInputStream _is) {
        // The last argument true makes tags 0 to 2 required; passing the current value selects the
        // int overload of read.
        this.formatID = _is.read(this.formatID, 0, true);
        this.fileName = _is.readString(1, true);
        // The cast is needed because read returns Object; the element type comes from the
        // one-element defaultUrlList.
        this.urlList = (ArrayList) _is.read(defaultUrlList, 2, true);
        this.name = _is.readString(3, false);
        this.lang = _is.readString(4, false);
        // For the optional float and int tags 5 to 7, a missing tag leaves the field as it was,
        // for example 0.0f on a fresh instance.
        this.captionTopHPercent = _is.read(this.captionTopHPercent, 5, false);
        this.captionBottomHPercent = _is.read(this.captionBottomHPercent, 6, false);
        this.selected = _is.read(this.selected, 7, false);
    }

    /**
     * Writes each field with its name as a label, at the indentation given by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.formatID, "formatID");
        _ds.display(this.fileName, "fileName");
        _ds.display(this.urlList, "urlList");
        _ds.display(this.name, "name");
        _ds.display(this.lang, "lang");
        _ds.display(this.captionTopHPercent, "captionTopHPercent");
        _ds.display(this.captionBottomHPercent, "captionBottomHPercent");
        _ds.display(this.selected, "selected");
    }

    /**
     * Writes the bare values in tag order; the true flag adds a separator after each value, and
     * false on selected leaves none after the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.formatID, true);
        _ds.displaySimple(this.fileName, true);
        _ds.displaySimple(this.urlList, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.lang, true);
        _ds.displaySimple(this.captionTopHPercent, true);
        _ds.displaySimple(this.captionBottomHPercent, true);
        _ds.displaySimple(this.selected, false);
    }
}
