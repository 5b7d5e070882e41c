/*
 * Holds one search response as two nested JCE structs: a result at tag 0 and a payload at tag 1.
 * It converts them to and from the JCE binary stream. writeTo writes both fields without a null
 * check, and readFrom reads both back as required, so the two methods must keep the same tag
 * numbers. The static default instances tell readFrom which concrete struct types to decode into.
 * display and displaySimple print the same two fields as text.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchInfo extends JceStruct implements Cloneable
{
    /**
     * Tag 0 stays null until it is set or decoded, and writeTo hands it to the stream with no null
     * check, so set it before writing.
     */
    public SearchRspResult result = null;
    /**
     * Tag 1 has the same rule as result: it must be non-null before writeTo.
     */
    public SearchRspData data = null;

    public SearchInfo()
    {
    }

    public SearchInfo(SearchRspResult result, SearchRspData data)
    {
        this.result = result;
        this.data = data;
    }

    public SearchRspResult getResult()
    {
        return result;
    }

    public void setResult(SearchRspResult result)
    {
        this.result = result;
    }

    public SearchRspData getData()
    {
        return data;
    }

    public void setData(SearchRspData data)
    {
        this.data = data;
    }

    public String className()
    {
        return "TvVideoComm.SearchInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.SearchInfo";
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tags written here must match the ones read in readFrom, and a new field needs a fresh
        // tag number on both sides.
        _os.write(result, 0);
        _os.write(data, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after the first value and false after the last, so a separator goes between the two
        // values and none at the end.
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchInfo t = (SearchInfo) o;
        return (JceUtil.equals(result, t.result))
                && (JceUtil.equals(data, t.data));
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
            // Object.clone copies only references, so the clone shares the same result and data
            // objects with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * These prototype instances are passed to read only to show the stream which struct class to
     * decode for each tag.
     */
    static SearchRspResult resultDefault = new SearchRspResult();
    static SearchRspData dataDefault = new SearchRspData();

    public void readFrom(JceInputStream _is)
    {
        // true marks both tags as required. This differs from the optional fields in the other
        // search structs.
        result = (SearchRspResult) _is.read(resultDefault, 0, true);
        data = (SearchRspData) _is.read(dataDefault, 1, true);
    }
}
