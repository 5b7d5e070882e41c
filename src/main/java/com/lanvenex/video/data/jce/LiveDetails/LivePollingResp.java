/*
 * Pairs a Head under tag 0 with a PollingInfo under tag 1 and converts the pair to and from the
 * Jce binary form, JSON and text, in the same way LiveInfo does. Unlike LiveInfo, both tags are
 * read as required and both are written with no null check.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LivePollingResp extends JceStruct implements Cloneable {
    /**
     * Both fields start null, so a response must have its result and data set before writeTo is
     * called.
     */
    public Head result = null;
    public PollingInfo data = null;

    public LivePollingResp() {
    }

    public LivePollingResp(Head result, PollingInfo data) {
        this.result = result;
        this.data = data;
    }

    public Head getResult() {
        return result;
    }

    public void setResult(Head result) {
        this.result = result;
    }

    public PollingInfo getData() {
        return data;
    }

    public void setData(PollingInfo data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object myObj) {
        if (null == myObj) {
            return false;
        }

        LivePollingResp other = (LivePollingResp) myObj;
        // Two responses are equal when JceUtil.equals matches both their result and their data.
        return JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, the same as in LiveInfo.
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
        // No null checks here, so tags 0 and 1 are both handed to the stream on every call.
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    /**
     * Type templates built once at class load and shared by every readFrom call.
     */
    static Head headTemplate;
    static PollingInfo pollingInfoTemplate;

    static {
        headTemplate = new Head();
        pollingInfoTemplate = new PollingInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The isRequire flag is true for both reads, so tags 0 and 1 are treated as mandatory
        // rather than optional.
        this.result = (Head) _is.read(headTemplate, 0, true);
        this.data = (PollingInfo) _is.read(pollingInfoTemplate, 1, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Parses into a temporary response and takes over its result and data references.
        LivePollingResp other = PushLog.fromJson(json, LivePollingResp.class);
        this.result = other.result;
        this.data = other.data;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        // false marks data as the last field in the list.
        _ds.displaySimple(this.data, false);
    }


    public String className() {
        return "LiveDetails.LivePollingResp";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LivePollingResp";
    }
}
