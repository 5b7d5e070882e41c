/*
 * Carries the TV's id, name and QR-code string in JCE form under tags 0 to 2; a null field is not
 * written.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 应答: the TV's id, its name and the string of its QR code for phones to scan.
 */
public final class GetTVBaseInfoResponse extends JceStruct {
    public String tvId = "";
    public String tvName = "";
    public String tvQrcode = "";

    public GetTVBaseInfoResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tvId) {
            _os.write(tvId, 0);
        }
        if (null != tvName) {
            _os.write(tvName, 1);
        }
        if (null != tvQrcode) {
            _os.write(tvQrcode, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in the same order and numbers as writeTo; false makes each field optional.
        tvId = _is.readString(0, false);
        tvName = _is.readString(1, false);
        tvQrcode = _is.readString(2, false);
    }
}
