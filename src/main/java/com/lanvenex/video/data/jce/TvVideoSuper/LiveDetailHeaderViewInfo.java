/*
 * Carries the header of a live detail page (pid, background images, player data, titles, tags,
 * star list, and a button list with a default index) and serialises it with Jce tags 0 to 13.
 * writeTo and readFrom use the same tag for each field, and readFrom builds nested objects and
 * lists from the static templates declared between them. Only pid is required on the wire; every
 * other field may be absent.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 直播页面头部信息
 */
public final class LiveDetailHeaderViewInfo extends JceStruct
{

    /**
     * Strings default to empty and objects and lists to null, so code that reads a fresh instance
     * must null-check the nested fields.
     */
    public LiveDetailHeaderViewInfo()
    {
        pid = "";
        imageUrl = "";
        playerInfo = null;
        title = "";
        subTitle = "";
        description = "";
        ottTags = null;
        squareTags = null;
        starInfos = null;
        buttonListTips = "";
        buttonList = null;
        defaultButtonIdx = 0;
        descriptionReportInfo = null;
        imageUrlHz = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments, so null arguments end up stored
     * as null. Lists are kept by reference, not copied.
     */
    public LiveDetailHeaderViewInfo(String pid, String imageUrl, PlayerInfo playerInfo, String title, String subTitle, String description, ArrayList<OttTag> ottTags, ArrayList<SquareTag> squareTags, ArrayList<StarInfo> starInfos, String buttonListTips, ArrayList<ItemInfo> buttonList, int defaultButtonIdx, ReportInfo descriptionReportInfo, String imageUrlHz)
    {
        this.pid = "";                                  // 直播 pid
        this.imageUrl = "";                             // 背景图 url
        this.playerInfo = null;                         // 播放器相关信息
        this.title = "";                                // 直播标题
        this.subTitle = "";                             // 直播子标题
        this.description = "";                          // 描述信息
        this.ottTags = null;                            // 直播 tag
        this.squareTags = null;                         // 直播的方形 tag
        this.starInfos = null;                          // 明星信息
        this.buttonListTips = "";                       // 按钮列表的文字提示
        this.buttonList = null;                         // 按钮列表
        this.defaultButtonIdx = 0;                      // 默认的按钮的索引
        this.descriptionReportInfo = null;              // description的上报信息
        this.imageUrlHz = "";
        this.pid = pid;
        this.imageUrl = imageUrl;
        this.playerInfo = playerInfo;
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
        this.ottTags = ottTags;
        this.squareTags = squareTags;
        this.starInfos = starInfos;
        this.buttonListTips = buttonListTips;
        this.buttonList = buttonList;
        this.defaultButtonIdx = defaultButtonIdx;
        this.descriptionReportInfo = descriptionReportInfo;
        this.imageUrlHz = imageUrlHz;
    }

    private static final long serialVersionUID = 0L;
    @Nullable
    public String pid;
    @Nullable
    public String imageUrl;
    @Nullable
    public PlayerInfo playerInfo;
    @Nullable
    public String title;
    @Nullable
    public String subTitle;
    @Nullable
    public String description;
    @Nullable
    public ArrayList<OttTag> ottTags;
    @Nullable
    public ArrayList<SquareTag> squareTags;
    @Nullable
    public ArrayList<StarInfo> starInfos;
    @Nullable
    public String buttonListTips;
    @Nullable
    public ArrayList<ItemInfo> buttonList;
    public int defaultButtonIdx;
    @Nullable
    public ReportInfo descriptionReportInfo;
    @Nullable
    public String imageUrlHz;

    /**
     * Tags here start at 0, unlike LiveControlInfo, which starts at 1. pid is written with no null
     * check, every other string, object and list only when non-null, and defaultButtonIdx always.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(pid, 0);
        if (null != imageUrl)
        {
            _os.write(imageUrl, 1);
        }
        if (null != playerInfo)
        {
            _os.write(playerInfo, 2);
        }
        if (null != title)
        {
            _os.write(title, 3);
        }
        if (null != subTitle)
        {
            _os.write(subTitle, 4);
        }
        if (null != description)
        {
            _os.write(description, 5);
        }
        if (null != ottTags)
        {
            _os.write(ottTags, 6);
        }
        if (null != squareTags)
        {
            _os.write(squareTags, 7);
        }
        if (null != starInfos)
        {
            _os.write(starInfos, 8);
        }
        if (null != buttonListTips)
        {
            _os.write(buttonListTips, 9);
        }
        if (null != buttonList)
        {
            _os.write(buttonList, 10);
        }
        // Written as a plain int; nothing in this class checks it against the size of buttonList.
        _os.write(defaultButtonIdx, 11);
        if (null != descriptionReportInfo)
        {
            _os.write(descriptionReportInfo, 12);
        }
        if (null != imageUrlHz)
        {
            _os.write(imageUrlHz, 13);
        }
    }

    /**
     * Static prototypes shared by all instances; each list holds one element only so that the
     * decoder knows which struct to build for its items.
     */
    static PlayerInfo playerInfoTemplate;
    static ArrayList<OttTag> ottTagsTemplate;
    static ArrayList<SquareTag> squareTagsTemplate;
    static ArrayList<StarInfo> starInfosTemplate;
    static ArrayList<ItemInfo> buttonListTemplate;
    static ReportInfo descriptionReportInfoTemplate;

    static
    {
        playerInfoTemplate = new PlayerInfo();

        ottTagsTemplate = new ArrayList<OttTag>();
        OttTag var_ottTagTemplate = new OttTag();
        ottTagsTemplate.add(var_ottTagTemplate);

        squareTagsTemplate = new ArrayList<SquareTag>();
        SquareTag var_squareTagTemplate = new SquareTag();
        squareTagsTemplate.add(var_squareTagTemplate);

        starInfosTemplate = new ArrayList<StarInfo>();
        StarInfo var_starInfoTemplate = new StarInfo();
        starInfosTemplate.add(var_starInfoTemplate);

        buttonListTemplate = new ArrayList<ItemInfo>();
        ItemInfo var_itemInfoTemplate = new ItemInfo();
        buttonListTemplate.add(var_itemInfoTemplate);

        descriptionReportInfoTemplate = new ReportInfo();
    }

    /**
     * Tag 0 is required. The other tags are optional, and a field whose tag the stream lacks stays
     * null or keeps its current value; for example, a missing tag 11 leaves defaultButtonIdx
     * unchanged.
     */
    public void readFrom(JceInputStream _is)
    {
        this.pid = _is.readString(0, true);
        this.imageUrl = _is.readString(1, false);
        this.playerInfo = (PlayerInfo) _is.read(playerInfoTemplate, 2, false);
        this.title = _is.readString(3, false);
        this.subTitle = _is.readString(4, false);
        this.description = _is.readString(5, false);
        // Unchecked casts: each decoded list follows the element type of the template passed in.
        this.ottTags = (ArrayList<OttTag>) _is.read(ottTagsTemplate, 6, false);
        this.squareTags = (ArrayList<SquareTag>) _is.read(squareTagsTemplate, 7, false);
        this.starInfos = (ArrayList<StarInfo>) _is.read(starInfosTemplate, 8, false);
        this.buttonListTips = _is.readString(9, false);
        this.buttonList = (ArrayList<ItemInfo>) _is.read(buttonListTemplate, 10, false);
        this.defaultButtonIdx = _is.read(defaultButtonIdx, 11, false);
        this.descriptionReportInfo = (ReportInfo) _is.read(descriptionReportInfoTemplate, 12, false);
        this.imageUrlHz = _is.readString(13, false);
    }
}
