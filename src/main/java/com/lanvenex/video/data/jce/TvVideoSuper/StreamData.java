/*
 * Tagged binary record of four ints, five strings and a list of OttTagImage. Unlike its
 * neighbours, its tags run from 1 to 10, and its only methods besides the constructors are writeTo
 * and readFrom. stream_id, pay_type and paid are required on read; every other tag is optional,
 * and writeTo skips each null object field.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StreamData extends JceStruct
{
    /**
     * Holds one OttTagImage so the reader knows the element type at tag 9; it is shared by every
     * readFrom call.
     */
    static ArrayList<OttTagImage> tagsTemplate = new ArrayList<OttTagImage>();

    static
    {
        tagsTemplate.add(new OttTagImage());
    }

    public StreamData(int stream_id, int pay_type, int paid, String start_time, String end_time, int live_status, String title, String cover_pic, ArrayList<OttTagImage> tags, String view_id)
    {
        this.stream_id = stream_id;
        this.pay_type = pay_type;
        this.paid = paid;
        this.start_time = start_time;
        this.end_time = end_time;
        this.live_status = live_status;
        this.title = title;
        this.cover_pic = cover_pic;
        this.tags = tags;
        this.view_id = view_id;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(stream_id, 1);
        _os.write(pay_type, 2);
        _os.write(paid, 3);
        if (start_time != null) {
            _os.write(start_time, 4);
        }

        if (end_time != null) {
            _os.write(end_time, 5);
        }

        // live_status is always written, although readFrom treats tag 6 as optional.
        _os.write(live_status, 6);
        if (title != null) {
            _os.write(title, 7);
        }

        if (cover_pic != null) {
            _os.write(cover_pic, 8);
        }

        if (tags != null) {
            _os.write(tags, 9);
        }

        if (view_id != null) {
            _os.write(view_id, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tags 1 to 3 are required, matching the three ints that writeTo always emits first.
        stream_id = _is.read(stream_id, 1, true);
        pay_type = _is.read(pay_type, 2, true);
        paid = _is.read(paid, 3, true);
        start_time = _is.readString(4, false);
        end_time = _is.readString(5, false);
        live_status = _is.read(live_status, 6, false);
        title = _is.readString(7, false);
        cover_pic = _is.readString(8, false);
        tags = (ArrayList) _is.read(tagsTemplate, 9, false);
        view_id = _is.readString(10, false);
    }

    @Nullable
    public String cover_pic;
    public int live_status;
    public int paid;
    public int pay_type;
    @Nullable
    public String start_time;
    public int stream_id;
    @Nullable
    public ArrayList<OttTagImage> tags;
    @Nullable
    public String title;
    @Nullable
    public String view_id;
    @Nullable
    public String end_time;
    /**
     * With these defaults, a fresh instance writes every tag except 9, because tags is the only
     * field left null; the strings go out as empty strings.
     */
    public StreamData(){
        stream_id=0;
        pay_type=0;
        paid=0;
        start_time="";
        end_time="";
        live_status=0;
        title="";
        cover_pic="";
        tags=null;
        view_id="";

    }

    private static final long serialVersionUID = 0;
}
