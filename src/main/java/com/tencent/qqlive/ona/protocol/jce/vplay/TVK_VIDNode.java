/*
 * Holds twenty-five string, int and float fields as a JCE struct under tags 0 to 24. readFrom
 * requires every tag from 0 to 21 except tag 4 (totalTime), and treats totalTime,
 * audioContainerType, ckc and charge as optional, so those keep their current value, or come back
 * empty for ckc, when absent. writeTo writes every field in tag order and skips only ckc when it
 * is null. Both methods must keep the same tag numbers. Because every field is a primitive or a
 * String, a clone shares no mutable state with its source.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_VIDNode extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Field declaration order differs from tag order; writeTo shows the encoding order.
     */
    public String action;
    public int audioContainerType;
    public String ckc;
    public int clipNum;
    public int charge;
    public int containerType;
    public int cookieTime;
    public String drmKey;
    public int encID;
    public String fileKey;
    public int head;
    public String link;
    public String mediaCID;
    public int iFlag;
    public int limit;
    public int mediaStatus;
    public int mediaType;
    public int p2p;
    public int preview;
    public String privKey;
    public int status;
    public int tail;
    public String title;
    public float totalTime;
    public String vid;


    /**
     * Strings start empty and numbers at zero, so no field is null after construction.
     */
    public TVK_VIDNode() {
        this.vid = "";
        this.link = "";
        this.title = "";
        this.status = 0;
        this.totalTime = 0.0f;
        this.encID = 0;
        this.fileKey = "";
        this.drmKey = "";
        this.privKey = "";
        this.mediaType = 0;
        this.mediaStatus = 0;
        this.mediaCID = "";
        this.limit = 0;
        this.preview = 0;
        this.head = 0;
        this.tail = 0;
        this.containerType = 0;
        this.clipNum = 0;
        this.iFlag = 0;
        this.action = "";
        this.p2p = 0;
        this.cookieTime = 0;
        this.audioContainerType = 0;
        this.ckc = "";
        this.charge = 0;
    }

    /**
     * A null argument gives false; otherwise all twenty-five fields must match under
     * JceUtil.equals, and the first mismatch stops the check.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_VIDNode node = (TVK_VIDNode) o;
        if (JceUtil.equals(this.vid, node.vid) && JceUtil.equals(this.link, node.link) && JceUtil.equals(this.title, node.title) && JceUtil.equals(this.status, node.status) && JceUtil.equals(this.totalTime, node.totalTime) && JceUtil.equals(this.encID, node.encID) && JceUtil.equals(this.fileKey, node.fileKey) && JceUtil.equals(this.drmKey, node.drmKey) && JceUtil.equals(this.privKey, node.privKey) && JceUtil.equals(this.mediaType, node.mediaType) && JceUtil.equals(this.mediaStatus, node.mediaStatus) && JceUtil.equals(this.mediaCID, node.mediaCID) && JceUtil.equals(this.limit, node.limit) && JceUtil.equals(this.preview, node.preview) && JceUtil.equals(this.head, node.head) && JceUtil.equals(this.tail, node.tail) && JceUtil.equals(this.containerType, node.containerType) && JceUtil.equals(this.clipNum, node.clipNum) && JceUtil.equals(this.iFlag, node.iFlag) && JceUtil.equals(this.action, node.action) && JceUtil.equals(this.p2p, node.p2p) && JceUtil.equals(this.cookieTime, node.cookieTime) && JceUtil.equals(this.audioContainerType, node.audioContainerType) && JceUtil.equals(this.ckc, node.ckc) && JceUtil.equals(this.charge, node.charge)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed for a locally thrown exception.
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
     * The shallow copy carries only primitives and Strings; null is returned only on
     * CloneNotSupportedException, because assertionsOff is true.
     */
    public Object clone() {
        try {
            return (TVK_VIDNode) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    /**
     * Tags follow the writing order from 0 to 24 and must match readFrom, since the reader finds
     * each value by tag, not by position.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.vid, 0);
        _os.write(this.link, 1);
        _os.write(this.title, 2);
        _os.write(this.status, 3);
        // totalTime is always written, though readFrom treats tag 4 as optional, so input without
        // it still decodes and the field keeps its current value.
        _os.write(this.totalTime, 4);
        _os.write(this.encID, 5);
        _os.write(this.fileKey, 6);
        _os.write(this.drmKey, 7);
        _os.write(this.privKey, 8);
        _os.write(this.mediaType, 9);
        _os.write(this.mediaStatus, 10);
        _os.write(this.mediaCID, 11);
        _os.write(this.limit, 12);
        _os.write(this.preview, 13);
        _os.write(this.head, 14);
        _os.write(this.tail, 15);
        _os.write(this.containerType, 16);
        _os.write(this.clipNum, 17);
        _os.write(this.iFlag, 18);
        _os.write(this.action, 19);
        _os.write(this.p2p, 20);
        _os.write(this.cookieTime, 21);
        _os.write(this.audioContainerType, 22);
        // ckc is the only null-checked field; a null ckc leaves tag 23 absent, which readFrom
        // accepts because that tag is optional.
        if (this.ckc != null) {
            _os.write(this.ckc, 23);
        }
        _os.write(this.charge, 24);
    }

    /**
     * Tags 0 to 3 and 5 to 21 must be present in the input; only tags 4, 22, 23 and 24 may be
     * missing.
     */
    public void readFrom(JceInputStream _is) {
        this.vid = _is.readString(0, true);
        this.link = _is.readString(1, true);
        this.title = _is.readString(2, true);
        // Numeric reads pass the current field value, which an optional tag keeps when absent and
        // which also selects the int or float overload.
        this.status = _is.read(this.status, 3, true);
        this.totalTime = _is.read(this.totalTime, 4, false);
        this.encID = _is.read(this.encID, 5, true);
        // fileKey, drmKey and privKey are required strings under tags 6 to 8, and writeTo sends
        // them even when they are empty.
        this.fileKey = _is.readString(6, true);
        this.drmKey = _is.readString(7, true);
        this.privKey = _is.readString(8, true);
        this.mediaType = _is.read(this.mediaType, 9, true);
        this.mediaStatus = _is.read(this.mediaStatus, 10, true);
        this.mediaCID = _is.readString(11, true);
        this.limit = _is.read(this.limit, 12, true);
        this.preview = _is.read(this.preview, 13, true);
        this.head = _is.read(this.head, 14, true);
        this.tail = _is.read(this.tail, 15, true);
        this.containerType = _is.read(this.containerType, 16, true);
        this.clipNum = _is.read(this.clipNum, 17, true);
        this.iFlag = _is.read(this.iFlag, 18, true);
        this.action = _is.readString(19, true);
        this.p2p = _is.read(this.p2p, 20, true);
        this.cookieTime = _is.read(this.cookieTime, 21, true);
        // Tags 22 to 24 are optional, so on a fresh instance a missing audioContainerType or
        // charge stays 0.
        this.audioContainerType = _is.read(this.audioContainerType, 22, false);
        this.ckc = _is.readString(23, false);
        this.charge = _is.read(this.charge, 24, false);
    }

    /**
     * Labels each value with its field name at indentation _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vid, "vid");
        _ds.display(this.link, "link");
        _ds.display(this.title, "title");
        _ds.display(this.status, "status");
        _ds.display(this.totalTime, "totalTime");
        _ds.display(this.encID, "encID");
        _ds.display(this.fileKey, "fileKey");
        _ds.display(this.drmKey, "drmKey");
        _ds.display(this.privKey, "privKey");
        _ds.display(this.mediaType, "mediaType");
        _ds.display(this.mediaStatus, "mediaStatus");
        _ds.display(this.mediaCID, "mediaCID");
        _ds.display(this.limit, "limit");
        _ds.display(this.preview, "preview");
        _ds.display(this.head, "head");
        _ds.display(this.tail, "tail");
        _ds.display(this.containerType, "containerType");
        _ds.display(this.clipNum, "clipNum");
        _ds.display(this.iFlag, "iFlag");
        _ds.display(this.action, "action");
        _ds.display(this.p2p, "p2p");
        _ds.display(this.cookieTime, "cookieTime");
        _ds.display(this.audioContainerType, "audioContainerType");
        _ds.display(this.ckc,"ckc");
        _ds.display(this.charge,"charge");
    }

    /**
     * Values print in tag order, with separators after every value except charge, the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vid, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.totalTime, true);
        _ds.displaySimple(this.encID, true);
        _ds.displaySimple(this.fileKey, true);
        _ds.displaySimple(this.drmKey, true);
        _ds.displaySimple(this.privKey, true);
        _ds.displaySimple(this.mediaType, true);
        _ds.displaySimple(this.mediaStatus, true);
        _ds.displaySimple(this.mediaCID, true);
        _ds.displaySimple(this.limit, true);
        _ds.displaySimple(this.preview, true);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.tail, true);
        _ds.displaySimple(this.containerType, true);
        _ds.displaySimple(this.clipNum, true);
        _ds.displaySimple(this.iFlag, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.p2p, true);
        _ds.displaySimple(this.cookieTime, true);
        _ds.displaySimple(this.audioContainerType, true);
        _ds.displaySimple(this.ckc, true);
        _ds.displaySimple(this.charge,false);
    }
}
