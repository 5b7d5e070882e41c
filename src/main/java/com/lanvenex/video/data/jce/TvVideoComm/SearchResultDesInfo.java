/*
 * Holds a single description line of a search result: a required string at JCE tag 0 and an
 * optional int at tag 1. It is used as the element type of a list inside
 * SearchResultCommonViewInfo. writeTo and readFrom map the two fields to those tags. PushLog
 * converts the struct to and from JSON.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchResultDesInfo extends JceStruct implements Cloneable
{
    public String info = "";
    public int stytle = 0;

    public SearchResultDesInfo()
    {
    }

    public SearchResultDesInfo(String info, int stytle)
    {
        this.info = info;
        this.stytle = stytle;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public int getStytle()
    {
        return stytle;
    }

    public void setStytle(int stytle)
    {
        this.stytle = stytle;
    }

    public String className()
    {
        return "TvVideoComm.SearchResultDesInfo";
    }

    public String fullClassName()
    {
        return "SearchResultDesInfo";
    }

    public void writeTo(JceOutputStream _os)
    {
        // info is written without a null check because readFrom requires tag 0, so it must be
        // non-null before writing.
        _os.write(info, 0);
        // stytle is a primitive, so it is written on every call.
        _os.write(stytle, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(info, "info");
        _ds.display(stytle, "stytle");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(info, true);
        _ds.displaySimple(stytle, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchResultDesInfo t = (SearchResultDesInfo) o;
        return (JceUtil.equals(info, t.info))
                && (JceUtil.equals(stytle, t.stytle));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Both fields are immutable or primitive, so the shallow clone is fully independent of
            // this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // true makes tag 0 required, while tag 1 on the next line is optional.
        this.info = _is.readString(0, true);
        // The current value is the fallback when tag 1 is absent.
        this.stytle = _is.read(stytle, 1, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonString)
    {
        // The local variable named info shadows the field. On the following lines, info.info reads
        // the parsed copy and this.info names the field being set.
        SearchResultDesInfo info = PushLog.fromJson(jsonString,
                SearchResultDesInfo.class);
        this.info = info.info;
        this.stytle = info.stytle;
    }
}
