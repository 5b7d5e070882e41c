/*
 * Holds the data for one image card and converts it to and from the Jce tagged binary format. The
 * card data is an image URL, three title strings, two integer scores, two tag lists, a TargetInfo,
 * two ids, a ReportInfo and an integer title mode. writeTo emits each field under a fixed tag from
 * 1 to 14, and readFrom reads the same tags back, so the two numberings must stay identical to
 * each other and to whatever decodes the bytes on the other side. readFrom depends on the static
 * templates built once in the static block for tags 5, 6, 7 and 10. display and displaySimple
 * render the same fields as text into a StringBuilder.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ImageCommonData extends JceStruct implements Cloneable
{
    private static final long       serialVersionUID = 0L;
    
    static int                      reservedValue;
    /**
     * Template list holding one empty OttTagImage, filled in by the static block and passed to
     * readFrom for tag 5.
     */
    static ArrayList<OttTagImage>   defaultTags;
    /**
     * Template list holding one empty SquareTag, passed to readFrom for tag 6.
     */
    static ArrayList<SquareTag>     defaultBottomTags;
    /**
     * Empty TargetInfo and ReportInfo templates for tags 7 and 10, shared by every readFrom call
     * on every instance.
     */
    static TargetInfo               defaultTarget;
    static ReportInfo               defaultReportInfo;
    
    @Nullable
    public String                   imgUrl = "";
    @Nullable
    public String                   title = "";
    @Nullable
    public String                   subTitle = "";
    public int                      score = 0;
    @Nullable
    public ArrayList<OttTagImage>   stTags = null;
    @Nullable
    public ArrayList<SquareTag>     stBottomTags = null;
    @Nullable
    public TargetInfo               target = null;
    @Nullable
    public String                   cid = "";
    @Nullable
    public String                   topicId = "";
    @Nullable
    public ReportInfo               reportInfo = null;
    @Nullable
    public String                   thirdaryTitle = "";
    public int                      douban_score = 0;
    @Nullable
    public String                   subTitleActor = "";
    /**
     * Defaults to 3, unlike the other two ints, which default to 0; being a primitive it is
     * written at tag 14 even if never set.
     */
    public int                      titleShowMode = 3;
    
    public ImageCommonData()
    {
    }
    
    /**
     * Stores every argument as given, including nulls, and keeps the caller's list references
     * without copying them.
     */
    public ImageCommonData(
            String imgUrl,
            String title,
            String subTitle,
            int score,
            ArrayList<OttTagImage> stTags,
            ArrayList<SquareTag> stBottomTags,
            TargetInfo target,
            String cid,
            String topicId,
            ReportInfo reportInfo,
            String thirdaryTitle,
            int douban_score,
            String subTitleActor,
            int titleShowMode)
    {
        this.imgUrl = imgUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.score = score;
        this.stTags = stTags;
        this.stBottomTags = stBottomTags;
        this.target = target;
        this.cid = cid;
        this.topicId = topicId;
        this.reportInfo = reportInfo;
        this.thirdaryTitle = thirdaryTitle;
        this.douban_score = douban_score;
        this.subTitleActor = subTitleActor;
        this.titleShowMode = titleShowMode;
    }
    
    public String getImgUrl()
    {
        return this.imgUrl;
    }
    
    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }
    
    public String getTitle()
    {
        return this.title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getSubTitle()
    {
        return this.subTitle;
    }
    
    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }
    
    public int getScore()
    {
        return this.score;
    }
    
    public void setScore(int score)
    {
        this.score = score;
    }
    
    public ArrayList<OttTagImage> getStTags()
    {
        return this.stTags;
    }
    
    public void setStTags(ArrayList<OttTagImage> stTags)
    {
        this.stTags = stTags;
    }
    
    public ArrayList<SquareTag> getStBottomTags()
    {
        return this.stBottomTags;
    }
    
    public void setStBottomTags(ArrayList<SquareTag> stBottomTags)
    {
        this.stBottomTags = stBottomTags;
    }
    
    public TargetInfo getTarget()
    {
        return this.target;
    }
    
    public void setTarget(TargetInfo target)
    {
        this.target = target;
    }
    
    public String getCid()
    {
        return this.cid;
    }
    
    public void setCid(String cid)
    {
        this.cid = cid;
    }
    
    public String getTopicId()
    {
        return this.topicId;
    }
    
    public void setTopicId(String topicId)
    {
        this.topicId = topicId;
    }
    
    public ReportInfo getReportInfo()
    {
        return this.reportInfo;
    }
    
    public void setReportInfo(ReportInfo reportInfo)
    {
        this.reportInfo = reportInfo;
    }
    
    public String getThirdaryTitle()
    {
        return this.thirdaryTitle;
    }
    
    public void setThirdaryTitle(String thirdaryTitle)
    {
        this.thirdaryTitle = thirdaryTitle;
    }
    
    public int getDouban_score()
    {
        return this.douban_score;
    }
    
    public void setDouban_score(int douban_score)
    {
        this.douban_score = douban_score;
    }
    
    public String getSubTitleActor()
    {
        return this.subTitleActor;
    }
    
    public void setSubTitleActor(String subTitleActor)
    {
        this.subTitleActor = subTitleActor;
    }
    
    public int getTitleShowMode()
    {
        return this.titleShowMode;
    }
    
    public void setTitleShowMode(int titleShowMode)
    {
        this.titleShowMode = titleShowMode;
    }
    
    /**
     * Compares all fourteen fields in tag order through JceUtil.equals and stops at the first
     * mismatch because of the && chain.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        ImageCommonData t = (ImageCommonData) o;
        return (
            (JceUtil.equals(this.imgUrl, t.imgUrl)) &&
            (JceUtil.equals(this.title, t.title)) &&
            (JceUtil.equals(this.subTitle, t.subTitle)) &&
            (JceUtil.equals(this.score, t.score)) &&
            (JceUtil.equals(this.stTags, t.stTags)) &&
            (JceUtil.equals(this.stBottomTags, t.stBottomTags)) &&
            (JceUtil.equals(this.target, t.target)) &&
            (JceUtil.equals(this.cid, t.cid)) &&
            (JceUtil.equals(this.topicId, t.topicId)) &&
            (JceUtil.equals(this.reportInfo, t.reportInfo)) &&
            (JceUtil.equals(this.thirdaryTitle, t.thirdaryTitle)) &&
            (JceUtil.equals(this.douban_score, t.douban_score)) &&
            (JceUtil.equals(this.subTitleActor, t.subTitleActor)) &&
            (JceUtil.equals(this.titleShowMode, t.titleShowMode))
        );
    }
    
    /**
     * Prints a stack trace on every call and returns 0, so every instance has the same hash code
     * and hash-based collections fall back on equals to tell instances apart.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Object.clone makes a shallow copy, so the copy shares the same lists, TargetInfo and
     * ReportInfo instances; adding to stTags through one object is visible through the other.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (ImageCommonData) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // will never happen
        }
        return o;
    }
    
    /**
     * Writes in ascending tag order, skipping reference fields that are null while score,
     * douban_score and titleShowMode are always written. For a default-constructed object this
     * yields ten fields, tags 1, 2, 3, 4, 8, 9, 11, 12, 13 and 14, with 5, 6, 7 and 10 absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.imgUrl)
        {
            _os.write(this.imgUrl, 1);
        }
        if (null != this.title)
        {
            _os.write(this.title, 2);
        }
        if (null != this.subTitle)
        {
            _os.write(this.subTitle, 3);
        }
        _os.write(this.score, 4);
        if (null != this.stTags)
        {
            _os.write(this.stTags, 5);
        }
        if (null != this.stBottomTags)
        {
            _os.write(this.stBottomTags, 6);
        }
        if (null != this.target)
        {
            _os.write(this.target, 7);
        }
        if (null != this.cid)
        {
            _os.write(this.cid, 8);
        }
        if (null != this.topicId)
        {
            _os.write(this.topicId, 9);
        }
        if (null != this.reportInfo)
        {
            _os.write(this.reportInfo, 10);
        }
        if (null != this.thirdaryTitle)
        {
            _os.write(this.thirdaryTitle, 11);
        }
        _os.write(this.douban_score, 12);
        if (null != this.subTitleActor)
        {
            _os.write(this.subTitleActor, 13);
        }
        _os.write(this.titleShowMode, 14);
    }
    
    /**
     * Runs once when the class loads, before any readFrom. It builds one-element lists so that
     * each list template carries a sample element of the type that the tag holds.
     */
    static
    {
        defaultTags = new ArrayList<OttTagImage>();
        {
            OttTagImage t0 = new OttTagImage();
            defaultTags.add(t0);
        }
        defaultBottomTags = new ArrayList<SquareTag>();
        {
            SquareTag t1 = new SquareTag();
            defaultBottomTags.add(t1);
        }
        defaultTarget = new TargetInfo();
        defaultReportInfo = new ReportInfo();
    }
    
    /**
     * Reads tags 1 to 14 with the required flag false throughout, so none of them has to be
     * present. Each field is overwritten with what the stream returns for its tag. The integer
     * reads pass the current field value in as the default argument; on a fresh object
     * titleShowMode passes 3 and the other two pass 0.
     */
    public void readFrom(JceInputStream _is)
    {
        this.imgUrl = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.subTitle = _is.readString(3, false);
        this.score = _is.read(this.score, 4, false);
        // Generics are erased, so this cast checks only that an ArrayList came back, not the type
        // of its elements.
        this.stTags = (ArrayList<OttTagImage>) _is.read(defaultTags, 5, false);
        this.stBottomTags = (ArrayList<SquareTag>) _is.read(defaultBottomTags, 6, false);
        this.target = (TargetInfo) _is.read(defaultTarget, 7, false);
        this.cid = _is.readString(8, false);
        this.topicId = _is.readString(9, false);
        this.reportInfo = (ReportInfo) _is.read(defaultReportInfo, 10, false);
        this.thirdaryTitle = _is.readString(11, false);
        this.douban_score = _is.read(this.douban_score, 12, false);
        this.subTitleActor = _is.readString(13, false);
        this.titleShowMode = _is.read(this.titleShowMode, 14, false);
    }
    
    /**
     * Appends every field under its own name at the given indent level, in the same order as the
     * tags.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imgUrl, "imgUrl");
        _ds.display(this.title, "title");
        _ds.display(this.subTitle, "subTitle");
        _ds.display(this.score, "score");
        _ds.display(this.stTags, "stTags");
        _ds.display(this.stBottomTags, "stBottomTags");
        _ds.display(this.target, "target");
        _ds.display(this.cid, "cid");
        _ds.display(this.topicId, "topicId");
        _ds.display(this.reportInfo, "reportInfo");
        _ds.display(this.thirdaryTitle, "thirdaryTitle");
        _ds.display(this.douban_score, "douban_score");
        _ds.display(this.subTitleActor, "subTitleActor");
        _ds.display(this.titleShowMode, "titleShowMode");
    }
    
    /**
     * Appends the values alone, in tag order; the flag is true for every field except
     * titleShowMode, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.imgUrl, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subTitle, true);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.stTags, true);
        _ds.displaySimple(this.stBottomTags, true);
        _ds.displaySimple(this.target, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.topicId, true);
        _ds.displaySimple(this.reportInfo, true);
        _ds.displaySimple(this.thirdaryTitle, true);
        _ds.displaySimple(this.douban_score, true);
        _ds.displaySimple(this.subTitleActor, true);
        _ds.displaySimple(this.titleShowMode, false);
    }
    
    /**
     * Short name without the package prefix; fullClassName returns the same name prefixed with
     * com.lanvenex.video.data.jce.
     */
    public String className()
    {
        return "BaseCommObj.ImageCommonData";
    }
    
    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.BaseCommObj.ImageCommonData";
    }
    
}
