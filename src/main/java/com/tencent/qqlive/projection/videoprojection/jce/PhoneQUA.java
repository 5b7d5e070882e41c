package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The identity of a bound phone that the TV uses when it sends a request for it.
 */
public final class PhoneQUA extends JceStruct {
    public String phoneGuid = "";
    public String qua = "";
    public int platform = 0;

    public PhoneQUA() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != phoneGuid) {
            _os.write(phoneGuid, 0);
        }
        if (null != qua) {
            _os.write(qua, 1);
        }
        _os.write(platform, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        phoneGuid = _is.readString(0, false);
        qua = _is.readString(1, false);
        platform = _is.read(platform, 2, false);
    }
}
