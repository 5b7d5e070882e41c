/*
 * Serializes one cache entry, with the id at required tag 0 and the byte value at optional tag 1.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One entry of the local cache: an id and its bytes.
 */
public final class DataPair extends JceStruct {
    public String id = "";
    public byte[] value = null;

    /**
     * A one-byte sample passed to read at tag 1 so that it decodes a byte array; value is set from
     * what read returns.
     */
    static byte[] cache_value = new byte[1];

    public DataPair() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != value) {
            _os.write(value, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        id = _is.readString(0, true);
        value = _is.read(cache_value, 1, false);
    }
}
