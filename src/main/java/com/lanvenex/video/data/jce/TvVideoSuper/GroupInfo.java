/*
 * Carries one content group: an id, a title flag with an optional title item, a picture, version
 * text, an update time, two more flags, a list of lines, and report and raw byte data. writeTo and
 * readFrom map these thirteen fields to Jce tags 0–7 and 99–103, and both methods must use the
 * same tag for each field. Tags 0, 1 and 100 (groupId, showTitle, lines) are read as required and
 * written without null checks, while the other reference fields are optional and skipped when
 * null. Static prototype objects built at class load give readFrom the types of the nested struct,
 * list and byte-array fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GroupInfo extends JceStruct implements Cloneable
{

    /**
     * showTitle and isIndividual both start true, while titleItem, lines, group_report_info and
     * bytesInfo start null.
     */
    public GroupInfo()
    {
        groupId = "";
        showTitle = true;
        titleItem = null;
        backgroundPic = "";
        version = "";
        updateTime = 0;
        isIndividual = true;
        cacheIsDirty = 0;
        info = "";
        lines = null;
        style_id = "";
        group_report_info = null;
        bytesInfo = null;
    }

    /**
     * Defaults are assigned and then replaced by each argument, so the result holds exactly the
     * arguments given, nulls included; lines and bytesInfo keep the caller's list and array rather
     * than copies.
     */
    public GroupInfo(String groupId, boolean showTitle, ItemInfo titleItem, String backgroundPic, String version, int updateTime, boolean isIndividual, 
            int cacheIsDirty, String info, ArrayList<LineInfo> lines, String style_id, ReportInfo group_report_info, byte[] bytesInfo)
    {
        this.groupId = "";
        this.showTitle = true;
        this.titleItem = null;
        this.backgroundPic = "";
        this.version = "";
        this.updateTime = 0;
        this.isIndividual = true;
        this.cacheIsDirty = 0;
        this.info = "";
        this.lines = null;
        this.style_id = "";
        this.group_report_info = null;
        this.bytesInfo = null;
        this.groupId = groupId;
        this.showTitle = showTitle;
        this.titleItem = titleItem;
        this.backgroundPic = backgroundPic;
        this.version = version;
        this.updateTime = updateTime;
        this.isIndividual = isIndividual;
        this.cacheIsDirty = cacheIsDirty;
        this.info = info;
        this.lines = lines;
        this.style_id = style_id;
        this.group_report_info = group_report_info;
        this.bytesInfo = bytesInfo;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public boolean getShowTitle()
    {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle)
    {
        this.showTitle = showTitle;
    }

    public ItemInfo getTitleItem()
    {
        return titleItem;
    }

    public void setTitleItem(ItemInfo titleItem)
    {
        this.titleItem = titleItem;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(int updateTime)
    {
        this.updateTime = updateTime;
    }

    public boolean getIsIndividual()
    {
        return isIndividual;
    }

    public void setIsIndividual(boolean isIndividual)
    {
        this.isIndividual = isIndividual;
    }

    public int getCacheIsDirty()
    {
        return cacheIsDirty;
    }

    public void setCacheIsDirty(int cacheIsDirty)
    {
        this.cacheIsDirty = cacheIsDirty;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public ArrayList<LineInfo> getLines()
    {
        return lines;
    }

    public void setLines(ArrayList<LineInfo> lines)
    {
        this.lines = lines;
    }

    public String getStyle_id()
    {
        return style_id;
    }

    public void setStyle_id(String style_id)
    {
        this.style_id = style_id;
    }

    public ReportInfo getGroup_report_info()
    {
        return group_report_info;
    }

    public void setGroup_report_info(ReportInfo group_report_info)
    {
        this.group_report_info = group_report_info;
    }

    public byte[] getBytesInfo()
    {
        return bytesInfo;
    }

    public void setBytesInfo(byte[] bytesInfo)
    {
        this.bytesInfo = bytesInfo;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null returns false, and an object of another class fails the cast with
        // ClassCastException; the thirteen fields are then compared in tag order until one
        // differs.
        if(obj == null)
            return false;
        GroupInfo groupinfo = (GroupInfo)obj;
        return JceUtil.equals(groupId, groupinfo.groupId) && JceUtil.equals(showTitle, groupinfo.showTitle) && JceUtil.equals(titleItem, groupinfo.titleItem) && JceUtil.equals(backgroundPic, groupinfo.backgroundPic) && JceUtil.equals(version, groupinfo.version) && JceUtil.equals(updateTime, groupinfo.updateTime) && JceUtil.equals(isIndividual, groupinfo.isIndividual) && JceUtil.equals(cacheIsDirty, groupinfo.cacheIsDirty) && JceUtil.equals(info, groupinfo.info) && JceUtil.equals(lines, groupinfo.lines) && JceUtil.equals(style_id, groupinfo.style_id) && JceUtil.equals(group_report_info, groupinfo.group_report_info) && JceUtil.equals(bytesInfo, groupinfo.bytesInfo);
    }

    @Override
    public int hashCode()
    {
        // Always returns 0 after printing the stack trace of a locally created exception, so every
        // GroupInfo instance hashes alike.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
            return 0;
        }
    }

    @Override
    public Object clone()
    {
        Object obj;
        try
        {
            // The copy is shallow: titleItem, lines, group_report_info and the bytesInfo array are
            // shared with the original.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Because assertionsDisabled is true, a failed clone yields null rather than an
            // AssertionError.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // groupId and showTitle go to tags 0 and 1 unconditionally because readFrom treats both as
        // required.
        jceoutputstream.write(groupId, 0);
        jceoutputstream.write(showTitle, 1);
        if(titleItem != null)
            jceoutputstream.write(titleItem, 2);
        if(backgroundPic != null)
            jceoutputstream.write(backgroundPic, 3);
        if(version != null)
            jceoutputstream.write(version, 4);
        // The int and boolean fields at tags 5 to 7 are primitives and are always written, even at
        // their defaults of 0 and true.
        jceoutputstream.write(updateTime, 5);
        jceoutputstream.write(isIndividual, 6);
        jceoutputstream.write(cacheIsDirty, 7);
        // Tags jump from 7 to 99 here; the numbers, not the field order, identify each value on
        // the wire, so changing one breaks exchange with data encoded under the old number.
        if(info != null)
            jceoutputstream.write(info, 99);
        // lines is written with no null check, matching the required read of tag 100.
        jceoutputstream.write(lines, 100);
        if(style_id != null)
            jceoutputstream.write(style_id, 101);
        if(group_report_info != null)
            jceoutputstream.write(group_report_info, 102);
        if(bytesInfo != null)
            jceoutputstream.write(bytesInfo, 103);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Decoding fails when tag 0, 1 or 100 is missing, because those three reads pass
        // required=true.
        groupId = jceinputstream.readString(0, true);
        showTitle = jceinputstream.read(showTitle, 1, true);
        // defaultTitleItem only tells the stream which struct type to build for tag 2; the result
        // is cast to ItemInfo.
        titleItem = (ItemInfo)jceinputstream.read(defaultTitleItem, 2, false);
        backgroundPic = jceinputstream.readString(3, false);
        version = jceinputstream.readString(4, false);
        // For primitives, the current value is the fallback, so updateTime, isIndividual and
        // cacheIsDirty keep their values when tags 5 to 7 are absent; a fresh instance, for
        // example, keeps isIndividual true.
        updateTime = jceinputstream.read(updateTime, 5, false);
        isIndividual = jceinputstream.read(isIndividual, 6, false);
        cacheIsDirty = jceinputstream.read(cacheIsDirty, 7, false);
        info = jceinputstream.readString(99, false);
        // The one-element defaultLines list supplies the LineInfo element type for this required
        // list.
        lines = (ArrayList)jceinputstream.read(defaultLines, 100, true);
        style_id = jceinputstream.readString(101, false);
        group_report_info = (ReportInfo)jceinputstream.read(defaultReportInfo, 102, false);
        // defaultBytesInfo, a one-byte array, makes Java pick the byte-array overload of read for
        // tag 103.
        bytesInfo = jceinputstream.read(defaultBytesInfo, 103, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int level)
    {
        // Writes all thirteen fields with their names at the given indent level, in tag order.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(groupId, "groupId");
        jcedisplayer.display(showTitle, "showTitle");
        jcedisplayer.display(titleItem, "titleItem");
        jcedisplayer.display(backgroundPic, "backgroundPic");
        jcedisplayer.display(version, "version");
        jcedisplayer.display(updateTime, "updateTime");
        jcedisplayer.display(isIndividual, "isIndividual");
        jcedisplayer.display(cacheIsDirty, "cacheIsDirty");
        jcedisplayer.display(info, "info");
        jcedisplayer.display(lines, "lines");
        jcedisplayer.display(style_id, "style_id");
        jcedisplayer.display(group_report_info, "group_report_info");
        jcedisplayer.display(bytesInfo, "bytesInfo");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(groupId, true);
        jcedisplayer.displaySimple(showTitle, true);
        jcedisplayer.displaySimple(titleItem, true);
        jcedisplayer.displaySimple(backgroundPic, true);
        jcedisplayer.displaySimple(version, true);
        jcedisplayer.displaySimple(updateTime, true);
        jcedisplayer.displaySimple(isIndividual, true);
        jcedisplayer.displaySimple(cacheIsDirty, true);
        jcedisplayer.displaySimple(info, true);
        jcedisplayer.displaySimple(lines, true);
        jcedisplayer.displaySimple(style_id, true);
        jcedisplayer.displaySimple(group_report_info, true);
        // bytesInfo comes last and passes false, so no separator follows it.
        jcedisplayer.displaySimple(bytesInfo, false);
    }

    /**
     * A fixed literal that does not follow the class if it is renamed or moved; the same holds for
     * fullClassName.
     */
    public String className()
    {
        return "TvVideoSuper.GroupInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo";
    }

    private static final boolean assertionsDisabled = true;
    static ItemInfo defaultTitleItem;
    static ArrayList<LineInfo> defaultLines;
    static int defaultUpdateTime;
    static ReportInfo defaultReportInfo;
    static byte defaultBytesInfo[];
    public String groupId;
    public boolean showTitle;
    public ItemInfo titleItem;
    public String backgroundPic;
    public String version;
    public int updateTime;
    public boolean isIndividual;
    public int cacheIsDirty;
    public String info;
    public ArrayList<LineInfo> lines;
    public String style_id;
    public ReportInfo group_report_info;
    public byte bytesInfo[];

    /**
     * Builds the prototypes once at class load, before any readFrom call can use them; each is a
     * blank instance except defaultBytesInfo, whose single byte is 0.
     */
    static 
    {
        defaultTitleItem = new ItemInfo();
        defaultLines = new ArrayList<>();
        LineInfo lineinfo = new LineInfo();
        defaultLines.add(lineinfo);
        defaultReportInfo = new ReportInfo();
        defaultBytesInfo = new byte[1];
        defaultBytesInfo[0] = 0;
    }
}
