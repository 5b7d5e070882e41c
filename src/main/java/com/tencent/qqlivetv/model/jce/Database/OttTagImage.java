package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A corner tag picture of a stored record: its position on the poster, its size and its picture.
 */
public final class OttTagImage extends JceStruct {
    /** 位置 */
    public int tagImageTyp = 0;
    public int width = 0;
    public int height = 0;
    /** 图片地址 */
    public String strPicUrl = "";

    public OttTagImage() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(tagImageTyp, 0);
        _os.write(width, 1);
        _os.write(height, 2);
        if (null != strPicUrl) {
            _os.write(strPicUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        tagImageTyp = _is.read(tagImageTyp, 0, false);
        width = _is.read(width, 1, false);
        height = _is.read(height, 2, false);
        strPicUrl = _is.readString(3, false);
    }
}
