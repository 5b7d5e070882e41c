/*
 * Holds a QR code's type code, URL and tip text, and serializes them with JCE tags 1 to 3, leaving
 * tag 0 unused. Unlike PosterViewInfo, every field is optional on read, so a stream with none of
 * these tags still decodes.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QRCodeInfo extends JceStruct
    implements Cloneable
{

    public QRCodeInfo()
    {
        qr_code_type = 0;
        qr_code_url = "";
        qr_code_tips = "";
    }

    /**
     * Resets to the defaults, then assigns each argument; a null URL or tip stays null, and
     * writeTo skips that tag.
     */
    public QRCodeInfo(int qr_code_type, String qr_code_url, String qr_code_tips)
    {
        this.qr_code_type = 0;
        this.qr_code_url = "";
        this.qr_code_tips = "";
        this.qr_code_type = qr_code_type;
        this.qr_code_url = qr_code_url;
        this.qr_code_tips = qr_code_tips;
    }

    public int getQr_code_type()
    {
        return qr_code_type;
    }

    public void setQr_code_type(int qr_code_type)
    {
        this.qr_code_type = qr_code_type;
    }

    public String getQr_code_url()
    {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url)
    {
        this.qr_code_url = qr_code_url;
    }

    public String getQr_code_tips()
    {
        return qr_code_tips;
    }

    public void setQr_code_tips(String qr_code_tips)
    {
        this.qr_code_tips = qr_code_tips;
    }

    /**
     * Compares type, URL and tips; the argument is cast without a type check, so an object of
     * another class throws ClassCastException.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        QRCodeInfo t = (QRCodeInfo)o;
        return JceUtil.equals(qr_code_type, t.qr_code_type) && JceUtil.equals(qr_code_url, t.qr_code_url) && JceUtil.equals(qr_code_tips, t.qr_code_tips);
    }

    /**
     * Always prints a stack trace and returns 0, so every instance has the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow Object.clone; with only an int and two Strings, the copy shares nothing mutable with
     * the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            if(!__assertionsOff)
                throw new AssertionError();
        }
        return o;
    }

    /**
     * qr_code_type is always written at tag 1, and the strings go to tags 2 and 3 only when
     * non-null; readFrom must keep the same numbers.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(qr_code_type, 1);
        if (qr_code_url != null) {
            _os.write(qr_code_url, 2);
        }
        if (qr_code_tips != null) {
            _os.write(qr_code_tips, 3);
        }
    }

    /**
     * All three tags are read as optional, with the current qr_code_type passed as the fallback
     * for tag 1.
     */
    public void readFrom(JceInputStream _is)
    {
        qr_code_type = _is.read(qr_code_type, 1, false);
        qr_code_url = _is.readString(2, false);
        qr_code_tips = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(qr_code_type, "qr_code_type");
        _ds.display(qr_code_url, "qr_code_url");
        _ds.display(qr_code_tips, "qr_code_tips");
    }

    /**
     * The last field passes false, so no separator trails the line.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(qr_code_type, true);
        _ds.displaySimple(qr_code_url, true);
        _ds.displaySimple(qr_code_tips, false);
    }

    /**
     * 二维码类型
     */
    public int qr_code_type;
    /**
     * 二维码url
     */
    public String qr_code_url;
    /**
     * 文案提示
     */
    public String qr_code_tips;
    /**
     * True after the static block, so clone returns null instead of throwing if super.clone fails.
     */
    private static final boolean __assertionsOff;
    static int structVersion = 0;

    static 
    {
        __assertionsOff = true;
    }

}
