package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Target of an action. It holds type (see TargetType), nextType (see TargetNextType), a string
 * parameter and an optional byte payload.
 */
public final class TargetInfo extends JceStruct implements Cloneable {

    /**
     * 操作类型 见：TargetType
     */
    public int type = 0;

    public String strNextParam = "";

    /**
     * 跳转下层页面类型 见：TargetNextType
     */
    public int nextType = 0;

    public byte[] vecData = null;

    public TargetInfo() {
    }

    /**
     * The array is stored by reference, so later writes to the caller's array show up in vecData.
     */
    public TargetInfo(int type, String strNextParam, int nextType, byte[] vecData) {
        this.type = type;
        this.strNextParam = strNextParam;
        this.nextType = nextType;
        this.vecData = vecData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrNextParam() {
        return strNextParam;
    }

    public void setStrNextParam(String strNextParam) {
        this.strNextParam = strNextParam;
    }

    public int getNextType() {
        return nextType;
    }

    public void setNextType(int nextType) {
        this.nextType = nextType;
    }

    public byte[] getVecData() {
        return vecData;
    }

    public void setVecData(byte[] vecData) {
        this.vecData = vecData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TargetInfo t = (TargetInfo) o;
        return (JceUtil.equals(this.type, t.type)
                && JceUtil.equals(this.strNextParam, t.strNextParam)
                && JceUtil.equals(this.nextType, t.nextType)
                && JceUtil.equals(this.vecData, t.vecData));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy: the clone and the original share one vecData array.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 1 to 4 must match readFrom. The two ints are always written; a null strNextParam or
     * vecData is left out.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 1);
        if (null != this.strNextParam) {
            _os.write(this.strNextParam, 2);
        }
        _os.write(this.nextType, 3);
        if (null != this.vecData) {
            _os.write(this.vecData, 4);
        }
    }

    static int unusedIntA = 0;
    static int unusedIntB = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // The current values of the int fields are passed as defaults, and every field is read as
        // optional.
        this.type = _is.read(this.type, 1, false);

        this.strNextParam = _is.readString(2, false);

        this.nextType = _is.read(this.nextType, 3, false);

        // The cast relies on the byte[] prototype making the stream return a byte array for tag 4.
        this.vecData = _is.read(defaultVecData, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(strNextParam, "strNextParam");
        _ds.display(nextType, "nextType");
        _ds.display(vecData, "vecData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(strNextParam, true);
        _ds.displaySimple(nextType, true);
        _ds.displaySimple(vecData, false);
    }

    public String className() {
        return "TvChannelList.TargetInfo";
    }

    public String fullClassName() {
        return "TvChannelList.TargetInfo";
    }

    // Prototype array that tells the input stream to decode field 4 as bytes
    static byte[] defaultVecData = null;

    static {
        // This runs at class initialization, so the prototype is set before any readFrom call even
        // though it is declared last.
        defaultVecData = new byte[1];
        defaultVecData[0] = 0;
    }
}
