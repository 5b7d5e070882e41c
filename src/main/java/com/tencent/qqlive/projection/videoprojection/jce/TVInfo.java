/*
 * Encodes five strings as JCE tags 0 guid, 1 qua, 2 tvGuid, 3 tvName and 4 deviceInfo. Each is
 * written only when non-null and read back with readString. The tag numbers in writeTo and
 * readFrom must stay paired, because swapping two would silently exchange fields.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The TV's identity towards the projection server: its guid and QUA, the server's tv guid, its name and device.
 */
public final class TVInfo extends JceStruct {
    public String guid = "";
    public String qua = "";
    public String tvGuid = "";
    public String tvName = "";
    public String deviceInfo = "";

    public TVInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Empty strings are still written; only null drops the tag.
        if (null != guid) {
            _os.write(guid, 0);
        }
        if (null != qua) {
            _os.write(qua, 1);
        }
        if (null != tvGuid) {
            _os.write(tvGuid, 2);
        }
        if (null != tvName) {
            _os.write(tvName, 3);
        }
        if (null != deviceInfo) {
            _os.write(deviceInfo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Assigns whatever readString returns, so the "" defaults are replaced here even when a
        // tag is absent.
        guid = _is.readString(0, false);
        qua = _is.readString(1, false);
        tvGuid = _is.readString(2, false);
        tvName = _is.readString(3, false);
        deviceInfo = _is.readString(4, false);
    }
}
