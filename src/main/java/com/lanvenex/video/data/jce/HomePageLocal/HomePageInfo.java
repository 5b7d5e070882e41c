/*
 * Bundles a home page: the channel list, a map of per-channel page contents keyed by string, a
 * default channel index, a navigation version and a string-to-string report map, encoded in JCE on
 * tags 0 to 4. readFrom relies on static templates, a one-element list and two one-entry maps,
 * whose entries give the decoder the element, key and value types. Each map value is a
 * ChannelPageInfo, which decodes its own nested fields in turn.
 */
package com.lanvenex.video.data.jce.HomePageLocal;

import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HomePageInfo extends JceStruct implements Cloneable {
    static ArrayList<ChannelInfo> cacheChannelInfos;
    /**
     * This template's single entry tells the decoder that the map holds String keys and
     * ChannelPageInfo values.
     */
    static Map<String, ChannelPageInfo> cacheChannelContentList;
    static Map<String, String> cacheReportData;
    public ArrayList<ChannelInfo> channelInfos = null;
    public Map<String, ChannelPageInfo> channelContentList = null;
    /**
     * Because it is a primitive int, it is never null and writeTo always emits it.
     */
    public int defaultChannelIdx = 0;
    public String navigateVersion = "";
    public Map<String, String> reportData = null;

    public HomePageInfo() {
    }

    public HomePageInfo(ArrayList<ChannelInfo> channelInfos, Map<String, ChannelPageInfo> channelContentList, int defaultChannelIdx, String navigateVersion, Map<String, String> reportData) {
        this.channelInfos = channelInfos;
        this.channelContentList = channelContentList;
        this.defaultChannelIdx = defaultChannelIdx;
        this.navigateVersion = navigateVersion;
        this.reportData = reportData;
    }

    public ArrayList<ChannelInfo> getChannelInfos() {
        return this.channelInfos;
    }

    public void setChannelInfos(ArrayList<ChannelInfo> channelInfos) {
        this.channelInfos = channelInfos;
    }

    public Map<String, ChannelPageInfo> getChannelContentList() {
        return this.channelContentList;
    }

    public void setChannelContentList(Map<String, ChannelPageInfo> channelContentList) {
        this.channelContentList = channelContentList;
    }

    public int getDefaultChannelIdx() {
        return this.defaultChannelIdx;
    }

    public void setDefaultChannelIdx(int defaultChannelIdx) {
        this.defaultChannelIdx = defaultChannelIdx;
    }

    public String getNavigateVersion() {
        return this.navigateVersion;
    }

    public void setNavigateVersion(String navigateVersion) {
        this.navigateVersion = navigateVersion;
    }

    public Map<String, String> getReportData() {
        return this.reportData;
    }

    public void setReportData(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        HomePageInfo homePageInfo = (HomePageInfo) obj;
        // Equality covers all five fields, and the int field goes through JceUtil's primitive
        // overload.
        if (JceUtil.equals(this.channelInfos, homePageInfo.channelInfos) && JceUtil.equals(this.channelContentList, homePageInfo.channelContentList) && JceUtil.equals(this.defaultChannelIdx, homePageInfo.defaultChannelIdx) && JceUtil.equals(this.navigateVersion, homePageInfo.navigateVersion) && JceUtil.equals(this.reportData, homePageInfo.reportData)) {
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
        // Tags 0 to 2 are written without null checks, and tags 3 and 4 only when non-null. All
        // tags are written in ascending order, the same order readFrom requests them.
        jce.write(this.channelInfos, 0);
        jce.write(this.channelContentList, 1);
        jce.write(this.defaultChannelIdx, 2);
        if (this.navigateVersion != null) {
            jce.write(this.navigateVersion, 3);
        }
        if (this.reportData != null) {
            jce.write(this.reportData, 4);
        }
    }

    public void readFrom(JceInputStream jce) {
        // The first three tags are passed as required, and the last two as optional. Every field
        // is reassigned regardless of which tags are present.
        this.channelInfos = (ArrayList) jce.read(cacheChannelInfos, 0, true);
        this.channelContentList = (Map) jce.read(cacheChannelContentList, 1, true);
        // The int overload takes the current value as its fallback, so a primitive tag needs no
        // template.
        this.defaultChannelIdx = jce.read(this.defaultChannelIdx, 2, true);
        this.navigateVersion = jce.readString(3, false);
        this.reportData = (Map) jce.read(cacheReportData, 4, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.channelInfos, "channelInfos");
        jd.display(this.channelContentList, "channelContentList");
        jd.display(this.defaultChannelIdx, "defaultChannelIdx");
        jd.display(this.navigateVersion, "navigateVersion");
        jd.display(this.reportData, "reportData");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.channelInfos, true);
        jd.displaySimple(this.channelContentList, true);
        jd.displaySimple(this.defaultChannelIdx, true);
        jd.displaySimple(this.navigateVersion, true);
        jd.displaySimple(this.reportData, false);
    }

    static {
        // These templates are built once at class load, so they exist before any readFrom call
        // reads them.
        cacheChannelInfos = new ArrayList<>();
        cacheChannelInfos.add(new ChannelInfo());
        cacheChannelContentList = new HashMap<>();
        // The entry's key and value serve only to carry their types to the decoder.
        cacheChannelContentList.put("", new ChannelPageInfo());
        cacheReportData = new HashMap<>();
        cacheReportData.put("", "");
    }

    public String className() {
        return "HomePageInfo";
    }

    public String fullClassName() {
        return "HomePageInfo";
    }
}
