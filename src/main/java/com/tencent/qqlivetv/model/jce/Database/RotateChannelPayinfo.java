package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The pay state of a rotate-play channel, kept as a blob in the rotate play list.
 */
public final class RotateChannelPayinfo extends JceStruct {
    /** 付费状态 */
    public int iPayStatus = 0;

    public RotateChannelPayinfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPayStatus, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iPayStatus = _is.read(iPayStatus, 0, false);
    }
}
