/*
 * Pairs a Head result at Jce tag 0 with a LiveInfo data payload at tag 1, and both are required
 * when reading. The static cache_result and cache_data instances serve as type templates for the
 * stream's struct reads, so the stream knows which class to decode each tag into. writeTo, display
 * and displaySimple cast each field to JceStruct to select the struct overloads. JSON conversion
 * goes through PushLog and copies both references.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LiveDetailsResp extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Template instances used by readFrom. They are created once when the class loads and shared
     * by all LiveDetailsResp objects.
     */
    static Head cache_result = new Head();
    static LiveInfo cache_data = new LiveInfo();
    public Head result = null;
    public LiveInfo data = null;

    public LiveDetailsResp() {
    }

    public LiveDetailsResp(Head result, LiveInfo data) {
        this.result = result;
        this.data = data;
    }

    public Head getResult() {
        return this.result;
    }

    public void setResult(Head result) {
        this.result = result;
    }

    public LiveInfo getData() {
        return this.data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LiveDetailsResp t = (LiveDetailsResp) o;
        // Delegates to the nested structs' own comparisons through JceUtil.equals.
        if (JceUtil.equals(this.result, t.result) && JceUtil.equals(this.data, t.data)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both fields are written unconditionally, matching readFrom's required reads of tags 0
        // and 1.
        _os.write((JceStruct) this.result, 0);
        _os.write((JceStruct) this.data, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read returns a struct of the template's type, which is cast back to Head or
        // LiveInfo. The true flag marks each tag as required in the incoming stream.
        this.result = (Head) _is.read((JceStruct) cache_result, 0, true);
        this.data = (LiveInfo) _is.read((JceStruct) cache_data, 1, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Takes the two nested references from the parsed instance without copying their contents.
        LiveDetailsResp value = PushLog.fromJson(json, LiveDetailsResp.class);
        this.result = value.result;
        this.data = value.data;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.result, "result");
        _ds.display((JceStruct) this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The nested structs print with result first, followed by a separator, then data.
        _ds.displaySimple((JceStruct) this.result, true);
        _ds.displaySimple((JceStruct) this.data, false);
    }

    public String className() {
        return "LiveDetails.LiveDetailsResp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveDetailsResp";
    }
}
