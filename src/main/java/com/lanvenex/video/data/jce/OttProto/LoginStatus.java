/*
 * Carries a login identity as six strings for the Jce wire format, and OttCommReqInfo embeds it at
 * its tag 1. kt_login at tag 0 is written without a null check and read as required, while the
 * other five fields are optional. Both constructors start every field as an empty string, so a
 * default instance encodes all six tags. Only a field later set to null drops out of writeTo.
 * equals, display and displaySimple walk the fields in the same tag order.
 */
package com.lanvenex.video.data.jce.OttProto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginStatus extends JceStruct implements Cloneable {

    /**
     * Fixed to true, so clone's catch branch returns null instead of throwing AssertionError.
     */
    private static final boolean assertionsOff;
    public String access_token;
    public String appid;
    public String kt_login;
    public String openid;
    public String vusession;
    public String vuserid;

    static {
        assertionsOff = true;
    }

    public LoginStatus() {
        this.kt_login = "";
        this.vuserid = "";
        this.vusession = "";
        this.appid = "";
        this.openid = "";
        this.access_token = "";
    }

    /**
     * Each field is first reset to "" and then replaced by its argument, so a null argument stays
     * null. For the five optional fields, a null value means writeTo skips that tag.
     */
    public LoginStatus(String ktLogin, String vuserid, String vusession, String appid, String openid, String accessToken) {
        this.kt_login = "";
        this.vuserid = "";
        this.vusession = "";
        this.appid = "";
        this.openid = "";
        this.access_token = "";
        this.kt_login = ktLogin;
        this.vuserid = vuserid;
        this.vusession = vusession;
        this.appid = appid;
        this.openid = openid;
        this.access_token = accessToken;
    }

    public String getKt_login() {
        return this.kt_login;
    }

    public void setKt_login(String ktLogin) {
        this.kt_login = ktLogin;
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

    public String getAppid() {
        return this.appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String accessToken) {
        this.access_token = accessToken;
    }

    /**
     * Compares all six strings through JceUtil.equals in tag order and returns false at the first
     * mismatch.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LoginStatus loginStatus = (LoginStatus) obj;
        if (!JceUtil.equals(this.kt_login, loginStatus.kt_login) || !JceUtil.equals(this.vuserid, loginStatus.vuserid) || !JceUtil.equals(this.vusession, loginStatus.vusession) || !JceUtil.equals(this.appid, loginStatus.appid) || !JceUtil.equals(this.openid, loginStatus.openid) || !JceUtil.equals(this.access_token, loginStatus.access_token)) {
            return false;
        }
        return true;
    }

    /**
     * Prints a stack trace and yields 0 on every call, so hash-based collections put all instances
     * in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * A shallow copy: the clone refers to the same six String objects, which are immutable.
     */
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

    /**
     * Tag numbers here must match readFrom. Tags 1 to 5 are each guarded by a null check. For
     * example, an instance with only vuserid set to null writes tags 0, 2, 3, 4 and 5.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.kt_login, 0);
        if (this.vuserid != null) {
            jceOutputStream.write(this.vuserid, 1);
        }
        if (this.vusession != null) {
            jceOutputStream.write(this.vusession, 2);
        }
        if (this.appid != null) {
            jceOutputStream.write(this.appid, 3);
        }
        if (this.openid != null) {
            jceOutputStream.write(this.openid, 4);
        }
        if (this.access_token != null) {
            jceOutputStream.write(this.access_token, 5);
        }
    }

    /**
     * Tag 0 is required and tags 1 to 5 are optional. Each read replaces the field, so the values
     * set by the constructors do not survive.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.kt_login = jceInputStream.readString(0, true);
        this.vuserid = jceInputStream.readString(1, false);
        this.vusession = jceInputStream.readString(2, false);
        this.appid = jceInputStream.readString(3, false);
        this.openid = jceInputStream.readString(4, false);
        this.access_token = jceInputStream.readString(5, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.kt_login, "kt_login");
        jceDisplayer.display(this.vuserid, "vuserid");
        jceDisplayer.display(this.vusession, "vusession");
        jceDisplayer.display(this.appid, "appid");
        jceDisplayer.display(this.openid, "openid");
        jceDisplayer.display(this.access_token, "access_token");
    }

    /**
     * access_token, the last field, passes false and every earlier field passes true, marking
     * where separators go.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.kt_login, true);
        jceDisplayer.displaySimple(this.vuserid, true);
        jceDisplayer.displaySimple(this.vusession, true);
        jceDisplayer.displaySimple(this.appid, true);
        jceDisplayer.displaySimple(this.openid, true);
        jceDisplayer.displaySimple(this.access_token, false);
    }

    public String className() {
        return "OttProto.LoginStatus";
    }

    public String fullClassName() {
        return "OttProto.LoginStatus";
    }
}
