/*
 * Writes and reads a followed star record as a Jce struct with tags 0 to 3 in field order; the
 * tags in writeTo and readFrom must match.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A followed star. star_id is required on read.
 */
public final class StarInfo extends JceStruct {
    /** 关注的明星id */
    public String star_id = "";
    public String title = "";
    public String pic_url = "";
    /** 关注时间 */
    public int followTime = 0;

    public StarInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are left out, so star_id needs to be non-null here, because readFrom
        // requires tag 0.
        if (null != star_id) {
            _os.write(star_id, 0);
        }
        if (null != title) {
            _os.write(title, 1);
        }
        if (null != pic_url) {
            _os.write(pic_url, 2);
        }
        // followTime is written even when it is 0.
        _os.write(followTime, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        star_id = _is.readString(0, true);
        title = _is.readString(1, false);
        pic_url = _is.readString(2, false);
        followTime = _is.read(followTime, 3, false);
    }
}
