/*
 * Request body reporting the TV's clarity as one optional ClarityData at JCE tag 0. writeTo omits
 * the tag while clarity is null, and readFrom decodes it as optional using the shared template.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作REPORT_TV_CLARITY，请求包
 */
public final class ReportTVClarityRequest extends JceStruct{
    /**
     * Shared template passed to read so the stream decodes a ClarityData at tag 0; the static
     * block creates it once for all instances.
     */
    static ClarityData defaultClarity;

    public ReportTVClarityRequest(){
        this.clarity = null;
    }

    /**
     * 清晰度信息
     */
    public ClarityData clarity = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.clarity) {
            _os.write(this.clarity, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.clarity = (ClarityData)_is.read(defaultClarity, 0, false);
    }

    @Override
    public Object getTag() {
        return "ReportTVClarityRequest";
    }

    static {
        defaultClarity = new ClarityData();
    }
}
