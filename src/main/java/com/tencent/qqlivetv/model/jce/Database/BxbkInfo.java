/*
 * Writes and reads a followed album record in Jce form, using tags 0 to 5 in field order; writeTo
 * and readFrom must use the same tag for each field.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A followed bxbk album. bxbk_aid is required on read.
 */
public final class BxbkInfo extends JceStruct {
    public String bxbk_aid = "";
    public String bxbk_cid = "";
    public String bxbk_union_id = "";
    public String title = "";
    public String pic_url = "";
    /** 关注时间 */
    public int followTime = 0;

    public BxbkInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, and since tag 0 is required on read, bxbk_aid must not be null
        // when writing data that will be read back.
        if (null != bxbk_aid) {
            _os.write(bxbk_aid, 0);
        }
        if (null != bxbk_cid) {
            _os.write(bxbk_cid, 1);
        }
        if (null != bxbk_union_id) {
            _os.write(bxbk_union_id, 2);
        }
        if (null != title) {
            _os.write(title, 3);
        }
        if (null != pic_url) {
            _os.write(pic_url, 4);
        }
        // followTime is always written, so a zero time still appears in the output.
        _os.write(followTime, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bxbk_aid = _is.readString(0, true);
        bxbk_cid = _is.readString(1, false);
        bxbk_union_id = _is.readString(2, false);
        title = _is.readString(3, false);
        pic_url = _is.readString(4, false);
        followTime = _is.read(followTime, 5, false);
    }
}
