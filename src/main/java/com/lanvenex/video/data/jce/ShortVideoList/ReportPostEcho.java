/*
 * Holds a report echo of three fields and converts it to and from the JCE tagged binary format.
 * writeTo emits play_filter_info under tag 0, played_video_ids under tag 1 and report_switch under
 * tag 100, and readFrom reads the same tags back in that order. The static defaults, built once in
 * the class initializer, are passed to the input stream as samples of each field's type. display
 * and displaySimple render the fields for logging through JceDisplayer.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportPostEcho extends JceStruct implements Cloneable
{

    public ReportPostEcho()
    {
        play_filter_info = null;
        played_video_ids = null;
        report_switch = 0;
    }

    /**
     * Assigns the three arguments as given. The null and 0 resets just before are overwritten at
     * once, so passing null leaves that field null.
     */
    public ReportPostEcho(byte play_filter_info[], ArrayList<String> played_video_ids, int report_switch)
    {
        this.play_filter_info = null;
        this.played_video_ids = null;
        this.report_switch = 0;
        this.play_filter_info = play_filter_info;
        this.played_video_ids = played_video_ids;
        this.report_switch = report_switch;
    }

    public byte[] getPlay_filter_info()
    {
        return play_filter_info;
    }

    public void setPlay_filter_info(byte play_filter_info[])
    {
        this.play_filter_info = play_filter_info;
    }

    public ArrayList<String> getPlayed_video_ids()
    {
        return played_video_ids;
    }

    public void setPlayed_video_ids(ArrayList<String> played_video_ids)
    {
        this.played_video_ids = played_video_ids;
    }

    public int getReport_switch()
    {
        return report_switch;
    }

    public void setReport_switch(int report_switch)
    {
        this.report_switch = report_switch;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ReportPostEcho reportpostecho = (ReportPostEcho)o;
        return JceUtil.equals(play_filter_info, reportpostecho.play_filter_info) && JceUtil.equals(played_video_ids, reportpostecho.played_video_ids) && JceUtil.equals(report_switch, reportpostecho.report_switch);
    }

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

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            if(!assertionsOff)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * Tags 0 and 100 are always written, but the list is written only when it is non-null, which
     * matches readFrom treating tag 1 as optional. The tag numbers here, including the jump from 1
     * to 100, must stay identical to those in readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(play_filter_info, 0);
        if(played_video_ids != null)
            jceoutputstream.write(played_video_ids, 1);
        jceoutputstream.write(report_switch, 100);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag makes tag 0 required and the false flag lets the list at tag 1 be absent.
        // For tag 100, report_switch's current value is passed only as the int type sample.
        play_filter_info = jceinputstream.read(defaultPlayFilterInfo, 0, true);
        played_video_ids = (ArrayList)jceinputstream.read(defaultPlayedVideoIds, 1, false);
        report_switch = jceinputstream.read(report_switch, 100, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(play_filter_info, "play_filter_info");
        jcedisplayer.display(played_video_ids, "played_video_ids");
        jcedisplayer.display(report_switch, "report_switch");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(play_filter_info, true);
        jcedisplayer.displaySimple(played_video_ids, true);
        // The last field gets false and the earlier ones true, so a separator follows every field
        // except the final one.
        jcedisplayer.displaySimple(report_switch, false);
    }

    public String className()
    {
        return "ShortVideoList.ReportPostEcho";
    }

    public String fullClassName()
    {
        return "ShortVideoList.ReportPostEcho";
    }

    private static final boolean assertionsOff = true;
    public byte play_filter_info[];
    public ArrayList<String> played_video_ids;
    public int report_switch;
    /**
     * Shared read templates. They are a one-byte array and a one-element list holding an empty
     * string, which give the decoder the types for the array and the list's elements.
     */
    static byte defaultPlayFilterInfo[];
    static ArrayList<String> defaultPlayedVideoIds;

    static 
    {
        defaultPlayFilterInfo = (new byte[1]);
        defaultPlayFilterInfo[0] = 0;
        defaultPlayedVideoIds = new ArrayList<String>();
        defaultPlayedVideoIds.add("");
    }
}
