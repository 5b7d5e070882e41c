/*
 * Carries the polling state of one live program (string ids, titles and tips, several long time
 * values, status, counter and flag ints, a polling interval, a list of PollingStream entries and a
 * LogoInfo) and converts it to and from the JCE tagged binary format with tags 0 to 17, a JSON
 * string through PushLog, and text through JceDisplayer. writeTo and readFrom use one tag per
 * field, and that numbering is what lets the writing and reading sides agree. Nested values are
 * decoded with the help of two static templates shared by every instance. Each PollingStream in
 * streams_info is written and read through its own writeTo and readFrom, so that class's rules,
 * such as its required stream_id, apply to every list element.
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

public final class PollingInfo extends JceStruct implements Cloneable {
    /**
     * Holds exactly one PollingStream, added in the static block, so that readFrom can tell the
     * decoder which element type to build for the list under tag 15.
     */
    static ArrayList<PollingStream> streamsTemplate;
    /**
     * Type template for tag 17, shared by all instances and never filled with data by this class.
     */
    static LogoInfo logoInfoTemplate;
    /**
     * Set true in the static block, so clone returns null rather than throwing AssertionError when
     * cloning fails.
     */
    private static final boolean assertionsOff;
    public long end_time;
    public String highlight_tips;
    public int is_active;
    public int live_status;
    public String live_tips;
    public String live_type;
    public LogoInfo logo_info;
    public int order_num;
    public String pid;
    public int polling_interval;
    public long remainder_time;
    public String s_title;
    public long server_time;
    public long start_time;
    public String stream_id;
    public ArrayList<PollingStream> streams_info;
    public String title;
    public int viewer_num;
    static {
        assertionsOff = true;
        streamsTemplate = new ArrayList<>();
        PollingStream stream = new PollingStream();
        streamsTemplate.add(stream);
        logoInfoTemplate = new LogoInfo();
    }

    /**
     * Strings start empty and so are written by writeTo; streams_info and logo_info start null and
     * so are omitted from the stream until they are set.
     */
    public PollingInfo() {
        this.pid = "";
        this.live_type = "";
        this.title = "";
        this.s_title = "";
        this.server_time = 0;
        this.start_time = 0;
        this.live_status = 0;
        this.live_tips = "";
        this.highlight_tips = "";
        this.order_num = 0;
        this.viewer_num = 0;
        this.end_time = 0;
        this.stream_id = "";
        this.polling_interval = 0;
        this.is_active = 0;
        this.streams_info = null;
        this.remainder_time = 0;
        this.logo_info = null;
    }

    /**
     * Resets all eighteen fields to the no-arg defaults and then assigns the arguments in the same
     * order, so any null string, list or logo argument remains null and writeTo later skips its
     * tag.
     */
    public PollingInfo(String pid, String live_type, String title, String s_title, long server_time, long start_time, int live_status, String live_tips, String highlight_tips, int order_num, int viewer_num, long end_time, String stream_id, int polling_interval, int is_active, ArrayList<PollingStream> streams_info, long remainder_time, LogoInfo logo_info) {
        this.pid = "";
        this.live_type = "";
        this.title = "";
        this.s_title = "";
        this.server_time = 0;
        this.start_time = 0;
        this.live_status = 0;
        this.live_tips = "";
        this.highlight_tips = "";
        this.order_num = 0;
        this.viewer_num = 0;
        this.end_time = 0;
        this.stream_id = "";
        this.polling_interval = 0;
        this.is_active = 0;
        this.streams_info = null;
        this.remainder_time = 0;
        this.logo_info = null;
        this.pid = pid;
        this.live_type = live_type;
        this.title = title;
        this.s_title = s_title;
        this.server_time = server_time;
        this.start_time = start_time;
        this.live_status = live_status;
        this.live_tips = live_tips;
        this.highlight_tips = highlight_tips;
        this.order_num = order_num;
        this.viewer_num = viewer_num;
        this.end_time = end_time;
        this.stream_id = stream_id;
        this.polling_interval = polling_interval;
        this.is_active = is_active;
        this.streams_info = streams_info;
        this.remainder_time = remainder_time;
        this.logo_info = logo_info;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLive_type() {
        return this.live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getS_title() {
        return this.s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public long getServer_time() {
        return this.server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getLive_status() {
        return this.live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getLive_tips() {
        return this.live_tips;
    }

    public void setLive_tips(String live_tips) {
        this.live_tips = live_tips;
    }

    public String getHighlight_tips() {
        return this.highlight_tips;
    }

    public void setHighlight_tips(String highlight_tips) {
        this.highlight_tips = highlight_tips;
    }

    public int getOrder_num() {
        return this.order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getViewer_num() {
        return this.viewer_num;
    }

    public void setViewer_num(int viewer_num) {
        this.viewer_num = viewer_num;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getStream_id() {
        return this.stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public int getPolling_interval() {
        return this.polling_interval;
    }

    public void setPolling_interval(int polling_interval) {
        this.polling_interval = polling_interval;
    }

    public int getIs_active() {
        return this.is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public ArrayList<PollingStream> getStreams_info() {
        return this.streams_info;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this object and in what writeTo emits.
     */
    public void setStreams_info(ArrayList<PollingStream> streams_info) {
        this.streams_info = streams_info;
    }

    public long getRemainder_time() {
        return this.remainder_time;
    }

    public void setRemainder_time(long remainder_time) {
        this.remainder_time = remainder_time;
    }

    public LogoInfo getLogo_info() {
        return this.logo_info;
    }

    public void setLogo_info(LogoInfo logo_info) {
        this.logo_info = logo_info;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PollingInfo o = (PollingInfo) obj;
        if (JceUtil.equals(this.pid, o.pid) && JceUtil.equals(this.live_type, o.live_type) && JceUtil.equals(this.title, o.title) && JceUtil.equals(this.s_title, o.s_title) && JceUtil.equals(this.server_time, o.server_time) && JceUtil.equals(this.start_time, o.start_time) && JceUtil.equals(this.live_status, o.live_status) && JceUtil.equals(this.live_tips, o.live_tips) && JceUtil.equals(this.highlight_tips, o.highlight_tips) && JceUtil.equals(this.order_num, o.order_num) && JceUtil.equals(this.viewer_num, o.viewer_num) && JceUtil.equals(this.end_time, o.end_time) && JceUtil.equals(this.stream_id, o.stream_id) && JceUtil.equals(this.polling_interval, o.polling_interval) && JceUtil.equals(this.is_active, o.is_active) && JceUtil.equals(this.streams_info, o.streams_info) && JceUtil.equals(this.remainder_time, o.remainder_time) && JceUtil.equals(this.logo_info, o.logo_info)) {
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
        if (this.pid != null) {
            jceOutputStream.write(this.pid, 0);
        }
        if (this.live_type != null) {
            jceOutputStream.write(this.live_type, 1);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 2);
        }
        if (this.s_title != null) {
            jceOutputStream.write(this.s_title, 3);
        }
        // server_time, start_time and live_status are primitives and are always written, so a
        // reader cannot tell a 0 that was sent from the default.
        jceOutputStream.write(this.server_time, 4);
        jceOutputStream.write(this.start_time, 5);
        jceOutputStream.write(this.live_status, 6);
        if (this.live_tips != null) {
            jceOutputStream.write(this.live_tips, 7);
        }
        if (this.highlight_tips != null) {
            jceOutputStream.write(this.highlight_tips, 8);
        }
        // Tags 9 to 11 are primitives and always present, like the other numeric tags 13, 14 and
        // 16 further down.
        jceOutputStream.write(this.order_num, 9);
        jceOutputStream.write(this.viewer_num, 10);
        jceOutputStream.write(this.end_time, 11);
        if (this.stream_id != null) {
            jceOutputStream.write(this.stream_id, 12);
        }
        jceOutputStream.write(this.polling_interval, 13);
        jceOutputStream.write(this.is_active, 14);
        // Only a null list is left out; an empty list is still written under tag 15, and each
        // element is encoded by PollingStream.writeTo.
        if (this.streams_info != null) {
            jceOutputStream.write(this.streams_info, 15);
        }
        jceOutputStream.write(this.remainder_time, 16);
        // logo_info is last at tag 17, so any new field would need a tag that is not already used
        // here and in readFrom.
        if (this.logo_info != null) {
            jceOutputStream.write(this.logo_info, 17);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pid = jceInputStream.readString(0, false);
        this.live_type = jceInputStream.readString(1, false);
        this.title = jceInputStream.readString(2, false);
        this.s_title = jceInputStream.readString(3, false);
        this.server_time = jceInputStream.read(this.server_time, 4, false);
        this.start_time = jceInputStream.read(this.start_time, 5, false);
        this.live_status = jceInputStream.read(this.live_status, 6, false);
        this.live_tips = jceInputStream.readString(7, false);
        this.highlight_tips = jceInputStream.readString(8, false);
        this.order_num = jceInputStream.read(this.order_num, 9, false);
        this.viewer_num = jceInputStream.read(this.viewer_num, 10, false);
        this.end_time = jceInputStream.read(this.end_time, 11, false);
        this.stream_id = jceInputStream.readString(12, false);
        this.polling_interval = jceInputStream.read(this.polling_interval, 13, false);
        this.is_active = jceInputStream.read(this.is_active, 14, false);
        // The list template supplies the element type; the decoder returns a new list and the raw
        // ArrayList cast assigns it without a generic type check.
        this.streams_info = (ArrayList) jceInputStream.read(streamsTemplate, 15, false);
        this.remainder_time = jceInputStream.read(this.remainder_time, 16, false);
        // Decoded as a new LogoInfo built from the template's type; logoInfoTemplate itself is
        // left as it was.
        this.logo_info = (LogoInfo) jceInputStream.read(logoInfoTemplate, 17, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parses into a temporary PollingInfo and copies each field across; the list and the logo
        // are taken by reference, so this object then owns the parsed instances.
        PollingInfo jceStruct = PushLog.fromJson(jsonStr, PollingInfo.class);
        this.pid = jceStruct.pid;
        this.live_type = jceStruct.live_type;
        this.title = jceStruct.title;
        this.s_title = jceStruct.s_title;
        this.server_time = jceStruct.server_time;
        this.start_time = jceStruct.start_time;
        this.live_status = jceStruct.live_status;
        this.live_tips = jceStruct.live_tips;
        this.highlight_tips = jceStruct.highlight_tips;
        this.order_num = jceStruct.order_num;
        this.viewer_num = jceStruct.viewer_num;
        this.end_time = jceStruct.end_time;
        this.stream_id = jceStruct.stream_id;
        this.polling_interval = jceStruct.polling_interval;
        this.is_active = jceStruct.is_active;
        this.streams_info = jceStruct.streams_info;
        this.remainder_time = jceStruct.remainder_time;
        this.logo_info = jceStruct.logo_info;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.live_type, "live_type");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.s_title, "s_title");
        jceDisplayer.display(this.server_time, "server_time");
        jceDisplayer.display(this.start_time, "start_time");
        jceDisplayer.display(this.live_status, "live_status");
        jceDisplayer.display(this.live_tips, "live_tips");
        jceDisplayer.display(this.highlight_tips, "highlight_tips");
        jceDisplayer.display(this.order_num, "order_num");
        jceDisplayer.display(this.viewer_num, "viewer_num");
        jceDisplayer.display(this.end_time, "end_time");
        jceDisplayer.display(this.stream_id, "stream_id");
        jceDisplayer.display(this.polling_interval, "polling_interval");
        jceDisplayer.display(this.is_active, "is_active");
        jceDisplayer.display(this.streams_info, "streams_info");
        jceDisplayer.display(this.remainder_time, "remainder_time");
        jceDisplayer.display(this.logo_info, "logo_info");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.pid, true);
        jceDisplayer.displaySimple(this.live_type, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.s_title, true);
        jceDisplayer.displaySimple(this.server_time, true);
        jceDisplayer.displaySimple(this.start_time, true);
        jceDisplayer.displaySimple(this.live_status, true);
        jceDisplayer.displaySimple(this.live_tips, true);
        jceDisplayer.displaySimple(this.highlight_tips, true);
        jceDisplayer.displaySimple(this.order_num, true);
        jceDisplayer.displaySimple(this.viewer_num, true);
        jceDisplayer.displaySimple(this.end_time, true);
        jceDisplayer.displaySimple(this.stream_id, true);
        jceDisplayer.displaySimple(this.polling_interval, true);
        jceDisplayer.displaySimple(this.is_active, true);
        jceDisplayer.displaySimple(this.streams_info, true);
        jceDisplayer.displaySimple(this.remainder_time, true);
        jceDisplayer.displaySimple(this.logo_info, false);
    }

    public String className() {
        // Fixed strings, so moving the class to another package or renaming it leaves both
        // className and fullClassName unchanged.
        return "LiveDetails.PollingInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.PollingInfo";
    }
}
