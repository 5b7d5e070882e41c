/*
 * Report request struct with the same eight string fields as the popup request at tags 0 to 7,
 * followed by popupId at tag 8 and reportType at tag 9, converted to and from the JCE format. The
 * strings default to empty, are written only when non-null and are optional on read. The two ints
 * are written every time and required on read. The display methods render all ten fields in tag
 * order.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PopupReportReq extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    public String accessToken;
    public String appid;
    public String guid;
    public String ktLogin;
    public String openid;
    public int popupId;
    public String qua;
    public int reportType;
    static int reserved;
    public String vusession;
    public String vuserid;

    static {
        assertionsOff = true;
    }

    /**
     * Strings start empty and ints start at 0, so a default instance writes all ten tags, with
     * popupId and reportType both 0.
     */
    public PopupReportReq() {
        this.openid = "";
        this.accessToken = "";
        this.appid = "";
        this.vuserid = "";
        this.vusession = "";
        this.qua = "";
        this.guid = "";
        this.ktLogin = "";
        this.popupId = 0;
        this.reportType = 0;
    }

    /**
     * Assigns the defaults and then overwrites them with the arguments in tag order, from openid
     * at tag 0 to reportType at tag 9. A null string argument stays null, and writeTo then drops
     * that tag.
     */
    public PopupReportReq(String openid, String accessToken, String appid, String vuserid, String vusession, String qua, String guid, String ktLogin, int popupId, int reportType) {
        this.openid = "";
        this.accessToken = "";
        this.appid = "";
        this.vuserid = "";
        this.vusession = "";
        this.qua = "";
        this.guid = "";
        this.ktLogin = "";
        this.popupId = 0;
        this.reportType = 0;
        this.openid = openid;
        this.accessToken = accessToken;
        this.appid = appid;
        this.vuserid = vuserid;
        this.vusession = vusession;
        this.qua = qua;
        this.guid = guid;
        this.ktLogin = ktLogin;
        this.popupId = popupId;
        this.reportType = reportType;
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

    public int getPopupId() {
        return this.popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public int getReportType() {
        return this.reportType;
    }

    /**
     * reportType is a plain int, and this class does not check it against any set of allowed
     * values, so any int is stored and written as given.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * Checks the eight strings and then the two ints, returning false at the first difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PopupReportReq t = (PopupReportReq) o;
        if (!(JceUtil.equals(this.openid, t.openid) && JceUtil.equals(this.accessToken, t.accessToken) && JceUtil.equals(this.appid, t.appid) && JceUtil.equals(this.vuserid, t.vuserid) && JceUtil.equals(this.vusession, t.vusession) && JceUtil.equals(this.qua, t.qua) && JceUtil.equals(this.guid, t.guid) && JceUtil.equals(this.ktLogin, t.ktLogin) && JceUtil.equals(this.popupId, t.popupId) && JceUtil.equals(this.reportType, t.reportType))) {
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
     * Strings go out under tags 0 to 7 only when non-null, and then popupId and reportType go out
     * under tags 8 and 9 every time. For example, a request with a null qua and reportType 2
     * writes tags 0 to 4, 6, 7, 8 and 9, with 2 under tag 9.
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
        _os.write(this.popupId, 8);
        _os.write(this.reportType, 9);
    }

    /**
     * Reads the tags in the ascending order they were written. The strings are optional. The two
     * ints pass their current values as defaults and are marked required, so a stream that lacks
     * tag 8 or tag 9 counts as an error rather than a zero.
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
        this.popupId = _is.read(this.popupId, 8, true);
        this.reportType = _is.read(this.reportType, 9, true);
    }

    /**
     * Appends all ten fields in tag order, each labelled with its own name.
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
        _ds.display(this.popupId, "popupId");
        _ds.display(this.reportType, "reportType");
    }

    /**
     * Writes the bare values in tag order; the trailing flag is false only for reportType, the
     * last one.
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
        _ds.displaySimple(this.ktLogin, true);
        _ds.displaySimple(this.popupId, true);
        _ds.displaySimple(this.reportType, false);
    }

    public String className() {
        return "CommonPopup.PopupReportReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.CommonPopup.PopupReportReq";
    }
}
