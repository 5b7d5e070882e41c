/*
 * Holds a panel response made of a result code, an error message, a list of PanelInfo entries and
 * a token status, and converts it to and from JCE tagged binary and JSON. writeTo emits the fields
 * as tags 0 to 3, and readFrom reads the same tags back with only tag 0 required. A static
 * one-element list template tells readFrom which element type to decode for tag 2. display and
 * displaySimple render the same four fields in tag order for debugging.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PanelResp extends JceStruct implements Cloneable {

    public int ret = 0;
    public String errMsg = "";
    public ArrayList<PanelInfo> pannelInfos = null;
    public int tokenStatus = 0;

    public PanelResp() {
    }

    public PanelResp(int ret, String errMsg,
                     ArrayList<PanelInfo> pannelInfos, int tokenStatus) {
        this.ret = ret;
        this.errMsg = errMsg;
        this.pannelInfos = pannelInfos;
        this.tokenStatus = tokenStatus;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ArrayList<PanelInfo> getPannelInfos() {
        return pannelInfos;
    }

    public void setPannelInfos(ArrayList<PanelInfo> pannelInfos) {
        this.pannelInfos = pannelInfos;
    }

    public int getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(int tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    /**
     * Two responses are equal when all four fields match under JceUtil.equals; a null argument
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        PanelResp t = (PanelResp) o;

        return (JceUtil.equals(ret, t.ret) && JceUtil.equals(errMsg, t.errMsg)
                && JceUtil.equals(pannelInfos, t.pannelInfos) && JceUtil.equals(
                tokenStatus, t.tokenStatus));
    }

    /**
     * Prints the stack trace of a freshly thrown exception and returns 0, so every PanelResp
     * hashes alike whatever its fields hold.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags must stay in step with readFrom: ret at 0, errMsg at 1, pannelInfos at 2, tokenStatus
     * at 3. The two ints are always written, while the message and the list are skipped when null,
     * which readFrom accepts because tags 1 to 3 are optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);

        if (null != errMsg) {
            _os.write(errMsg, 1);
        }

        if (null != pannelInfos) {
            _os.write(pannelInfos, 2);
        }

        _os.write(tokenStatus, 3);
    }

    static int tokenStatusTemplate;

    /**
     * Holds one default PanelInfo so the reader knows the element type of the tag 2 list; it is
     * built once and shared by every instance.
     */
    static ArrayList<PanelInfo> pannelInfosTemplate;

    static {
        pannelInfosTemplate = new ArrayList<PanelInfo>();
        PanelInfo pannelInfosTempl = new PanelInfo();
        pannelInfosTemplate.add(pannelInfosTempl);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only tag 0 is required. For the int reads the current field value is passed as the
        // fallback, so a missing tokenStatus tag leaves the initial 0 in place.
        this.ret = _is.read(ret, 0, true);

        this.errMsg = _is.readString(1, false);
        this.pannelInfos = (ArrayList<PanelInfo>) _is.read(pannelInfosTemplate, 2, false);

        this.tokenStatus = _is.read(tokenStatus, 3, false);

    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses json into a separate PanelResp and copies its four fields into this one; the list
     * reference is shared with the parsed object, not copied.
     */
    public void readFromJsonString(String json) {
        PanelResp jbean = PushLog.fromJson(json,
                PanelResp.class);
        this.ret = jbean.ret;
        this.errMsg = jbean.errMsg;
        this.pannelInfos = jbean.pannelInfos;
        this.tokenStatus = jbean.tokenStatus;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(errMsg, "errMsg");
        _ds.display(pannelInfos, "pannelInfos");
        _ds.display(tokenStatus, "tokenStatus");
    }

    /**
     * Same fields and order as display but without names; only the last field passes false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(errMsg, true);
        _ds.displaySimple(pannelInfos, true);
        _ds.displaySimple(tokenStatus, false);
    }

    /**
     * Returns a fixed literal, so it must be edited by hand if the class is renamed or moved;
     * fullClassName works the same way with the qualified name.
     */
    public String className() {

        return "VipPannelInfo.PanelResp";
    }

    public String fullClassName() {

        return "com.lanvenex.video.data.jce.VipPannelInfo.PanelResp";
    }

}
