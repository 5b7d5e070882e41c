/*
 * Bundles request context for the Jce wire format: a string-to-string qua argument map, a nested
 * LoginStatus, a guid and a bss_id, all optional at tags 0 to 3. writeTo skips any null field.
 * readFrom decodes the map and the nested struct through the static prototypes, and the two
 * strings directly. equals and the display methods cover the same four fields in tag order.
 */
package com.lanvenex.video.data.jce.OttProto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class OttCommReqInfo extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;
    /**
     * Prototype map with one "" to "" entry, so the reader knows that both the keys and the values
     * of tag 0 are strings.
     */
    static Map<String, String> defaultQuaArgs;
    /**
     * Prototype instance that tells the reader to decode tag 1 as a LoginStatus.
     */
    static LoginStatus defaultLoginStatus;
    public String bss_id;
    public String guid;
    public LoginStatus login_status;
    public Map<String, String> qua_args;

    static {
        assertionsOff = true;
        defaultQuaArgs = new HashMap<>();
        defaultQuaArgs.put("", "");
        defaultLoginStatus = new LoginStatus();
    }

    /**
     * qua_args and login_status start null, so a default instance writes only tags 2 and 3, both
     * as empty strings.
     */
    public OttCommReqInfo() {
        this.qua_args = null;
        this.login_status = null;
        this.guid = "";
        this.bss_id = "";
    }

    /**
     * Arguments are stored by reference, so later changes to the passed map or LoginStatus show
     * through this object. A null argument leaves its tag out of writeTo.
     */
    public OttCommReqInfo(Map<String, String> quaArgs, LoginStatus loginStatus, String guid, String bssId) {
        this.qua_args = null;
        this.login_status = null;
        this.guid = "";
        this.bss_id = "";
        this.qua_args = quaArgs;
        this.login_status = loginStatus;
        this.guid = guid;
        this.bss_id = bssId;
    }

    public Map<String, String> getQua_args() {
        return this.qua_args;
    }

    public void setQua_args(Map<String, String> quaArgs) {
        this.qua_args = quaArgs;
    }

    public LoginStatus getLogin_status() {
        return this.login_status;
    }

    public void setLogin_status(LoginStatus loginStatus) {
        this.login_status = loginStatus;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBss_id() {
        return this.bss_id;
    }

    public void setBss_id(String bssId) {
        this.bss_id = bssId;
    }

    /**
     * Compares the map, the nested LoginStatus and both strings through JceUtil.equals in tag
     * order, and stops at the first difference.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        OttCommReqInfo ottCommReqInfo = (OttCommReqInfo) obj;
        if (!JceUtil.equals(this.qua_args, ottCommReqInfo.qua_args) || !JceUtil.equals(this.login_status, ottCommReqInfo.login_status) || !JceUtil.equals(this.guid, ottCommReqInfo.guid) || !JceUtil.equals(this.bss_id, ottCommReqInfo.bss_id)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 after printing a stack trace, for every instance.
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
     * A shallow copy: the clone shares the same map and the same LoginStatus instance with the
     * original.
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
     * Every tag is optional here, so an instance whose fields are all null encodes to no tags at
     * all.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.qua_args != null) {
            jceOutputStream.write(this.qua_args, 0);
        }
        if (this.login_status != null) {
            jceOutputStream.write(this.login_status, 1);
        }
        if (this.guid != null) {
            jceOutputStream.write(this.guid, 2);
        }
        if (this.bss_id != null) {
            jceOutputStream.write(this.bss_id, 3);
        }
    }

    /**
     * Any of the four tags may be absent. Tags 0 and 1 are decoded through the static prototypes,
     * and tags 2 and 3 as plain strings.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.qua_args = (Map) jceInputStream.read(defaultQuaArgs, 0, false);
        this.login_status = (LoginStatus) jceInputStream.read(defaultLoginStatus, 1, false);
        this.guid = jceInputStream.readString(2, false);
        this.bss_id = jceInputStream.readString(3, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.qua_args, "qua_args");
        jceDisplayer.display(this.login_status, "login_status");
        jceDisplayer.display(this.guid, "guid");
        jceDisplayer.display(this.bss_id, "bss_id");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.qua_args, true);
        jceDisplayer.displaySimple(this.login_status, true);
        jceDisplayer.displaySimple(this.guid, true);
        jceDisplayer.displaySimple(this.bss_id, false);
    }

    public String className() {
        return "OttProto.OttCommReqInfo";
    }

    public String fullClassName() {
        return "OttProto.OttCommReqInfo";
    }
}
