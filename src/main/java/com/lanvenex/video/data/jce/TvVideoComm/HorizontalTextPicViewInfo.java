/*
 * Holds the seven display fields of a horizontal text-and-picture view and converts them to and
 * from the JCE tagged binary form, JSON and readable debug text. writeTo and readFrom use the same
 * tags, 0 through 6, in the same field order, so a record written by one instance can be read back
 * into another. Every tag is optional on read, so a record with some fields absent still decodes.
 * JSON goes through PushLog, and both display methods print the fields in tag order for logging.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HorizontalTextPicViewInfo extends JceStruct implements Cloneable {
    static int placeholderInt = 0;
    static int placeholderIntTwo = 0;
    private static final boolean assertionsOff = true;
    /**
     * Strings start as "" rather than null, so a fresh instance writes all seven tags instead of
     * skipping the string ones.
     */
    public String backgroundPic = "";
    public String leftPic = "";
    public String mainText = "";
    /**
     * The two alignment values default to 0 and, unlike the strings, are written on every call to
     * writeTo.
     */
    public int mainTextAlign = 0;
    public String secondaryText = "";
    public int secondaryTextAlign = 0;
    public String rightPic = "";

    public HorizontalTextPicViewInfo() {
    }

    /**
     * Arguments are stored as given; a null string is accepted here and then simply left out by
     * writeTo.
     */
    public HorizontalTextPicViewInfo(String backgroundPic, String leftPic, String mainText, int mainTextAlign, String secondaryText, int secondaryTextAlign, String rightPic) {
        this.backgroundPic = backgroundPic;
        this.leftPic = leftPic;
        this.mainText = mainText;
        this.mainTextAlign = mainTextAlign;
        this.secondaryText = secondaryText;
        this.secondaryTextAlign = secondaryTextAlign;
        this.rightPic = rightPic;
    }

    public String getBackgroundPic() {
        return this.backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getLeftPic() {
        return this.leftPic;
    }

    public void setLeftPic(String leftPic) {
        this.leftPic = leftPic;
    }

    public String getMainText() {
        return this.mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public int getMainTextAlign() {
        return this.mainTextAlign;
    }

    public void setMainTextAlign(int mainTextAlign) {
        this.mainTextAlign = mainTextAlign;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public int getSecondaryTextAlign() {
        return this.secondaryTextAlign;
    }

    public void setSecondaryTextAlign(int secondaryTextAlign) {
        this.secondaryTextAlign = secondaryTextAlign;
    }

    public String getRightPic() {
        return this.rightPic;
    }

    public void setRightPic(String rightPic) {
        this.rightPic = rightPic;
    }

    /**
     * Compares all seven fields pairwise through JceUtil.equals, in tag order; a null argument
     * gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        HorizontalTextPicViewInfo horizontalTextPicViewInfo = (HorizontalTextPicViewInfo) obj;
        return JceUtil.equals(this.backgroundPic, horizontalTextPicViewInfo.backgroundPic) && JceUtil.equals(this.leftPic, horizontalTextPicViewInfo.leftPic) && JceUtil.equals(this.mainText, horizontalTextPicViewInfo.mainText) && JceUtil.equals(this.mainTextAlign, horizontalTextPicViewInfo.mainTextAlign) && JceUtil.equals(this.secondaryText, horizontalTextPicViewInfo.secondaryText) && JceUtil.equals(this.secondaryTextAlign, horizontalTextPicViewInfo.secondaryTextAlign) && JceUtil.equals(this.rightPic, horizontalTextPicViewInfo.rightPic);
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
     * Shallow copy through Object.clone, which succeeds because the class implements Cloneable;
     * the fields are strings and ints, so the copy shares nothing that can change.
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
     * Each string is written only when non-null, so a null field produces no tag at all, while the
     * ints at tags 3 and 5 always go out. The tag numbers here must stay in step with readFrom, or
     * fields will land in the wrong place when read back.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.backgroundPic != null) {
            jceOutputStream.write(this.backgroundPic, 0);
        }
        if (this.leftPic != null) {
            jceOutputStream.write(this.leftPic, 1);
        }
        if (this.mainText != null) {
            jceOutputStream.write(this.mainText, 2);
        }
        jceOutputStream.write(this.mainTextAlign, 3);
        if (this.secondaryText != null) {
            jceOutputStream.write(this.secondaryText, 4);
        }
        jceOutputStream.write(this.secondaryTextAlign, 5);
        if (this.rightPic != null) {
            jceOutputStream.write(this.rightPic, 6);
        }
    }

    /**
     * Reads every tag as optional. For the two ints the current field value is handed to the
     * stream as the fallback, so a missing tag 3 or 5 leaves the value the object already had, 0
     * on a new instance.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.backgroundPic = jceInputStream.readString(0, false);
        this.leftPic = jceInputStream.readString(1, false);
        this.mainText = jceInputStream.readString(2, false);
        this.mainTextAlign = jceInputStream.read(this.mainTextAlign, 3, false);
        this.secondaryText = jceInputStream.readString(4, false);
        this.secondaryTextAlign = jceInputStream.read(this.secondaryTextAlign, 5, false);
        this.rightPic = jceInputStream.readString(6, false);
    }

    /**
     * Serializes the public fields to a JSON string through PushLog.
     */
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies its seven fields onto this one, so the object
     * keeps its identity while every field is overwritten, including with values the JSON left at
     * their defaults.
     */
    public void readFromJsonString(String json) {
        HorizontalTextPicViewInfo horizontalTextPicViewInfo = PushLog.fromJson(json, HorizontalTextPicViewInfo.class);
        this.backgroundPic = horizontalTextPicViewInfo.backgroundPic;
        this.leftPic = horizontalTextPicViewInfo.leftPic;
        this.mainText = horizontalTextPicViewInfo.mainText;
        this.mainTextAlign = horizontalTextPicViewInfo.mainTextAlign;
        this.secondaryText = horizontalTextPicViewInfo.secondaryText;
        this.secondaryTextAlign = horizontalTextPicViewInfo.secondaryTextAlign;
        this.rightPic = horizontalTextPicViewInfo.rightPic;
    }

    /**
     * Writes one labelled entry per field, in the same order as the tags.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.backgroundPic, "backgroundPic");
        jceDisplayer.display(this.leftPic, "leftPic");
        jceDisplayer.display(this.mainText, "mainText");
        jceDisplayer.display(this.mainTextAlign, "mainTextAlign");
        jceDisplayer.display(this.secondaryText, "secondaryText");
        jceDisplayer.display(this.secondaryTextAlign, "secondaryTextAlign");
        jceDisplayer.display(this.rightPic, "rightPic");
    }

    /**
     * The flag is true for every field except the last, which closes the one-line form without a
     * trailing separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.backgroundPic, true);
        jceDisplayer.displaySimple(this.leftPic, true);
        jceDisplayer.displaySimple(this.mainText, true);
        jceDisplayer.displaySimple(this.mainTextAlign, true);
        jceDisplayer.displaySimple(this.secondaryText, true);
        jceDisplayer.displaySimple(this.secondaryTextAlign, true);
        jceDisplayer.displaySimple(this.rightPic, false);
    }

    /**
     * Returns the name qualified with the TvVideoComm namespace; fullClassName below returns the
     * bare class name.
     */
    public String className() {
        return "TvVideoComm.HorizontalTextPicViewInfo";
    }

    public String fullClassName() {
        return "HorizontalTextPicViewInfo";
    }
}
