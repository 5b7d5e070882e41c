/*
 * Heartbeat request body with a single int sequence number at JCE tag 0, always written. When
 * reading, an absent tag keeps the current sequence because it is passed in as the default.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 心跳命令HEART_BEAT请求包
 */
public final class HeartBeatRequest extends JceStruct{

    /**
     * 心跳序号
     */
    public int sequence = 0;

    public HeartBeatRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sequence, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sequence = _is.read(this.sequence, 0, false);
    }

    @Override
    public Object getTag() {
        return "HeartBeatRequest";
    }

}
