/*
 * Holds one batch of ItemInfo entries together with a completeness flag and a follow-up URL, and
 * converts it to and from the Jce tagged format. writeTo emits item_list, is_all_data and next_url
 * under tags 0, 1 and 2, and readFrom reads the same tags back, each as optional. Decoding the
 * list relies on the static template, which the static initializer fills when the class is loaded,
 * before readFrom can run.
 */
package com.lanvenex.video.data.jce.pgc;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ListInfo extends JceStruct implements Cloneable {
    // Prototype passed to JceInputStream to decode the item list.
    static ArrayList<ItemInfo> itemListTemplate = new ArrayList<>();
    public ArrayList<ItemInfo> item_list = null;
    /**
     * Starts true. readFrom passes the current value as the fallback for tag 1, so a stream
     * lacking that tag leaves the flag as it was.
     */
    public boolean is_all_data = true;
    public String next_url = "";

    public ListInfo() {
    }

    public ListInfo(ArrayList<ItemInfo> item_list, boolean is_all_data, String next_url) {
        this.item_list = item_list;
        this.is_all_data = is_all_data;
        this.next_url = next_url;
    }

    public ArrayList<ItemInfo> getItem_list() {
        return this.item_list;
    }

    public void setItem_list(ArrayList<ItemInfo> item_list) {
        this.item_list = item_list;
    }

    public boolean getIs_all_data() {
        return this.is_all_data;
    }

    public void setIs_all_data(boolean is_all_data) {
        this.is_all_data = is_all_data;
    }

    public String getNext_url() {
        return this.next_url;
    }

    public void setNext_url(String next_url) {
        this.next_url = next_url;
    }

    /**
     * Returns false for null; otherwise casts and compares the three fields through JceUtil in tag
     * order, stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ListInfo t = (ListInfo) o;
        if (!JceUtil.equals(this.item_list, t.item_list) || !JceUtil.equals(this.is_all_data, t.is_all_data) || !JceUtil.equals(this.next_url, t.next_url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0: the method throws and catches its own exception, prints
            // the stack trace, and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Null references are left out rather than written, so their tags are absent; for example
        // item_list null, is_all_data false and next_url "x" yield only tags 1 and 2.
        if (this.item_list != null) {
            _os.write(this.item_list, 0);
        }
        _os.write(this.is_all_data, 1);
        if (this.next_url != null) {
            _os.write(this.next_url, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.item_list = (ArrayList) _is.read((Object) itemListTemplate, 0, false);
        this.is_all_data = _is.read(this.is_all_data, 1, false);
        this.next_url = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.item_list, "item_list");
        _ds.display(this.is_all_data, "is_all_data");
        _ds.display(this.next_url, "next_url");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.item_list, true);
        _ds.displaySimple(this.is_all_data, true);
        _ds.displaySimple(this.next_url, false);
    }

    static {
        // The single element gives the stream a prototype for the element type when it decodes tag
        // 0.
        ItemInfo item = new ItemInfo();
        itemListTemplate.add(item);
    }

    public String className() {
        return "PGC.ListInfo";
    }

    public String fullClassName() {
        return "PGC.ListInfo";
    }
}
