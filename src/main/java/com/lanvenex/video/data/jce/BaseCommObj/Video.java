/*
 * Holds one video entry and converts it to and from the JCE tagged binary format, with tags 1 to
 * 25, one per field. writeTo emits each field under its tag and skips nullable object fields that
 * are null. readFrom reads the same tags back and uses the static template objects to tell the
 * decoder what the list, struct and map fields contain. display and displaySimple render the same
 * fields as text in tag order, equals compares all 25 fields, and clone copies shallowly. The
 * public fields, the accessors and both constructors all work on the same state with no checks.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *由一个节目或选集或相关视频或优选片花的信息组成
 */
public final class Video extends JceStruct implements Cloneable
{
	/**
	 * className gives the name with only the BaseCommObj prefix, while fullClassName gives the
	 * whole Java package path; both are fixed strings.
	 */
	public String className() {
        return "BaseCommObj.Video";
    }
	public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.Video";
    }
    @Override
	public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(vid, 1);
        jceoutputstream.write(title, 2);
        jceoutputstream.write(isTrailor, 3);
        if (null != imgUrl)
        {
            jceoutputstream.write(imgUrl, 4);
        }
        jceoutputstream.write(iFull, 5);
        if (null != duration)
        {
            jceoutputstream.write(duration, 6);
        }
        jceoutputstream.write(dwCanPlay, 7);
        if (null != strTips)
        {
            jceoutputstream.write(strTips, 8);
        }
        if (null != second_title)
        {
            jceoutputstream.write(second_title, 9);
        }
        jceoutputstream.write(drm, 10);
        jceoutputstream.write(uhd_flag, 11);
        jceoutputstream.write(index, 12);
        jceoutputstream.write(iPositive, 13);
        if (null != stBottomTags)
        {
            jceoutputstream.write(stBottomTags, 14);
        }
        jceoutputstream.write(isPrePlayVid, 15);
        if (null != prePlayRelatedVid)
        {
            jceoutputstream.write(prePlayRelatedVid, 16);
        }
        jceoutputstream.write(headTime, 17);
        jceoutputstream.write(tailTime, 18);
        if (null != reportInfo)
        {
            jceoutputstream.write(reportInfo, 19);
        }
        if (null != pic408x230)
        {
            jceoutputstream.write(pic408x230, 20);
        }
        if (null != languageVids)
        {
            jceoutputstream.write(languageVids, 21);
        }
        jceoutputstream.write(dhcpFlag, 22);
        // aspectRatio is the only double field and is written as a JCE double under tag 23.
        jceoutputstream.write(aspectRatio, 23);
        if (null != buttonTipsMsgList)
        {
            jceoutputstream.write(buttonTipsMsgList, 24);
        }
        jceoutputstream.write(payStatus, 25);
    }

    @Override
	public void readFrom(JceInputStream jceinputstream) {
        vid = jceinputstream.readString(1, true);
        title = jceinputstream.readString(2, true);
        isTrailor = jceinputstream.read(isTrailor, 3, true);
        imgUrl = jceinputstream.readString(4, false);
        iFull = jceinputstream.read(iFull, 5, false);
        duration = jceinputstream.readString(6, false);
        dwCanPlay = jceinputstream.read(dwCanPlay, 7, false);
        strTips = jceinputstream.readString(8, false);
        second_title = jceinputstream.readString(9, false);
        drm = jceinputstream.read(drm, 10, false);
        uhd_flag = jceinputstream.read(uhd_flag, 11, false);
        index = jceinputstream.read(index, 12, false);
        iPositive = jceinputstream.read(iPositive, 13, false);
        // The template list holds one SquareTag, which tells the decoder the element type; the
        // cast to ArrayList is unchecked.
        stBottomTags = (ArrayList<SquareTag>)jceinputstream.read(stBottomTagsTemplate, 14, false);
        isPrePlayVid = jceinputstream.read(isPrePlayVid, 15, false);
        prePlayRelatedVid = jceinputstream.readString(16, false);
        headTime = jceinputstream.read(headTime, 17, false);
        tailTime = jceinputstream.read(tailTime, 18, false);
        // reportInfoTemplate is a fresh ReportInfo that only tells the decoder which struct to
        // build for tag 19.
        reportInfo = (ReportInfo)jceinputstream.read(reportInfoTemplate, 19, false);
        pic408x230 = jceinputstream.readString(20, false);
        // The template map's single empty-string entry tells the decoder that both keys and values
        // are strings.
        languageVids = (Map<String, String>) jceinputstream.read(languageVidsTemplate, 21, false);
        dhcpFlag = jceinputstream.read(dhcpFlag, 22, false);
        aspectRatio = jceinputstream.read(aspectRatio, 23, false);
        buttonTipsMsgList = (ButtonTipsMsgList) jceinputstream.read(buttonTipsMsgListTemplate, 24, false);
        payStatus = jceinputstream.read(payStatus, 25, false);
    }
    @Override
	public void display(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(vid, "vid");
        jcedisplayer.display(title, "title");
        jcedisplayer.display(isTrailor, "isTrailor");
        jcedisplayer.display(imgUrl, "imgUrl");
        jcedisplayer.display(iFull, "iFull");
        jcedisplayer.display(duration, "duration");
        jcedisplayer.display(dwCanPlay, "dwCanPlay");
        jcedisplayer.display(strTips, "strTips");
        jcedisplayer.display(second_title, "second_title");
        jcedisplayer.display(drm, "drm");
        jcedisplayer.display(uhd_flag, "uhd_flag");
        jcedisplayer.display(index, "index");
        jcedisplayer.display(iPositive, "iPositive");
        jcedisplayer.display(stBottomTags, "stBottomTags");
        jcedisplayer.display(isPrePlayVid, "isPrePlayVid");
        jcedisplayer.display(prePlayRelatedVid, "prePlayRelatedVid");
        jcedisplayer.display(headTime, "headTime");
        jcedisplayer.display(tailTime, "tailTime");
        jcedisplayer.display(reportInfo, "reportInfo");
        jcedisplayer.display(pic408x230, "pic408x230");
        jcedisplayer.display(languageVids, "languageVids");
        jcedisplayer.display(dhcpFlag, "dhcpFlag");
        jcedisplayer.display(aspectRatio, "aspectRatio");
        jcedisplayer.display(buttonTipsMsgList, "buttonTipsMsgList");
        jcedisplayer.display(payStatus, "payStatus");
    }

    @Override
	public void displaySimple(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(vid, true);
        jcedisplayer.displaySimple(title, true);
        jcedisplayer.displaySimple(isTrailor, true);
        jcedisplayer.displaySimple(imgUrl, true);
        jcedisplayer.displaySimple(iFull, true);
        jcedisplayer.displaySimple(duration, true);
        jcedisplayer.displaySimple(dwCanPlay, true);
        jcedisplayer.displaySimple(strTips, true);
        jcedisplayer.displaySimple(second_title, true);
        jcedisplayer.displaySimple(drm, true);
        jcedisplayer.displaySimple(uhd_flag, true);
        jcedisplayer.displaySimple(index, true);
        jcedisplayer.displaySimple(iPositive, true);
        jcedisplayer.displaySimple(stBottomTags, true);
        jcedisplayer.displaySimple(isPrePlayVid, true);
        jcedisplayer.displaySimple(prePlayRelatedVid, true);
        jcedisplayer.displaySimple(headTime, true);
        jcedisplayer.displaySimple(tailTime, true);
        jcedisplayer.displaySimple(reportInfo, true);
        jcedisplayer.displaySimple(pic408x230, true);
        jcedisplayer.displaySimple(languageVids, true);
        jcedisplayer.displaySimple(dhcpFlag, true);
        jcedisplayer.displaySimple(aspectRatio, true);
        jcedisplayer.displaySimple(buttonTipsMsgList, true);
        jcedisplayer.displaySimple(payStatus, false);
    }
    @Override
	public boolean equals(Object obj) {
        if (null == obj)
        {
            return false;
        }
        Video other = (Video) obj;
        return JceUtil.equals(vid, other.vid)
                && JceUtil.equals(title, other.title)
                && JceUtil.equals(isTrailor, other.isTrailor)
                && JceUtil.equals(imgUrl, other.imgUrl)
                && JceUtil.equals(iFull, other.iFull)
                && JceUtil.equals(duration, other.duration)
                && JceUtil.equals(dwCanPlay, other.dwCanPlay)
                && JceUtil.equals(strTips, other.strTips)
                && JceUtil.equals(second_title, other.second_title)
                && JceUtil.equals(drm, other.drm)
                && JceUtil.equals(uhd_flag, other.uhd_flag)
                && JceUtil.equals(index, other.index)
                && JceUtil.equals(iPositive, other.iPositive)
                && JceUtil.equals(stBottomTags, other.stBottomTags)
                && JceUtil.equals(isPrePlayVid, other.isPrePlayVid)
                && JceUtil.equals(prePlayRelatedVid, other.prePlayRelatedVid)
                && JceUtil.equals(headTime, other.headTime)
                && JceUtil.equals(tailTime, other.tailTime)
                && JceUtil.equals(reportInfo, other.reportInfo)
                && JceUtil.equals(pic408x230, other.pic408x230)
                && JceUtil.equals(languageVids, other.languageVids)
                && JceUtil.equals(dhcpFlag, other.dhcpFlag)
                && JceUtil.equals(aspectRatio, other.aspectRatio)
                && JceUtil.equals(buttonTipsMsgList, other.buttonTipsMsgList)
                && JceUtil.equals(payStatus, other.payStatus);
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
     * Shallow copy through Object.clone. Strings are immutable, but stBottomTags, reportInfo,
     * languageVids and buttonTipsMsgList are the same instances in the original and the copy. With
     * assertionsOff true, a CloneNotSupportedException would make this return null instead of
     * throwing.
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
     * Accessors read and write the public fields directly, with no validation or copying.
     */
    public String getVid() {
        return vid;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public boolean getIsTrailor() {
        return isTrailor;
    }
    public void setIsTrailor(boolean isTrailor) {
        this.isTrailor = isTrailor;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public int getIFull() {
        return iFull;
    }
    public void setIFull(int iFull) {
        this.iFull = iFull;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public int getDwCanPlay() {
        return dwCanPlay;
    }
    public void setDwCanPlay(int dwCanPlay) {
        this.dwCanPlay = dwCanPlay;
    }
    public String getStrTips() {
        return strTips;
    }
    public void setStrTips(String strTips) {
        this.strTips = strTips;
    }
    public String getSecond_title() {
        return second_title;
    }
    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }
    public int getDrm() {
        return drm;
    }
    public void setDrm(int drm) {
        this.drm = drm;
    }
    public int getUhd_flag() {
        return uhd_flag;
    }
    public void setUhd_flag(int uhd_flag) {
        this.uhd_flag = uhd_flag;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public int getIPositive() {
        return iPositive;
    }
    public void setIPositive(int iPositive) {
        this.iPositive = iPositive;
    }
    /**
     * The list, struct and map getters return the stored instance itself. Changes made through
     * them show up in this Video and in any clone that shares the same instance.
     */
    public ArrayList<SquareTag> getStBottomTags() { return stBottomTags; }
    public void setStBottomTags(ArrayList<SquareTag> stBottomTags) { this.stBottomTags = stBottomTags; }
    public boolean getIsPrePlayVid() { return isPrePlayVid; }
    public void setIsPrePlayVid(boolean isPrePlayVid) { this.isPrePlayVid = isPrePlayVid; }
    public String getPrePlayRelatedVid() { return prePlayRelatedVid; }
    public void setPrePlayRelatedVid(String prePlayRelatedVid) { this.prePlayRelatedVid = prePlayRelatedVid; }
    public int getHeadTime() { return headTime; }
    public void setHeadTime(int headTime) { this.headTime = headTime; }
    public int getTailTime() { return tailTime; }
    public void setTailTime(int tailTime) { this.tailTime = tailTime; }
    public ReportInfo getReportInfo() { return reportInfo; }
    public void setReportInfo(ReportInfo reportInfo) { this.reportInfo = reportInfo; }
    public String getPic408x230() { return pic408x230; }
    public void setPic408x230(String pic408x230) { this.pic408x230 = pic408x230; }
    public Map<String, String> getLanguageVids() { return languageVids; }
    public void setLanguageVids(Map<String, String> languageVids) { this.languageVids = languageVids; }
    public int getDhcpFlag() { return dhcpFlag; }
    public void setDhcpFlag(int dhcpFlag) { this.dhcpFlag = dhcpFlag; }
    public double getAspectRatio() { return aspectRatio; }
    public void setAspectRatio(double aspectRatio) { this.aspectRatio = aspectRatio; }
    public ButtonTipsMsgList getButtonTipsMsgList() { return buttonTipsMsgList; }
    public void setButtonTipsMsgList(ButtonTipsMsgList buttonTipsMsgList) { this.buttonTipsMsgList = buttonTipsMsgList; }
    public int getPayStatus() { return payStatus; }
    public void setPayStatus(int payStatus) { this.payStatus = payStatus; }
    /**
     * Strings start empty, numbers start at zero, isTrailor and isPrePlayVid start as true, and
     * the four object fields start as null, which writeTo then omits.
     */
    public Video()
    {
        vid = "";
        title = "";
        isTrailor = true;
        imgUrl = "";
        iFull = 0;
        duration = "";
        dwCanPlay = 0;
        strTips = "";
        second_title = "";
        drm = 0;
        uhd_flag = 0;
        index = 0;
        iPositive = 0;
        stBottomTags = null;
        isPrePlayVid = true;
        prePlayRelatedVid = "";
        headTime = 0;
        tailTime = 0;
        reportInfo = null;
        pic408x230 = "";
        languageVids = null;
        dhcpFlag = 0;
        aspectRatio = 0.0;
        buttonTipsMsgList = null;
        payStatus = 0;
    }
    /**
     * Stores every argument as given, including null and the caller's own list, map and struct
     * instances. Null strings other than vid and title are simply left out by writeTo.
     */
    public Video(String vid, String title, boolean isTrailor, String imgUrl, int iFull, String duration, int dwCanPlay, String strTips, String second_title, int drm, int uhd_flag, int index, int iPositive, ArrayList<SquareTag> stBottomTags, boolean isPrePlayVid, String prePlayRelatedVid, int headTime, int tailTime, ReportInfo reportInfo, String pic408x230,Map<String, String> languageVids, int dhcpFlag, double aspectRatio, ButtonTipsMsgList buttonTipsMsgList, int payStatus) {
        this.vid = vid;
        this.title = title;
        this.isTrailor = isTrailor;
        this.imgUrl = imgUrl;
        this.iFull = iFull;
        this.duration = duration;
        this.dwCanPlay = dwCanPlay;
        this.strTips = strTips;
        this.second_title = second_title;
        this.drm = drm;
        this.uhd_flag = uhd_flag;
        this.index = index;
        this.iPositive = iPositive;
        this.stBottomTags = stBottomTags;
        this.isPrePlayVid = isPrePlayVid;
        this.prePlayRelatedVid = prePlayRelatedVid;
        this.headTime = headTime;
        this.tailTime = tailTime;
        this.reportInfo = reportInfo;
        this.pic408x230 = pic408x230;
        this.languageVids = languageVids;
        this.dhcpFlag = dhcpFlag;
        this.aspectRatio = aspectRatio;
        this.buttonTipsMsgList = buttonTipsMsgList;
        this.payStatus = payStatus;
    }
    /**
     * Public fields are declared in tag order, from vid at tag 1 to payStatus at tag 25. They can
     * be assigned directly without going through the setters.
     */
    public String vid;
    public String title;
    public boolean isTrailor;
    public String imgUrl;
    public int iFull;
    public String duration;
    public int dwCanPlay;
    public String strTips;
    public String second_title;
    public int drm;
    public int uhd_flag;
    public int index;
    public int iPositive;
    public ArrayList<SquareTag> stBottomTags;
    public boolean isPrePlayVid;
    public String prePlayRelatedVid;
    public int headTime;
    public int tailTime;
    public ReportInfo reportInfo;
    public String pic408x230;
    public Map<String, String> languageVids;
    public int dhcpFlag;
    public double aspectRatio;
    public ButtonTipsMsgList buttonTipsMsgList;
    public int payStatus;
    /**
     * These templates serve only as type hints for readFrom; they are never written out or
     * returned.
     */
    static ArrayList<SquareTag> stBottomTagsTemplate = null;
    static ReportInfo reportInfoTemplate = null;
    static Map<String, String> languageVidsTemplate = null;
    static ButtonTipsMsgList buttonTipsMsgListTemplate = null;
    /**
     * Runs once at class load, after the null initialisers above, so each template is built
     * exactly once. The list and map templates each need one sample entry, because the decoder
     * learns the element types from it.
     */
    static
    {
        if (stBottomTagsTemplate == null)
        {
            stBottomTagsTemplate = new ArrayList<SquareTag>();
            SquareTag stBottomTags = new SquareTag();
            stBottomTagsTemplate.add(stBottomTags);
        }
        reportInfoTemplate = new ReportInfo();
        languageVidsTemplate = new HashMap();
        languageVidsTemplate.put("", "");
        buttonTipsMsgListTemplate = new ButtonTipsMsgList();
    }
    /**
     * Constant read only by clone.
     */
    private static final boolean assertionsOff = true;
}
