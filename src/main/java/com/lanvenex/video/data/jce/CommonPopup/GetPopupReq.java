/*
 * Holds eight string fields for a popup request and converts them to and from the JCE tagged
 * binary format, giving each field a fixed tag from 0 to 7. Every field starts as an empty string.
 * writeTo emits a tag only for non-null fields, and readFrom reads every tag back as optional, so
 * sender and receiver must agree on the tag numbers. The display methods render the same fields as
 * text, in tag order.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPopupReq extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    public String accessToken;
    public String appid;
    public String guid;
    public String ktLogin;
    public String openid;
    public String qua;
    public String vusession;
    public String vuserid;

    static {
        assertionsOff = true;
    }

    /**
     * Sets every field to the empty string, so a fresh request writes all eight tags; an empty
     * string is not null and is therefore not skipped by writeTo.
     */
    public GetPopupReq() {
        this.openid = "";
        this.accessToken = "";
        this.appid = "";
        this.vuserid = "";
        this.vusession = "";
        this.qua = "";
        this.guid = "";
        this.ktLogin = "";
    }

    /**
     * Assigns the defaults and then overwrites each one with its argument, so a null argument
     * stays null instead of falling back to the empty string, and writeTo then leaves that tag
     * out. Arguments are in tag order, from openid at tag 0 to ktLogin at tag 7.
     */
    public GetPopupReq(String openid, String accessToken, String appid, String vuserid, String vusession, String qua, String guid, String ktLogin) {
        this.openid = "";
        this.accessToken = "";
        this.appid = "";
        this.vuserid = "";
        this.vusession = "";
        this.qua = "";
        this.guid = "";
        this.ktLogin = "";
        this.openid = openid;
        this.accessToken = accessToken;
        this.appid = appid;
        this.vuserid = vuserid;
        this.vusession = vusession;
        this.qua = qua;
        this.guid = guid;
        this.ktLogin = ktLogin;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppid() {
        return this.appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVuserid() {
        return this.vuserid;
    }

    public void setVuserid(String vuserid) {
        this.vuserid = vuserid;
    }

    public String getVusession() {
        return this.vusession;
    }

    public void setVusession(String vusession) {
        this.vusession = vusession;
    }

    public String getQua() {
        return this.qua;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getKtLogin() {
        return this.ktLogin;
    }

    public void setKtLogin(String ktLogin) {
        this.ktLogin = ktLogin;
    }

    /**
     * Compares all eight fields with JceUtil.equals in tag order and returns false at the first
     * difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetPopupReq t = (GetPopupReq) o;
        if (!(JceUtil.equals(this.openid, t.openid) && JceUtil.equals(this.accessToken, t.accessToken) && JceUtil.equals(this.appid, t.appid) && JceUtil.equals(this.vuserid, t.vuserid) && JceUtil.equals(this.vusession, t.vusession) && JceUtil.equals(this.qua, t.qua) && JceUtil.equals(this.guid, t.guid) && JceUtil.equals(this.ktLogin, t.ktLogin))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * This is a shallow copy from Object.clone, so the strings are shared. Because the class
     * implements Cloneable the catch is not expected to run, and since assertionsOff is fixed to
     * true it would return null rather than throw.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Writes each non-null string under its fixed tag, in ascending order from 0 to 7. For
     * example, a request whose guid is null is encoded with tags 0 to 5 and 7 only, so the reader
     * has to treat every tag as optional, as readFrom does.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.openid != null) {
            _os.write(this.openid, 0);
        }
        if (this.accessToken != null) {
            _os.write(this.accessToken, 1);
        }
        if (this.appid != null) {
            _os.write(this.appid, 2);
        }
        if (this.vuserid != null) {
            _os.write(this.vuserid, 3);
        }
        if (this.vusession != null) {
            _os.write(this.vusession, 4);
        }
        if (this.qua != null) {
            _os.write(this.qua, 5);
        }
        if (this.guid != null) {
            _os.write(this.guid, 6);
        }
        if (this.ktLogin != null) {
            _os.write(this.ktLogin, 7);
        }
    }

    /**
     * Reads the eight tags in the same ascending order writeTo used, and the false flag marks each
     * one as optional. Every field is replaced by what the stream returns, so values set before
     * the call are not kept.
     */
    public void readFrom(JceInputStream _is) {
        this.openid = _is.readString(0, false);
        this.accessToken = _is.readString(1, false);
        this.appid = _is.readString(2, false);
        this.vuserid = _is.readString(3, false);
        this.vusession = _is.readString(4, false);
        this.qua = _is.readString(5, false);
        this.guid = _is.readString(6, false);
        this.ktLogin = _is.readString(7, false);
    }

    /**
     * Appends each field through JceDisplayer at the given indent level, labelled with the field's
     * own name, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.openid, "openid");
        _ds.display(this.accessToken, "accessToken");
        _ds.display(this.appid, "appid");
        _ds.display(this.vuserid, "vuserid");
        _ds.display(this.vusession, "vusession");
        _ds.display(this.qua, "qua");
        _ds.display(this.guid, "guid");
        _ds.display(this.ktLogin, "ktLogin");
    }

    /**
     * Writes the bare values without labels, in tag order. The trailing flag is true for every
     * field except ktLogin, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.openid, true);
        _ds.displaySimple(this.accessToken, true);
        _ds.displaySimple(this.appid, true);
        _ds.displaySimple(this.vuserid, true);
        _ds.displaySimple(this.vusession, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.guid, true);
        _ds.displaySimple(this.ktLogin, false);
    }

    /**
     * Returns the struct name without the package prefix; fullClassName returns the same name with
     * the package.
     */
    public String className() {
        return "CommonPopup.GetPopupReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.CommonPopup.GetPopupReq";
    }
}
