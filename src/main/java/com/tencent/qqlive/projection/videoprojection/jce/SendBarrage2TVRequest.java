/*
 * Request body that carries one barrage message to the TV as an optional BarrageMsgData at JCE tag
 * 0. The tag is written only when barrageMsg is set, and readFrom decodes it as optional.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作发送弹幕给tv，请求包
 */
public final class SendBarrage2TVRequest extends JceStruct{
    /**
     * Shared template passed to read so the stream decodes a BarrageMsgData at tag 0; created once
     * in the static block.
     */
    static BarrageMsgData defaultMsg;

    public SendBarrage2TVRequest(){
        this.barrageMsg = null;
    }

    /**
     *	 barrageMsg	 弹幕内容，参考结构体BarrageMsgData
     */
    public BarrageMsgData barrageMsg = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.barrageMsg) {
            _os.write(this.barrageMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.barrageMsg = (BarrageMsgData)_is.read(defaultMsg, 0, false);
    }

    @Override
    public Object getTag() {
        return "SendBarrage2TVRequest";
    }

    static {
        defaultMsg = new BarrageMsgData();
    }
}
