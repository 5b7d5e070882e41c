/*
 * Encodes a bind or unbind notice as JCE tags 0 dataFlag, 1 phoneInfo, 2 seq and 3 orderId.
 * Writing skips a null phone. Reading treats every tag as optional, so an old or partial message
 * still decodes.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 手机绑定通知: dataFlag 1 binds the phone to the TV, otherwise it is unbound.
 */
public final class Push2TvNotify extends JceStruct {
    public int dataFlag = 0;
    public TvBindPhoneInfo phoneInfo = null;
    public long seq = 0L;
    public long orderId = 0L;

    /**
     * Template the decoder uses to build the phone struct of tag 1.
     */
    static TvBindPhoneInfo cache_phoneInfo = new TvBindPhoneInfo();

    public Push2TvNotify() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(dataFlag, 0);
        if (null != phoneInfo) {
            _os.write(phoneInfo, 1);
        }
        _os.write(seq, 2);
        _os.write(orderId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        dataFlag = _is.read(dataFlag, 0, false);
        phoneInfo = (TvBindPhoneInfo) _is.read(cache_phoneInfo, 1, false);
        seq = _is.read(seq, 2, false);
        orderId = _is.read(orderId, 3, false);
    }
}
