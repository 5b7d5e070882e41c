/*
 * Builds a pre-auth request as a flat JCE struct of fifteen fields, ten strings and five ints.
 * Each field is bound to one tag from 0 to 14, in declaration order. writeTo skips any string that
 * is null but always writes the ints, and readFrom reads every tag as optional. Either side can
 * therefore leave string fields out and still decode. equals, display and displaySimple walk the
 * same fifteen fields in the same tag order, so adding a field means touching each of them
 * together with writeTo and readFrom.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PreAuthReq extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    /**
     * String fields start as empty strings, not null, so a default-built request still writes
     * every string tag; only a field explicitly set to null is dropped by writeTo.
     */
    public String kt_login = "";
    public String vuserid = "";
    public String vusession = "";
    /**
     * Int fields have no null case, so an unset int still goes out as 0 under its tag.
     */
    public int type = 0;
    public int country_code = 0;
    public String playerPlatform = "";
    public int appid = 0;
    public int language_code = 0;
    public String guid = "";
    public String qua = "";
    public String cid = "";
    public String vid = "";
    public String client_ip = "";
    public String appver = "";
    public int pip_support = 0;

    static {
        // Setting assertionsDisabled to true makes clone return null, rather than throw, if
        // super.clone refuses.
        assertionsDisabled = true;
    }

    public PreAuthReq() {
    }

    /**
     * Parameters follow tag order 0 to 14, and ten of the fifteen are Strings. Swapping two
     * adjacent string arguments, such as cid and vid, still compiles but sends each value under
     * the other's tag, 10 or 11.
     */
    public PreAuthReq(String kt_login, String vuserid, String vusession, int type, int country_code, String playerPlatform, int appid, int language_code, String guid, String qua, String cid, String vid, String client_ip, String appver, int pip_support) {
        this.kt_login = kt_login;
        this.vuserid = vuserid;
        this.vusession = vusession;
        this.type = type;
        this.country_code = country_code;
        this.playerPlatform = playerPlatform;
        this.appid = appid;
        this.language_code = language_code;
        this.guid = guid;
        this.qua = qua;
        this.cid = cid;
        this.vid = vid;
        this.client_ip = client_ip;
        this.appver = appver;
        this.pip_support = pip_support;
    }

    public String getKt_login() {
        return this.kt_login;
    }

    public void setKt_login(String kt_login) {
        this.kt_login = kt_login;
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public String getPlayerPlatform() {
        return this.playerPlatform;
    }

    public void setPlayerPlatform(String playerPlatform) {
        this.playerPlatform = playerPlatform;
    }

    public int getAppid() {
        return this.appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getLanguage_code() {
        return this.language_code;
    }

    public void setLanguage_code(int language_code) {
        this.language_code = language_code;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getQua() {
        return this.qua;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getClient_ip() {
        return this.client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getAppver() {
        return this.appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public int getPip_support() {
        return this.pip_support;
    }

    public void setPip_support(int pip_support) {
        this.pip_support = pip_support;
    }

    /**
     * Compares all fifteen fields in tag order with JceUtil and stops at the first mismatch. A
     * non-PreAuthReq argument makes the cast throw ClassCastException rather than return false.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        PreAuthReq r = (PreAuthReq)other;
        return JceUtil.equals(this.kt_login, r.kt_login) && JceUtil.equals(this.vuserid, r.vuserid) && JceUtil.equals(this.vusession, r.vusession) && JceUtil.equals(this.type, r.type) && JceUtil.equals(this.country_code, r.country_code) && JceUtil.equals(this.playerPlatform, r.playerPlatform) && JceUtil.equals(this.appid, r.appid) && JceUtil.equals(this.language_code, r.language_code) && JceUtil.equals(this.guid, r.guid) && JceUtil.equals(this.qua, r.qua) && JceUtil.equals(this.cid, r.cid) && JceUtil.equals(this.vid, r.vid) && JceUtil.equals(this.client_ip, r.client_ip) && JceUtil.equals(this.appver, r.appver) && JceUtil.equals(this.pip_support, r.pip_support);
    }

    /**
     * Returns 0 for every request after printing a stack trace, so hash-based collections cannot
     * spread PreAuthReq objects apart.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    /**
     * With assertionsDisabled fixed at true, a CloneNotSupportedException yields null, so callers
     * that cast the result should be ready for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag numbers here must stay identical to those in readFrom: vid goes out under 11 and is read
     * back from 11. Changing a number on one side alone would decode the value into a different
     * field or drop it.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.kt_login != null) {
            _os.write(this.kt_login, 0);
        }
        if (this.vuserid != null) {
            _os.write(this.vuserid, 1);
        }
        if (this.vusession != null) {
            _os.write(this.vusession, 2);
        }
        // The ints need no null guard and are always emitted, so tags 3, 4, 6, 7 and 14 are
        // present in every encoded request.
        _os.write(this.type, 3);
        _os.write(this.country_code, 4);
        if (this.playerPlatform != null) {
            _os.write(this.playerPlatform, 5);
        }
        _os.write(this.appid, 6);
        _os.write(this.language_code, 7);
        if (this.guid != null) {
            _os.write(this.guid, 8);
        }
        if (this.qua != null) {
            _os.write(this.qua, 9);
        }
        if (this.cid != null) {
            _os.write(this.cid, 10);
        }
        if (this.vid != null) {
            _os.write(this.vid, 11);
        }
        if (this.client_ip != null) {
            _os.write(this.client_ip, 12);
        }
        if (this.appver != null) {
            _os.write(this.appver, 13);
        }
        _os.write(this.pip_support, 14);
    }

    /**
     * Every tag is optional. For ints the current value is passed in as the fallback, so an absent
     * tag 3 leaves type unchanged. For strings the field takes whatever readString returns, so the
     * empty-string default is not used as a fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.kt_login = _is.readString(0, false);
        this.vuserid = _is.readString(1, false);
        this.vusession = _is.readString(2, false);
        this.type = _is.read(this.type, 3, false);
        this.country_code = _is.read(this.country_code, 4, false);
        this.playerPlatform = _is.readString(5, false);
        this.appid = _is.read(this.appid, 6, false);
        this.language_code = _is.read(this.language_code, 7, false);
        this.guid = _is.readString(8, false);
        this.qua = _is.readString(9, false);
        this.cid = _is.readString(10, false);
        this.vid = _is.readString(11, false);
        this.client_ip = _is.readString(12, false);
        this.appver = _is.readString(13, false);
        this.pip_support = _is.read(this.pip_support, 14, false);
    }

    /**
     * Writes each field with its name as label, in the same order as the tags, for readable debug
     * output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.kt_login, "kt_login");
        _ds.display(this.vuserid, "vuserid");
        _ds.display(this.vusession, "vusession");
        _ds.display(this.type, "type");
        _ds.display(this.country_code, "country_code");
        _ds.display(this.playerPlatform, "playerPlatform");
        _ds.display(this.appid, "appid");
        _ds.display(this.language_code, "language_code");
        _ds.display(this.guid, "guid");
        _ds.display(this.qua, "qua");
        _ds.display(this.cid, "cid");
        _ds.display(this.vid, "vid");
        _ds.display(this.client_ip, "client_ip");
        _ds.display(this.appver, "appver");
        _ds.display(this.pip_support, "pip_support");
    }

    /**
     * The first fourteen calls pass true so a separator follows each value; pip_support passes
     * false as the final field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.kt_login, true);
        _ds.displaySimple(this.vuserid, true);
        _ds.displaySimple(this.vusession, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.country_code, true);
        _ds.displaySimple(this.playerPlatform, true);
        _ds.displaySimple(this.appid, true);
        _ds.displaySimple(this.language_code, true);
        _ds.displaySimple(this.guid, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.vid, true);
        _ds.displaySimple(this.client_ip, true);
        _ds.displaySimple(this.appver, true);
        _ds.displaySimple(this.pip_support, false);
    }

    /**
     * The short name and fullClassName are plain literals and must be kept in step with the
     * package if either is renamed.
     */
    public String className() {
        return "WeTvPreAuth.PreAuthReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthReq";
    }
}
