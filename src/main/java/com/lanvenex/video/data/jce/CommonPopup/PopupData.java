/*
 * Popup payload struct with five JCE fields: two ints at tags 0 and 1, two strings at tags 2 and
 * 3, and a nested Action at tag 4. The ints are written every time and required on read. The
 * strings and the action are written only when non-null and are optional on read. The action is
 * decoded through the static template, which is shared by every instance.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PopupData extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    // Prototype instance passed to the stream when decoding the nested action
    static Action actionTemplate;
    static int reserved;
    public Action stAction;
    public String sceneId;
    public String subSceneId;
    public int popupId;
    public int showType;

    static {
        assertionsOff = true;
        actionTemplate = new Action();
    }

    /**
     * Ints start at 0 and strings at the empty string, but stAction starts null, so a default
     * instance writes tags 0 to 3 and leaves out tag 4.
     */
    public PopupData() {
        this.popupId = 0;
        this.showType = 0;
        this.sceneId = "";
        this.subSceneId = "";
        this.stAction = null;
    }

    /**
     * Parameters follow tag order from 0 to 4. A null string or action argument stays null, and
     * writeTo then skips its tag.
     */
    public PopupData(int popupId, int showType, String sceneId, String subSceneId, Action stAction) {
        this.popupId = 0;
        this.showType = 0;
        this.sceneId = "";
        this.subSceneId = "";
        this.stAction = null;
        this.popupId = popupId;
        this.showType = showType;
        this.sceneId = sceneId;
        this.subSceneId = subSceneId;
        this.stAction = stAction;
    }

    public int getPopupId() {
        return this.popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSubSceneId() {
        return this.subSceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public Action getStAction() {
        return this.stAction;
    }

    public void setStAction(Action stAction) {
        this.stAction = stAction;
    }

    /**
     * Compares all five fields, the two ints first, and returns false at the first difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PopupData t = (PopupData) o;
        if (!(JceUtil.equals(this.popupId, t.popupId) && JceUtil.equals(this.showType, t.showType) && JceUtil.equals(this.sceneId, t.sceneId) && JceUtil.equals(this.subSceneId, t.subSceneId) && JceUtil.equals(this.stAction, t.stAction))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * popupId and showType are written every time, even when they are 0, because readFrom requires
     * them; the other three tags are written only when non-null. For example, popupId 7 and
     * showType 0 with both strings empty and no action produce tags 0, 1, 2 and 3, with 7 under
     * tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.popupId, 0);
        _os.write(this.showType, 1);
        if (this.sceneId != null) {
            _os.write(this.sceneId, 2);
        }
        if (this.subSceneId != null) {
            _os.write(this.subSceneId, 3);
        }
        if (this.stAction != null) {
            _os.write(this.stAction, 4);
        }
    }

    /**
     * The current popupId and showType are passed as the default values to read, and the true flag
     * makes both tags required. The two strings and the action are optional, and the action is
     * decoded through the shared template.
     */
    public void readFrom(JceInputStream _is) {
        this.popupId = _is.read(this.popupId, 0, true);
        this.showType = _is.read(this.showType, 1, true);
        this.sceneId = _is.readString(2, false);
        this.subSceneId = _is.readString(3, false);
        this.stAction = (Action) _is.read((JceStruct) actionTemplate, 4, false);
    }

    /**
     * Appends the five fields in tag order, each labelled with its own name, with the action shown
     * as a nested struct.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.popupId, "popupId");
        _ds.display(this.showType, "showType");
        _ds.display(this.sceneId, "sceneId");
        _ds.display(this.subSceneId, "subSceneId");
        _ds.display((JceStruct) this.stAction, "stAction");
    }

    /**
     * Writes the bare values in tag order; the trailing flag is false only for stAction, the last
     * one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.popupId, true);
        _ds.displaySimple(this.showType, true);
        _ds.displaySimple(this.sceneId, true);
        _ds.displaySimple(this.subSceneId, true);
        _ds.displaySimple((JceStruct) this.stAction, false);
    }

    public String className() {
        return "CommonPopup.PopupData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.CommonPopup.PopupData";
    }
}
