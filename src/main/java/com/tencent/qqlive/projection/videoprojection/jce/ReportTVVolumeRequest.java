/*
 * Request body reporting the TV's volume as one int at JCE tag 0. The volume is always written,
 * and readFrom passes the current value as the default for a missing tag.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 命令REPORT_TV_VOLUME请求包
 */
public final class ReportTVVolumeRequest extends JceStruct{

    /**
     * 音量
     */
    public int volume = 0;

    public ReportTVVolumeRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.volume, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.volume = _is.read(this.volume, 0, false);
    }

    @Override
    public Object getTag() {
        return "ReportTVVolumeRequest";
    }

}
