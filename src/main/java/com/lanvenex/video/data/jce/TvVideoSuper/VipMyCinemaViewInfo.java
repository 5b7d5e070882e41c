/*
 * Holds one optional login-state tip string at tag 0, with JCE read, write and debug display. The
 * field starts non-null, and writeTo leaves tag 0 out only when it is null.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VipMyCinemaViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * Starts non-null, so a fresh instance writes tag 0. Only a null passed to the constructor or
     * setter makes writeTo omit it.
     */
    public String loginStateTips = "";

    public VipMyCinemaViewInfo() {
    }

    public VipMyCinemaViewInfo(String loginStateTips) {
        this.loginStateTips = loginStateTips;
    }

    public String getLoginStateTips() {
        return this.loginStateTips;
    }

    public void setLoginStateTips(String loginStateTips) {
        this.loginStateTips = loginStateTips;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VipMyCinemaViewInfo t = (VipMyCinemaViewInfo) o;
        return JceUtil.equals(this.loginStateTips, t.loginStateTips);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        if (this.loginStateTips != null) {
            _os.write(this.loginStateTips, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional, mirroring writeTo's null check. After reading a stream without it,
        // the field can be null even though it starts non-null.
        this.loginStateTips = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.loginStateTips, "loginStateTips");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // false as the separator flag because loginStateTips is the only field.
        new JceDisplayer(_os, _level).displaySimple(this.loginStateTips, false);
    }

    public String className() {
        return "TvVideoSuper.VipMyCinemaViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.VipMyCinemaViewInfo";
    }
}
