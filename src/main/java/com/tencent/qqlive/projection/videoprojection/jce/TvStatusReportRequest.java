/*
 * Request body for a TV status report: an int status at JCE tag 0, an optional ProVideoInfo at tag
 * 1 and a long timestamp at tag 2. readFrom reads all three as optional, keeping current values
 * for the primitives and using the shared template for the video info.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * tv上报投屏状态，上报命令TV_STATUS_REPORT
 */
public final class TvStatusReportRequest extends JceStruct{
    static ProVideoInfo defaultVideoInfo;

    public TvStatusReportRequest(){
        this.status = 0;
        this.videoInfo = null;
        this.timestamp = 0L;
    }
    /**
     * tv状态
     */
    public int status = 0;

    /**
     * 投屏视频信息
     */
    public ProVideoInfo videoInfo = null;

    /**
     * 请求时间戳
     */
    public long timestamp = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Status and timestamp are always written around the optional video info, so tags 0 and 2
        // are present even when tag 1 is not.
        _os.write(this.status, 0);
        if (null != this.videoInfo) {
            _os.write(this.videoInfo, 1);
        }
        _os.write(this.timestamp, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = _is.read(this.status, 0, false);
        this.videoInfo = (ProVideoInfo)_is.read(defaultVideoInfo, 1, false);
        this.timestamp = _is.read(this.timestamp, 2, false);
    }

    @Override
    public Object getTag() {
        return "TvStatusReportRequest";
    }

    static {
        defaultVideoInfo = new ProVideoInfo();
    }
}
