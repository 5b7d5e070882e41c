/*
 * Describes one ranked entry in a search view: a title, a left-side picture reference and an int
 * picture type, at JCE tags 0, 1 and 2. writeTo and readFrom map the fields to those tags, and
 * every field is optional on read. writeToJsonString and readFromJsonString provide a JSON form
 * through PushLog. display and displaySimple format the same three fields in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchRankViewInfo extends JceStruct
        implements
            Cloneable
{
    /**
     * The field starts as an empty string, not null, so writeTo skips it only if it is later set
     * to null.
     */
    public String title = "";

    public String leftPic = "";

    public int leftPicType = 0;

    public SearchRankViewInfo()
    {
    }

    public SearchRankViewInfo(String title, String leftPic, int leftPicType)
    {
        this.title = title;
        this.leftPic = leftPic;
        this.leftPicType = leftPicType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLeftPic()
    {
        return leftPic;
    }

    public void setLeftPic(String leftPic)
    {
        this.leftPic = leftPic;
    }

    public int getLeftPicType()
    {
        return leftPicType;
    }

    public void setLeftPicType(int leftPicType)
    {
        this.leftPicType = leftPicType;
    }

    public String className()
    {
        return "TvVideoComm.SearchRankViewInfo";
    }

    public String fullClassName()
    {
        return "SearchRankViewInfo";
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null string is left out of the stream rather than written, so the reader simply finds
        // no tag 0.
        if (title != null)
        {
            _os.write(title, 0);
        }
        if (leftPic != null)
        {
            _os.write(leftPic, 1);
        }
        // leftPicType is a primitive, so it is written on every call.
        _os.write(leftPicType, 2);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(title, "title");
        _ds.display(leftPic, "leftPic");
        _ds.display(leftPicType, "leftPicType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after each field except the last, so a separator goes between values and none at
        // the end.
        _ds.displaySimple(title, true);
        _ds.displaySimple(leftPic, true);
        _ds.displaySimple(leftPicType, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchRankViewInfo t = (SearchRankViewInfo) o;
        return (JceUtil.equals(title, t.title))
                && (JceUtil.equals(leftPic, t.leftPic))
                && (JceUtil.equals(leftPicType, t.leftPicType));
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
            // Strings are immutable and the int is copied, so the shallow clone does not share any
            // mutable state with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // false marks each tag as optional, so a stream that lacks any of the three tags still
        // decodes.
        this.title = _is.readString(0, false);
        this.leftPic = _is.readString(1, false);
        // The current value is passed as the fallback, which is returned when tag 2 is absent.
        this.leftPicType = _is.read(leftPicType, 2, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonString)
    {
        // The JSON is parsed into a temporary instance and its fields are copied over, because
        // this method updates this object in place instead of returning a new one.
        SearchRankViewInfo info = PushLog.fromJson(jsonString,
                SearchRankViewInfo.class);
        this.title = info.title;
        this.leftPic = info.leftPic;
        this.leftPicType = info.leftPicType;
    }
}
