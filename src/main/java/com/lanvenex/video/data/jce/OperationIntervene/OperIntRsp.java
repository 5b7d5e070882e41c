/*
 * Wraps an operation-intervene response as a Head at JCE tag 0 and a Body at tag 1, and both are
 * required when read. readFrom decodes each nested struct by passing a static template instance
 * that tells the decoder which type to build. writeTo writes both tags with no null check. Both
 * fields start as null in the default constructor. equals compares the two nested structs with
 * JceUtil, which defers to their own equals.
 */
package com.lanvenex.video.data.jce.OperationIntervene;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OperIntRsp extends JceStruct
    implements Cloneable
{

    public OperIntRsp()
    {
        result = null;
        data = null;
    }

    /**
     * The null defaults are overwritten by the arguments, so the head and body passed in are
     * stored as given, without copying.
     */
    public OperIntRsp(Head head, Body body)
    {
        result = null;
        data = null;
        result = head;
        data = body;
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
        jcedisplayer.display(result, "result");
        jcedisplayer.display(data, "data");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // The head is followed by a separator and the body ends the line, because only the final
        // call passes false.
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(data, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            OperIntRsp operintrsp = (OperIntRsp)obj;
            // Equality needs both the head and the body to compare equal, so it depends on
            // Head.equals and Body.equals.
            return JceUtil.equals(result, operintrsp.result) && JceUtil.equals(data, operintrsp.data);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OperIntRsp";
    }

    public Body getData()
    {
        return data;
    }

    public Head getResult()
    {
        return result;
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
        // Both reads pass the required flag true, so a response missing either its head or its
        // body fails to decode. The casts recover the concrete types from the decoder's general
        // return.
        result = (Head)jceinputstream.read(resultTemplate, 0, true);
        data = (Body)jceinputstream.read(dataTemplate, 1, true);
    }

    public void setData(Body body)
    {
        data = body;
    }

    public void setResult(Head head)
    {
        result = head;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags 0 and 1 are written in the same numbering readFrom expects.
        jceoutputstream.write(result, 0);
        jceoutputstream.write(data, 1);
    }

    static 
    {
        assertionsDisabled = true;
        // The templates are built once at class load and shared by every instance; they serve only
        // as type patterns for readFrom.
        resultTemplate = new Head();
        dataTemplate = new Body();
    }

    public String className()
    {
        return "OperIntRsp";
    }

    private static final boolean assertionsDisabled;
    static Body dataTemplate;
    static Head resultTemplate;
    public Body data;
    public Head result;
}
