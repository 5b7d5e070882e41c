/*
 * Request body with a single int list index at JCE tag 0. The index is always written, and on
 * reading an absent tag keeps the current value because that value is passed as the default.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 命令GET_TV_LIST请求包
 */
public final class GetTvListRequest extends JceStruct{

    /**
     * 拉取的index，初始值为0
     */
    public int index = 0;

    public GetTvListRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.index, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.index = _is.read(this.index, 0, false);
    }

    @Override
    public Object getTag() {
        return "GetTvListRequest";
    }

}
