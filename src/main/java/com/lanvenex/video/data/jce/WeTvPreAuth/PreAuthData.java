/*
 * Carries the pre-auth payload: two ScreenConf blocks plus the ints payState and tryTime,
 * serialised as JCE tags 0 to 3 in declaration order. PreAuthRsp decodes one of these from its tag
 * 1, and readFrom here decodes each ScreenConf through a prototype instance. Decoding therefore
 * recurses through ScreenConf, Conf and PreViewButton. The two views are marked required on read,
 * while the two ints are optional and keep their current values when absent.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PreAuthData extends JceStruct implements Cloneable
{
    /**
     * Sample instances handed to the stream so readFrom knows which struct type to decode for tags
     * 0 and 1; the static block at the end creates them.
     */
    static ScreenConf bigViewPrototype;
    static ScreenConf smallViewPrototype;
    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public ScreenConf bigView = null;
    public ScreenConf smallView = null;
    public int payState = 0;
    public int tryTime = 0;

    public PreAuthData()
    {
    }

    public PreAuthData(ScreenConf bigView, ScreenConf smallView, int payState, int tryTime)
    {
        this.bigView = bigView;
        this.smallView = smallView;
        this.payState = payState;
        this.tryTime = tryTime;
    }

    public ScreenConf getBigView()
    {
        return bigView;
    }

    public void setBigView(ScreenConf bigView)
    {
        this.bigView = bigView;
    }

    public ScreenConf getSmallView()
    {
        return smallView;
    }

    public void setSmallView(ScreenConf smallView)
    {
        this.smallView = smallView;
    }

    public int getPayState()
    {
        return payState;
    }

    public void setPayState(int payState)
    {
        this.payState = payState;
    }

    public int getTryTime()
    {
        return tryTime;
    }

    public void setTryTime(int tryTime)
    {
        this.tryTime = tryTime;
    }

    /**
     * The four fields are compared in tag order, and the first mismatch stops the check. An
     * argument of another class makes the cast throw ClassCastException.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        PreAuthData obj = (PreAuthData)object;
        return JceUtil.equals(bigView, obj.bigView) && JceUtil.equals(smallView, obj.smallView) && JceUtil.equals(payState, obj.payState) && JceUtil.equals(tryTime, obj.tryTime);
    }

    /**
     * Every instance returns 0 after a stack trace is printed, so each PreAuthData lands in the
     * same hash bucket.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // The static block sets assertionsDisabled to true, so a failed clone returns null
            // instead of raising AssertionError.
            if (!assertionsDisabled)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // The views are written without null checks because readFrom marks tags 0 and 1 as
        // required, so callers set both before writing.
        _os.write(bigView, 0);
        _os.write(smallView, 1);
        _os.write(payState, 2);
        _os.write(tryTime, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        this.bigView = (ScreenConf)_is.read(bigViewPrototype, 0, true);

        this.smallView = (ScreenConf)_is.read(smallViewPrototype, 1, true);

        // The current field value is passed as the fallback. An absent tag 2 or 3 therefore leaves
        // payState or tryTime as it was, which is 0 on a fresh instance.
        this.payState = _is.read(payState, 2, false);

        this.tryTime = _is.read(tryTime, 3, false);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bigView, "bigView");
        _ds.display(smallView, "smallView");
        _ds.display(payState, "payState");
        _ds.display(tryTime, "tryTime");

    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(bigView, true);
        _ds.displaySimple(smallView, true);
        _ds.displaySimple(payState, true);
        // Only the last field passes false, so separators appear between the four values but not
        // after tryTime.
        _ds.displaySimple(tryTime, false);

    }

    public String className()
    {
        return "WeTvPreAuth.PreAuthData";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthData";
    }

    /**
     * Sets the clone flag and builds the two ScreenConf prototypes once, before any readFrom call
     * can use them.
     */
    static
    {
        assertionsDisabled = true;
        bigViewPrototype = new ScreenConf();
        smallViewPrototype = new ScreenConf();
    }
}
