/*
 * Request body of six strings describing a TV, written at JCE tags 0 to 5 in declaration order.
 * Each field starts as an empty string, writeTo skips any field that is null so its tag is absent,
 * and readFrom reads all six tags as optional. The tag numbers in writeTo and readFrom must stay
 * matched, because JCE identifies fields by tag rather than by position.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetTVBaseInfoRequest extends JceStruct{

    public String tvId = "";

    public String uuid = "";

    public String appVersion = "";

    /** The TV's guid, its device and its name (from TVInfo) at tags 3, 4 and 5. */
    public String guid = "";

    public String deviceInfo = "";

    public String tvName = "";

    public GetTVBaseInfoRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tvId) {
            _os.write(this.tvId, 0);
        }
        if (null != this.uuid) {
            _os.write(this.uuid, 1);
        }
        if (null != this.appVersion) {
            _os.write(this.appVersion, 2);
        }
        if (null != this.guid) {
            _os.write(this.guid, 3);
        }
        if (null != this.deviceInfo) {
            _os.write(this.deviceInfo, 4);
        }
        if (null != this.tvName) {
            _os.write(this.tvName, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.tvId = _is.readString(0, false);
        this.uuid = _is.readString(1, false);
        this.appVersion = _is.readString(2, false);
        this.guid = _is.readString(3, false);
        this.deviceInfo = _is.readString(4, false);
        this.tvName = _is.readString(5, false);
    }

    @Override
    public Object getTag() {
        return "GetTVBaseInfoRequest";
    }

}
