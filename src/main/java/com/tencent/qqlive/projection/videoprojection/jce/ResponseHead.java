/*
 * Encodes the answer header as four always-written JCE fields: tags 0 resultCode, 1 errCode, 2
 * cmdId and 3 timeDispatch. Reading treats each tag as optional and keeps the current value when a
 * tag is missing, so a zero can mean either sent as zero or absent.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 应答头: the result of the request, the command id and the time the server dispatched it (seconds).
 */
public final class ResponseHead extends JceStruct {
    public int resultCode = 0;
    public int errCode = 0;
    public int cmdId = 0;
    public long timeDispatch = 0L;

    public ResponseHead() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(resultCode, 0);
        _os.write(errCode, 1);
        _os.write(cmdId, 2);
        _os.write(timeDispatch, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        resultCode = _is.read(resultCode, 0, false);
        errCode = _is.read(errCode, 1, false);
        cmdId = _is.read(cmdId, 2, false);
        timeDispatch = _is.read(timeDispatch, 3, false);
    }
}
