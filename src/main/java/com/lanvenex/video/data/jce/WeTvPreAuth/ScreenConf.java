/*
 * Pairs two Conf blocks, startConf under JCE tag 0 and finishConf under tag 1. PreAuthData nests
 * this type twice, as bigView and smallView. Both tags are marked required when read and are
 * written without null checks, so a ScreenConf needs both Confs set before writeTo runs. readFrom
 * decodes each Conf through a static prototype that the closing static block creates.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ScreenConf extends JceStruct implements Cloneable
{
    /**
     * Sample Conf instances that tell the stream which struct to decode for tags 0 and 1 in
     * readFrom.
     */
    static Conf startConfPrototype;
    static Conf finishConfPrototype;
    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public Conf startConf = null;
    public Conf finishConf = null;

    public ScreenConf()
    {
    }

    public ScreenConf(Conf startConf, Conf finishConf)
    {
        this.startConf = startConf;
        this.finishConf = finishConf;
    }

    public Conf getStartConf()
    {
        return startConf;
    }

    public void setStartConf(Conf startConf)
    {
        this.startConf = startConf;
    }

    public Conf getFinishConf()
    {
        return finishConf;
    }

    public void setFinishConf(Conf finishConf)
    {
        this.finishConf = finishConf;
    }

    /**
     * Compares startConf and finishConf through JceUtil, which in turn uses Conf.equals; an
     * argument of another class makes the cast throw ClassCastException.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        ScreenConf obj = (ScreenConf)object;
        return JceUtil.equals(startConf, obj.startConf) && JceUtil.equals(finishConf, obj.finishConf);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so all ScreenConf objects share
     * one bucket in hashed collections.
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
            // The static block fixes assertionsDisabled at true, so a failed clone returns null.
            if (!assertionsDisabled)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // No null checks here, because readFrom marks both tags as required; each nested Conf then
        // writes its own tag 0 text and optional buttons.
        _os.write(startConf, 0);
        _os.write(finishConf, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Reads tag 0 before tag 1, the same order that writeTo uses.
        this.startConf = (Conf)_is.read(startConfPrototype, 0, true);

        this.finishConf = (Conf)_is.read(finishConfPrototype, 1, true);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(startConf, "startConf");
        _ds.display(finishConf, "finishConf");

    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(startConf, true);
        // The true flag after startConf and the false flag after finishConf put a single separator
        // between the two nested blocks.
        _ds.displaySimple(finishConf, false);
    }

    public String className()
    {
        return "WeTvPreAuth.ScreenConf";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.ScreenConf";
    }

    static
    {
        assertionsDisabled = true;
        startConfPrototype = new Conf();
        finishConfPrototype = new Conf();
    }
}
