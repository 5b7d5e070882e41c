/*
 * Carries two byte-array filter blobs and a list of played video ids as a JCE struct. writeTo
 * encodes show_filter_info, play_filter_info and played_video_ids under tags 0, 1 and 2, and
 * readFrom decodes the same tags in the same order. Both arrays are required on read while the
 * list may be missing, and writeTo mirrors this by skipping the list when it is null. The static
 * templates set up in the class initializer tell the decoder each field's type, and display and
 * displaySimple print the fields through JceDisplayer.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReqPostData extends JceStruct implements Cloneable
{

    public ReqPostData()
    {
        show_filter_info = null;
        play_filter_info = null;
        played_video_ids = null;
    }

    /**
     * The fields take the arguments by reference, so the caller's own arrays and list are the ones
     * later written by writeTo.
     */
    public ReqPostData(byte show_filter_info[], byte play_filter_info[], ArrayList<String> played_video_ids)
    {
        this.show_filter_info = null;
        this.play_filter_info = null;
        this.played_video_ids = null;
        this.show_filter_info = show_filter_info;
        this.play_filter_info = play_filter_info;
        this.played_video_ids = played_video_ids;
    }

    public byte[] getShow_filter_info()
    {
        return show_filter_info;
    }

    public void setShow_filter_info(byte show_filter_info[])
    {
        this.show_filter_info = show_filter_info;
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

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ReqPostData reqpostdata = (ReqPostData)o;
        return JceUtil.equals(show_filter_info, reqpostdata.show_filter_info) && JceUtil.equals(play_filter_info, reqpostdata.play_filter_info) && JceUtil.equals(played_video_ids, reqpostdata.played_video_ids);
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

    /**
     * Because assertionsOff is true, a CloneNotSupportedException is swallowed and the method
     * returns null instead of throwing.
     */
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
     * The write order 0, 1, 2 is ascending and must stay in step with the tags read in readFrom. A
     * null list is left out rather than written, which the false flag on tag 2 in readFrom allows.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(show_filter_info, 0);
        jceoutputstream.write(play_filter_info, 1);
        if(played_video_ids != null)
            jceoutputstream.write(played_video_ids, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag marks tags 0 and 1 as required, while tag 2 carries false and may be
        // absent from the input.
        show_filter_info = jceinputstream.read(defaultShowFilterInfo, 0, true);
        play_filter_info = jceinputstream.read(defaultPlayFilterInfo, 1, true);
        played_video_ids = (ArrayList)jceinputstream.read(defaultPlayedVideoIds, 2, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(show_filter_info, "show_filter_info");
        jcedisplayer.display(play_filter_info, "play_filter_info");
        jcedisplayer.display(played_video_ids, "played_video_ids");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(show_filter_info, true);
        jcedisplayer.displaySimple(play_filter_info, true);
        jcedisplayer.displaySimple(played_video_ids, false);
    }

    public String className()
    {
        return "ShortVideoList.ReqPostData";
    }

    public String fullClassName()
    {
        return "ShortVideoList.ReqPostData";
    }

    private static final boolean assertionsOff = true;
    public byte show_filter_info[];
    public byte play_filter_info[];
    public ArrayList<String> played_video_ids;
    /**
     * Type samples for readFrom, created once. Each byte array holds one zero byte, and the list
     * holds one empty string so the decoder knows to read strings.
     */
    static byte defaultShowFilterInfo[];
    static byte defaultPlayFilterInfo[];
    static ArrayList<String> defaultPlayedVideoIds;

    static 
    {
        defaultShowFilterInfo = (new byte[1]);
        defaultShowFilterInfo[0] = 0;
        defaultPlayFilterInfo = (new byte[1]);
        defaultPlayFilterInfo[0] = 0;
        defaultPlayedVideoIds = new ArrayList<String>();
        defaultPlayedVideoIds.add("");
    }
}
