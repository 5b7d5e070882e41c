/*
 * Wraps a single integer UI type at tag 0 and serializes it both in JCE binary form and, through
 * PushLog, as JSON. The binary read treats tag 0 as required.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoUIInfo extends JceStruct implements Cloneable {
    static int videoUIFlag;
    private static final boolean assertionsOff = true;
    public int videoUIType;

    public VideoUIInfo() {
        // 0 is the default, the same code as VideoUIType._VUIT_NUM_TITLE.
        this.videoUIType = 0;
    }

    /**
     * The field is first reset to 0 and then overwritten, so the argument always wins. No range
     * check is made against the VideoUIType codes.
     */
    public VideoUIInfo(int videoUIType) {
        this.videoUIType = 0;
        this.videoUIType = videoUIType;
    }

    public int getVideoUIType() {
        return this.videoUIType;
    }

    public void setVideoUIType(int videoUIType) {
        this.videoUIType = videoUIType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoUIInfo t = (VideoUIInfo) o;
        return JceUtil.equals(this.videoUIType, t.videoUIType);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.videoUIType, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so the current value, passed as the default, does not survive a
        // stream that lacks the tag.
        this.videoUIType = _is.read(this.videoUIType, 0, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Parses a whole VideoUIInfo from JSON and copies only videoUIType into this instance.
        // Since that is the sole field, the copy is complete while this object keeps its identity.
        this.videoUIType = PushLog.fromJson(json, VideoUIInfo.class).videoUIType;
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.videoUIType, "videoUIType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // false as the separator flag because videoUIType is the only field.
        new JceDisplayer(_os, _level).displaySimple(this.videoUIType, false);
    }

    public String className() {
        return "TvVideoSuper.VideoUIInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.VideoUIInfo";
    }
}
