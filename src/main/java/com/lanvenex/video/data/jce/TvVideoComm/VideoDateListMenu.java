/*
 * Describes the date-list menu: a list of menu items and the index of the item selected by
 * default. Both fields are required on the wire, with tag 0 for items and tag 1 for defaultIndex.
 * Reading the list relies on a static one-element template list built when the class loads.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 日期列表菜单
 */
public final class VideoDateListMenu extends JceStruct implements Cloneable {

    /**
     * 菜单项
     */
    public ArrayList<VideoDateListMenuItem> items = null;
    /**
     * 默认选中项
     */
    public int defaultIndex = 0;

    public VideoDateListMenu() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * menu.
     */
    public VideoDateListMenu(ArrayList<VideoDateListMenuItem> items, int defaultIndex) {
        this.items = items;
        this.defaultIndex = defaultIndex;
    }

    public ArrayList<VideoDateListMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<VideoDateListMenuItem> items) {
        this.items = items;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListMenu other = (VideoDateListMenu) o;
        return (JceUtil.equals(this.items, other.items)) && (JceUtil.equals(this.defaultIndex, other.defaultIndex));
    }

    @Override
    public int hashCode() {
        // Need define key first!
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share one items list, so an item added
            // through either is seen by both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both fields are written on each call, to match readFrom, which requires both tags.
        _os.write(this.items, 0);
        _os.write(this.defaultIndex, 1);
    }

    /**
     * Template for decoding tag 0. Its single VideoDateListMenuItem tells the stream which element
     * type to build for each list entry.
     */
    static ArrayList<VideoDateListMenuItem> itemsDefault;

    static {
        itemsDefault = new ArrayList<VideoDateListMenuItem>();
        VideoDateListMenuItem tmp = new VideoDateListMenuItem();
        itemsDefault.add(tmp);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 fails here; the cast narrows the read result back to the item list type.
        this.items = (ArrayList<VideoDateListMenuItem>) _is.read(itemsDefault, 0, true);
        // defaultIndex is read independently of items, so nothing here checks that it falls within
        // the list's bounds.
        this.defaultIndex = _is.read(this.defaultIndex, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.items, "items");
        _ds.display(this.defaultIndex, "defaultIndex");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after items requests a separator; defaultIndex passes false, so the line ends
        // without one.
        _ds.displaySimple(this.items, true);
        _ds.displaySimple(this.defaultIndex, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListMenu";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListMenu";
    }
}
