/*
 * Carries one list's settings as a JCE struct: its type, menu, id, title row and title texts, CSS
 * styling, jump target, payment data, logo, filters and channel-list links. writeTo encodes each
 * field under a fixed tag from 1 to 17 and leaves out reference fields that are null. readFrom
 * decodes the same tags as optional, in the same ascending order, so the two methods must keep
 * identical numbering. Nested structs and the CSS map are decoded with static prototype objects
 * that name the type to build. display and displaySimple print the same fields for debugging.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.Attribute.CssObj;
import com.lanvenex.video.data.jce.BaseCommObj.TargetInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表信息
 */
public final class ListInfo extends JceStruct implements Cloneable {

    /**
     * Set to true once in the static block; clone checks it and, being true, does not raise an
     * AssertionError.
     */
    private static final boolean assertionsDisabled;

    /**
     * Tag 1; as an int it is written on every encode, even when 0.
     */
    public int listType = 0;

    /**
     * Tag 2; left out of the encoding while null, and decoded with cache_stMenuInfo as its
     * prototype.
     */
    public MenuInfo stMenuInfo = null;

    /**
     * Tag 3; writeTo skips a null value, so it is absent on the wire rather than sent empty.
     */
    public String strId = "";

    //标题行信息，可以为null
    public RowInfo stTitleRow = null;

    //列表标题文字
    public String strTitle = "";
    
    //标题样式对应CSS按钮ID
    public String strCssId = "";

    //标题Css皮肤文件
    public Map<String, CssObj> mapCssFile = null;

    //列表标题对应的副标题文字
    public String strSubTitle = "";

    //列表标题跳转类型
    public int iJumpType = 0;

    //列表标题跳转时的详细跳转信息
    public TargetInfo stSingleTarget = null;

    //列表付费信息
    public ListPayInfo stPayInfo = null;

    //频道logo
    public String channel_logo = "";

    //logo显示方式
    public int channel_logo_type = 0;

    //是否有多个素材筛选列表
    public int iHasMultiFilter = 0;

    //多个素材筛选相关信息
    public ListChannelFilter stListChannelFilter = null;

    //栏目的频道列表页链接
    public String strIndexChannelListUrl = "";

    //栏目的频道列表大头背景图
    public String strBkgImageUrl = "";

    public ListInfo() {
    }

