package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 一个清晰度: its name shown to the user and its value (the definition key).
 */
public final class ClarityMap extends JceStruct {
    /** 清晰度名称 */
    public String name = "";
    /** 清晰度取值 */
    public String value = "";

    public ClarityMap() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != name) {
            _os.write(name, 0);
        }
        if (null != value) {
            _os.write(value, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        name = _is.readString(0, false);
        value = _is.readString(1, false);
    }
}
