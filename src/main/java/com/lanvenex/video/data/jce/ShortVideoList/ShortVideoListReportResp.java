/*
 * Carries the response to a report call as a JCE struct made of an OttHead result and a
 * ReportPostEcho payload, written under tags 0 and 1 and read back in the same order. The result
 * tag is required on decode and the payload is optional, and writeTo leaves the payload out when
 * it is null. The nested ReportPostEcho encodes its own fields inside tag 1 through its writeTo
 * and readFrom. Static default instances give readFrom the types to decode, and display and
 * displaySimple print both fields.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShortVideoListReportResp extends JceStruct implements Cloneable
{

    public ShortVideoListReportResp()
    {
        result = null;
        data = null;
    }

    /**
     * Stores the header and payload exactly as given, without copying them.
     */
    public ShortVideoListReportResp(OttHead result, ReportPostEcho data)
    {
        this.result = null;
        this.data = null;
        this.result = result;
        this.data = data;
    }

    public OttHead getResult()
    {
        return result;
    }

    public void setResult(OttHead result)
    {
        this.result = result;
    }

    public ReportPostEcho getData()
    {
        return data;
    }

    public void setData(ReportPostEcho data)
    {
        this.data = data;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ShortVideoListReportResp shortvideolistreportresp = (ShortVideoListReportResp)o;
        return JceUtil.equals(result, shortvideolistreportresp.result) && JceUtil.equals(data, shortvideolistreportresp.data);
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

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            if(!assertionsOff)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * Writing data at tag 1 nests the ReportPostEcho's own tags 0, 1 and 100 inside this struct's
     * encoding. Leaving it out when it is null is allowed because readFrom treats tag 1 as
     * optional.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        if(data != null)
            jceoutputstream.write(data, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The stream returns the decoded struct as a JceStruct, hence the casts. A missing tag 0
        // is rejected because of the true flag, while a missing tag 1 is allowed.
        result = (OttHead)jceinputstream.read(defaultResult, 0, true);
        data = (ReportPostEcho)jceinputstream.read(defaultData, 1, false);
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
        jcedisplayer.displaySimple(result, true);
        // The false flag on data, the final field, means no separator is added after it, unlike
        // after result.
        jcedisplayer.displaySimple(data, false);
    }

    public String className()
    {
        return "ShortVideoList.ShortVideoListReportResp";
    }

    public String fullClassName()
    {
        return "ShortVideoList.ShortVideoListReportResp";
    }

    private static final boolean assertionsOff = true;
    public OttHead result;
    public ReportPostEcho data;
    /**
     * Created once in the class initializer and passed to readFrom as the struct templates for
     * tags 0 and 1.
     */
    static OttHead defaultResult;
    static ReportPostEcho defaultData;

    static 
    {
        defaultResult = new OttHead();
        defaultData = new ReportPostEcho();
    }
}
