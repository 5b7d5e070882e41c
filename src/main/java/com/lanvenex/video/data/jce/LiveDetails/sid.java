/*
 * Pairs a stream_id with a quality string. The class writes them as optional Jce tags 0 and 1 and
 * reads them back on the same tags. stream keeps a list of these entries in its sids field. JSON
 * and text forms go through PushLog and JceDisplayer.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class sid extends JceStruct
    implements Cloneable
{

    public sid()
    {
        stream_id = "";
        quality = "";
    }

    /**
     * Both fields are reset to empty strings and then replaced by the arguments, so a null
     * argument stays null.
     */
    public sid(String stream_id, String quality)
    {
        this.stream_id = "";
        this.quality = "";
        this.stream_id = stream_id;
        this.quality = quality;
    }

    public String getStream_id()
    {
        return stream_id;
    }

    public void setStream_id(String stream_id)
    {
        this.stream_id = stream_id;
    }

    public String getQuality()
    {
        return quality;
    }

    public void setQuality(String quality)
    {
        this.quality = quality;
    }

    /**
     * Equal when both stream_id and quality match under JceUtil.equals, and false when obj is
     * null.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            sid other = (sid)obj;
            return JceUtil.equals(stream_id, other.stream_id) && JceUtil.equals(quality, other.quality);
        }
    }

    /**
     * Prints a stack trace and returns 0, so every sid has the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
        }
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone. A failed clone returns null, because
     * assertionsDisabled is true.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            if(!assertionsDisabled)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * A field is written only when it is non-null. For example, sid("a", null) writes tag 0 and
     * nothing else.
     */
    public void writeTo(JceOutputStream out)
    {
        if(stream_id != null)
            out.write(stream_id, 0);
        if(quality != null)
            out.write(quality, 1);
    }

    public void readFrom(JceInputStream in)
    {
        stream_id = in.readString(0, false);
        quality = in.readString(1, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary sid and copies both fields into this instance.
     */
    public void readFromJsonString(String json)
    {
        sid parsed = PushLog.fromJson(json, sid.class);
        stream_id = parsed.stream_id;
        quality = parsed.quality;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(stream_id, "stream_id");
        displayer.display(quality, "quality");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(stream_id, true);
        displayer.displaySimple(quality, false);
    }

    public String className()
    {
        return "LiveDetails.sid";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.LiveDetails.sid";
    }

    private static final boolean assertionsDisabled;
    public String stream_id;
    public String quality;

    /**
     * Sets assertionsDisabled to true, which turns off the AssertionError branch in clone.
     */
    static 
    {
        assertionsDisabled = true;
    }
}
