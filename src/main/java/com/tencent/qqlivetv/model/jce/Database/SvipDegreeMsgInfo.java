/*
 * Encodes a stored SVIP message as a Jce struct: msgID at required tag 0, the activity flag at tag
 * 1 and the raw message bytes at tag 2.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A stored SVIP degree message: its id, whether it is an activity message, and its data.
 */
public final class SvipDegreeMsgInfo extends JceStruct {
    public String msgID = "";
    public boolean isActivityOnlineMessage = false;
    public byte[] msgData = null;

    /**
     * A one-byte sample that tells read at tag 2 to decode a byte array; msgData takes read's
     * return value.
     */
    static byte[] cache_msgData = new byte[1];

    public SvipDegreeMsgInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != msgID) {
            _os.write(msgID, 0);
        }
        _os.write(isActivityOnlineMessage, 1);
        if (null != msgData) {
            _os.write(msgData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        msgID = _is.readString(0, true);
        isActivityOnlineMessage = _is.read(isActivityOnlineMessage, 1, false);
        msgData = _is.read(cache_msgData, 2, false);
    }
}
