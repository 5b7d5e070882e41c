/*
 * Describes one stream inside a polled live program (a stream id, a start and an end time, a live
 * status and a view id) and converts it to and from the JCE tagged binary format, JSON through
 * PushLog, and text through JceDisplayer. It appears as the element type of
 * PollingInfo.streams_info and is encoded and decoded through these methods for each element of
 * that list. Tag 0, stream_id, is the one field marked required on read and written with no null
 * check, while view_id at tag 4 is optional on both sides.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PollingStream extends JceStruct implements Cloneable {
    /**
     * Set true in the static block, so a failed clone returns null instead of throwing
     * AssertionError.
     */
    private static final boolean assertionsOff;
    public long end_time;
    public int live_status;
    public long start_time;
    public String stream_id;
    public String view_id;

    static {
        assertionsOff = true;
    }

    /**
     * Both strings start empty rather than null; times and status start at 0.
     */
    public PollingStream() {
        this.stream_id = "";
        this.start_time = 0;
        this.end_time = 0;
        this.live_status = 0;
        this.view_id = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments, so a null stream_id or view_id
     * argument is stored as null.
     */
    public PollingStream(String stream_id, long start_time, long end_time, int live_status, String view_id) {
        this.stream_id = "";
        this.start_time = 0;
        this.end_time = 0;
        this.live_status = 0;
        this.view_id = "";
        this.stream_id = stream_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.live_status = live_status;
        this.view_id = view_id;
    }

    public String getStream_id() {
        return this.stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getLive_status() {
        return this.live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getView_id() {
        return this.view_id;
    }

    public void setView_id(String view_id) {
        this.view_id = view_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PollingStream o = (PollingStream) obj;
        if (JceUtil.equals(this.stream_id, o.stream_id) && JceUtil.equals(this.start_time, o.start_time) && JceUtil.equals(this.end_time, o.end_time) && JceUtil.equals(this.live_status, o.live_status) && JceUtil.equals(this.view_id, o.view_id)) {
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
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.stream_id, 0);
        jceOutputStream.write(this.start_time, 1);
        jceOutputStream.write(this.end_time, 2);
        jceOutputStream.write(this.live_status, 3);
        if (this.view_id != null) {
            jceOutputStream.write(this.view_id, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read with the required flag set, matching writeTo, which always emits it; the
        // other four tags are optional, with the numbers passing their current values as the
        // fallback.
        this.stream_id = jceInputStream.readString(0, true);
        this.start_time = jceInputStream.read(this.start_time, 1, false);
        this.end_time = jceInputStream.read(this.end_time, 2, false);
        this.live_status = jceInputStream.read(this.live_status, 3, false);
        this.view_id = jceInputStream.readString(4, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parses into a temporary PollingStream and copies its five fields into this object.
        PollingStream jceStruct = PushLog.fromJson(jsonStr, PollingStream.class);
        this.stream_id = jceStruct.stream_id;
        this.start_time = jceStruct.start_time;
        this.end_time = jceStruct.end_time;
        this.live_status = jceStruct.live_status;
        this.view_id = jceStruct.view_id;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.stream_id, "stream_id");
        jceDisplayer.display(this.start_time, "start_time");
        jceDisplayer.display(this.end_time, "end_time");
        jceDisplayer.display(this.live_status, "live_status");
        jceDisplayer.display(this.view_id, "view_id");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.stream_id, true);
        jceDisplayer.displaySimple(this.start_time, true);
        jceDisplayer.displaySimple(this.end_time, true);
        jceDisplayer.displaySimple(this.live_status, true);
        jceDisplayer.displaySimple(this.view_id, false);
    }

    public String className() {
        return "LiveDetails.PollingStream";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.PollingStream";
    }
}
