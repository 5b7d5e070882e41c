/*
 * Holds two byte arrays, an optional list of played video id strings and an int switch, serialized
 * under JCE tags 0, 1, 2 and 100. readFrom requires tags 0, 1 and 100, treats tag 2 as optional,
 * and uses static templates to tell read which types to decode. writeTo emits the fields in the
 * same ascending tag order and skips only a null id list.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PagePostEcho extends JceStruct implements Cloneable
{
    /**
     * Tag 0; readFrom requires it, and writeTo writes it without a null check.
     */
    public byte[] show_filter_info = null;

    public byte[] play_filter_info = null;

    public ArrayList<String> played_video_ids = null;

    /**
     * Uses tag 100 rather than 3, leaving a gap after tag 2; writeTo and readFrom must both keep
     * that number.
     */
    public int report_switch = 0;

    public PagePostEcho()
    {
    }

    public PagePostEcho(final byte[] show_filter_info, final byte[] play_filter_info, final ArrayList<String> played_video_ids, final int report_switch)
    {
        this.show_filter_info = show_filter_info;
        this.play_filter_info = play_filter_info;
        this.played_video_ids = played_video_ids;
        this.report_switch = report_switch;
    }

    public byte[] getShow_filter_info()
    {
        return this.show_filter_info;
    }

    public void setShow_filter_info(final byte[] show_filter_info)
    {
        this.show_filter_info = show_filter_info;
    }

    public byte[] getPlay_filter_info()
    {
        return this.play_filter_info;
    }

    public void setPlay_filter_info(final byte[] play_filter_info)
    {
        this.play_filter_info = play_filter_info;
    }

    public ArrayList<String> getPlayed_video_ids()
    {
        return this.played_video_ids;
    }

    public void setPlayed_video_ids(final ArrayList<String> played_video_ids)
    {
        this.played_video_ids = played_video_ids;
    }

    public int getReport_switch()
    {
        return this.report_switch;
    }

    public void setReport_switch(final int report_switch)
    {
        this.report_switch = report_switch;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        final PagePostEcho other = (PagePostEcho) obj;
        return JceUtil.equals(this.show_filter_info, other.show_filter_info) && JceUtil.equals(this.play_filter_info, other.play_filter_info)
                && JceUtil.equals(this.played_video_ids, other.played_video_ids) && JceUtil.equals(this.report_switch, other.report_switch);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");

        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(final JceOutputStream _os)
    {
        _os.write(this.show_filter_info, 0);
        _os.write(this.play_filter_info, 1);
        if (null != this.played_video_ids)
        {
            _os.write(this.played_video_ids, 2);
        }
        // Written last so that tags stay ascending: 0, 1, optional 2, then 100.
        _os.write(this.report_switch, 100);
    }

    public void readFrom(final JceInputStream _is)
    {
        // The byte[] template selects the byte-array overload of read; tags 0 and 1 are both
        // required, so a stream missing either one fails here.
        this.show_filter_info = _is.read(PagePostEcho.showFilterTemplate, 0, true);
        this.play_filter_info = _is.read(PagePostEcho.playFilterTemplate, 1, true);
        // The template list holds one empty string so that read has an element from which to take
        // the String type.
        this.played_video_ids = (ArrayList<String>) _is.read(PagePostEcho.playedVideoIdsTemplate, 2, false);
        // Required even though it is the last tag, so input that ends after tag 2 fails to read.
        this.report_switch = _is.read(this.report_switch, 100, true);
    }

    public void display(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.show_filter_info, "show_filter_info");
        _ds.display(this.play_filter_info, "play_filter_info");
        _ds.display(this.played_video_ids, "played_video_ids");
        _ds.display(this.report_switch, "report_switch");
    }

    public void displaySimple(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for the first three fields and false for report_switch, the last one
        // printed.
        _ds.displaySimple(this.show_filter_info, true);
        _ds.displaySimple(this.play_filter_info, true);
        _ds.displaySimple(this.played_video_ids, true);
        _ds.displaySimple(this.report_switch, false);
    }

    public String className()
    {
        return "ShortVideoList.PagePostEcho";
    }

    public String fullClassName()
    {
        return "ShortVideoList.PagePostEcho";
    }

    static
    {
        // Each byte template is a one-element array created once at class load, before any
        // readFrom call passes it to read.
        PagePostEcho.showFilterTemplate = new byte[1];
        PagePostEcho.showFilterTemplate[0] = 0;
        PagePostEcho.playFilterTemplate = new byte[1];
        PagePostEcho.playFilterTemplate[0] = 0;
        PagePostEcho.playedVideoIdsTemplate = new ArrayList<>();
        PagePostEcho.playedVideoIdsTemplate.add("");
    }

    static byte[] showFilterTemplate;

    static byte[] playFilterTemplate;

    /**
     * Static and shared by every readFrom call; read receives it as the template for tag 2.
     */
    static ArrayList<String> playedVideoIdsTemplate;
}
