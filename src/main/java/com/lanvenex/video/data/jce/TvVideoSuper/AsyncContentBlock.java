/*
 * Pairs a navigation id with an ordered list of LineInfo rows and serialises them in the JCE
 * tagged format. Both fields are required in both directions: writeTo writes them without null
 * checks, and readFrom demands tag 0 and tag 100. The static cache_lines list, filled once in the
 * static block, is the template that tells the reader which element type to build for the list.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AsyncContentBlock
        extends JceStruct
        implements Cloneable
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String navigationId = "";

    @Nullable
    public ArrayList<LineInfo> lines = null;

    public AsyncContentBlock() {}

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in this
     * block.
     */
    public AsyncContentBlock(String navigationId, ArrayList<LineInfo> lines)
    {
        this.navigationId = navigationId;
        this.lines = lines;
    }

    public String getNavigationId()
    {
        return this.navigationId;
    }

    public void setNavigationId(String navigationId)
    {
        this.navigationId = navigationId;
    }

    public ArrayList<LineInfo> getLines()
    {
        return this.lines;
    }

    public void setLines(ArrayList<LineInfo> lines)
    {
        this.lines = lines;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        AsyncContentBlock t = (AsyncContentBlock)o;
        // Field-by-field comparison; the lines lists are compared through JceUtil.equals rather
        // than by reference.
        return (JceUtil.equals(this.navigationId, t.navigationId)) && (JceUtil.equals(this.lines, t.lines));
    }

    public int hashCode()
    {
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

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (true);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.navigationId, 0);
        // The list uses tag 100, not 1. readFrom must read the same number, or the list will not
        // be found.
        _os.write(this.lines, 100);
    }

    /**
     * One-element template list; the stream reader uses its entry to learn that each list element
     * decodes as a LineInfo.
     */
    static ArrayList<LineInfo> cache_lines;

    public void readFrom(JceInputStream _is)
    {
        this.navigationId = _is.readString(0, true);

        // Required read: a stream without tag 100 fails rather than leaving lines at its previous
        // value.
        this.lines = ((ArrayList)_is.read(cache_lines, 100, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.navigationId, "navigationId");
        _ds.display(this.lines, "lines");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.navigationId, true);
        // Last field, so no separator flag is set after it.
        _ds.displaySimple(this.lines, false);
    }

    public String className()
    {
        return "TvVideoSuper.AsyncContentBlock";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentBlock";
    }

    /**
     * Runs once when the class loads, so the template is ready before any readFrom call uses
     * cache_lines.
     */
    static
    {
        cache_lines = new ArrayList();

        LineInfo lineInfo = new LineInfo();
        cache_lines.add(lineInfo);
    }
}
