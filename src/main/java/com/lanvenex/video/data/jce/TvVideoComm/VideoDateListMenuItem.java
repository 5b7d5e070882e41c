/*
 * Holds one menu entry, made of an id, a data URL, a list of text pieces and a list of tags, and
 * converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0 to
 * 3. readFrom reads them back under the same tags and in the same ascending order, using the
 * static one-element lists as element-type samples for the two list fields. equals compares all
 * four fields, clone copies the item shallowly, and display and displaySimple render it as text
 * for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListMenuItem extends JceStruct implements Cloneable{

    /**
     * Tag 0 is the only field readFrom requires; the other three are optional on the wire.
     */
    public String itemId = "";
    public String dataUrl = "";
    /**
     * Null by default; while it is null, writeTo leaves tag 2 out of the encoded item.
     */
    public java.util.ArrayList<VideoDateListMenuItemText> textItems = null;
    public java.util.ArrayList<OttTag> stTags = null;

    public VideoDateListMenuItem() {

    }

    /**
     * Stores the given lists by reference, so later changes to those lists show up in this item.
     */
    public VideoDateListMenuItem(String itemId, String dataUrl, java.util.ArrayList<VideoDateListMenuItemText> textItems, java.util.ArrayList<OttTag> stTags) {
        this.itemId = itemId;
        this.dataUrl = dataUrl;
        this.textItems = textItems;
        this.stTags = stTags;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public java.util.ArrayList<VideoDateListMenuItemText> getTextItems() {
        return textItems;
    }

    public void setTextItems(java.util.ArrayList<VideoDateListMenuItemText> textItems) {
        this.textItems = textItems;
    }

    public java.util.ArrayList<OttTag> getStTags() {
        return stTags;
    }

    public void setStTags(java.util.ArrayList<OttTag> stTags) {
        this.stTags = stTags;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListMenuItem t = (VideoDateListMenuItem) o;
        return (
                JceUtil.equals(this.itemId, t.itemId)
                        && JceUtil.equals(this.dataUrl, t.dataUrl)
                        && JceUtil.equals(this.textItems, t.textItems)
                        && JceUtil.equals(this.stTags, t.stTags)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        // Object.clone gives a shallow copy, so the new item shares the textItems and stTags lists
        // with this one.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // itemId is written without a null check because readFrom requires tag 0; keep it non-null
        // before encoding. The other fields are skipped when null, so their tags are simply
        // absent.
        _os.write(this.itemId, 0);
        if (null != this.dataUrl) {
            _os.write(this.dataUrl, 1);
        }
        if (null != this.textItems) {
            _os.write(this.textItems, 2);
        }
        if (null != this.stTags) {
            _os.write(this.stTags, 3);
        }
    }

    /**
     * Sample list for decoding tag 2: the reader takes the element type from its single entry, so
     * that entry must stay in place.
     */
    static java.util.ArrayList<VideoDateListMenuItemText> defaultTextItems;

    static {
        defaultTextItems = new java.util.ArrayList<>();
        VideoDateListMenuItemText t = new VideoDateListMenuItemText();
        defaultTextItems.add(t);
    }

    static java.util.ArrayList<OttTag> defaultStTags;

    static {
        defaultStTags = new java.util.ArrayList<>();
        OttTag t = new OttTag();
        defaultStTags.add(t);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order to match writeTo; the true flag makes tag 0 mandatory,
        // while tags 1 to 3 may be missing.
        this.itemId = _is.readString(0, true);
        this.dataUrl = _is.readString(1, false);
        // read returns Object, so the decoded list is cast back to its element type, which comes
        // from the sample in defaultTextItems.
        this.textItems = (java.util.ArrayList<VideoDateListMenuItemText>) _is.read(defaultTextItems, 2, false);
        this.stTags = (java.util.ArrayList<OttTag>) _is.read(defaultStTags, 3, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.itemId, "itemId");
        _ds.display(this.dataUrl, "dataUrl");
        _ds.display(this.textItems, "textItems");
        _ds.display(this.stTags, "stTags");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.itemId, true);
        _ds.displaySimple(this.dataUrl, true);
        _ds.displaySimple(this.textItems, true);
        // Every field but the last passes true, so a separator follows each value except the final
        // one.
        _ds.displaySimple(this.stTags, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListMenuItem";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListMenuItem";
    }

}
