/*
 * Pairs a Head status header with an optional ImageCommonDataList payload as one JCE response.
 * writeTo sends result under tag 1, and sends data under tag 2 only when data is set. readFrom
 * requires tag 1 and accepts a missing tag 2. Both nested structs are decoded through static
 * template instances created once in the static block.
 */
package com.lanvenex.video.data.jce.SearchEmptyResult;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.BaseCommObj.ImageCommonDataList;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Rsp extends JceStruct implements Cloneable
{
    @Nullable
    public Head result = null;

    @Nullable
    public ImageCommonDataList data = null;

    public Rsp()
    {
    }

    public Rsp(final Head result, final ImageCommonDataList data)
    {
        this.result = result;
        this.data = data;
    }

    public Head getResult()
    {
        return this.result;
    }

    public void setResult(final Head result)
    {
        this.result = result;
    }

    public ImageCommonDataList getData()
    {
        return this.data;
    }

    public void setData(final ImageCommonDataList data)
    {
        this.data = data;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        final Rsp other = (Rsp) obj;
        return JceUtil.equals(this.result, other.result) && JceUtil.equals(this.data, other.data);
    }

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
        // Tag 1 is always written and tag 2 only when data is set, which matches readFrom, where
        // only tag 1 is mandatory.
        _os.write(this.result, 1);
        if (this.data != null)
        {
            _os.write(this.data, 2);
        }
    }

    public void readFrom(final JceInputStream _is)
    {
        // The true flag makes tag 1 required, so input without a result header fails to read; the
        // templates give read the struct types to build.
        this.result = (Head) _is.read(Rsp.headTemplate, 1, true);
        this.data = (ImageCommonDataList) _is.read(Rsp.dataTemplate, 2, false);
    }

    public void display(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    public void displaySimple(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true after result and false after data, so only the last value lacks a
        // separator.
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className()
    {
        return "SearchEmptyResult.Rsp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.SearchEmptyResult.Rsp";
    }

    private static final long serialVersionUID;

    static
    {
        serialVersionUID = 0L;
        // Assigned before the declarations below; since those declarations carry no initializer,
        // nothing later resets the templates to null.
        Rsp.headTemplate = new Head();
        Rsp.dataTemplate = new ImageCommonDataList();
    }

    static Head headTemplate;

    static ImageCommonDataList dataTemplate;
}
