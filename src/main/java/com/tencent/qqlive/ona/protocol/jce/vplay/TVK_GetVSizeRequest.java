/*
 * Request with the same layout as TVK_GetInfoRequest: a debug string at tag 0 and user, app and
 * video structs at tags 1 to 3. Unlike that class it has only the implicit no-argument
 * constructor, so callers assign the public fields directly. writeTo, readFrom and both display
 * methods visit the four fields in tag order.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_GetVSizeRequest extends JceStruct implements Cloneable {
    /**
     * Shared templates that readFrom passes to the stream so it knows which struct type to build
     * for tags 1 to 3.
     */
    static TVK_UserInfo defaultUserInfo = new TVK_UserInfo();
    static TVK_AppInfo defaultAppInfo = new TVK_AppInfo();
    static TVK_VideoInfo defaultVideoInfo = new TVK_VideoInfo();
    private static final boolean assertionsOff;
    public String debug = "";
    public TVK_UserInfo user = null;
    public TVK_AppInfo app = null;
    public TVK_VideoInfo video = null;

    static {
        assertionsOff = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is this type, so any other type raises ClassCastException.
        TVK_GetVSizeRequest tmp = (TVK_GetVSizeRequest) obj;
        if (!JceUtil.equals(this.debug, tmp.debug) || !JceUtil.equals(this.user, tmp.user) || !JceUtil.equals(this.app, tmp.app) || !JceUtil.equals(this.video, tmp.video)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only debug is guarded; user, app and video are written unconditionally and so must be
        // set before writeTo.
        if (this.debug != null) {
            _os.write(this.debug, 0);
        }
        _os.write((JceStruct) this.user, 1);
        _os.write((JceStruct) this.app, 2);
        _os.write((JceStruct) this.video, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.debug = _is.readString(0, false);
        // Tags 1 to 3 are read as required, pairing with their unguarded writes, while debug at
        // tag 0 is optional.
        this.user = (TVK_UserInfo) _is.read((JceStruct) defaultUserInfo, 1, true);
        this.app = (TVK_AppInfo) _is.read((JceStruct) defaultAppInfo, 2, true);
        this.video = (TVK_VideoInfo) _is.read((JceStruct) defaultVideoInfo, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.debug, "debug");
        _ds.display((JceStruct) this.user, "user");
        _ds.display((JceStruct) this.app, "app");
        _ds.display((JceStruct) this.video, "video");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.debug, true);
        _ds.displaySimple((JceStruct) this.user, true);
        _ds.displaySimple((JceStruct) this.app, true);
        // false on the last value omits the trailing separator.
        _ds.displaySimple((JceStruct) this.video, false);
    }
}
