/*
 * A JCE struct for one audio entry: selected, keyID, track, a list of TVK_URL entries, name,
 * aFormat, tag, preview and action, encoded under tags 0 to 8. Every tag is required when reading,
 * so a payload missing any of them fails to decode. A static one-element list gives the decoder an
 * element template for the URL list.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class TVK_AudioNode extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * Filled once in the static block with a single empty TVK_URL. readFrom hands it to the stream
     * only as a type template and stores the list the stream returns.
     */
    static ArrayList<TVK_URL> cache_urlList;
    public int aFormat = 0;
    public String action = "";
    public String keyID = "";
    public String name = "";
    public int preview = 0;
    public int selected = 0;
    public String track = "";
    public int tag = 0;
    /**
     * Stays null until readFrom runs or a caller assigns it.
     */
    public ArrayList<TVK_URL> urlList = null;

    static {
        assertionsDisabled = true;
        ArrayList<TVK_URL> arrayList = new ArrayList<>();
        cache_urlList = arrayList;
        arrayList.add(new TVK_URL());
    }

    /**
     * Boxes the int tag field, so a tag of 3 comes back as Integer 3.
     */
    public Object getTag() {
        return Integer.valueOf(this.tag);
    }

    /**
     * A null argument gives false. Otherwise all nine fields are compared in tag order, including
     * the URL list.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_AudioNode t = (TVK_AudioNode) o;
        return JceUtil.equals(this.selected, t.selected) && JceUtil.equals(this.keyID, t.keyID) && JceUtil.equals(this.track, t.track) && JceUtil.equals(this.urlList, t.urlList) && JceUtil.equals(this.name, t.name) && JceUtil.equals(this.aFormat, t.aFormat) && JceUtil.equals(this.tag, t.tag) && JceUtil.equals(this.preview, t.preview) && JceUtil.equals(this.action, t.action);
    }

    /**
     * Prints a stack trace and returns 0 on every call.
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
            // assertionsDisabled is set true in the static block, so a refused clone returns null
            // and the AssertionError is not reached.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tags 0 to 8 are written in ascending order and must mirror readFrom one for one.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.selected, 0);
        _os.write(this.keyID, 1);
        _os.write(this.track, 2);
        // The cast selects the collection overload, which encodes the list and its TVK_URL
        // elements under tag 3.
        _os.write((Collection) this.urlList, 3);
        _os.write(this.name, 4);
        _os.write(this.aFormat, 5);
        _os.write(this.tag, 6);
        _os.write(this.preview, 7);
        _os.write(this.action, 8);
    }

    public void readFrom(JceInputStream _is) {
        this.selected = _is.read(this.selected, 0, true);
        this.keyID = _is.readString(1, true);
        this.track = _is.readString(2, true);
        // Passes the static template rather than urlList, so decoding works even while urlList is
        // still null.
        this.urlList = (ArrayList) _is.read(cache_urlList, 3, true);
        this.name = _is.readString(4, true);
        this.aFormat = _is.read(this.aFormat, 5, true);
        this.tag = _is.read(this.tag, 6, true);
        this.preview = _is.read(this.preview, 7, true);
        this.action = _is.readString(8, true);
    }

    /**
     * Labels each field with its name at the given indent level, following tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.selected, "selected");
        _ds.display(this.keyID, "keyID");
        _ds.display(this.track, "track");
        _ds.display((Collection) this.urlList, "urlList");
        _ds.display(this.name, "name");
        _ds.display(this.aFormat, "aFormat");
        _ds.display(this.tag, "tag");
        _ds.display(this.preview, "preview");
        _ds.display(this.action, "action");
    }

    /**
     * Prints values only. Every call but the last asks for a trailing separator, so none follows
     * action.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.selected, true);
        _ds.displaySimple(this.keyID, true);
        _ds.displaySimple(this.track, true);
        _ds.displaySimple((Collection) this.urlList, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.aFormat, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.preview, true);
        _ds.displaySimple(this.action, false);
    }
}
