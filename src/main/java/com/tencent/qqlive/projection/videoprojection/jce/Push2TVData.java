/*
 * Serializes a play-control message under JCE tags 0 action, 1 videoInfo, 2 seq and 3 orderId.
 * writeTo and readFrom must keep these tags in step. Every field is read as optional, so a missing
 * number tag keeps the field's current value.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 播放控制 pushed from the phone: the action (1 play, 2 pause, 3 stop) and the video.
 */
public final class Push2TVData extends JceStruct {
    public int action = 0;
    public ProVideoInfo videoInfo = null;
    public long seq = 0L;
    public long orderId = 0L;

    /**
     * Gives the decoder the type of tag 1; it is never sent itself.
     */
    static ProVideoInfo cache_videoInfo = new ProVideoInfo();

    public Push2TVData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(action, 0);
        // A null video leaves tag 1 out of the stream.
        if (null != videoInfo) {
            _os.write(videoInfo, 1);
        }
        _os.write(seq, 2);
        _os.write(orderId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        action = _is.read(action, 0, false);
        videoInfo = (ProVideoInfo) _is.read(cache_videoInfo, 1, false);
        seq = _is.read(seq, 2, false);
        orderId = _is.read(orderId, 3, false);
    }
}
