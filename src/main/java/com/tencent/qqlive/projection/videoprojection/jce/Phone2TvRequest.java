/*
 * Request body pairing an optional ProVideoInfo at JCE tag 0 with an int operation code at tag 1.
 * The video info is written only when it is set, while the operation is always written.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作SET_PHONE_2_TV，请求包
 */
public final class Phone2TvRequest extends JceStruct{
    /**
     * Shared template passed to read so the stream decodes a ProVideoInfo at tag 0; the static
     * block creates it once.
     */
    static ProVideoInfo defaultVideoInfo;

    /**
     * Field initializers run before this body wherever they appear in the class, so both set the
     * same defaults.
     */
    public Phone2TvRequest(){
        this.videoInfo = null;
        this.operation = 0;
    }
    /**
     * 视频信息
     */
    public ProVideoInfo videoInfo = null;

    /**
     * 投屏操作
     */
    public int operation = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.videoInfo) {
            _os.write(this.videoInfo, 0);
        }
        _os.write(this.operation, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.videoInfo = (ProVideoInfo)_is.read(defaultVideoInfo, 0, false);
        this.operation = _is.read(this.operation, 1, false);
    }

    @Override
    public Object getTag() {
        return "Phone2TvRequest";
    }

    static {
        defaultVideoInfo = new ProVideoInfo();
    }
}
