/*
 * Holds four picture URLs, a cover image and a loading image for each of the pip and full-screen
 * views, and serializes them as JCE tagged binary or as JSON through PushLog. Every field is
 * optional on the wire: writeTo skips null fields, and readFrom reads tags 0 to 3 with the
 * required flag off, so a stream missing some tags still decodes. The JSON methods copy the same
 * four fields, and display and displaySimple print them in tag order for debugging.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayerInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    public String pipCoverPic = "";
    public String fullScreenCoverPic = "";
    public String pipLoadingPic = "";
    public String fullScreenLoadingPic = "";

    public PlayerInfo() {
    }

    /**
     * Assigns the four URLs unchecked. A null here is allowed, because writeTo omits null fields.
     */
    public PlayerInfo(String pipCoverPic, String fullScreenCoverPic, String pipLoadingPic, String fullScreenLoadingPic) {
        this.pipCoverPic = pipCoverPic;
        this.fullScreenCoverPic = fullScreenCoverPic;
        this.pipLoadingPic = pipLoadingPic;
        this.fullScreenLoadingPic = fullScreenLoadingPic;
    }

    public String getPipCoverPic() {
        return this.pipCoverPic;
    }

    public void setPipCoverPic(String pipCoverPic) {
        this.pipCoverPic = pipCoverPic;
    }

    public String getFullScreenCoverPic() {
        return this.fullScreenCoverPic;
    }

    public void setFullScreenCoverPic(String fullScreenCoverPic) {
        this.fullScreenCoverPic = fullScreenCoverPic;
    }

    public String getPipLoadingPic() {
        return this.pipLoadingPic;
    }

    public void setPipLoadingPic(String pipLoadingPic) {
        this.pipLoadingPic = pipLoadingPic;
    }

    public String getFullScreenLoadingPic() {
        return this.fullScreenLoadingPic;
    }

    public void setFullScreenLoadingPic(String fullScreenLoadingPic) {
        this.fullScreenLoadingPic = fullScreenLoadingPic;
    }

    /**
     * Returns true only when all four URLs match under JceUtil.equals, and false for null. The
     * argument is cast directly, so it must be a PlayerInfo.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PlayerInfo t = (PlayerInfo) o;
        return JceUtil.equals(this.pipCoverPic, t.pipCoverPic) && JceUtil.equals(this.fullScreenCoverPic, t.fullScreenCoverPic) && JceUtil.equals(this.pipLoadingPic, t.pipLoadingPic) && JceUtil.equals(this.fullScreenLoadingPic, t.fullScreenLoadingPic);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    /**
     * Returns the field copy from Object.clone. The constant assertionsOff turns a
     * CloneNotSupportedException into a null result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Each field is written under its fixed tag only when non-null. For example, an instance with
     * only fullScreenCoverPic set emits tag 1 alone.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pipCoverPic != null) {
            _os.write(this.pipCoverPic, 0);
        }
        if (this.fullScreenCoverPic != null) {
            _os.write(this.fullScreenCoverPic, 1);
        }
        if (this.pipLoadingPic != null) {
            _os.write(this.pipLoadingPic, 2);
        }
        if (this.fullScreenLoadingPic != null) {
            _os.write(this.fullScreenLoadingPic, 3);
        }
    }

    /**
     * All four tags are read with the required flag off, which matches the null-skipping in
     * writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.pipCoverPic = _is.readString(0, false);
        this.fullScreenCoverPic = _is.readString(1, false);
        this.pipLoadingPic = _is.readString(2, false);
        this.fullScreenLoadingPic = _is.readString(3, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary PlayerInfo and copies all four fields into this instance, so
     * existing references to it see the new values.
     */
    public void readFromJsonString(String json) {
        PlayerInfo bean = PushLog.fromJson(json, PlayerInfo.class);
        this.pipCoverPic = bean.pipCoverPic;
        this.fullScreenCoverPic = bean.fullScreenCoverPic;
        this.pipLoadingPic = bean.pipLoadingPic;
        this.fullScreenLoadingPic = bean.fullScreenLoadingPic;
    }

    /**
     * Prints each URL beside its field name at indent level _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pipCoverPic, "pipCoverPic");
        _ds.display(this.fullScreenCoverPic, "fullScreenCoverPic");
        _ds.display(this.pipLoadingPic, "pipLoadingPic");
        _ds.display(this.fullScreenLoadingPic, "fullScreenLoadingPic");
    }

    /**
     * Every field except fullScreenLoadingPic is followed by a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pipCoverPic, true);
        _ds.displaySimple(this.fullScreenCoverPic, true);
        _ds.displaySimple(this.pipLoadingPic, true);
        _ds.displaySimple(this.fullScreenLoadingPic, false);
    }

    public String className() {
        return "TvVideoSuper.PlayerInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PlayerInfo";
    }
}
