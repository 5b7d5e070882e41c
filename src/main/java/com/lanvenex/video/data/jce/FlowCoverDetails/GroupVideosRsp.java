/*
 * Holds a response made of a result header at tag 0 and an optional video list at tag 1, and
 * converts it to and from JCE binary form. writeTo and readFrom must agree on these tag numbers.
 * display and displaySimple print the same two fields, in the same order, for logging.
 */
package com.lanvenex.video.data.jce.FlowCoverDetails;

import com.lanvenex.video.data.jce.BaseCommObj.VideoDataList;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupVideosRsp extends JceStruct implements Cloneable {
    /**
     * Prototype instances passed to readFrom so the stream knows which struct type to decode for
     * each tag. They are built once in the static block.
     */
    static OttHead cacheResult;
    static VideoDataList cacheData;
    public OttHead result = null;
    public VideoDataList data = null;

    public GroupVideosRsp() {
    }

    public GroupVideosRsp(OttHead result, VideoDataList data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public VideoDataList getData() {
        return this.data;
    }

    public void setData(VideoDataList data) {
        this.data = data;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GroupVideosRsp groupVideosRsp = (GroupVideosRsp) obj;
        if (JceUtil.equals(this.result, groupVideosRsp.result) && JceUtil.equals(this.data, groupVideosRsp.data)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exp) {
            exp.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exp) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.result, 0);
        // data is skipped when it is null, so an encoded copy of such an object has no tag 1.
        if (this.data != null) {
            jce.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream jce) {
        // Tag 0 is read as required and tag 1 as optional. Both fields are reassigned on every
        // call, so values set before readFrom do not survive it.
        this.result = (OttHead) jce.read(cacheResult, 0, true);
        this.data = (VideoDataList) jce.read(cacheData, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.result, "result");
        jd.display(this.data, "data");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        // The flag is false only for the last field, so no separator follows it.
        jd.displaySimple(this.result, true);
        jd.displaySimple(this.data, false);
    }

    static {
        cacheResult = new OttHead();
        cacheData = new VideoDataList();
    }

    public String className() {
        return "FlowCoverDetails.GroupVideosRsp";
    }

    public String fullClassName() {
        return "FlowCoverDetails.GroupVideosRsp";
    }
}