    /**
     * Stores each argument as given without copying, so the map and nested structs stay shared
     * with the caller; passing null for any reference argument makes writeTo omit that tag.
     */
    public ListInfo(int listType, MenuInfo stMenuInfo, String strId, RowInfo stTitleRow, String strTitle, String strCssId, Map<String, CssObj> mapCssFile, String strSubTitle, int iJumpType, TargetInfo stSingleTarget, ListPayInfo stPayInfo, String channel_logo, int channel_logo_type, int iHasMultiFilter, ListChannelFilter stListChannelFilter, String strIndexChannelListUrl, String strBkgImageUrl) {
        this.listType = listType;
        this.stMenuInfo = stMenuInfo;
        this.strId = strId;
        this.stTitleRow = stTitleRow;
        this.strTitle = strTitle;
        this.strCssId = strCssId;
        this.mapCssFile = mapCssFile;
        this.strSubTitle = strSubTitle;
        this.iJumpType = iJumpType;
        this.stSingleTarget = stSingleTarget;
        this.stPayInfo = stPayInfo;
        this.channel_logo = channel_logo;
        this.channel_logo_type = channel_logo_type;
        this.iHasMultiFilter = iHasMultiFilter;
        this.stListChannelFilter = stListChannelFilter;
        this.strIndexChannelListUrl = strIndexChannelListUrl;
        this.strBkgImageUrl = strBkgImageUrl;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public MenuInfo getStMenuInfo() {
        return stMenuInfo;
    }

    public void setStMenuInfo(MenuInfo stMenuInfo) {
        this.stMenuInfo = stMenuInfo;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public RowInfo getStTitleRow() {
        return stTitleRow;
    }

    public void setStTitleRow(RowInfo stTitleRow) {
        this.stTitleRow = stTitleRow;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrCssId() {
        return strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    public Map<String, CssObj> getMapCssFile() {
        return mapCssFile;
    }

    public void setMapCssFile(Map<String, CssObj> mapCssFile) {
        this.mapCssFile = mapCssFile;
    }

    public String getStrSubTitle() {
        return strSubTitle;
    }

    public void setStrSubTitle(String strSubTitle) {
        this.strSubTitle = strSubTitle;
    }

    public int getIJumpType() {
        return iJumpType;
    }

    public void setIJumpType(int iJumpType) {
        this.iJumpType = iJumpType;
    }

    public TargetInfo getStSingleTarget() {
        return stSingleTarget;
    }

    public void setStSingleTarget(TargetInfo stSingleTarget) {
        this.stSingleTarget = stSingleTarget;
    }

    public ListPayInfo getStPayInfo() {
        return stPayInfo;
    }

    public void setStPayInfo(ListPayInfo stPayInfo) {
        this.stPayInfo = stPayInfo;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }


    public int getChannel_logo_type() {
        return channel_logo_type;
    }

    public void setChannel_logo_type(int channel_logo_type) {
        this.channel_logo_type = channel_logo_type;
    }

    public int getIHasMultiFilter() {
        return iHasMultiFilter;
    }

    public void setIHasMultiFilter(int iHasMultiFilter) {
        this.iHasMultiFilter = iHasMultiFilter;
    }

    public ListChannelFilter getStListChannelFilter() {
        return stListChannelFilter;
    }

    public void setStListChannelFilter(ListChannelFilter stListChannelFilter) {
        this.stListChannelFilter = stListChannelFilter;
    }

    public String getStrIndexChannelListUrl() {
        return strIndexChannelListUrl;
    }

    public void setStrIndexChannelListUrl(String strIndexChannelListUrl) {
        this.strIndexChannelListUrl = strIndexChannelListUrl;
    }

    public String getStrBkgImageUrl() {
        return strBkgImageUrl;
    }

    public void setStrBkgImageUrl(String strBkgImageUrl) {
        this.strBkgImageUrl = strBkgImageUrl;
    }

    /**
     * Compares all seventeen fields pairwise with JceUtil.equals and stops at the first pair that
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        // Null is never equal; any other argument is cast to ListInfo before the field checks.
        if (o == null) {
            return false;
        }
        ListInfo listInfo = (ListInfo) o;
        return JceUtil.equals(this.listType, listInfo.listType) && JceUtil.equals(this.stMenuInfo, listInfo.stMenuInfo) && JceUtil.equals(this.strId, listInfo.strId) && JceUtil.equals(this.stTitleRow, listInfo.stTitleRow) && JceUtil.equals(this.strTitle, listInfo.strTitle) && JceUtil.equals(this.strCssId, listInfo.strCssId) && JceUtil.equals(this.mapCssFile, listInfo.mapCssFile) && JceUtil.equals(this.strSubTitle, listInfo.strSubTitle) && JceUtil.equals(this.iJumpType, listInfo.iJumpType) && JceUtil.equals(this.stSingleTarget, listInfo.stSingleTarget) && JceUtil.equals(this.stPayInfo, listInfo.stPayInfo) && JceUtil.equals(this.channel_logo, listInfo.channel_logo) && JceUtil.equals(this.channel_logo_type, listInfo.channel_logo_type) && JceUtil.equals(this.iHasMultiFilter, listInfo.iHasMultiFilter) && JceUtil.equals(this.stListChannelFilter, listInfo.stListChannelFilter) && JceUtil.equals(this.strIndexChannelListUrl, listInfo.strIndexChannelListUrl) && JceUtil.equals(this.strBkgImageUrl, listInfo.strBkgImageUrl);
    }

    /**
     * Returns 0 for every instance after creating an exception with a message and printing its
     * stack trace; equal objects therefore always share a hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Delegates to super.clone; because the class implements Cloneable, the catch is reached only
     * if the superclass refuses, and then null is returned since assertionsDisabled is true.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Int fields are written unconditionally, so tags 1, 9, 13 and 14 are always present; each
        // reference field below is written only when non-null.
        jceOutputStream.write(this.listType, 1);
        if (this.stMenuInfo != null) {
            jceOutputStream.write(this.stMenuInfo, 2);
        }
        if (this.strId != null) {
            jceOutputStream.write(this.strId, 3);
        }
        if (this.stTitleRow != null) {
            jceOutputStream.write(this.stTitleRow, 4);
        }
        if (this.strTitle != null) {
            jceOutputStream.write(this.strTitle, 5);
        }
        if (this.strCssId != null) {
            jceOutputStream.write(this.strCssId, 6);
        }
        if (this.mapCssFile != null) {
            // The map is encoded whole under tag 7; an empty but non-null map is still written,
            // unlike a null one.
            jceOutputStream.write(this.mapCssFile, 7);
        }
        if (this.strSubTitle != null) {
            jceOutputStream.write(this.strSubTitle, 8);
        }
        // iJumpType sits between optional string and struct tags but, being an int, is never
        // skipped.
        jceOutputStream.write(this.iJumpType, 9);
        if (this.stSingleTarget != null) {
            jceOutputStream.write(this.stSingleTarget, 10);
        }
        if (this.stPayInfo != null) {
            jceOutputStream.write(this.stPayInfo, 11);
        }
        if (this.channel_logo != null) {
            jceOutputStream.write(this.channel_logo, 12);
        }
        // Tags 13 and 14 are likewise ints written even at 0, so a decoder always finds them.
        jceOutputStream.write(this.channel_logo_type, 13);
        jceOutputStream.write(this.iHasMultiFilter, 14);
        if (this.stListChannelFilter != null) {
            jceOutputStream.write(this.stListChannelFilter, 15);
        }
        if (this.strIndexChannelListUrl != null) {
            jceOutputStream.write(this.strIndexChannelListUrl, 16);
        }
        if (this.strBkgImageUrl != null) {
            jceOutputStream.write(this.strBkgImageUrl, 17);
        }
    }

    /**
     * Prototype objects shared by every instance and created once in the static block; readFrom
     * passes them to the stream so it knows which struct type each tag holds, then casts the
     * result back.
     */
    static MenuInfo cache_stMenuInfo;

    static RowInfo cache_stTitleRow;

    static Map<String, CssObj> cache_mapCssFile;

    static TargetInfo cache_stSingleTarget;

    static ListPayInfo cache_stPayInfo;
    
    static int reserved;

    static ListChannelFilter cache_stListChannelFilter;

    static {
        // Runs once at class load, before any readFrom can use the prototypes below.
        assertionsDisabled = true;
        cache_stMenuInfo = new MenuInfo();
        cache_stTitleRow = new RowInfo();
        cache_mapCssFile = new HashMap<>();
        // The single entry gives the stream sample key and value objects, from which the map
        // reader for tag 7 takes the String and CssObj element types.
        cache_mapCssFile.put("", new CssObj());
        cache_stSingleTarget = new TargetInfo();
        cache_stPayInfo = new ListPayInfo();
        cache_stListChannelFilter = new ListChannelFilter();
    }

    /**
     * Decodes tags 1 to 17 in ascending order, each marked optional (false), so a buffer lacking a
     * tag does not throw. For int tags the current value is the fallback: decoding input without
     * tag 1 into a fresh object leaves listType at 0.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.listType = jceInputStream.read(this.listType, 1, false);
        // The stream returns the general struct type, so the result is cast to MenuInfo; the same
        // pattern holds for each nested struct below.
        this.stMenuInfo = (MenuInfo) jceInputStream.read(cache_stMenuInfo, 2, false);
        this.strId = jceInputStream.readString(3, false);
        this.stTitleRow = (RowInfo) jceInputStream.read(cache_stTitleRow, 4, false);
        this.strTitle = jceInputStream.readString(5, false);
        this.strCssId = jceInputStream.readString(6, false);
        // The raw Map cast relies on cache_mapCssFile's sample entry having set the element types
        // to String and CssObj.
        this.mapCssFile = (Map) jceInputStream.read(cache_mapCssFile, 7, false);
        this.strSubTitle = jceInputStream.readString(8, false);
        // Passing this.iJumpType as the default means a second readFrom on the same object keeps
        // the earlier value when tag 9 is missing.
        this.iJumpType = jceInputStream.read(this.iJumpType, 9, false);
        this.stSingleTarget = (TargetInfo) jceInputStream.read(cache_stSingleTarget, 10, false);
        this.stPayInfo = (ListPayInfo) jceInputStream.read(cache_stPayInfo, 11, false);
        this.channel_logo = jceInputStream.readString(12, false);
        this.channel_logo_type = jceInputStream.read(this.channel_logo_type, 13, false);
        this.iHasMultiFilter = jceInputStream.read(this.iHasMultiFilter, 14, false);
        this.stListChannelFilter = (ListChannelFilter) jceInputStream.read(cache_stListChannelFilter, 15, false);
        this.strIndexChannelListUrl = jceInputStream.readString(16, false);
        this.strBkgImageUrl = jceInputStream.readString(17, false);
    }

    /**
     * Appends each field with its name to sb at the given indentation level, in the same order as
     * the tags, for a readable dump.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.listType, "listType");
        jceDisplayer.display(this.stMenuInfo, "stMenuInfo");
        jceDisplayer.display(this.strId, "strId");
        jceDisplayer.display(this.stTitleRow, "stTitleRow");
        jceDisplayer.display(this.strTitle, "strTitle");
        jceDisplayer.display(this.strCssId, "strCssId");
        jceDisplayer.display(this.mapCssFile, "mapCssFile");
        jceDisplayer.display(this.strSubTitle, "strSubTitle");
        jceDisplayer.display(this.iJumpType, "iJumpType");
        jceDisplayer.display(this.stSingleTarget, "stSingleTarget");
        jceDisplayer.display(this.stPayInfo, "stPayInfo");
        jceDisplayer.display(this.channel_logo, "channel_logo");
        jceDisplayer.display(this.channel_logo_type, "channel_logo_type");
        jceDisplayer.display(this.iHasMultiFilter, "iHasMultiFilter");
        jceDisplayer.display(this.stListChannelFilter, "stListChannelFilter");
        jceDisplayer.display(this.strIndexChannelListUrl, "strIndexChannelListUrl");
        jceDisplayer.display(this.strBkgImageUrl, "strBkgImageUrl");
    }

    /**
     * Appends only the values, without names, in tag order; every call but the last passes true so
     * a separator follows that value.
     */
    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.listType, true);
        jceDisplayer.displaySimple(this.stMenuInfo, true);
        jceDisplayer.displaySimple(this.strId, true);
        jceDisplayer.displaySimple(this.stTitleRow, true);
        jceDisplayer.displaySimple(this.strTitle, true);
        jceDisplayer.displaySimple(this.strCssId, true);
        jceDisplayer.displaySimple(this.mapCssFile, true);
        jceDisplayer.displaySimple(this.strSubTitle, true);
        jceDisplayer.displaySimple(this.iJumpType, true);
        jceDisplayer.displaySimple(this.stSingleTarget, true);
        jceDisplayer.displaySimple(this.stPayInfo, true);
        jceDisplayer.displaySimple(this.channel_logo, true);
        jceDisplayer.displaySimple(this.channel_logo_type, true);
        jceDisplayer.displaySimple(this.iHasMultiFilter, true);
        jceDisplayer.displaySimple(this.stListChannelFilter, true);
        jceDisplayer.displaySimple(this.strIndexChannelListUrl, true);
        // false on the final field keeps a separator from trailing the output.
        jceDisplayer.displaySimple(this.strBkgImageUrl, false);
    }

    /**
     * Returns the module-qualified struct name, not the Java package path; fullClassName returns
     * the same string.
     */
    public String className() {
        return "TvChannelList.ListInfo";
    }

    public String fullClassName() {
        return "TvChannelList.ListInfo";
    }
}
