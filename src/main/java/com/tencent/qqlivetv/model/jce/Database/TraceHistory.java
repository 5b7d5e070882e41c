/*
 * Encodes a traced cover's id and title at Jce tags 0 and 1.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A cover the user traces (追剧记录): its cover id and title.
 */
public final class TraceHistory extends JceStruct {
    /** 专辑id */
    public String cid = "";
    public String title = "";

    public TraceHistory() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != cid) {
            _os.write(cid, 0);
        }
        if (null != title) {
            _os.write(title, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, so unlike the follow records, a missing cid does not
        // make the read fail.
        cid = _is.readString(0, false);
        title = _is.readString(1, false);
    }
}
