/*
 * Describes one continuous-play entry, with a required string at JCE tag 0 and an optional string
 * at tag 1; Body carries these in its list. readFrom and writeTo use the same tag numbers and
 * required flags, and data encoded by one is decoded by the other only while the two agree. Both
 * fields start as empty strings, and only tag 1 is skipped on write when null. equals compares
 * both strings, while hashCode gives every instance 0.
 */
package com.lanvenex.video.data.jce.OperationIntervene;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContinuousPlayInfo extends JceStruct
    implements Cloneable
{

    public ContinuousPlayInfo()
    {
        continuous_cid = "";
        pic_226x127 = "";
    }

    /**
     * Defaults are assigned first and then overwritten, so the object ends up holding exactly what
     * the caller passed, null included.
     */
    public ContinuousPlayInfo(String continuous_cid, String pic_226x127)
    {
        this.continuous_cid = "";
        this.pic_226x127 = "";
        this.continuous_cid = continuous_cid;
        this.pic_226x127 = pic_226x127;
    }

    public String className()
    {
        return "OperationIntervene.ContinuousPlayInfo";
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
            // With the flag set true in the static block, a failed clone returns null instead of
            // raising AssertionError.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(continuous_cid, "continuous_cid");
        jcedisplayer.display(pic_226x127, "pic_226x127");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // true after the first string puts a field separator between the two values, while false
        // after the last one leaves none at the end.
        jcedisplayer.displaySimple(continuous_cid, true);
        jcedisplayer.displaySimple(pic_226x127, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            ContinuousPlayInfo continuousplayinfo = (ContinuousPlayInfo)obj;
            // Both strings must match through JceUtil.equals for the entries to be equal; a cid
            // match alone is not enough.
            return JceUtil.equals(continuous_cid, continuousplayinfo.continuous_cid) && JceUtil.equals(pic_226x127, continuousplayinfo.pic_226x127);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OperationIntervene.ContinuousPlayInfo";
    }

    public String getContinuous_cid()
    {
        return continuous_cid;
    }

    public String getPic_226x127()
    {
        return pic_226x127;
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
        // Tag 0 is required, so decoding fails when it is missing. Tag 1 is optional, so input
        // without a picture string still decodes.
        continuous_cid = jceinputstream.readString(0, true);
        pic_226x127 = jceinputstream.readString(1, false);
    }

    public void setContinuous_cid(String continuous_cid)
    {
        this.continuous_cid = continuous_cid;
    }

    public void setPic_226x127(String pic_226x127)
    {
        this.pic_226x127 = pic_226x127;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tag 0 is written on every call, matching its required read. Tag 1 is written only when
        // non-null, so setting pic_226x127 to null drops it from the encoding.
        jceoutputstream.write(continuous_cid, 0);
        if(pic_226x127 != null)
            jceoutputstream.write(pic_226x127, 1);
    }

    static 
    {
        assertionsDisabled = true;
    }

    private static final boolean assertionsDisabled;
    public String continuous_cid;
    public String pic_226x127;
}
