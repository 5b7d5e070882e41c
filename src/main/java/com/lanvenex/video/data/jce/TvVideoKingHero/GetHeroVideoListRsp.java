/*
 * Carries a hero video list reply: a VideoRspHead under tag 0 and an optional GroupList payload
 * under tag 1, converted to and from the JCE tagged format. The payload is optional in both
 * directions, skipped by writeTo when null and read with the required flag false. The result head
 * is always written and is required on read.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 英雄视频列表应答
 */
public final class GetHeroVideoListRsp extends JceStruct implements Cloneable {
    private static final long serialVersionUID = 0L;

    public GetHeroVideoListRsp() {
    }

    @Nullable
    public VideoRspHead result = null;

    @Nullable
    public GroupList data = null;

    /**
     * data may be passed as null; writeTo then leaves tag 1 out.
     */
    public GetHeroVideoListRsp(VideoRspHead result, GroupList data) {
        this.result = result;
        this.data = data;
    }

    public VideoRspHead getResult() {
        return result;
    }

    public void setResult(VideoRspHead result) {
        this.result = result;
    }

    public GroupList getData() {
        return data;
    }

    public void setData(GroupList data) {
        this.data = data;
    }

    /**
     * Both result and data must match under JceUtil.equals; the argument is cast once it is known
     * not to be null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetHeroVideoListRsp t = (GetHeroVideoListRsp) o;
        return (JceUtil.equals(this.result, t.result))
                && (JceUtil.equals(this.data, t.data));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Returns what super.clone yields; result and data are not copied here.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * A reply whose data is null produces only tag 0; with data set, tag 1 follows tag 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        if (null != data) {
            _os.write(data, 1);
        }
    }

    /**
     * Static type templates shared across instances and passed to read; they never receive decoded
     * values.
     */
    static VideoRspHead defaultResult = new VideoRspHead();
    static GroupList defaultData = new GroupList();

    /**
     * Tag 0 is required and rejects input without a result head; tag 1 is optional, in line with
     * writeTo omitting a null payload.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        result = (VideoRspHead) _is.read(defaultResult, 0, true);
        data = (GroupList) _is.read(defaultData, 1, false);
    }

    /**
     * Each field is printed under its Java name.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    public String className() {
        return "TvVideoKingHero.GetHeroVideoListRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.GetHeroVideoListRsp";
    }

}
