/*
 * Holds the data for a cover's header view and converts it to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 20, skipping null references, and
 * readFrom reads the same tags back in the same order, treating every tag as optional. The static
 * default objects serve as type prototypes that readFrom passes to the input stream so it knows
 * which nested struct or list element to decode. The tag numbers in the two methods form the wire
 * contract and must stay paired when a field is added or moved.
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

@SuppressWarnings({"unchecked", "serial"})
public final class CoverHeaderViewInfo extends JceStruct
{

    // Sent under tag 0. Like every reference field here, a null value is left out of the stream
    // rather than written as empty.
    @Nullable
    public String coverId;
    /**
     * 封面类型
     */
    public int type;
    /**
     * 图片url
     */
    @Nullable
    public String imageUrl;
    @Nullable
    public PlayerInfo playerInfo;
    /**
     * 标题
     */
    @Nullable
    public String title;
    /**
     * 副标题
     */
    @Nullable
    public String subTitle;
    /**
     * 分数
     */
    @Nullable
    public String score;
    /**
     * 描述
     */
    @Nullable
    public String description;
    /**
     * OTT角标
     */
    @Nullable
    public ArrayList<OttTag> ottTags;
    /**
     * 方图角标
     */
    @Nullable
    public ArrayList<SquareTag> squareTags;
    /**
     * 明星信息
     */
    @Nullable
    public ArrayList<StarInfo> starInfos;
    /**
     * 语言声道
     */
    @Nullable
    public ArrayList<LanguageInfo> languageInfos;
    /**
     * 是否有关注按钮
     */
    public boolean hasFollowButton;
    /**
     * 按钮列表标题
     */
    @Nullable
    public String buttonListTips;
    /**
     * 按钮列表
     */
    @Nullable
    public ArrayList<ItemInfo> buttonList;
    /**
     * 默认选中按钮索引
     */
    public int defaultButtonIdx;
    // Tag 16; as a primitive it is always written, with 0 as the constructor default.
    public int paystatus;
    @Nullable
    public BrandInfo brandInfo;
    /**
     * 更新信息
     */
    @Nullable
    public String updateInfo;
    /**
     * 关注上报点
     */
    @Nullable
    public ReportInfo followReportInfo;
    /**
     * 描述上报点
     */
    @Nullable
    public ReportInfo descriptionReportInfo;

    // Strings start empty and nested structs and lists start null. A fresh instance written out
    // therefore omits tags 3, 8 to 11, 14, 17, 19 and 20 entirely. hasFollowButton is the one flag
    // that starts true.
    public CoverHeaderViewInfo()
    {
        this.coverId = "";
        this.type = 0;
        this.imageUrl = "";
        this.playerInfo = null;
        this.title = "";
        this.subTitle = "";
        this.score = "";
        this.description = "";
        this.ottTags = null;
        this.squareTags = null;
        this.starInfos = null;
        this.languageInfos = null;
        this.hasFollowButton = true;
        this.buttonListTips = "";
        this.buttonList = null;
        this.defaultButtonIdx = 0;
        this.paystatus = 0;
        this.brandInfo = null;
        this.updateInfo = "";
        this.followReportInfo = null;
        this.descriptionReportInfo = null;
    }

    // Stores every argument as given, with no copying or null checks; any null reference passed
    // here simply makes writeTo skip that tag.
    public CoverHeaderViewInfo(String coverId, int type, String imageUrl, PlayerInfo playerInfo, String title, String subTitle, String score, String description, ArrayList<OttTag> ottTags, ArrayList<SquareTag> squareTags, ArrayList<StarInfo> starInfos, ArrayList<LanguageInfo> languageInfos, boolean hasFollowButton, String buttonListTips, ArrayList<ItemInfo> buttonList, int defaultButtonIdx, int paystatus, BrandInfo brandInfo, String updateInfo, ReportInfo followReportInfo, ReportInfo descriptionReportInfo)
    {
        this.coverId = coverId;
        this.type = type;
        this.imageUrl = imageUrl;
        this.playerInfo = playerInfo;
        this.title = title;
        this.subTitle = subTitle;
        this.score = score;
        this.description = description;
        this.ottTags = ottTags;
        this.squareTags = squareTags;
        this.starInfos = starInfos;
        this.languageInfos = languageInfos;
        this.hasFollowButton = hasFollowButton;
        this.buttonListTips = buttonListTips;
        this.buttonList = buttonList;
        this.defaultButtonIdx = defaultButtonIdx;
        this.paystatus = paystatus;
        this.brandInfo = brandInfo;
        this.updateInfo = updateInfo;
        this.followReportInfo = followReportInfo;
        this.descriptionReportInfo = descriptionReportInfo;
    }

    // The four primitives (type, hasFollowButton, defaultButtonIdx, paystatus) are always written.
    // Each reference field is written only when non-null, so a null on this side reaches the
    // reader as an absent tag, which readFrom tolerates because it reads every tag as optional.
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.coverId) {
            _os.write(this.coverId, 0);
        }
        _os.write(this.type, 1);
        if (null != this.imageUrl) {
            _os.write(this.imageUrl, 2);
        }
        if (null != this.playerInfo) {
            _os.write(this.playerInfo, 3);
        }
        if (null != this.title) {
            _os.write(this.title, 4);
        }
        if (null != this.subTitle) {
            _os.write(this.subTitle, 5);
        }
        if (null != this.score) {
            _os.write(this.score, 6);
        }
        if (null != this.description) {
            _os.write(this.description, 7);
        }
        if (null != this.ottTags) {
            _os.write(this.ottTags, 8);
        }
        if (null != this.squareTags) {
            _os.write(this.squareTags, 9);
        }
        if (null != this.starInfos) {
            _os.write(this.starInfos, 10);
        }
        if (null != this.languageInfos) {
            _os.write(this.languageInfos, 11);
        }
        _os.write(this.hasFollowButton, 12);
        if (null != this.buttonListTips) {
            _os.write(this.buttonListTips, 13);
        }
        if (null != this.buttonList) {
            _os.write(this.buttonList, 14);
        }
        _os.write(this.defaultButtonIdx, 15);
        _os.write(this.paystatus, 16);
        if (null != this.brandInfo) {
            _os.write(this.brandInfo, 17);
        }
        if (null != this.updateInfo) {
            _os.write(this.updateInfo, 18);
        }
        if (null != this.followReportInfo) {
            _os.write(this.followReportInfo, 19);
        }
        if (null != this.descriptionReportInfo) {
            _os.write(this.descriptionReportInfo, 20);
        }
    }

    // Class-wide prototypes shared by all instances; readFrom hands them to the stream only to
    // tell it which type to build for each nested field.
    static PlayerInfo defaultPlayerInfo = new PlayerInfo();
    static ArrayList<OttTag> defaultOttTags = new ArrayList<OttTag>();
    static ArrayList<SquareTag> defaultSquareTags;
    static ArrayList<StarInfo> defaultStarInfos;
    static ArrayList<LanguageInfo> defaultLanguageInfos;
    static ArrayList<ItemInfo> defaultButtonList;
    static BrandInfo defaultBrandInfo;
    static ReportInfo defaultFollowReportInfo;
    static ReportInfo defaultDescriptionReportInfo;

    static {
        // Each default list gets one sample element because the stream takes the element type from
        // a sample entry when decoding a list.
        defaultOttTags.add(new OttTag());
        defaultSquareTags = new ArrayList<SquareTag>();
        defaultSquareTags.add(new SquareTag());
        defaultStarInfos = new ArrayList<StarInfo>();
        defaultStarInfos.add(new StarInfo());
        defaultLanguageInfos = new ArrayList<LanguageInfo>();
        defaultLanguageInfos.add(new LanguageInfo());
        defaultButtonList = new ArrayList<ItemInfo>();
        defaultButtonList.add(new ItemInfo());
        defaultBrandInfo = new BrandInfo();
        defaultFollowReportInfo = new ReportInfo();
        defaultDescriptionReportInfo = new ReportInfo();
    }

    // Every tag is read as optional. For primitives the current field value is passed as the
    // fallback, so a missing tag keeps it: on a freshly constructed object without tag 12,
    // hasFollowButton stays true. String reads take no fallback argument, so the constructor's
    // empty-string defaults are replaced by whatever readString yields, even when a tag is absent.
    public void readFrom(JceInputStream _is)
    {
        this.coverId = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.imageUrl = _is.readString(2, false);
        // The cast is needed because read returns the prototype's general type; the same pattern
        // repeats for every struct and list field below.
        this.playerInfo = (PlayerInfo) _is.read(defaultPlayerInfo, 3, false);
        this.title = _is.readString(4, false);
        this.subTitle = _is.readString(5, false);
        this.score = _is.readString(6, false);
        this.description = _is.readString(7, false);
        this.ottTags = (ArrayList<OttTag>) _is.read(defaultOttTags, 8, false);
        this.squareTags = (ArrayList<SquareTag>) _is.read(defaultSquareTags, 9, false);
        this.starInfos = (ArrayList<StarInfo>) _is.read(defaultStarInfos, 10, false);
        this.languageInfos = (ArrayList<LanguageInfo>) _is.read(defaultLanguageInfos, 11, false);
        this.hasFollowButton = _is.read(this.hasFollowButton, 12, false);
        this.buttonListTips = _is.readString(13, false);
        this.buttonList = (ArrayList<ItemInfo>) _is.read(defaultButtonList, 14, false);
        this.defaultButtonIdx = _is.read(this.defaultButtonIdx, 15, false);
        this.paystatus = _is.read(this.paystatus, 16, false);
        this.brandInfo = (BrandInfo) _is.read(defaultBrandInfo, 17, false);
        this.updateInfo = _is.readString(18, false);
        this.followReportInfo = (ReportInfo) _is.read(defaultFollowReportInfo, 19, false);
        this.descriptionReportInfo = (ReportInfo) _is.read(defaultDescriptionReportInfo, 20, false);
    }

    private static final long serialVersionUID = 0L;
}
