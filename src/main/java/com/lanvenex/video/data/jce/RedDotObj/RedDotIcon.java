/*
 * Describes an image by a URL string plus integer width and height, encoded as JCE tags 0, 1 and
 * 2, and can be turned into and from JSON through PushLog. All three fields are always written and
 * all are required on read. It appears as the optional icon field of RedDotInfo.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RedDotIcon extends JceStruct implements Cloneable {

    /**
     * Starts as an empty string rather than null. writeTo passes url without a null check, so keep
     * it non-null when setting it through the constructor or setter.
     */
    public String url = "";
    /**
     * Width and height are plain ints with no range check here. A default icon sends 0 for both.
     */
    public int width = 0;
    public int height = 0;

    public RedDotIcon() {
    }

    public RedDotIcon(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        RedDotIcon other = (RedDotIcon) object;
        return (JceUtil.equals(this.url, other.url))
                && (JceUtil.equals(this.width, other.width))
                && (JceUtil.equals(this.height, other.height));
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        _os.write(this.width, 1);
        _os.write(this.height, 2);
    }

    public void readFrom(JceInputStream _is) {
        // The string is read by tag alone, while the int reads pass the current value so the
        // stream knows their type. All three reads use the required flag.
        this.url = _is.readString(0, true);
        this.width = _is.read(this.width, 1, true);
        this.height = _is.read(this.height, 2, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parsed into a temporary instance whose three fields are then copied over one by one, so
        // this object keeps its identity.
        RedDotIcon tmpThis = PushLog.fromJson(jsonStr, RedDotIcon.class);
        this.url = tmpThis.url;
        this.width = tmpThis.width;
        this.height = tmpThis.height;
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.url, "url");
        _ds.display(this.width, "width");
        _ds.display(this.height, "height");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        // Each true flag puts a separator after its field. height, the last field, passes false.
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.height, false);
    }

    public String className() {
        return "RedDotObj.RedDotIcon";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.RedDotIcon";
    }
}
