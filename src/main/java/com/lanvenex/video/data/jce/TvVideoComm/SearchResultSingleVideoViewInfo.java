/*
 * Holds the display text for a single-video search result: a background picture, title, duration
 * text and update time, all strings at JCE tags 0 to 3. writeTo always writes backgroundPic and
 * writes the other three only when they are non-null. readFrom matches this by making tag 0
 * required and the rest optional. PushLog provides the JSON form by copying fields from a parsed
 * temporary object. display and displaySimple print the four strings in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchResultSingleVideoViewInfo extends JceStruct
        implements
            Cloneable
{
    /**
     * Tag 0 is required on read and written unconditionally, so it must never be set to null
     * before writeTo.
     */
    public String backgroundPic = "";
    public String title = "";
    public String durationText = "";
    public String updateTime = "";

    public SearchResultSingleVideoViewInfo()
    {
    }

    public SearchResultSingleVideoViewInfo(String backgroundPic, String title,
            String durationText, String updateTime)
    {
        this.backgroundPic = backgroundPic;
        this.title = title;
        this.durationText = durationText;
        this.updateTime = updateTime;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDurationText()
    {
        return durationText;
    }

    public void setDurationText(String durationText)
    {
        this.durationText = durationText;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String className()
    {
        return "TvVideoComm.SearchResultSingleVideoViewInfo";
    }

    public String fullClassName()
    {
        return "SearchResultSingleVideoViewInfo";
    }

    public void writeTo(JceOutputStream _os)
    {
        // There is no null check here because tag 0 is required when the struct is read back.
        _os.write(backgroundPic, 0);
        // The remaining three strings are optional, so any that are null are left out and their
        // tags are missing from the stream.
        if (title != null)
        {
            _os.write(title, 1);
        }
        if (durationText != null)
        {
            _os.write(durationText, 2);
        }
        if (updateTime != null)
        {
            _os.write(updateTime, 3);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(backgroundPic, "backgroundPic");
        _ds.display(title, "title");
        _ds.display(durationText, "durationText");
        _ds.display(updateTime, "updateTime");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(backgroundPic, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(durationText, true);
        // false on the last field only, so no separator follows the final value.
        _ds.displaySimple(updateTime, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchResultSingleVideoViewInfo t = (SearchResultSingleVideoViewInfo) o;
        return (JceUtil.equals(backgroundPic, t.backgroundPic))
                && (JceUtil.equals(title, t.title))
                && (JceUtil.equals(durationText, t.durationText))
                && (JceUtil.equals(updateTime, t.updateTime));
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
            // Every field is an immutable String, so the shallow clone needs no further copying.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // Only backgroundPic is required, which matches the unconditional write in writeTo.
        this.backgroundPic = _is.readString(0, true);
        // Tags 1 to 3 are optional, matching the null checks in writeTo.
        this.title = _is.readString(1, false);
        this.durationText = _is.readString(2, false);
        this.updateTime = _is.readString(3, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonString)
    {
        // The JSON is parsed into a temporary instance and its four strings are copied into this
        // object.
        SearchResultSingleVideoViewInfo info = PushLog.fromJson(jsonString,
                SearchResultSingleVideoViewInfo.class);
        this.backgroundPic = info.backgroundPic;
        this.title = info.title;
        this.durationText = info.durationText;
        this.updateTime = info.updateTime;
    }
}
