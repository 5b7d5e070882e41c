/*
 * Holds a rank string, a fan-count string, a fan-level object and a button list, and moves them
 * through tagged binary streams. writeTo puts each non-null field under tags 0 to 3, and readFrom
 * reads the same tags back, every one of them optional, so a null field simply leaves its tag out.
 * The static cache objects are handed to the reader as samples of the types stored at tags 2 and
 * 3. equals compares all four fields, and the display methods print them in tag order into a
 * StringBuilder.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StarHeaderDokiInfo extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;
    /**
     * Type sample passed to the reader for tag 2; it is created once and shared by every readFrom
     * call.
     */
    static DokiFansLevel cache_fansLevel = new DokiFansLevel();
    /**
     * The static block adds one DokiButton to this list, which lets the reader tell the element
     * type of the list at tag 3.
     */
    static ArrayList<DokiButton> cache_dokiButtonList;

    /**
     * The strings start empty but the object fields start null, so a fresh instance writes only
     * tags 0 and 1.
     */
    public StarHeaderDokiInfo()
    {
        dokiRank = "";
        fansNum = "";
        fansLevel = null;
        dokiButtonList = null;
    }

    public StarHeaderDokiInfo(String dokiRank, String fansNum, DokiFansLevel fansLevel, ArrayList<DokiButton> dokiButtonList)
    {
        this.dokiRank = dokiRank;
        this.fansNum = fansNum;
        this.fansLevel = fansLevel;
        this.dokiButtonList = dokiButtonList;
    }

    public String getDokiRank()
    {
        return dokiRank;
    }

    public void setDokiRank(String dokiRank)
    {
        this.dokiRank = dokiRank;
    }

    public String getFansNum()
    {
        return fansNum;
    }

    public void setFansNum(String fansNum)
    {
        this.fansNum = fansNum;
    }

    public DokiFansLevel getFansLevel()
    {
        return fansLevel;
    }

    public void setFansLevel(DokiFansLevel fansLevel)
    {
        this.fansLevel = fansLevel;
    }

    public ArrayList<DokiButton> getDokiButtonList()
    {
        return dokiButtonList;
    }

    public void setDokiButtonList(ArrayList<DokiButton> dokiButtonList)
    {
        this.dokiButtonList = dokiButtonList;
    }

    /**
     * Compares all four fields through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            StarHeaderDokiInfo other = (StarHeaderDokiInfo)o;
            return JceUtil.equals(dokiRank, other.dokiRank) && JceUtil.equals(fansNum, other.fansNum) && JceUtil.equals(fansLevel, other.fansLevel) && JceUtil.equals(dokiButtonList, other.dokiButtonList);
        }
    }

    /**
     * Throws and catches an exception only to print its stack trace, then returns 0, so every
     * instance shares one hash value.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * assertionsDisabled is always true, so a failed super.clone() returns null instead of
     * throwing. The copy is shallow: fansLevel and dokiButtonList stay shared with the source.
     */
    public Object clone()
    {
        Object o;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            if(!assertionsDisabled)
            {
                throw new AssertionError();
            }
            o = null;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each null check drops its tag from the output; readFrom reads every tag as optional, so
        // the gap is accepted on the way back.
        if(dokiRank != null)
        {
            _os.write(dokiRank, 0);
        }
        if(fansNum != null)
        {
            _os.write(fansNum, 1);
        }
        if(fansLevel != null)
        {
            _os.write(fansLevel, 2);
        }
        if(dokiButtonList != null)
        {
            _os.write(dokiButtonList, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The tag numbers mirror writeTo: 0 and 1 are strings, 2 is the fan level and 3 is the
        // button list.
        dokiRank = _is.readString(0, false);
        fansNum = _is.readString(1, false);
        fansLevel = (DokiFansLevel)_is.read(cache_fansLevel, 2, false);
        // The reader's result is cast to a raw ArrayList; the element type comes from the sample
        // entry in cache_dokiButtonList.
        dokiButtonList = (ArrayList)_is.read(cache_dokiButtonList, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dokiRank, "dokiRank");
        _ds.display(fansNum, "fansNum");
        _ds.display(fansLevel, "fansLevel");
        _ds.display(dokiButtonList, "dokiButtonList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(dokiRank, true);
        _ds.displaySimple(fansNum, true);
        _ds.displaySimple(fansLevel, true);
        // Every call except the last passes true; the final field passes false.
        _ds.displaySimple(dokiButtonList, false);
    }

    public String className()
    {
        return "TvVideoSuper.StarHeaderDokiInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.StarHeaderDokiInfo";
    }

    public String dokiRank;
    public String fansNum;
    public DokiFansLevel fansLevel;
    public ArrayList<DokiButton> dokiButtonList;

    static 
    {
        assertionsDisabled = true;
        cache_dokiButtonList = new ArrayList<DokiButton>();
        DokiButton button = new DokiButton();
        cache_dokiButtonList.add(button);
    }
}
