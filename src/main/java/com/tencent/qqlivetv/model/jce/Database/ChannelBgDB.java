/*
 * JCE struct caching a channel's background bytes. channelId is tag 0, always written and required
 * on read. bgData is tag 1, written only when non-null and read as optional.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelBgDB extends JceStruct {
    public String channelId = "";
    public byte[] bgData = null;

    public ChannelBgDB() {
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(channelId, 0);
        if (null != bgData) {
            _os.write(bgData, 1);
        }
    }

    /**
     * One-byte array shared by all instances and created on the first read. It is passed to read
     * as the sample value for tag 1.
     */
    static byte[] cache_bgData;

    public void readFrom(JceInputStream _is) {
        channelId = _is.readString(0, true);
        if (cache_bgData == null) {
            cache_bgData = new byte[1];
            cache_bgData[0] = 0;
        }
        this.bgData = _is.read(cache_bgData, 1, false);
    }
}
