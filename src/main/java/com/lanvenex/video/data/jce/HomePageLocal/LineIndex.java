/*
 * Identifies one line by a section id, a position inside that section and a flag that defaults to
 * true. It converts both to JCE tags 0 to 2 and to a JSON string through PushLog. Unlike the other
 * structs here, it needs no static templates, because its fields are a string and two primitives
 * that the stream reads directly.
 */
package com.lanvenex.video.data.jce.HomePageLocal;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LineIndex extends JceStruct implements Cloneable {
    public String sectionId = "";
    public int secInnerIndex = 0;
    /**
     * A fresh instance starts with this flag true, and readFrom passes the current value as the
     * fallback for tag 2.
     */
    public boolean isGroupTitle = true;

    public LineIndex() {
    }

    public LineIndex(String sectionId, int secInnerIndex, boolean isGroupTitle) {
        this.sectionId = sectionId;
        this.secInnerIndex = secInnerIndex;
        this.isGroupTitle = isGroupTitle;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getSecInnerIndex() {
        return this.secInnerIndex;
    }

    public void setSecInnerIndex(int secInnerIndex) {
        this.secInnerIndex = secInnerIndex;
    }

    public boolean getIsGroupTitle() {
        return this.isGroupTitle;
    }

    public void setIsGroupTitle(boolean isGroupTitle) {
        this.isGroupTitle = isGroupTitle;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LineIndex lineIndex = (LineIndex) obj;
        if (JceUtil.equals(this.sectionId, lineIndex.sectionId) && JceUtil.equals(this.secInnerIndex, lineIndex.secInnerIndex) && JceUtil.equals(this.isGroupTitle, lineIndex.isGroupTitle)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exp) {
            exp.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exp) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jce) {
        // All three tags are written unconditionally, mirroring readFrom, where each one is
        // required.
        jce.write(this.sectionId, 0);
        jce.write(this.secInnerIndex, 1);
        jce.write(this.isGroupTitle, 2);
    }

    public void readFrom(JceInputStream jce) {
        this.sectionId = jce.readString(0, true);
        // For the int and boolean reads, the current field value is passed in as the fallback.
        this.secInnerIndex = jce.read(this.secInnerIndex, 1, true);
        this.isGroupTitle = jce.read(this.isGroupTitle, 2, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // The JSON is parsed into a temporary LineIndex whose three fields are then copied over.
        // This updates the object in place, so every existing reference to it sees the new values.
        LineIndex obj = PushLog.fromJson(jsonStr, LineIndex.class);
        this.sectionId = obj.sectionId;
        this.secInnerIndex = obj.secInnerIndex;
        this.isGroupTitle = obj.isGroupTitle;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sectionId, "sectionId");
        jd.display(this.secInnerIndex, "secInnerIndex");
        jd.display(this.isGroupTitle, "isGroupTitle");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.sectionId, true);
        jd.displaySimple(this.secInnerIndex, true);
        jd.displaySimple(this.isGroupTitle, false);
    }

    /**
     * className keeps the short module prefix, while fullClassName returns the complete Java class
     * name.
     */
    public String className() {
        return "HomePageLocal.LineIndex";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.HomePageLocal.LineIndex";
    }
}
