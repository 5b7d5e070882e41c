/*
 * Encodes a clarity change as JCE tags 0 clarityData, 1 seq and 2 orderId. A null clarity is left
 * out when writing, and the template cache_clarityData tells the decoder what struct tag 0 holds.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 清晰度控制 pushed from the phone.
 */
public final class PushClarityData extends JceStruct {
    public ClarityData clarityData = null;
    public long seq = 0L;
    public long orderId = 0L;

    static ClarityData cache_clarityData = new ClarityData();

    public PushClarityData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != clarityData) {
            _os.write(clarityData, 0);
        }
        _os.write(seq, 1);
        _os.write(orderId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        clarityData = (ClarityData) _is.read(cache_clarityData, 0, false);
        seq = _is.read(seq, 1, false);
        orderId = _is.read(orderId, 2, false);
    }
}
