/*
 * Request body for pushing a message to the TV side, holding an int message type at JCE tag 0 and
 * a long timestamp at tag 1. Both are written unconditionally, and on reading a missing tag keeps
 * the current value.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作PUSH_2_TV，请求包
 */
public final class Push2TVRequest extends JceStruct{

    /**
     * 推送给tv端的消息类型
     */
    public int msgType = 0;
    /**
     * 时间
     */
    public long timestamp = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.msgType, 0);
        _os.write(this.timestamp, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.msgType = _is.read(this.msgType, 0, false);
        this.timestamp = _is.read(this.timestamp, 1, false);
    }

    @Override
    public Object getTag() {
        return "Push2TVRequest";
    }

}
