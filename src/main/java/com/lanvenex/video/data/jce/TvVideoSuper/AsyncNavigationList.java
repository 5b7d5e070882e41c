/*
 * Holds the list of navigation entries together with a list version string and the id of the
 * default entry, encoded in the JCE tagged format under tags 0, 1 and 2. All three fields are
 * optional: writeTo skips any null field, and readFrom reads every tag as optional. The static
 * cache_navigations list, built once in the static block, holds one blank AsyncNavigationItem that
 * tells the reader the element type of tag 0.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AsyncNavigationList
        extends JceStruct
        implements Cloneable
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public ArrayList<AsyncNavigationItem> navigations = null;

    @Nullable
    public String navigationListVersion = "";

    @Nullable
    public String defaultNavigationId = "";

    public AsyncNavigationList() {}

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here and are
     * serialised by writeTo.
     */
    public AsyncNavigationList(ArrayList<AsyncNavigationItem> navigations, String navigationListVersion, String defaultNavigationId)
    {
        this.navigations = navigations;
        this.navigationListVersion = navigationListVersion;
        this.defaultNavigationId = defaultNavigationId;
    }

    public ArrayList<AsyncNavigationItem> getNavigations()
    {
        return this.navigations;
    }

    public void setNavigations(ArrayList<AsyncNavigationItem> navigations)
    {
        this.navigations = navigations;
    }

    public String getNavigationListVersion()
    {
        return this.navigationListVersion;
    }

    public void setNavigationListVersion(String navigationListVersion)
    {
        this.navigationListVersion = navigationListVersion;
    }

    public String getDefaultNavigationId()
    {
        return this.defaultNavigationId;
    }

    public void setDefaultNavigationId(String defaultNavigationId)
    {
        this.defaultNavigationId = defaultNavigationId;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        AsyncNavigationList t = (AsyncNavigationList)o;
        // Compares the list, then the version, then the default id, each through JceUtil.equals,
        // and stops at the first difference.
        return (JceUtil.equals(this.navigations, t.navigations)) && (JceUtil.equals(this.navigationListVersion, t.navigationListVersion)) && (JceUtil.equals(this.defaultNavigationId, t.defaultNavigationId));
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
        // Each field is written only when it is non-null. For example, a list with navigations set
        // and both strings null writes tag 0 only.
        if (null != this.navigations) {
            _os.write(this.navigations, 0);
        }
        if (null != this.navigationListVersion) {
            _os.write(this.navigationListVersion, 1);
        }
        if (null != this.defaultNavigationId) {
            _os.write(this.defaultNavigationId, 2);
        }
    }

    /**
     * Element template for tag 0; the reader uses its single entry to decode each list element as
     * an AsyncNavigationItem.
     */
    static ArrayList<AsyncNavigationItem> cache_navigations;

    public void readFrom(JceInputStream _is)
    {
        // Optional read of the list through the template, so a stream without tag 0 does not fail.
        this.navigations = ((ArrayList)_is.read(cache_navigations, 0, false));

        this.navigationListVersion = _is.readString(1, false);

        // Optional like tag 1; a stream holding only the list still decodes without error.
        this.defaultNavigationId = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.navigations, "navigations");
        _ds.display(this.navigationListVersion, "navigationListVersion");
        _ds.display(this.defaultNavigationId, "defaultNavigationId");
    }

    /**
     * Values only, in tag order; the flag is false for the final field so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.navigations, true);
        _ds.displaySimple(this.navigationListVersion, true);
        _ds.displaySimple(this.defaultNavigationId, false);
    }

    public String className()
    {
        return "TvVideoSuper.AsyncNavigationList";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncNavigationList";
    }

    /**
     * Fills the template once at class load, before any readFrom can pass cache_navigations to the
     * reader.
     */
    static
    {
        cache_navigations = new ArrayList();

        AsyncNavigationItem navigationItem = new AsyncNavigationItem();
        cache_navigations.add(navigationItem);
    }
}
