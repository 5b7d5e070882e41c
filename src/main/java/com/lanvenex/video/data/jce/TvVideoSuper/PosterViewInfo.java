/*
 * Holds the fields of one poster view: a type code, several strings, three tag lists and a
 * RedDotInfo. It converts them to and from the JCE tagged binary format. writeTo and readFrom must
 * use the same tag for each field: 0 to 3 and 5 to 14, with tag 4 unused on both sides.
 * posterType, backgroundPic and titleShowMode are always written, and the first two are read as
 * required. Every other reference field is skipped on write when null and read as optional. The
 * static default lists and RedDotInfo are passed to the input stream as type templates, and
 * display and displaySimple render the same fields as text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PosterViewInfo extends JceStruct
    implements Cloneable
{

    /**
     * Strings start empty, the three lists and redDotInfo start null and ints start at 0, so
     * writeTo on a fresh object emits the empty strings and skips the four null references.
     */
    public PosterViewInfo()
    {
        posterType = 0;
        backgroundPic = "";
        backgroundGif = "";
        foregroundPic = "";
        mainText = "";
        secondaryText = "";
        thirdaryText = "";
        cornerTexts = null;
        ottTags = null;
        squareTags = null;
        redDotInfo = null;
        subSecondaryText = "";
        titleShowMode = 0;
        secondaryTextIcon = "";
    }

    /**
     * Fields are first reset to the no-arg defaults and then overwritten by every argument, so a
     * null argument stays null and writeTo omits that tag; backgroundPic is the exception and is
     * written regardless. Lists and redDotInfo are stored by reference, not copied.
     */
    public PosterViewInfo(int posterType, String backgroundPic, String backgroundGif, String foregroundPic, String mainText, String secondaryText, String thirdaryText, ArrayList<CornerText> cornerTexts, ArrayList<OttTag> ottTags, ArrayList<SquareTag> squareTags, RedDotInfo redDotInfo, String subSecondaryText, int titleShowMode, String secondaryTextIcon)
    {
        this.posterType = 0;
        this.backgroundPic = "";
        this.backgroundGif = "";
        this.foregroundPic = "";
        this.mainText = "";
        this.secondaryText = "";
        this.thirdaryText = "";
        this.cornerTexts = null;
        this.ottTags = null;
        this.squareTags = null;
        this.redDotInfo = null;
        this.subSecondaryText = "";
        this.titleShowMode = 0;
        this.secondaryTextIcon = "";
        this.posterType = posterType;
        this.backgroundPic = backgroundPic;
        this.backgroundGif = backgroundGif;
        this.foregroundPic = foregroundPic;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
        this.thirdaryText = thirdaryText;
        this.cornerTexts = cornerTexts;
        this.ottTags = ottTags;
        this.squareTags = squareTags;
        this.redDotInfo = redDotInfo;
        this.subSecondaryText = subSecondaryText;
        this.titleShowMode = titleShowMode;
        this.secondaryTextIcon = secondaryTextIcon;
    }

    public int getPosterType()
    {
        return posterType;
    }

    /**
     * Accepts any int; nothing here checks it against the PosterType codes, and PosterType.convert
     * returns null for a code it does not know.
     */
    public void setPosterType(int posterType)
    {
        this.posterType = posterType;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getBackgroundGif()
    {
        return backgroundGif;
    }

    public void setBackgroundGif(String backgroundGif)
    {
        this.backgroundGif = backgroundGif;
    }

    public String getForegroundPic()
    {
        return foregroundPic;
    }

    public void setForegroundPic(String foregroundPic)
    {
        this.foregroundPic = foregroundPic;
    }

    public String getMainText()
    {
        return mainText;
    }

    public void setMainText(String mainText)
    {
        this.mainText = mainText;
    }

    public String getSecondaryText()
    {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText)
    {
        this.secondaryText = secondaryText;
    }

    public String getThirdaryText()
    {
        return thirdaryText;
    }

    public void setThirdaryText(String thirdaryText)
    {
        this.thirdaryText = thirdaryText;
    }

    public ArrayList<CornerText> getCornerTexts()
    {
        return cornerTexts;
    }

    public void setCornerTexts(ArrayList<CornerText> cornerTexts)
    {
        this.cornerTexts = cornerTexts;
    }

    public ArrayList<OttTag> getOttTags()
    {
        return ottTags;
    }

    public void setOttTags(ArrayList<OttTag> ottTags)
    {
        this.ottTags = ottTags;
    }

    public ArrayList<SquareTag> getSquareTags()
    {
        return squareTags;
    }

    public void setSquareTags(ArrayList<SquareTag> squareTags)
    {
        this.squareTags = squareTags;
    }

    public RedDotInfo getRedDotInfo()
    {
        return redDotInfo;
    }

    public void setRedDotInfo(RedDotInfo redDotInfo)
    {
        this.redDotInfo = redDotInfo;
    }

    public String getSubSecondaryText()
    {
        return subSecondaryText;
    }

    public void setSubSecondaryText(String subSecondaryText)
    {
        this.subSecondaryText = subSecondaryText;
    }

    public int getTitleShowMode()
    {
        return titleShowMode;
    }

    public void setTitleShowMode(int titleShowMode)
    {
        this.titleShowMode = titleShowMode;
    }

    public String getSecondaryTextIcon()
    {
        return secondaryTextIcon;
    }

    public void setSecondaryTextIcon(String secondaryTextIcon)
    {
        this.secondaryTextIcon = secondaryTextIcon;
    }

    /**
     * Compares all fourteen fields through JceUtil.equals, in the same order as the tags. The
     * argument is cast unconditionally, so a non-null object of another class throws
     * ClassCastException rather than returning false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        PosterViewInfo t = (PosterViewInfo)o;
        return JceUtil.equals(posterType, t.posterType) && JceUtil.equals(backgroundPic, t.backgroundPic) && JceUtil.equals(backgroundGif, t.backgroundGif) && JceUtil.equals(foregroundPic, t.foregroundPic) && JceUtil.equals(mainText, t.mainText) && JceUtil.equals(secondaryText, t.secondaryText) && JceUtil.equals(thirdaryText, t.thirdaryText) && JceUtil.equals(cornerTexts, t.cornerTexts) && JceUtil.equals(ottTags, t.ottTags) && JceUtil.equals(squareTags, t.squareTags) && JceUtil.equals(redDotInfo, t.redDotInfo) && JceUtil.equals(subSecondaryText, t.subSecondaryText) && JceUtil.equals(titleShowMode, t.titleShowMode) && JceUtil.equals(secondaryTextIcon, t.secondaryTextIcon);
    }

    /**
     * Every call throws and catches an exception, prints its stack trace and returns 0, so all
     * instances share one hash code regardless of their fields.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone: the three lists and redDotInfo are shared with the
     * original, so changing them through the copy changes both. If CloneNotSupportedException were
     * caught, __assertionsOff being true makes the method return null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            if(!__assertionsOff)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // posterType and titleShowMode are primitives and backgroundPic is the string readFrom
        // requires, so these three are written without a null check; each later tag must stay in
        // step with readFrom.
        _os.write(posterType, 0);
        _os.write(backgroundPic, 1);
        if (backgroundGif != null) {
            _os.write(backgroundGif, 2);
        }
        if (foregroundPic != null) {
            _os.write(foregroundPic, 3);
        }
        if (mainText != null) {
            _os.write(mainText, 5);
        }
        if (secondaryText != null) {
            _os.write(secondaryText, 6);
        }
        if (thirdaryText != null) {
            _os.write(thirdaryText, 7);
        }
        if (cornerTexts != null) {
            _os.write(cornerTexts, 8);
        }
        if (ottTags != null) {
            _os.write(ottTags, 9);
        }
        if (squareTags != null) {
            _os.write(squareTags, 10);
        }
        if (redDotInfo != null) {
            _os.write(redDotInfo, 11);
        }
        if (subSecondaryText != null) {
            _os.write(subSecondaryText, 12);
        }
        _os.write(titleShowMode, 13);
        if (secondaryTextIcon != null) {
            _os.write(secondaryTextIcon, 14);
        }
    }

    /**
     * Fills the fields tag by tag, with tags 0 and 1 read with the required flag set and the rest
     * optional. For the two ints, the current field value is passed as the fallback. For the lists
     * and redDotInfo, a static template tells the stream which types to decode, and each field is
     * reassigned from the returned object.
     */
    public void readFrom(JceInputStream _is)
    {
        posterType = _is.read(posterType, 0, true);
        backgroundPic = _is.readString(1, true);
        backgroundGif = _is.readString(2, false);
        foregroundPic = _is.readString(3, false);
        mainText = _is.readString(5, false);
        secondaryText = _is.readString(6, false);
        thirdaryText = _is.readString(7, false);
        // The stream returns Object, so these are unchecked casts; the decoded element type
        // follows from the single sample element held in each default list.
        cornerTexts = (ArrayList<CornerText>)_is.read(defaultCornerTexts, 8, false);
        ottTags = (ArrayList<OttTag>)_is.read(defaultOttTags, 9, false);
        squareTags = (ArrayList<SquareTag>)_is.read(defaultSquareTags, 10, false);
        redDotInfo = (RedDotInfo)_is.read(defaultRedDotInfo, 11, false);
        subSecondaryText = _is.readString(12, false);
        titleShowMode = _is.read(titleShowMode, 13, false);
        secondaryTextIcon = _is.readString(14, false);
    }

    /**
     * Writes every field with its name at the given indent level, in tag order, for readable debug
     * output.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(posterType, "posterType");
        _ds.display(backgroundPic, "backgroundPic");
        _ds.display(backgroundGif, "backgroundGif");
        _ds.display(foregroundPic, "foregroundPic");
        _ds.display(mainText, "mainText");
        _ds.display(secondaryText, "secondaryText");
        _ds.display(thirdaryText, "thirdaryText");
        _ds.display(cornerTexts, "cornerTexts");
        _ds.display(ottTags, "ottTags");
        _ds.display(squareTags, "squareTags");
        _ds.display(redDotInfo, "redDotInfo");
        _ds.display(subSecondaryText, "subSecondaryText");
        _ds.display(titleShowMode, "titleShowMode");
        _ds.display(secondaryTextIcon, "secondaryTextIcon");
    }

    /**
     * Unlabeled one-line form: every field passes true except the last, so separators appear only
     * between values and none trails the line.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(posterType, true);
        _ds.displaySimple(backgroundPic, true);
        _ds.displaySimple(backgroundGif, true);
        _ds.displaySimple(foregroundPic, true);
        _ds.displaySimple(mainText, true);
        _ds.displaySimple(secondaryText, true);
        _ds.displaySimple(thirdaryText, true);
        _ds.displaySimple(cornerTexts, true);
        _ds.displaySimple(ottTags, true);
        _ds.displaySimple(squareTags, true);
        _ds.displaySimple(redDotInfo, true);
        _ds.displaySimple(subSecondaryText, true);
        _ds.displaySimple(titleShowMode, true);
        _ds.displaySimple(secondaryTextIcon, false);
    }

    /**
     * Posterview类型
     */
    public int posterType;
    /**
     * 背景图
     */
    public String backgroundPic;
    /**
     * 背景动图
     */
    public String backgroundGif;
    /**
     * 前景图/icon
     */
    public String foregroundPic;
    /**
     * 主标题
     */
    public String mainText;
    /**
     * 副标题
     */
    public String secondaryText;
    /**
     * 第三行文案
     */
    public String thirdaryText;
    /**
     * 封面图角标信息
     */
    public ArrayList<CornerText> cornerTexts;
    /**
     * Tag 9, optional; starts null and is skipped by writeTo while null.
     */
    public ArrayList<OttTag> ottTags;
    /**
     * Tag 10, optional; starts null and is skipped by writeTo while null.
     */
    public ArrayList<SquareTag> squareTags;
    /**
     * Tag 11, optional; decoded using defaultRedDotInfo as its template and skipped by writeTo
     * while null.
     */
    public RedDotInfo redDotInfo;
    /**
     * Tag 12, optional; starts as an empty string, which writeTo still emits because only null is
     * skipped.
     */
    public String subSecondaryText;
    /**
     * Title显示模式
     */
    public int titleShowMode;
    /**
     * Tag 14, the highest tag in use; written only when non-null.
     */
    public String secondaryTextIcon;

    // 读取时作为类型模板使用的默认值
    static RedDotInfo defaultRedDotInfo = new RedDotInfo();

    /**
     * Holds exactly one CornerText, added in the static block below. readFrom relies on that
     * sample element to decode the list's items, so it must not be emptied; defaultOttTags and
     * defaultSquareTags follow the same rule.
     */
    static ArrayList<CornerText> defaultCornerTexts = new ArrayList<CornerText>();


    static
    {
        defaultCornerTexts.add(new CornerText());
    }

    static ArrayList<OttTag> defaultOttTags = new ArrayList<OttTag>();


    static
    {
        defaultOttTags.add(new OttTag());
    }

    static ArrayList<SquareTag> defaultSquareTags = new ArrayList<SquareTag>();


    static
    {
        defaultSquareTags.add(new SquareTag());
    }

    /**
     * Always true after the static block, so clone returns null rather than throwing if
     * super.clone fails.
     */
    private static final boolean __assertionsOff;
    static int structVersion = 0;
    static int structFlags = 0;

    static 
    {
        __assertionsOff = true;
    }

}
