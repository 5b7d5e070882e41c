/*
 * Encodes a tag picture's width, height and URL at Jce tags 0, 1 and 2, all optional on read;
 * VideoInfo stores a list of these at its tag 30.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A square tag picture of a stored record: its size and its picture.
 */
public final class SquareTag extends JceStruct {
    public int width = 0;
    public int height = 0;
    /** 图片地址 */
    public String strPicUrl = "";

    public SquareTag() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(width, 0);
        _os.write(height, 1);
        // A null URL is not written, so the tag 2 entry is simply absent from the output.
        if (null != strPicUrl) {
            _os.write(strPicUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        width = _is.read(width, 0, false);
        height = _is.read(height, 1, false);
        strPicUrl = _is.readString(2, false);
    }
}
