/*
 * Holds one circle-interaction item (a star's URL, id and name, a call count string, a text tag, a
 * call configuration, an animation picture URL, a call status and a counter) and serializes it in
 * the JCE tagged format. writeTo emits the nine fields under tags 0 to 8 in that order, and
 * readFrom reads the same tags back, so the two methods must change together. Unlike the optional
 * fields in the neighbouring structs, every tag here is written without a null check and read as
 * required.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CircleInteractionViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Type prototypes passed to the stream in readFrom so it decodes tag 5 as a PlayCallCfg and
     * tag 4 as a TextTag. A single pair serves every instance.
     */
    static PlayCallCfg cache_callTag = new PlayCallCfg();
    static TextTag cache_textTag = new TextTag();
    public String starUrl = "";
    public String starID = "";
    public String starName = "";
    /**
     * callNum is a String both here and on the wire, so it is compared and displayed as text, not
     * as a number.
     */
    public String callNum = "";
    public TextTag textTag = null;
    public PlayCallCfg callTag = null;
    public String animationPicUrl = "";
    public int callStatus = 0;
    /**
     * A long, so it goes through the long overloads of write and read and keeps values beyond the
     * int range.
     */
    public long statisticalCount = 0;

    public CircleInteractionViewInfo() {
    }

    /**
     * Stores the given references as they are, so the two tag objects stay shared with the caller.
     */
    public CircleInteractionViewInfo(String starUrl, String starID, String starName, String callNum, TextTag textTag, PlayCallCfg callTag, String animationPicUrl, int callStatus, long statisticalCount) {
        this.starUrl = starUrl;
        this.starID = starID;
        this.starName = starName;
        this.callNum = callNum;
        this.textTag = textTag;
        this.callTag = callTag;
        this.animationPicUrl = animationPicUrl;
        this.callStatus = callStatus;
        this.statisticalCount = statisticalCount;
    }

    public String getStarUrl() {
        return this.starUrl;
    }

    public void setStarUrl(String starUrl) {
        this.starUrl = starUrl;
    }

    public String getStarID() {
        return this.starID;
    }

    public void setStarID(String starID) {
        this.starID = starID;
    }

    public String getStarName() {
        return this.starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getCallNum() {
        return this.callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public TextTag getTextTag() {
        return this.textTag;
    }

    public void setTextTag(TextTag textTag) {
        this.textTag = textTag;
    }

    public PlayCallCfg getCallTag() {
        return this.callTag;
    }

    public void setCallTag(PlayCallCfg callTag) {
        this.callTag = callTag;
    }

    public String getAnimationPicUrl() {
        return this.animationPicUrl;
    }

    public void setAnimationPicUrl(String animationPicUrl) {
        this.animationPicUrl = animationPicUrl;
    }

    public int getCallStatus() {
        return this.callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public long getStatisticalCount() {
        return this.statisticalCount;
    }

    public void setStatisticalCount(long statisticalCount) {
        this.statisticalCount = statisticalCount;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CircleInteractionViewInfo t = (CircleInteractionViewInfo) o;
        // Compares all nine fields through JceUtil.equals; for example, two items that differ only
        // in statisticalCount (5 vs 6) are not equal.
        if (!JceUtil.equals(this.starUrl, t.starUrl) || !JceUtil.equals(this.starID, t.starID) || !JceUtil.equals(this.starName, t.starName) || !JceUtil.equals(this.callNum, t.callNum) || !JceUtil.equals(this.textTag, t.textTag) || !JceUtil.equals(this.callTag, t.callTag) || !JceUtil.equals(this.animationPicUrl, t.animationPicUrl) || !JceUtil.equals(this.callStatus, t.callStatus) || !JceUtil.equals(this.statisticalCount, t.statisticalCount)) {
            return false;
        }
        return true;
    }

    /**
     * Every call builds and prints an exception's stack trace and returns 0, so all instances land
     * in one hash bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Shallow copy, so textTag and callTag stay shared with the original. Returns null if cloning
     * fails, since assertionsOff is true.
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

    public void writeTo(JceOutputStream _os) {
        // No field is skipped here, not even the two struct references, because readFrom demands
        // all nine tags; dropping a write would leave the matching required read without its tag.
        _os.write(this.starUrl, 0);
        _os.write(this.starID, 1);
        _os.write(this.starName, 2);
        _os.write(this.callNum, 3);
        _os.write(this.textTag, 4);
        _os.write(this.callTag, 5);
        _os.write(this.animationPicUrl, 6);
        _os.write(this.callStatus, 7);
        _os.write(this.statisticalCount, 8);
    }

    public void readFrom(JceInputStream _is) {
        // Every read is required, so the stream must carry all of tags 0 to 8. The int and long
        // reads pass the current field value to select the decode overload.
        this.starUrl = _is.readString(0, true);
        this.starID = _is.readString(1, true);
        this.starName = _is.readString(2, true);
        this.callNum = _is.readString(3, true);
        this.textTag = (TextTag) _is.read(cache_textTag, 4, true);
        this.callTag = (PlayCallCfg) _is.read(cache_callTag, 5, true);
        this.animationPicUrl = _is.readString(6, true);
        this.callStatus = _is.read(this.callStatus, 7, true);
        this.statisticalCount = _is.read(this.statisticalCount, 8, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.starUrl, "starUrl");
        _ds.display(this.starID, "starID");
        _ds.display(this.starName, "starName");
        _ds.display(this.callNum, "callNum");
        _ds.display(this.textTag, "textTag");
        _ds.display(this.callTag, "callTag");
        _ds.display(this.animationPicUrl, "animationPicUrl");
        _ds.display(this.callStatus, "callStatus");
        _ds.display(this.statisticalCount, "statisticalCount");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // The flag is true for all fields but statisticalCount, the last one, so separators fall
        // between values and not after the final one.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.starUrl, true);
        _ds.displaySimple(this.starID, true);
        _ds.displaySimple(this.starName, true);
        _ds.displaySimple(this.callNum, true);
        _ds.displaySimple(this.textTag, true);
        _ds.displaySimple(this.callTag, true);
        _ds.displaySimple(this.animationPicUrl, true);
        _ds.displaySimple(this.callStatus, true);
        _ds.displaySimple(this.statisticalCount, false);
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo";
    }

    public String className() {
        return "TvVideoSuper.CircleInteractionViewInfo";
    }
}
