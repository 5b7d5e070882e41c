/*
 * Represents one page of list results: a flag that is mandatory on the wire, an optional next-page
 * string, a list of GroupData, a list of BoxImageChannel and an integer type. writeTo emits tags 1
 * to 5 in order, leaving out null string and list fields. readFrom decodes the same tags, using
 * static one-element template lists so the decoder knows which element type to build. VideoPageRsp
 * and VideoPageRspV2 both embed it as their data field.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ListData extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Defaults to true; unlike the other fields it is required when decoding.
     */
    public boolean isAllData = true;

    @Nullable
    public String nextUrl = "";

    /**
     * Null means no list; writeTo then omits tag 3 rather than sending an empty list.
     */
    @Nullable
    public ArrayList<GroupData> vecGroupData = null;

    @Nullable
    public ArrayList<BoxImageChannel> vecListData = null;

    public int videoType = 0;

    public ListData()
    {
    }

    public ListData(boolean isAllData, String nextUrl, ArrayList<GroupData> vecGroupData, ArrayList<BoxImageChannel> vecListData, int videoType)
    {
        this.isAllData = isAllData;
        this.nextUrl = nextUrl;
        this.vecGroupData = vecGroupData;
        this.vecListData = vecListData;
        this.videoType = videoType;
    }

    public boolean getIsAllData()
    {
        return isAllData;
    }

    public void setIsAllData(boolean isAllData)
    {
        this.isAllData = isAllData;
    }

    public String getNextUrl()
    {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl)
    {
        this.nextUrl = nextUrl;
    }

    public ArrayList<GroupData> getVecGroupData()
    {
        return vecGroupData;
    }

    public void setVecGroupData(ArrayList<GroupData> vecGroupData)
    {
        this.vecGroupData = vecGroupData;
    }

    public ArrayList<BoxImageChannel> getVecListData()
    {
        return vecListData;
    }

    public void setVecListData(ArrayList<BoxImageChannel> vecListData)
    {
        this.vecListData = vecListData;
    }

    public int getVideoType()
    {
        return videoType;
    }

    public void setVideoType(int videoType)
    {
        this.videoType = videoType;
    }

    /**
     * Compares all five fields in declaration order through JceUtil.equals and stops at the first
     * mismatch; a null argument gives false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        ListData other = (ListData)o;
        return (

        JceUtil.equals(this.isAllData, other.isAllData)

        &&

        JceUtil.equals(this.nextUrl, other.nextUrl)

        &&

        JceUtil.equals(this.vecGroupData, other.vecGroupData)

        &&

        JceUtil.equals(this.vecListData, other.vecListData)

        &&

        JceUtil.equals(this.videoType, other.videoType)

        );
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {

        // Primitive fields have no null case, so tags 1 and 5 are always written.
        _os.write(isAllData, 1);
        if (null != nextUrl)
        {
            _os.write(nextUrl, 2);
        }
        if (null != vecGroupData)
        {
            _os.write(vecGroupData, 3);
        }
        if (null != vecListData)
        {
            _os.write(vecListData, 4);
        }

        _os.write(videoType, 5);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Required read: if tag 1 is absent, decoding the struct fails instead of falling back to
        // the current value.
        this.isAllData = _is.read(isAllData, 1, true);

        this.nextUrl = _is.readString(2, false);

        // The template list only tells the decoder the element type; the cast is unchecked because
        // read returns a general object.
        this.vecGroupData = (ArrayList<GroupData>)_is.read(groupDataTemplate, 3, false);

        this.vecListData = (ArrayList<BoxImageChannel>)_is.read(channelDataTemplate, 4, false);

        // The current videoType is passed as the default, so a missing tag 5 keeps it, for example
        // 0 on a new instance.
        this.videoType = _is.read(videoType, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(isAllData, "isAllData");
        _ds.display(nextUrl, "nextUrl");
        _ds.display(vecGroupData, "vecGroupData");
        _ds.display(vecListData, "vecListData");
        _ds.display(videoType, "videoType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.isAllData, true);
        _ds.displaySimple(this.nextUrl, true);
        _ds.displaySimple(this.vecGroupData, true);
        _ds.displaySimple(this.vecListData, true);
        _ds.displaySimple(this.videoType, false);
    }

    public String className()
    {
        return "VideoListProto.ListData";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.ListData";
    }

    /**
     * Shared by every readFrom call; it holds one empty GroupData so the list read at tag 3 can
     * learn the element type.
     */
    static ArrayList<GroupData> groupDataTemplate;

    static
    {

        groupDataTemplate = new ArrayList<GroupData>();

        GroupData groupDataTemplate_element = new GroupData();

        groupDataTemplate.add(groupDataTemplate_element);
    }

    /**
     * Plays the same role as groupDataTemplate, for the BoxImageChannel elements of tag 4.
     */
    static ArrayList<BoxImageChannel> channelDataTemplate;
    static
    {

        channelDataTemplate = new ArrayList<BoxImageChannel>();

        BoxImageChannel channelDataTemplate_element = new BoxImageChannel();

        channelDataTemplate.add(channelDataTemplate_element);
    }

}
