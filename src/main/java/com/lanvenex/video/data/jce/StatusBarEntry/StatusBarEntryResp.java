/*
 * JCE response envelope pairing an OttHead result under tag 0 with an optional EntryInfo payload
 * under tag 1. writeTo writes result unconditionally and data only when non-null, while readFrom
 * requires tag 0 and accepts a missing tag 1. Static default instances act as the nested-struct
 * prototypes for readFrom. equals compares both fields through JceUtil.
 */
package com.lanvenex.video.data.jce.StatusBarEntry;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatusBarEntryResp extends JceStruct
    implements Cloneable
{

    /**
     * Both fields start null. result has to be set before writeTo, since it is written without the
     * null check that guards data.
     */
    public StatusBarEntryResp()
    {
        result = null;
        data = null;
    }

    public StatusBarEntryResp(OttHead result, EntryInfo data)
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

    public EntryInfo getData()
    {
        return data;
    }

    public void setData(EntryInfo data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            StatusBarEntryResp other = (StatusBarEntryResp)obj;
            // Two responses are equal only when both the OttHead and the EntryInfo compare equal
            // through JceUtil.equals.
            return (JceUtil.equals(result, other.result) && JceUtil.equals(data, other.data));
        }
    }

    @Override
    public int hashCode()
    {
        // Every call prints a stack trace and returns 0, so all instances hash alike.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tag 0 is written with no null check, matching readFrom, which treats it as required.
        _os.write(result, 0);
        if (data != null)
        {
            _os.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is required and tag 1 optional, mirroring writeTo, which omits data when it is
        // null.
        this.result = (OttHead)_is.read(defaultResult, 0, true);
        this.data = (EntryInfo)_is.read(defaultData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // result gets the separator flag and data, the last field, does not.
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    public String className()
    {
        return "StatusBarEntry.StatusBarEntryResp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.StatusBarEntry.StatusBarEntryResp";
    }

    public OttHead result;
    public EntryInfo data;
    static OttHead defaultResult;
    static EntryInfo defaultData;

    /**
     * Creates the read prototypes once, at class load, before any readFrom can use them.
     */
    static
    {
        defaultResult = new OttHead();
        defaultData = new EntryInfo();
    }
}
