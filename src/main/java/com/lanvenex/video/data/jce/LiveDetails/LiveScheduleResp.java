/*
 * Wraps a response as a JCE struct of two nested structs, a Head at tag 0 and a LiveSchedule at
 * tag 1. It converts the response to and from JCE binary, JSON and a text dump. Unlike the item
 * structs, both tags are required on read, and writeTo emits both without a null check, so a
 * response is expected to carry both parts.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LiveScheduleResp extends JceStruct implements Cloneable
{
    // Type templates handed to JceInputStream when reading the struct fields
    static Head resultTemplate;
    /**
     * Sample instances that readFrom uses only to know which struct types to decode for tags 0 and
     * 1.
     */
    static LiveSchedule dataTemplate;
    public Head result;
    public LiveSchedule data;
    
    /**
     * Both parts start null and need to be set before encoding, because writeTo writes them
     * unconditionally.
     */
    public LiveScheduleResp() {
        this.result = null;
        this.data = null;
    }
    
    public LiveScheduleResp(final Head result, final LiveSchedule data) {
        this.result = null;
        this.data = null;
        this.result = result;
        this.data = data;
    }
    
    public Head getResult() {
        return this.result;
    }
    
    public void setResult(final Head result) {
        this.result = result;
    }
    
    public LiveSchedule getData() {
        return this.data;
    }
    
    public void setData(final LiveSchedule data) {
        this.data = data;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final LiveScheduleResp liveScheduleResp = (LiveScheduleResp)o;
        // Equal only when both result and data match under JceUtil.equals.
        return JceUtil.equals(this.result, liveScheduleResp.result) && JceUtil.equals(this.data, liveScheduleResp.data);
    }
    
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Object.clone makes a shallow copy, so the clone shares the same Head and LiveSchedule
     * objects.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return clone;
    }
    
    /**
     * Tag numbers must match readFrom: 0 for result and 1 for data.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.result, 0);
        jceOutputStream.write(this.data, 1);
    }
    
    static {
        LiveScheduleResp.resultTemplate = new Head();
        LiveScheduleResp.dataTemplate = new LiveSchedule();
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The true flag makes this tag mandatory, so input lacking tag 0 or 1 makes the read fail
        // instead of leaving the field null.
        this.result = (Head)jceInputStream.read(LiveScheduleResp.resultTemplate, 0, true);
        this.data = (LiveSchedule)jceInputStream.read(LiveScheduleResp.dataTemplate, 1, true);
    }
    
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }
    
    /**
     * Parses into a throwaway instance and moves both parts into this object, so existing
     * references to it keep working.
     */
    public void readFromJsonString(final String s) {
        final LiveScheduleResp liveScheduleResp = PushLog.fromJson(s, LiveScheduleResp.class);
        this.result = liveScheduleResp.result;
        this.data = liveScheduleResp.data;
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.data, "data");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        // result passes true so a separator follows it; data is last and passes false.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.data, false);
    }
    
    public String className() {
        return "LiveDetails.LiveScheduleResp";
    }
    
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveScheduleResp";
    }
}
