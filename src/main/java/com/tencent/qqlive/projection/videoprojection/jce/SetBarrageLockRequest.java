/*
 * Request body setting the barrage lock state as one optional BarrageLockData at JCE tag 0.
 * writeTo omits the tag while lockData is null, and readFrom reads it as optional.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作SET_BARRAGE_LOCK，请求包
 */
public final class SetBarrageLockRequest extends JceStruct{
    /**
     * Shared template passed to read so the stream decodes a BarrageLockData at tag 0; created
     * once in the static block.
     */
    static BarrageLockData defaultLock;

    public SetBarrageLockRequest(){
        this.lockData = null;
    }

    /**
     * 弹幕锁状态，参考结构体BarrageLockData
     */
    public BarrageLockData lockData = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.lockData) {
            _os.write(this.lockData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.lockData = (BarrageLockData)_is.read(defaultLock, 0, false);
    }

    @Override
    public Object getTag() {
        return "SetBarrageLockRequest";
    }

    static {
        defaultLock = new BarrageLockData();
    }
}
