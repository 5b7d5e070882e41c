/*
 * Request body carrying one bind id for deleting a phone's TV binding, serialized as a JCE string
 * at tag 0. A null bindId is left out of the output, and readFrom treats the tag as optional.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 命令DEL_PHONE_BIND_TV请求包
 */
public final class DelPhoneBindTvRequest extends JceStruct{

    /**
     * 绑定id
     */
    public String bindId = "";

    public DelPhoneBindTvRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.bindId) {
            _os.write(this.bindId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.bindId = _is.readString(0, false);
    }

    @Override
    public Object getTag() {
        return "DelPhoneBindTvRequest";
    }
}
