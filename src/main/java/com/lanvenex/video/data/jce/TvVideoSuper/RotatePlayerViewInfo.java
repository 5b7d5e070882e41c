/*
 * Carries a view type code and two picture strings for the JCE wire format, on tags 0, 1 and 2.
 * writeTo and readFrom must keep these tags in step. When decoding, the view type is required and
 * the pictures are optional. display and displaySimple render the same three fields as text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RotatePlayerViewInfo extends JceStruct
    implements Cloneable
{
    static int defaultViewType;
    public String backgroundPic;
    public String leftLogoPic;
    /**
     * Type code. RotatePlayerViewType defines 0 and 1, but nothing here checks the value.
     */
    public int viewType;

    /**
     * The pictures start as empty strings rather than null, so a default instance writes all three
     * tags.
     */
    public RotatePlayerViewInfo()
    {
        this.viewType = 0;
        this.leftLogoPic = "";
        this.backgroundPic = "";
    }

    /**
     * The parameters overwrite the defaults set just above, so passing null pictures leaves the
     * fields null.
     */
    public RotatePlayerViewInfo(int viewType, String leftLogoPic, String backgroundPic)
    {
        this.viewType = 0;
        this.leftLogoPic = "";
        this.backgroundPic = "";
        this.viewType = viewType;
        this.leftLogoPic = leftLogoPic;
        this.backgroundPic = backgroundPic;
    }

    public String className()
    {
        return "TvVideoSuper.RotatePlayerViewInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.RotatePlayerViewInfo";
    }

    public String getBackgroundPic()
    {
        return this.backgroundPic;
    }

    public String getLeftLogoPic()
    {
        return this.leftLogoPic;
    }

    public int getViewType()
    {
        return this.viewType;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public void setLeftLogoPic(String leftLogoPic)
    {
        this.leftLogoPic = leftLogoPic;
    }

    public void setViewType(int n)
    {
        this.viewType = n;
    }

    /**
     * Equal only when the type code and both picture strings match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        RotatePlayerViewInfo rotatePlayerViewInfo = (RotatePlayerViewInfo)obj;
        return JceUtil.equals(this.viewType, rotatePlayerViewInfo.viewType) && JceUtil.equals(this.leftLogoPic, rotatePlayerViewInfo.leftLogoPic) && JceUtil.equals(this.backgroundPic, rotatePlayerViewInfo.backgroundPic);
    }

    /**
     * Prints the stack trace of a freshly thrown exception and returns 0, so every instance
     * reports the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns an instance holding the same three field values. The catch branch returns null.
     */
    public Object clone()
    {
        Object object = null;
        try
        {
            object = super.clone();
            return object;
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            assert false;
            return object;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.viewType, 0);
        // A null picture is left out of the output rather than being written as an empty string.
        if (this.leftLogoPic != null)
        {
            jceOutputStream.write(this.leftLogoPic, 1);
        }
        if (this.backgroundPic != null)
        {
            jceOutputStream.write(this.backgroundPic, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // viewType must be present at tag 0, or the reader throws. For a missing picture tag,
        // readString gives null rather than the empty default. A decoded instance can therefore
        // hold nulls that the no-argument constructor never sets.
        this.viewType = jceInputStream.read(this.viewType, 0, true);
        this.leftLogoPic = jceInputStream.readString(1, false);
        this.backgroundPic = jceInputStream.readString(2, false);
    }

    public void display(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.viewType, "viewType");
        jceDisplayer.display(this.leftLogoPic, "leftLogoPic");
        jceDisplayer.display(this.backgroundPic, "backgroundPic");
    }

    /**
     * Fields are joined with separators, and the final false leaves none after backgroundPic.
     */
    public void displaySimple(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.displaySimple(this.viewType, true);
        jceDisplayer.displaySimple(this.leftLogoPic, true);
        jceDisplayer.displaySimple(this.backgroundPic, false);
    }
}
