/*
 * Holds a title string and an integer title type, and converts them to and from JCE tags 0 and 1,
 * JSON through PushLog, and readable debug text. writeTo and readFrom use the same two tags in the
 * same order.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LauncherTitleInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Title starts as "" so a new instance writes tag 0; titleType starts at 0.
     */
    public String title = "";
    public int titleType = 0;

    public LauncherTitleInfo() {
    }

    /**
     * Stores both arguments as given; a null title is accepted and then omitted by writeTo.
     */
    public LauncherTitleInfo(String title, int titleType) {
        this.title = title;
        this.titleType = titleType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleType() {
        return this.titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /**
     * Compares title and titleType through JceUtil.equals; a null argument gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LauncherTitleInfo launcherTitleInfo = (LauncherTitleInfo) obj;
        return JceUtil.equals(this.title, launcherTitleInfo.title) && JceUtil.equals(this.titleType, launcherTitleInfo.titleType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone; both fields are a string and an int, so the copy shares
     * nothing mutable.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    /**
     * The title is skipped when null, leaving tag 0 absent, while titleType is always written at
     * tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        jceOutputStream.write(this.titleType, 1);
    }

    /**
     * Both tags are optional; the current titleType is passed as the fallback, so a missing tag 1
     * leaves the value already held, 0 on a new instance.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.titleType = jceInputStream.read(this.titleType, 1, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies both fields onto this one, overwriting whatever
     * this object held.
     */
    public void readFromJsonString(String json) {
        LauncherTitleInfo launcherTitleInfo = PushLog.fromJson(json, LauncherTitleInfo.class);
        this.title = launcherTitleInfo.title;
        this.titleType = launcherTitleInfo.titleType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.titleType, "titleType");
    }

    /**
     * titleType is the last field, so it passes false to end the one-line form without a trailing
     * separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.titleType, false);
    }

    /**
     * Returns the namespace-qualified name, while fullClassName returns only the bare class name.
     */
    public String className() {
        return "TvVideoComm.LauncherTitleInfo";
    }

    public String fullClassName() {
        return "LauncherTitleInfo";
    }
}
