/*
 * Stores one rotate-play category as a Jce struct: ids and texts at tags 0 to 2, needPay at 3, and
 * a nested RotateChannelPayinfo at 4, which is encoded through its own writeTo.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One category of the rotate-play list with its channels (as JSON text) and pay info.
 */
public final class RotatePlayCategoryAndChannel extends JceStruct {
    public String categoryId = "";
    public String categoryTitle = "";
    public String channelData = "";
    public boolean needPay = false;
    public RotateChannelPayinfo rotateChannelPayinfo = null;

    /**
     * A sample instance handed to read at tag 4 so it knows which struct type to decode; the field
     * gets read's return value, cast back to RotateChannelPayinfo.
     */
    static RotateChannelPayinfo cache_rotateChannelPayinfo = new RotateChannelPayinfo();

    public RotatePlayCategoryAndChannel() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != categoryId) {
            _os.write(categoryId, 0);
        }
        if (null != categoryTitle) {
            _os.write(categoryTitle, 1);
        }
        if (null != channelData) {
            _os.write(channelData, 2);
        }
        // needPay is always written, while a null pay info leaves tag 4 out of the output.
        _os.write(needPay, 3);
        if (null != rotateChannelPayinfo) {
            _os.write(rotateChannelPayinfo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        categoryId = _is.readString(0, true);
        categoryTitle = _is.readString(1, false);
        channelData = _is.readString(2, false);
        needPay = _is.read(needPay, 3, false);
        rotateChannelPayinfo = (RotateChannelPayinfo) _is.read(cache_rotateChannelPayinfo, 4, false);
    }
}
