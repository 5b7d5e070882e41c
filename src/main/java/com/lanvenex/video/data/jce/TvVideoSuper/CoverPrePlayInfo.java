/*
 * Carries four values about a cover's pre-play presentation and converts them to and from JCE
 * binary, JSON and readable text. writeTo and readFrom share tags 1 to 4. Tag 1 is always written
 * and is required on read, while the three strings are skipped on write when null and are optional
 * on read. readFromJsonString parses into a temporary instance and copies its fields in. display
 * and displaySimple render the same four fields in declaration order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoverPrePlayInfo extends JceStruct
        implements Cloneable {
    /**
     * The field initializers are the only defaults, so the empty no-arg constructor yields 0 and
     * three empty strings.
     */
    public int showPrePlayInfo = 0;
    public String pipBackGroundPic = "";
    public String fullScreenBackGroundPic = "";
    public String tips = "";

    public CoverPrePlayInfo() {
    }

    public CoverPrePlayInfo(int showPrePlayInfo, String pipBackGroundPic, String fullScreenBackGroundPic, String tips) {
        this.showPrePlayInfo = showPrePlayInfo;
        this.pipBackGroundPic = pipBackGroundPic;
        this.fullScreenBackGroundPic = fullScreenBackGroundPic;
        this.tips = tips;
    }

    public int getShowPrePlayInfo() {
        return this.showPrePlayInfo;
    }

    public void setShowPrePlayInfo(int showPrePlayInfo) {
        this.showPrePlayInfo = showPrePlayInfo;
    }

    public String getPipBackGroundPic() {
        return this.pipBackGroundPic;
    }

    public void setPipBackGroundPic(String pipBackGroundPic) {
        this.pipBackGroundPic = pipBackGroundPic;
    }

    public String getFullScreenBackGroundPic() {
        return this.fullScreenBackGroundPic;
    }

    public void setFullScreenBackGroundPic(String fullScreenBackGroundPic) {
        this.fullScreenBackGroundPic = fullScreenBackGroundPic;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Compares all four fields one by one with JceUtil.equals; no other state takes part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        CoverPrePlayInfo other = (CoverPrePlayInfo) o;
        return JceUtil.equals(this.showPrePlayInfo, other.showPrePlayInfo)
                && JceUtil.equals(this.pipBackGroundPic, other.pipBackGroundPic)
                && JceUtil.equals(this.fullScreenBackGroundPic, other.fullScreenBackGroundPic)
                && JceUtil.equals(this.tips, other.tips);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * The fields are an int and three immutable Strings, so a field copy from super.clone() leaves
     * nothing mutable shared between the two objects.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return copy;
    }

    /**
     * Tag numbering starts at 1 with no tag 0, and readFrom must use exactly these tags for each
     * field.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.showPrePlayInfo, 1);
        if (this.pipBackGroundPic != null) {
            stream.write(this.pipBackGroundPic, 2);
        }
        if (this.fullScreenBackGroundPic != null) {
            stream.write(this.fullScreenBackGroundPic, 3);
        }
        if (this.tips != null) {
            stream.write(this.tips, 4);
        }
    }

    public void readFrom(JceInputStream stream) {
        // Tag 1 is required, so a stream lacking it makes the read fail instead of keeping the
        // current showPrePlayInfo. writeTo always emits tag 1, so its own output meets this rule.
        this.showPrePlayInfo = stream.read(this.showPrePlayInfo, 1, true);
        this.pipBackGroundPic = stream.readString(2, false);
        this.fullScreenBackGroundPic = stream.readString(3, false);
        this.tips = stream.readString(4, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Values are assigned into this instance instead of replacing it, so any references already
     * held to this object see the parsed data.
     */
    public void readFromJsonString(String json) {
        CoverPrePlayInfo info = PushLog.fromJson(json, CoverPrePlayInfo.class);
        this.showPrePlayInfo = info.showPrePlayInfo;
        this.pipBackGroundPic = info.pipBackGroundPic;
        this.fullScreenBackGroundPic = info.fullScreenBackGroundPic;
        this.tips = info.tips;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.showPrePlayInfo, "showPrePlayInfo");
        displayer.display(this.pipBackGroundPic, "pipBackGroundPic");
        displayer.display(this.fullScreenBackGroundPic, "fullScreenBackGroundPic");
        displayer.display(this.tips, "tips");
    }

    /**
     * The flag is true for all but tips, so a separator follows each value except the last.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.showPrePlayInfo, true);
        displayer.displaySimple(this.pipBackGroundPic, true);
        displayer.displaySimple(this.fullScreenBackGroundPic, true);
        displayer.displaySimple(this.tips, false);
    }

    /**
     * Module-qualified name without the package prefix that fullClassName adds.
     */
    public String className() {
        return "TvVideoSuper.CoverPrePlayInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.CoverPrePlayInfo";
    }
}
