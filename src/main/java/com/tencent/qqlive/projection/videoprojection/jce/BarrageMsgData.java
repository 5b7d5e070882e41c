package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 一条弹幕 pushed from the phone. seq orders the pushed messages; orderId is the phone's timestamp of the order.
 */
public final class BarrageMsgData extends JceStruct {
    /** 弹幕内容 */
    public String msg = "";
    public long seq = 0L;
    public long orderId = 0L;

    public BarrageMsgData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != msg) {
            _os.write(msg, 0);
        }
        _os.write(seq, 1);
        _os.write(orderId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        msg = _is.readString(0, false);
        seq = _is.read(seq, 1, false);
        orderId = _is.read(orderId, 2, false);
    }
}
