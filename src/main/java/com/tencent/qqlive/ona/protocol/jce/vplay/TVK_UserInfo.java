/*
 * Holds seventeen fields as a JCE struct: strings, numbers and an Integer list under tags 0 to 16.
 * readFrom requires only tags 1 and 2, ckey and ckeyVersion; every other tag is optional, so an
 * absent numeric tag keeps the field's current value. writeTo always writes ckey, ckeyVersion and
 * the numeric fields, but skips speedList and each other string when null, leaving that tag out.
 * The two methods share tag numbers, so a change to one needs the same change in the other.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVK_UserInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    /**
     * A one-element list whose Integer 0 tells the stream that tag 8 holds a list of integers.
     */
    static ArrayList<Integer> defaultSpeedList;
    public String adk;
    public String authExt;
    public long authFrom;
    public String ckey;
    public long ckeyRandNum;
    public String ckeyVersion;
    public String encMac;
    public String flowID;
    public String freeCode;
    public int freeISP;
    public int freeType;
    public int netOperator;
    public int netType;
    public String privKey;
    public int speed;
    public ArrayList<Integer> speedList;
    /**
     * ckeyQuery is declared last but is encoded as tag 4, between ckeyRandNum and netType; tag
     * numbers, not field order, define the encoding.
     */
    public String ckeyQuery;

    /**
     * All strings start empty and numbers at zero; speedList alone starts null, which writeTo
     * handles by omitting tag 8.
     */
    public TVK_UserInfo() {
        this.flowID = "";
        this.ckey = "";
        this.ckeyVersion = "";
        this.ckeyRandNum = 0;
        this.ckeyQuery = "";
        this.netType = 0;
        this.netOperator = 0;
        this.speed = 0;
        this.speedList = null;
        this.freeISP = 0;
        this.freeCode = "";
        this.freeType = 0;
        this.authFrom = 0;
        this.authExt = "";
        this.adk = "";
        this.encMac = "";
        this.privKey = "";
    }

    /**
     * A null argument gives false; otherwise all seventeen fields must match under JceUtil.equals,
     * and the first mismatch ends the chain.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_UserInfo node = (TVK_UserInfo) o;
        if (JceUtil.equals(this.flowID, node.flowID) && JceUtil.equals(this.ckey, node.ckey) && JceUtil.equals(this.ckeyVersion, node.ckeyVersion) && JceUtil.equals(this.ckeyRandNum, node.ckeyRandNum) && JceUtil.equals(this.ckeyQuery, node.ckeyQuery) && JceUtil.equals(this.netType, node.netType) && JceUtil.equals(this.netOperator, node.netOperator) && JceUtil.equals(this.speed, node.speed) && JceUtil.equals(this.speedList, node.speedList) && JceUtil.equals(this.freeISP, node.freeISP) && JceUtil.equals(this.freeCode, node.freeCode) && JceUtil.equals(this.freeType, node.freeType) && JceUtil.equals(this.authFrom, node.authFrom) && JceUtil.equals(this.authExt, node.authExt) && JceUtil.equals(this.adk, node.adk) && JceUtil.equals(this.encMac, node.encMac) && JceUtil.equals(this.privKey, node.privKey)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on each call and returns 0, so all instances hash alike.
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
     * The shallow copy shares speedList with the original; because assertionsOff is true, a
     * CloneNotSupportedException returns null.
     */
    public Object clone() {
        try {
            return (TVK_UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // flowID is optional on both sides: it is written only when non-null and read with the
        // required flag false.
        if (this.flowID != null) {
            _os.write(this.flowID, 0);
        }
        // ckey and ckeyVersion have no null check and are the only tags readFrom requires.
        _os.write(this.ckey, 1);
        _os.write(this.ckeyVersion, 2);
        _os.write(this.ckeyRandNum, 3);
        if (this.ckeyQuery != null) {
            _os.write(this.ckeyQuery, 4);
        }
        _os.write(this.netType, 5);
        _os.write(this.netOperator, 6);
        _os.write(this.speed, 7);
        // A null speedList is omitted, so tag 8 is then absent from the output.
        if (this.speedList != null) {
            _os.write(this.speedList, 8);
        }
        _os.write(this.freeISP, 9);
        if (this.freeCode != null) {
            _os.write(this.freeCode, 10);
        }
        _os.write(this.freeType, 11);
        _os.write(this.authFrom, 12);
        // Tags 13 to 16 are each written only when their string is non-null, so any subset of them
        // may be missing.
        if (this.authExt != null) {
            _os.write(this.authExt, 13);
        }
        if (this.adk != null) {
            _os.write(this.adk, 14);
        }
        if (this.encMac != null) {
            _os.write(this.encMac, 15);
        }
        if (this.privKey != null) {
            _os.write(this.privKey, 16);
        }
    }

    static {
        defaultSpeedList = new ArrayList();
        defaultSpeedList.add(Integer.valueOf(0));
    }

    /**
     * Tag numbers must stay the same as in writeTo; tags 1 and 2 are required and the rest are
     * optional.
     */
    public void readFrom(JceInputStream _is) {
        this.flowID = _is.readString(0, false);
        this.ckey = _is.readString(1, true);
        this.ckeyVersion = _is.readString(2, true);
        // An absent optional numeric tag leaves the value passed in; for example, ckeyRandNum
        // stays 0 on a fresh instance.
        this.ckeyRandNum = _is.read(this.ckeyRandNum, 3, false);
        this.ckeyQuery = _is.readString(4, false);
        this.netType = _is.read(this.netType, 5, false);
        this.netOperator = _is.read(this.netOperator, 6, false);
        this.speed = _is.read(this.speed, 7, false);
        // The element type comes from defaultSpeedList, and the cast is needed because read
        // returns Object.
        this.speedList = (ArrayList) _is.read(defaultSpeedList, 8, false);
        this.freeISP = _is.read(this.freeISP, 9, false);
        this.freeCode = _is.readString(10, false);
        this.freeType = _is.read(this.freeType, 11, false);
        this.authFrom = _is.read(this.authFrom, 12, false);
        this.authExt = _is.readString(13, false);
        this.adk = _is.readString(14, false);
        this.encMac = _is.readString(15, false);
        this.privKey = _is.readString(16, false);
    }

    /**
     * Labels each of the seventeen values with its field name, in tag order, at indentation
     * _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.flowID, "flowID");
        _ds.display(this.ckey, "ckey");
        _ds.display(this.ckeyVersion, "ckeyVersion");
        _ds.display(this.ckeyRandNum, "ckeyRandNum");
        _ds.display(this.ckeyQuery, "ckeyQuery");
        _ds.display(this.netType, "netType");
        _ds.display(this.netOperator, "netOperator");
        _ds.display(this.speed, "speed");
        _ds.display(this.speedList, "speedList");
        _ds.display(this.freeISP, "freeISP");
        _ds.display(this.freeCode, "freeCode");
        _ds.display(this.freeType, "freeType");
        _ds.display(this.authFrom, "authFrom");
        _ds.display(this.authExt, "authExt");
        _ds.display(this.adk, "adk");
        _ds.display(this.encMac, "encMac");
        _ds.display(this.privKey, "privKey");
    }

    /**
     * Values appear in tag order with a separator after each one except the last, privKey.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.flowID, true);
        _ds.displaySimple(this.ckey, true);
        _ds.displaySimple(this.ckeyVersion, true);
        _ds.displaySimple(this.ckeyRandNum, true);
        _ds.displaySimple(this.ckeyQuery, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.netOperator, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.speedList, true);
        _ds.displaySimple(this.freeISP, true);
        _ds.displaySimple(this.freeCode, true);
        _ds.displaySimple(this.freeType, true);
        _ds.displaySimple(this.authFrom, true);
        _ds.displaySimple(this.authExt, true);
        _ds.displaySimple(this.adk, true);
        _ds.displaySimple(this.encMac, true);
        _ds.displaySimple(this.privKey, false);
    }
}
