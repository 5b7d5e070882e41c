/*
 * Wraps a list of Video entries together with six other fields and converts them to and from JCE
 * tags 1 to 7. writeTo always writes videoList, isAllData and asPlayList, and writes the other
 * four fields only when non-null. readFrom reads the same tags back and decodes each list element
 * as a full Video through the template built in the static block. display, displaySimple and
 * equals cover all seven fields in tag order, and clone is shallow.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoDataList extends JceStruct implements Cloneable
{
    public String className() {
        return "BaseCommObj.VideoDataList";
    }
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.VideoDataList";
    }
    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(videoList, 1);
        jceoutputstream.write(isAllData, 2);
        if (null != coverItemData)
        {
            jceoutputstream.write(coverItemData, 3);
        }
        if (null != moduleTitle)
        {
            jceoutputstream.write(moduleTitle, 4);
        }
        if (null != batchData)
        {
            jceoutputstream.write(batchData, 5);
        }
        if (null != navigations)
        {
            jceoutputstream.write(navigations, 6);
        }
        jceoutputstream.write(asPlayList, 7);
    }
    @Override
    public void readFrom(JceInputStream jceinputstream) {
        videoList = (ArrayList<Video>)jceinputstream.read(videoListTemplate, 1, true);
        isAllData = jceinputstream.read(isAllData, 2, false);
        coverItemData = (CoverItemData)jceinputstream.read(coverItemDataTemplate, 3, false);
        moduleTitle = jceinputstream.readString(4, false);
        batchData = (BatchData)jceinputstream.read(batchDataTemplate, 5, false);
        // The single empty string in navigationsTemplate marks the list as holding strings.
        navigations = (ArrayList<String>)jceinputstream.read(navigationsTemplate, 6, false);
        asPlayList = jceinputstream.read(asPlayList, 7, false);
    }
    @Override
    public void display(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(videoList, "videoList");
        jcedisplayer.display(isAllData, "isAllData");
        jcedisplayer.display(coverItemData, "coverItemData");
        jcedisplayer.display(moduleTitle, "moduleTitle");
        jcedisplayer.display(batchData, "batchData");
        jcedisplayer.display(navigations, "navigations");
        jcedisplayer.display(asPlayList, "asPlayList");
    }
    @Override
    public void displaySimple(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(videoList, true);
        jcedisplayer.displaySimple(isAllData, true);
        jcedisplayer.displaySimple(coverItemData, true);
        jcedisplayer.displaySimple(moduleTitle, true);
        jcedisplayer.displaySimple(batchData, true);
        jcedisplayer.displaySimple(navigations, true);
        jcedisplayer.displaySimple(asPlayList, false);
    }
    @Override
    public boolean equals(Object obj) {
        if (null == obj)
        {
            return false;
        }
        VideoDataList other = (VideoDataList) obj;
        return JceUtil.equals(videoList, other.videoList)
                && JceUtil.equals(isAllData, other.isAllData)
                && JceUtil.equals(coverItemData, other.coverItemData)
                && JceUtil.equals(moduleTitle, other.moduleTitle)
                && JceUtil.equals(batchData, other.batchData)
                && JceUtil.equals(navigations, other.navigations)
                && JceUtil.equals(asPlayList, other.asPlayList);
    }
    @Override
    public int hashCode() {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
        }
        return 0;
    }
    /**
     * Shallow copy. videoList, coverItemData, batchData and navigations stay shared with the
     * original. With assertionsOff true, a failure returns null.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException cloneexception)
        {
            if (!assertionsOff)
            {
                throw new AssertionError();
            }
        }
        return obj;
    }
    /**
     * Getters return the stored references, so a caller can change the list or structs in place.
     */
    public ArrayList<Video> getVideoList() { return videoList; }
    public void setVideoList(ArrayList<Video> videoList) { this.videoList = videoList; }
    public boolean getIsAllData() { return isAllData; }
    public void setIsAllData(boolean isAllData) { this.isAllData = isAllData; }
    public CoverItemData getCoverItemData() { return coverItemData; }
    public void setCoverItemData(CoverItemData coverItemData) { this.coverItemData = coverItemData; }
    public String getModuleTitle() { return moduleTitle; }
    public void setModuleTitle(String moduleTitle) { this.moduleTitle = moduleTitle; }
    public BatchData getBatchData() { return batchData; }
    public void setBatchData(BatchData batchData) { this.batchData = batchData; }
    public ArrayList<String> getNavigations() { return navigations; }
    public void setNavigations(ArrayList<String> navigations) { this.navigations = navigations; }
    public int getAsPlayList() { return asPlayList; }
    public void setAsPlayList(int asPlayList) { this.asPlayList = asPlayList; }

    /**
     * isAllData starts as true, moduleTitle as empty, asPlayList as zero, and every other field as
     * null.
     */
    public VideoDataList()
    {
        videoList = null;
        isAllData = true;
        coverItemData = null;
        moduleTitle = "";
        batchData = null;
        navigations = null;
        asPlayList = 0;
    }
    /**
     * Stores the arguments as given, without copying the lists.
     */
    public VideoDataList(ArrayList<Video> videoList, boolean isAllData, CoverItemData coverItemData, String moduleTitle, BatchData batchData, ArrayList<String> navigations, int asPlayList) {
        this.videoList = videoList;
        this.isAllData = isAllData;
        this.coverItemData = coverItemData;
        this.moduleTitle = moduleTitle;
        this.batchData = batchData;
        this.navigations = navigations;
        this.asPlayList = asPlayList;
    }
    /**
     * Fields are declared in tag order, from videoList at tag 1 to asPlayList at tag 7.
     */
    public ArrayList<Video> videoList;
    public boolean isAllData;
    public CoverItemData coverItemData;
    public String moduleTitle;
    public BatchData batchData;
    public ArrayList<String> navigations;
    public int asPlayList;
    static ArrayList<Video> videoListTemplate = null;
    static CoverItemData coverItemDataTemplate = null;
    static BatchData batchDataTemplate = null;
    static ArrayList<String> navigationsTemplate = null;
    /**
     * Creating the sample Video here runs Video's own static initialisation first, so its
     * templates exist before this class can decode any list. Each list template carries one sample
     * element because the decoder takes the element type from it.
     */
    static
    {
        if (videoListTemplate == null)
        {
            videoListTemplate = new ArrayList<Video>();
            Video videoList = new Video();
            videoListTemplate.add(videoList);
        }
        coverItemDataTemplate = new CoverItemData();
        batchDataTemplate = new BatchData();
        if (navigationsTemplate == null)
        {
            navigationsTemplate = new ArrayList<String>();
            String navigations = "";
            navigationsTemplate.add(navigations);
        }
    }
    /**
     * Constant read only by clone.
     */
    private static final boolean assertionsOff = true;
}
