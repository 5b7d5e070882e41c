/*
 * Describes a group on a detail page, made of a title item, display settings and a list of
 * LineInfo entries, and converts it to and from JCE binary, JSON and readable text. writeTo and
 * readFrom pair tags 0 to 8 with the scalar and title fields and place the lines list at tag 100.
 * groupId, showTitle and lines are read as required, while the rest are optional on read. Of the
 * reference fields, all but groupId and lines are skipped on write when null. Static defaults give
 * readFrom a sample ItemInfo and a one-element LineInfo list so the stream knows which types to
 * decode.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DetailGroupInfo extends JceStruct
        implements Cloneable {
    /**
     * The field initializers give the no-arg constructor its defaults: empty strings, zero
     * updateTime, all three booleans true, and null titleItem and lines.
     */
    public String groupId = "";
    public boolean showTitle = true;
    public ItemInfo titleItem = null;
    public String backgroundPic = "";
    public String version = "";
    public int updateTime = 0;
    public boolean isIndividual = true;
    public boolean havePlayableLine = true;
    public String groupAdkey = "";
    public ArrayList<LineInfo> lines = null;

    public DetailGroupInfo() {
    }

    /**
     * Stores each argument as given; titleItem and lines stay the caller's own objects, not
     * copies.
     */
    public DetailGroupInfo(String groupId, boolean showTitle, ItemInfo titleItem, String backgroundPic, String version, int updateTime, boolean isIndividual, boolean havePlayableLine, String groupAdkey, ArrayList<LineInfo> lines) {
        this.groupId = groupId;
        this.showTitle = showTitle;
        this.titleItem = titleItem;
        this.backgroundPic = backgroundPic;
        this.version = version;
        this.updateTime = updateTime;
        this.isIndividual = isIndividual;
        this.havePlayableLine = havePlayableLine;
        this.groupAdkey = groupAdkey;
        this.lines = lines;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean getShowTitle() {
        return this.showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public ItemInfo getTitleItem() {
        return this.titleItem;
    }

    public void setTitleItem(ItemInfo titleItem) {
        this.titleItem = titleItem;
    }

    public String getBackgroundPic() {
        return this.backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getIsIndividual() {
        return this.isIndividual;
    }

    public void setIsIndividual(boolean isIndividual) {
        this.isIndividual = isIndividual;
    }

    public boolean getHavePlayableLine() {
        return this.havePlayableLine;
    }

    public void setHavePlayableLine(boolean havePlayableLine) {
        this.havePlayableLine = havePlayableLine;
    }

    public String getGroupAdkey() {
        return this.groupAdkey;
    }

    public void setGroupAdkey(String groupAdkey) {
        this.groupAdkey = groupAdkey;
    }

    public ArrayList<LineInfo> getLines() {
        return this.lines;
    }

    public void setLines(ArrayList<LineInfo> lines) {
        this.lines = lines;
    }

    /**
     * Compares all ten fields with JceUtil.equals, including the nested titleItem and the whole
     * lines list, so two groups match only when their nested types also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        DetailGroupInfo other = (DetailGroupInfo) o;
        return JceUtil.equals(this.groupId, other.groupId)
                && JceUtil.equals(this.showTitle, other.showTitle)
                && JceUtil.equals(this.titleItem, other.titleItem)
                && JceUtil.equals(this.backgroundPic, other.backgroundPic)
                && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.updateTime, other.updateTime)
                && JceUtil.equals(this.isIndividual, other.isIndividual)
                && JceUtil.equals(this.havePlayableLine, other.havePlayableLine)
                && JceUtil.equals(this.groupAdkey, other.groupAdkey)
                && JceUtil.equals(this.lines, other.lines);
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
     * The copy comes from super.clone() alone; no step here duplicates titleItem or the lines
     * list.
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
     * groupId, showTitle, updateTime, isIndividual, havePlayableLine and lines are written
     * unconditionally, while titleItem, backgroundPic, version and groupAdkey are written only
     * when non-null. Tags 9 to 99 are unused, so lines travels at tag 100, and readFrom must read
     * it there.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.groupId, 0);
        stream.write(this.showTitle, 1);
        if (this.titleItem != null) {
            stream.write(this.titleItem, 2);
        }
        if (this.backgroundPic != null) {
            stream.write(this.backgroundPic, 3);
        }
        if (this.version != null) {
            stream.write(this.version, 4);
        }
        stream.write(this.updateTime, 5);
        stream.write(this.isIndividual, 6);
        stream.write(this.havePlayableLine, 7);
        if (this.groupAdkey != null) {
            stream.write(this.groupAdkey, 8);
        }
        stream.write(this.lines, 100);
    }

    /**
     * Class-wide prototypes shared by all instances; readFrom passes them only so the stream knows
     * which types to build for tags 2 and 100.
     */
    static ItemInfo defaultTitleItem;
    static ArrayList<LineInfo> defaultLines;

    static {
        defaultTitleItem = new ItemInfo();
        defaultLines = new ArrayList<LineInfo>();
        // The single sample element tells the stream that list entries are LineInfo structs.
        defaultLines.add(new LineInfo());
    }

    /**
     * Tags 0, 1 and 100 are required, so a stream missing any of them makes the read fail.
     * Optional primitives fall back to their current value: on a fresh object, a stream without
     * tag 7 leaves havePlayableLine true. The annotation covers the unchecked cast of the decoded
     * list.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream stream) {
        this.groupId = stream.readString(0, true);
        this.showTitle = stream.read(this.showTitle, 1, true);
        this.titleItem = ((ItemInfo) stream.read(defaultTitleItem, 2, false));
        this.backgroundPic = stream.readString(3, false);
        this.version = stream.readString(4, false);
        this.updateTime = stream.read(this.updateTime, 5, false);
        this.isIndividual = stream.read(this.isIndividual, 6, false);
        this.havePlayableLine = stream.read(this.havePlayableLine, 7, false);
        this.groupAdkey = stream.readString(8, false);
        this.lines = ((ArrayList<LineInfo>) stream.read(defaultLines, 100, true));
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Each field is copied from a temporary parsed instance into this one; titleItem and lines are
     * taken over as references from that instance, not duplicated.
     */
    public void readFromJsonString(String json) {
        DetailGroupInfo info = PushLog.fromJson(json, DetailGroupInfo.class);
        this.groupId = info.groupId;
        this.showTitle = info.showTitle;
        this.titleItem = info.titleItem;
        this.backgroundPic = info.backgroundPic;
        this.version = info.version;
        this.updateTime = info.updateTime;
        this.isIndividual = info.isIndividual;
        this.havePlayableLine = info.havePlayableLine;
        this.groupAdkey = info.groupAdkey;
        this.lines = info.lines;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.groupId, "groupId");
        displayer.display(this.showTitle, "showTitle");
        displayer.display(this.titleItem, "titleItem");
        displayer.display(this.backgroundPic, "backgroundPic");
        displayer.display(this.version, "version");
        displayer.display(this.updateTime, "updateTime");
        displayer.display(this.isIndividual, "isIndividual");
        displayer.display(this.havePlayableLine, "havePlayableLine");
        displayer.display(this.groupAdkey, "groupAdkey");
        displayer.display(this.lines, "lines");
    }

    /**
     * Every field but the last, lines, passes true, so a separator follows each value except the
     * final one.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.groupId, true);
        displayer.displaySimple(this.showTitle, true);
        displayer.displaySimple(this.titleItem, true);
        displayer.displaySimple(this.backgroundPic, true);
        displayer.displaySimple(this.version, true);
        displayer.displaySimple(this.updateTime, true);
        displayer.displaySimple(this.isIndividual, true);
        displayer.displaySimple(this.havePlayableLine, true);
        displayer.displaySimple(this.groupAdkey, true);
        displayer.displaySimple(this.lines, false);
    }

    /**
     * Module-qualified name; fullClassName returns the same name with the full package.
     */
    public String className() {
        return "TvVideoSuper.DetailGroupInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.DetailGroupInfo";
    }
}
