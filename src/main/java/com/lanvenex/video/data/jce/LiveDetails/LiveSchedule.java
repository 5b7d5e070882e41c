/*
 * Wraps one optional list of LiveScheduleItem under tag 0 and converts it to and from the Jce
 * binary form, JSON and text, following the same pattern as LiveInfo.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LiveSchedule extends JceStruct implements Cloneable {
    /**
     * Starts null, so the list is absent from the encoded output until it is set.
     */
    public ArrayList<LiveScheduleItem> lives = null;

    public LiveSchedule() {
    }

    public LiveSchedule(ArrayList<LiveScheduleItem> lives) {
        this.lives = lives;
    }

    public ArrayList<LiveScheduleItem> getLives() {
        return lives;
    }

    public void setLives(ArrayList<LiveScheduleItem> lives) {
        this.lives = lives;
    }

    @Override
    public boolean equals(Object myObj) {
        if (null == myObj) {
            return false;
        }

        LiveSchedule other = (LiveSchedule) myObj;
        // Two schedules are equal when JceUtil.equals matches their lists.
        return JceUtil.equals(this.lives, other.lives);
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, the same as the other structs here.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list leaves tag 0 out entirely, while an empty but non-null list is still
        // written.
        if (null != this.lives) {
            _os.write(this.lives, 0);
        }
    }

    /**
     * A one-element list whose single item shows readFrom what element type to decode for tag 0.
     * It is filled once at class load and shared by every read.
     */
    static ArrayList<LiveScheduleItem> liveScheduleItemsTemplate;

    static {
        liveScheduleItemsTemplate = new ArrayList<LiveScheduleItem>();
        LiveScheduleItem item;
        item = new LiveScheduleItem();
        liveScheduleItemsTemplate.add(item);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional; the decoded object is cast to the list type before it is stored.
        this.lives = (ArrayList<LiveScheduleItem>) _is.read(liveScheduleItemsTemplate, 0, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        LiveSchedule other = PushLog.fromJson(json, LiveSchedule.class);
        // Takes over the list reference from the temporary object parsed by PushLog.
        this.lives = other.lives;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.lives, "lives");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // false marks lives as the only and last field.
        _ds.displaySimple(this.lives, false);
    }


    public String className() {
        return "LiveDetails.LiveSchedule";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveSchedule";
    }
}
