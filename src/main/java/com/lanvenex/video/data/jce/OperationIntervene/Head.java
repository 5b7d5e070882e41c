/*
 * Carries a response status, made of an int at JCE tag 0, a string at tag 1 and a long at tag 2.
 * All three are marked required on read and are written on every writeTo. OperIntRsp decodes a
 * Head as its tag 0 field through a static Head template. equals compares all three values through
 * JceUtil, and hashCode returns 0 for every instance. The numeric fields default to 0 and the
 * string to empty.
 */
package com.lanvenex.video.data.jce.OperationIntervene;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct
    implements Cloneable
{

    public Head()
    {
        ret = 0;
        msg = "";
        cost_time = 0L;
    }

    /**
     * The zero and empty defaults are overwritten at once by the arguments; new Head(3, "x", 12L),
     * for example, ends with ret 3, msg "x" and cost_time 12.
     */
    public Head(int ret, String msg, long cost_time)
    {
        this.ret = 0;
        this.msg = "";
        this.cost_time = 0L;
        this.ret = ret;
        this.msg = msg;
        this.cost_time = cost_time;
    }

    public String className()
    {
        return "OperationIntervene.Head";
    }

    public Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(msg, "msg");
        jcedisplayer.display(cost_time, "cost_time");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(ret, true);
        // Each field except the last passes true, so separators sit between ret, msg and cost_time
        // but not after cost_time.
        jcedisplayer.displaySimple(msg, true);
        jcedisplayer.displaySimple(cost_time, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            Head head = (Head)obj;
            // Two heads are equal only when ret, msg and cost_time all match; a differing
            // cost_time alone makes them unequal.
            return JceUtil.equals(ret, head.ret) && JceUtil.equals(msg, head.msg) && JceUtil.equals(cost_time, head.cost_time);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OperationIntervene.Head";
    }

    public long getCost_time()
    {
        return cost_time;
    }

    public String getMsg()
    {
        return msg;
    }

    public int getRet()
    {
        return ret;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
        }
        return 0;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current field value passed in only selects the type read for the tag. Because the
        // required flag is true, a missing tag makes decoding fail rather than keep that value.
        ret = jceinputstream.read(ret, 0, true);
        msg = jceinputstream.readString(1, true);
        // cost_time is read as a long, so values larger than an int round-trip intact.
        cost_time = jceinputstream.read(cost_time, 2, true);
    }

    public void setCost_time(long cost_time)
    {
        this.cost_time = cost_time;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Every tag is written in order 0, 1, 2, mirroring readFrom's required flags, so no field
        // is ever omitted.
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(msg, 1);
        jceoutputstream.write(cost_time, 2);
    }

    static 
    {
        assertionsDisabled = true;
    }

    private static final boolean assertionsDisabled;
    public long cost_time;
    public String msg;
    public int ret;
}
