/*
 * Describes one live stream entry through seven fields on Jce tags 0 to 6: two ints, four strings
 * and a list of sid entries. writeTo and readFrom use the same tag numbers. readFrom decodes the
 * list through the static sidTemplate that the class initializer builds. The class can also go to
 * and from JSON through PushLog and to text through JceDisplayer. clone is shallow, so a copy
 * shares its sids list with the original.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stream extends JceStruct
    implements Cloneable
{

    public stream()
    {
        min_delayed = 0;
        start_time = "";
        end_time = "";
        live_status = 0;
        sids = null;
        default_stream_id = "";
        valid_boxids = "";
    }

    /**
     * Every field is reset to its default and then overwritten by its argument, so null strings or
     * a null list stay null and are skipped by writeTo.
     */
    public stream(int min_delayed, String start_time, String end_time, int live_status, ArrayList<sid> sids, String default_stream_id, 
            String valid_boxids)
    {
        this.min_delayed = 0;
        this.start_time = "";
        this.end_time = "";
        this.live_status = 0;
        this.sids = null;
        this.default_stream_id = "";
        this.valid_boxids = "";
        this.min_delayed = min_delayed;
        this.start_time = start_time;
        this.end_time = end_time;
        this.live_status = live_status;
        this.sids = sids;
        this.default_stream_id = default_stream_id;
        this.valid_boxids = valid_boxids;
    }

    public int getMin_delayed()
    {
        return min_delayed;
    }

    public void setMin_delayed(int min_delayed)
    {
        this.min_delayed = min_delayed;
    }

    public String getStart_time()
    {
        return start_time;
    }

    public void setStart_time(String start_time)
    {
        this.start_time = start_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(String end_time)
    {
        this.end_time = end_time;
    }

    public int getLive_status()
    {
        return live_status;
    }

    public void setLive_status(int live_status)
    {
        this.live_status = live_status;
    }

    public ArrayList<sid> getSids()
    {
        return sids;
    }

    public void setSids(ArrayList<sid> sids)
    {
        this.sids = sids;
    }

    public String getDefault_stream_id()
    {
        return default_stream_id;
    }

    public void setDefault_stream_id(String default_stream_id)
    {
        this.default_stream_id = default_stream_id;
    }

    public String getValid_boxids()
    {
        return valid_boxids;
    }

    public void setValid_boxids(String valid_boxids)
    {
        this.valid_boxids = valid_boxids;
    }

    /**
     * Compares all seven fields in declaration order with JceUtil.equals, stops at the first
     * mismatch, and returns false when obj is null.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            stream other = (stream)obj;
            return JceUtil.equals(min_delayed, other.min_delayed) && JceUtil.equals(start_time, other.start_time) && JceUtil.equals(end_time, other.end_time) && JceUtil.equals(live_status, other.live_status) && JceUtil.equals(sids, other.sids) && JceUtil.equals(default_stream_id, other.default_stream_id) && JceUtil.equals(valid_boxids, other.valid_boxids);
        }
    }

    /**
     * Prints the stack trace of a locally thrown exception and returns 0, so all stream instances
     * share one hash code.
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
     * Object.clone copies only the reference to sids, so a change to the list through either
     * object shows in both. Because assertionsDisabled is true, a failed clone returns null.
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
     * The two ints, min_delayed on tag 0 and live_status on tag 3, are written on every call. The
     * four strings and the sids list are written only when they are non-null.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(min_delayed, 0);
        if(start_time != null)
            out.write(start_time, 1);
        if(end_time != null)
            out.write(end_time, 2);
        out.write(live_status, 3);
        if(sids != null)
            out.write(sids, 4);
        if(default_stream_id != null)
            out.write(default_stream_id, 5);
        if(valid_boxids != null)
            out.write(valid_boxids, 6);
    }

    /**
     * Every tag is read as optional, including tag 0. In Stars, by contrast, tag 0 is required.
     * The tag numbers match writeTo.
     */
    public void readFrom(JceInputStream in)
    {
        min_delayed = in.read(min_delayed, 0, false);
        start_time = in.readString(1, false);
        end_time = in.readString(2, false);
        live_status = in.read(live_status, 3, false);
        // sidTemplate tells the reader that each element of tag 4 is a sid.
        sids = (ArrayList)in.read(sidTemplate, 4, false);
        default_stream_id = in.readString(5, false);
        valid_boxids = in.readString(6, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses the JSON into a temporary stream and copies all seven fields into this instance,
     * keeping its identity. The sids list is taken over by reference.
     */
    public void readFromJsonString(String json)
    {
        stream parsed = PushLog.fromJson(json, stream.class);
        min_delayed = parsed.min_delayed;
        start_time = parsed.start_time;
        end_time = parsed.end_time;
        live_status = parsed.live_status;
        sids = parsed.sids;
        default_stream_id = parsed.default_stream_id;
        valid_boxids = parsed.valid_boxids;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(min_delayed, "min_delayed");
        displayer.display(start_time, "start_time");
        displayer.display(end_time, "end_time");
        displayer.display(live_status, "live_status");
        displayer.display(sids, "sids");
        displayer.display(default_stream_id, "default_stream_id");
        displayer.display(valid_boxids, "valid_boxids");
    }

    /**
     * Passes true for every field except valid_boxids, which passes false.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(min_delayed, true);
        displayer.displaySimple(start_time, true);
        displayer.displaySimple(end_time, true);
        displayer.displaySimple(live_status, true);
        displayer.displaySimple(sids, true);
        displayer.displaySimple(default_stream_id, true);
        displayer.displaySimple(valid_boxids, false);
    }

    public String className()
    {
        return "LiveDetails.stream";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.LiveDetails.stream";
    }

    private static final boolean assertionsDisabled;
    public int min_delayed;
    public String start_time;
    public String end_time;
    public int live_status;
    public ArrayList<sid> sids;
    public String default_stream_id;
    public String valid_boxids;
    // Prototype list that tells the Jce reader the element type of "sids"
    static ArrayList<sid> sidTemplate;

    /**
     * Runs once when the class loads, and puts one prototype sid into sidTemplate before readFrom
     * can decode tag 4.
     */
    static 
    {
        assertionsDisabled = true;
        sidTemplate = new ArrayList<>();
        sid element = new sid();
        sidTemplate.add(element);
    }
}
