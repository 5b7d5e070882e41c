/*
 * Holds a four-field status header (ret, code, msg and costtime) and moves it through the JCE
 * tagged format. writeTo emits the fields under tags 1 to 4, and readFrom restores them from the
 * same tags, treating every tag as optional. display and displaySimple render the fields as text
 * in that same order. Rsp in this package reads a Head under its tag 1.
 */
package com.lanvenex.video.data.jce.SearchEmptyResult;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable
{
    public int ret = 0;

    public int code = 0;

    @Nullable
    public String msg = "";

    public int costtime = 0;

    public Head()
    {
    }

    public Head(final int ret, final int code, final String msg, final int costtime)
    {
        this.ret = ret;
        this.code = code;
        this.msg = msg;
        this.costtime = costtime;
    }

    public int getRet()
    {
        return this.ret;
    }

    public void setRet(final int ret)
    {
        this.ret = ret;
    }

    public int getCode()
    {
        return this.code;
    }

    public void setCode(final int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return this.msg;
    }

    public void setMsg(final String msg)
    {
        this.msg = msg;
    }

    public int getCosttime()
    {
        return this.costtime;
    }

    public void setCosttime(final int costtime)
    {
        this.costtime = costtime;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        final Head other = (Head) obj;
        // All four fields must match through JceUtil.equals; a null argument returns false.
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.code, other.code) && JceUtil.equals(this.msg, other.msg) && JceUtil.equals(this.costtime, other.costtime);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so any two equal objects share a
     * hash value.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (final Exception e)
        {
            e.printStackTrace();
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
        catch (final CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(final JceOutputStream _os)
    {
        // These tag numbers must match the ones in readFrom; changing one side alone breaks the
        // round trip.
        _os.write(this.ret, 1);
        _os.write(this.code, 2);
        if (null != this.msg)
        {
            _os.write(this.msg, 3);
        }
        _os.write(this.costtime, 4);
    }

    public void readFrom(final JceInputStream _is)
    {
        // Each int read passes the field's current value as its fallback, so an absent tag leaves
        // that field unchanged, e.g. 0 on a fresh instance.
        this.ret = _is.read(this.ret, 1, false);
        this.code = _is.read(this.code, 2, false);
        this.msg = _is.readString(3, false);
        this.costtime = _is.read(this.costtime, 4, false);
    }

    public void display(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.code, "code");
        _ds.display(this.msg, "msg");
        _ds.display(this.costtime, "costtime");
    }

    public void displaySimple(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so costtime alone gets no trailing
        // separator.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.costtime, false);
    }

    public String className()
    {
        return "SearchEmptyResult.Head";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.SearchEmptyResult.Head";
    }

    private static final long serialVersionUID;

    static
    {
        serialVersionUID = 0L;
    }
}
