package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 弹幕开关控制 pushed from the phone. seq orders the pushed messages; orderId is the phone's timestamp of the order.
 */
public final class BarrageLockData extends JceStruct {
    /** 弹幕开关 */
    public int flag = 0;
    public long seq = 0L;
    public long orderId = 0L;

    public BarrageLockData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(flag, 0);
        _os.write(seq, 1);
        _os.write(orderId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        flag = _is.read(flag, 0, false);
        seq = _is.read(seq, 1, false);
        orderId = _is.read(orderId, 2, false);
    }
}
