/*
 * Describes one red-dot entry: scene, id, type and count as ints at tags 0 to 3, then text, an
 * optional RedDotIcon and an extent string at tags 4 to 6. On read, the first three ints are
 * required, while the count and the three later fields are optional. writeTo skips each of the
 * three object fields when it is null. Lists of this struct travel inside GetRedDotWarnRsp, and it
 * converts to and from JSON through PushLog.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RedDotInfo extends JceStruct implements Cloneable {

    static int cache_enum;

    /**
     * The four int fields default to 0 and are always written, since primitives have no null state
     * to skip.
     */
    public int reddot_scene = 0;
    public int reddotid = 0;
    public int reddot_type = 0;
    public int reddot_num = 0;
    /**
     * text and extent start as empty strings and are written unless explicitly set to null. icon
     * starts null, so by default it is left out of the stream.
     */
    public String text = "";
    public RedDotIcon icon = null;
    public String extent = "";

    public RedDotInfo() {
    }

    public RedDotInfo(int reddot_scene, int reddotid, int reddot_type, int reddot_num, String text, RedDotIcon icon, String extent) {
        this.reddot_scene = reddot_scene;
        this.reddotid = reddotid;
        this.reddot_type = reddot_type;
        this.reddot_num = reddot_num;
        this.text = text;
        this.icon = icon;
        this.extent = extent;
    }

    public int getReddot_scene() {
        return reddot_scene;
    }

    public void setReddot_scene(int reddot_scene) {
        this.reddot_scene = reddot_scene;
    }

    public int getReddotid() {
        return reddotid;
    }

    public void setReddotid(int reddotid) {
        this.reddotid = reddotid;
    }

    public int getReddot_type() {
        return reddot_type;
    }

    public void setReddot_type(int reddot_type) {
        this.reddot_type = reddot_type;
    }

    public int getReddot_num() {
        return reddot_num;
    }

    public void setReddot_num(int reddot_num) {
        this.reddot_num = reddot_num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RedDotIcon getIcon() {
        return icon;
    }

    public void setIcon(RedDotIcon icon) {
        this.icon = icon;
    }

    public String getExtent() {
        return extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        RedDotInfo other = (RedDotInfo) object;
        return (JceUtil.equals(this.reddot_scene, other.reddot_scene))
                && (JceUtil.equals(this.reddotid, other.reddotid))
                && (JceUtil.equals(this.reddot_type, other.reddot_type))
                && (JceUtil.equals(this.reddot_num, other.reddot_num))
                && (JceUtil.equals(this.text, other.text))
                && (JceUtil.equals(this.icon, other.icon))
                && (JceUtil.equals(this.extent, other.extent));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same RedDotIcon with the original, so a change to
            // the icon's fields shows through both, while the Strings are immutable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.reddot_scene, 0);
        _os.write(this.reddotid, 1);
        _os.write(this.reddot_type, 2);
        _os.write(this.reddot_num, 3);
        // Null checks are needed only on the three object fields. When one is null, its tag (4, 5
        // or 6) is simply absent from the output, which the optional reads below accept.
        if (null != this.text) {
            _os.write(this.text, 4);
        }
        if (null != this.icon) {
            _os.write(this.icon, 5);
        }
        if (null != this.extent) {
            _os.write(this.extent, 6);
        }
    }

    /**
     * Template whose type tells the stream to decode tag 5 as a RedDotIcon. It is shared by all
     * readFrom calls.
     */
    static RedDotIcon cache_icon = new RedDotIcon();

    public void readFrom(JceInputStream _is) {
        this.reddot_scene = _is.read(this.reddot_scene, 0, true);
        this.reddotid = _is.read(this.reddotid, 1, true);
        this.reddot_type = _is.read(this.reddot_type, 2, true);
        // reddot_num is optional even though writeTo always sends it, so data lacking tag 3 still
        // decodes. In that case the JCE read hands back the value passed in, so the field keeps
        // what it held before.
        this.reddot_num = _is.read(this.reddot_num, 3, false);
        this.text = _is.readString(4, false);
        this.icon = (RedDotIcon) _is.read(cache_icon, 5, false);
        this.extent = _is.readString(6, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Copies all seven fields from a temporarily parsed instance. icon is taken as the parsed
        // object itself, not copied field by field.
        RedDotInfo tmpThis = PushLog.fromJson(jsonStr, RedDotInfo.class);
        this.reddot_scene = tmpThis.reddot_scene;
        this.reddotid = tmpThis.reddotid;
        this.reddot_type = tmpThis.reddot_type;
        this.reddot_num = tmpThis.reddot_num;
        this.text = tmpThis.text;
        this.icon = tmpThis.icon;
        this.extent = tmpThis.extent;
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.reddot_scene, "reddot_scene");
        _ds.display(this.reddotid, "reddotid");
        _ds.display(this.reddot_type, "reddot_type");
        _ds.display(this.reddot_num, "reddot_num");
        _ds.display(this.text, "text");
        _ds.display(this.icon, "icon");
        _ds.display(this.extent, "extent");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        // Every field but extent passes true to get a separator after it.
        _ds.displaySimple(this.reddot_scene, true);
        _ds.displaySimple(this.reddotid, true);
        _ds.displaySimple(this.reddot_type, true);
        _ds.displaySimple(this.reddot_num, true);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.extent, false);
    }

    public String className() {
        return "RedDotObj.RedDotInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.RedDotInfo";
    }
}
