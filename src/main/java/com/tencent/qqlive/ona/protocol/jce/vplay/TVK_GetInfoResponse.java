/*
 * Response holding a debug string, a required base-info struct, an optional video-ID node and six
 * optional lists, encoded as Jce tags 0 to 8. The lists hold format, URL, watermark, picture, soft
 * and audio nodes. writeTo skips each null member except baseInfo, and readFrom matches this by
 * requiring only tag 1. Each list is decoded against a static one-element template list so the
 * stream knows the element type. Its first four tags share numbers and types with
 * TVK_GetVSizeResponse.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class TVK_GetInfoResponse extends JceStruct implements Cloneable {
    static TVK_BaseInfo defaultBaseInfo = new TVK_BaseInfo();
    static TVK_VIDNode defaultVidNode = new TVK_VIDNode();
    /**
     * The six template lists are shared by every instance; the static block seeds each with one
     * new node so the stream can take the element type from its first entry.
     */
    static ArrayList<TVK_FormatNode> defaultFormatList = new ArrayList<>();
    static ArrayList<TVK_URLNode> defaultUrlList = new ArrayList<>();
    static ArrayList<TVK_WatermarkNode> defaultWatermarkList = new ArrayList<>();
    static ArrayList<TVK_PictureNode> defaultPictureList = new ArrayList<>();
    static ArrayList<TVK_SoftNode> defaultSoftList = new ArrayList<>();
    static ArrayList<TVK_AudioNode> defaultAudioList = new ArrayList<>();
    private static final boolean assertionsOff;
    /**
     * Declaration order here differs from tag order; the wire order comes only from writeTo and
     * readFrom.
     */
    public ArrayList<TVK_FormatNode> formatList = null;
    public ArrayList<TVK_URLNode> urlList = null;
    public ArrayList<TVK_SoftNode> softList = null;
    public ArrayList<TVK_AudioNode> audioList = null;
    public ArrayList<TVK_PictureNode> pictureList = null;
    public TVK_VIDNode vidNode = null;
    public ArrayList<TVK_WatermarkNode> watermarkList = null;
    public TVK_BaseInfo baseInfo = null;
    public String debug = "";

    static {
        assertionsOff = true;
        defaultFormatList.add(new TVK_FormatNode());
        defaultUrlList.add(new TVK_URLNode());
        defaultWatermarkList.add(new TVK_WatermarkNode());
        defaultPictureList.add(new TVK_PictureNode());
        defaultSoftList.add(new TVK_SoftNode());
        defaultAudioList.add(new TVK_AudioNode());
    }

    public TVK_GetInfoResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is this type; the structs and lists are compared through
        // JceUtil.equals in tag order.
        TVK_GetInfoResponse tmp = (TVK_GetInfoResponse) obj;
        if (!JceUtil.equals(this.debug, tmp.debug) || !JceUtil.equals(this.baseInfo, tmp.baseInfo) || !JceUtil.equals(this.vidNode, tmp.vidNode) || !JceUtil.equals(this.formatList, tmp.formatList) || !JceUtil.equals(this.urlList, tmp.urlList) || !JceUtil.equals(this.watermarkList, tmp.watermarkList) || !JceUtil.equals(this.pictureList, tmp.pictureList) || !JceUtil.equals(this.softList, tmp.softList) || !JceUtil.equals(this.audioList, tmp.audioList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, so all instances collide in hash-based
        // collections.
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
        if (this.debug != null) {
            _os.write(this.debug, 0);
        }
        // baseInfo is the one member written without a null check, pairing with its required flag
        // at tag 1 in readFrom.
        _os.write((JceStruct) this.baseInfo, 1);
        if (this.vidNode != null) {
            _os.write((JceStruct) this.vidNode, 2);
        }
        // A null list is left out entirely, so a peer sees an absent tag; an empty but non-null
        // list is still written.
        if (this.formatList != null) {
            _os.write((Collection) this.formatList, 3);
        }
        if (this.urlList != null) {
            _os.write((Collection) this.urlList, 4);
        }
        if (this.watermarkList != null) {
            _os.write((Collection) this.watermarkList, 5);
        }
        if (this.pictureList != null) {
            _os.write((Collection) this.pictureList, 6);
        }
        if (this.softList != null) {
            _os.write((Collection) this.softList, 7);
        }
        if (this.audioList != null) {
            _os.write((Collection) this.audioList, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read assigns its result outright, so decoding into a reused object replaces all
        // nine members, not just those present in the stream.
        this.debug = _is.readString(0, false);
        this.baseInfo = (TVK_BaseInfo) _is.read((JceStruct) defaultBaseInfo, 1, true);
        this.vidNode = (TVK_VIDNode) _is.read((JceStruct) defaultVidNode, 2, false);
        // The raw ArrayList cast relies on the stream returning a list whose elements match the
        // template's type.
        this.formatList = (ArrayList) _is.read((Object) defaultFormatList, 3, false);
        this.urlList = (ArrayList) _is.read((Object) defaultUrlList, 4, false);
        this.watermarkList = (ArrayList) _is.read((Object) defaultWatermarkList, 5, false);
        this.pictureList = (ArrayList) _is.read((Object) defaultPictureList, 6, false);
        this.softList = (ArrayList) _is.read((Object) defaultSoftList, 7, false);
        this.audioList = (ArrayList) _is.read((Object) defaultAudioList, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.debug, "debug");
        _ds.display((JceStruct) this.baseInfo, "baseInfo");
        _ds.display((JceStruct) this.vidNode, "vidNode");
        _ds.display((Collection) this.formatList, "formatList");
        _ds.display((Collection) this.urlList, "urlList");
        _ds.display((Collection) this.watermarkList, "watermarkList");
        _ds.display((Collection) this.pictureList, "pictureList");
        _ds.display((Collection) this.softList, "softList");
        _ds.display((Collection) this.audioList, "audioList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.debug, true);
        _ds.displaySimple((JceStruct) this.baseInfo, true);
        _ds.displaySimple((JceStruct) this.vidNode, true);
        _ds.displaySimple((Collection) this.formatList, true);
        _ds.displaySimple((Collection) this.urlList, true);
        _ds.displaySimple((Collection) this.watermarkList, true);
        _ds.displaySimple((Collection) this.pictureList, true);
        _ds.displaySimple((Collection) this.softList, true);
        // false on the last value omits the trailing separator.
        _ds.displaySimple((Collection) this.audioList, false);
    }
}
