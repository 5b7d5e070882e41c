/*
 * Holds a list-page response, with an OttHead at JCE tag 0 that is required on read and an
 * OSListData at tag 1 that is optional. readFrom decodes each through a static template built once
 * at class load. writeTo always writes the head but writes the data only when non-null, so an
 * instance with no data encodes as tag 0 alone. Both fields start null. equals compares the head
 * and the data through JceUtil.
 */
package com.lanvenex.video.data.jce.OsListPage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OSGetListPageRsp extends JceStruct
    implements Cloneable
{

    public OSGetListPageRsp()
    {
        result = null;
        data = null;
    }

    /**
     * The null defaults are replaced by the arguments, which are stored by reference.
     */
    public OSGetListPageRsp(OttHead ott_head, OSListData oslistdata)
    {
        result = null;
        data = null;
        result = ott_head;
        data = oslistdata;
    }

    public String className()
    {
        return "OsListPage.OSGetListPageRsp";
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
        jcedisplayer.displaySimple(result, true);
        // The head is followed by a separator, and the data ends the line.
        jcedisplayer.displaySimple(data, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            OSGetListPageRsp osgetlistpagersp = (OSGetListPageRsp)obj;
            // Equality needs both the head and the data to compare equal through their own equals.
            return JceUtil.equals(result, osgetlistpagersp.result) && JceUtil.equals(data, osgetlistpagersp.data);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OsListPage.OSGetListPageRsp";
    }

    public OSListData getData()
    {
        return data;
    }

    public OttHead getResult()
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
        // The head is required, so decoding fails without tag 0. The data is optional, so a
        // response holding only a head still decodes.
        result = (OttHead)jceinputstream.read(resultTemplate, 0, true);
        data = (OSListData)jceinputstream.read(dataTemplate, 1, false);
    }

    public void setData(OSListData oslistdata)
    {
        data = oslistdata;
    }

    public void setResult(OttHead ott_head)
    {
        result = ott_head;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        // Skipping a null data field matches the optional read of tag 1, while the head is written
        // on every call.
        if(data != null)
            jceoutputstream.write(data, 1);
    }

    static 
    {
        assertionsDisabled = true;
        // These templates are built once at class load and shared by all instances, and only their
        // types matter to readFrom.
        resultTemplate = new OttHead();
        dataTemplate = new OSListData();
    }

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    static OSListData dataTemplate;
    static OttHead resultTemplate;
    public OSListData data;
    public OttHead result;
}
