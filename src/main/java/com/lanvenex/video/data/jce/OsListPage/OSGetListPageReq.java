/*
 * Holds a list-page request, with a site string at JCE tag 0, a filters string at tag 1 and a
 * page-context string at tag 2. Every field is optional: readFrom accepts input missing any of
 * them, and writeTo skips each one that is null. All three default to empty strings, which are
 * non-null and therefore still written. The fields are carried as plain strings, and nothing here
 * parses filters or page_context.
 */
package com.lanvenex.video.data.jce.OsListPage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OSGetListPageReq extends JceStruct
    implements Cloneable
{

    public OSGetListPageReq()
    {
        site = "";
        filters = "";
        page_context = "";
    }

    /**
     * The empty defaults are overwritten by the arguments, so passing null for a field makes
     * writeTo omit that tag.
     */
    public OSGetListPageReq(String site, String filters, String page_context)
    {
        this.site = "";
        this.filters = "";
        this.page_context = "";
        this.site = site;
        this.filters = filters;
        this.page_context = page_context;
    }

    public String className()
    {
        return "OsListPage.OSGetListPageReq";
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
        jcedisplayer.display(site, "site");
        jcedisplayer.display(filters, "filters");
        jcedisplayer.display(page_context, "page_context");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(site, true);
        jcedisplayer.displaySimple(filters, true);
        // site and filters each pass true to add a separator, and page_context, the last field,
        // passes false.
        jcedisplayer.displaySimple(page_context, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            OSGetListPageReq osgetlistpagereq = (OSGetListPageReq)obj;
            // All three strings must match; requests that differ only in page_context are unequal.
            return JceUtil.equals(site, osgetlistpagereq.site) && JceUtil.equals(filters, osgetlistpagereq.filters) && JceUtil.equals(page_context, osgetlistpagereq.page_context);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OsListPage.OSGetListPageReq";
    }

    public String getFilters()
    {
        return filters;
    }

    public String getPage_context()
    {
        return page_context;
    }

    public String getSite()
    {
        return site;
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
        // Each read passes the required flag false, so input holding only some of the three tags
        // still decodes.
        site = jceinputstream.readString(0, false);
        filters = jceinputstream.readString(1, false);
        page_context = jceinputstream.readString(2, false);
    }

    public void setFilters(String filters)
    {
        this.filters = filters;
    }

    public void setPage_context(String page_context)
    {
        this.page_context = page_context;
    }

    public void setSite(String site)
    {
        this.site = site;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Each tag is written only when its field is non-null. With site "s", filters null and
        // page_context "", for example, tags 0 and 2 are written and tag 1 is skipped.
        if(site != null)
            jceoutputstream.write(site, 0);
        if(filters != null)
            jceoutputstream.write(filters, 1);
        if(page_context != null)
            jceoutputstream.write(page_context, 2);
    }

    static 
    {
        assertionsDisabled = true;
    }

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public String filters;
    public String page_context;
    public String site;
}
