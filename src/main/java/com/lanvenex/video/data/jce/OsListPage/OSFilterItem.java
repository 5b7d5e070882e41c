/*
 * Describes one list filter, with a required key string at JCE tag 0, a required list of
 * OSFilterOption at tag 1 and an optional name string at tag 2. readFrom decodes the list through
 * a static one-element template list whose element fixes the entry type. writeTo always writes the
 * key and list, but writes the name only when non-null. equals compares all three fields,
 * comparing the option lists element by element. The options list is null after construction
 * unless one is passed in.
 */
package com.lanvenex.video.data.jce.OsListPage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OSFilterItem extends JceStruct
    implements Cloneable
{

    public OSFilterItem()
    {
        filter_key = "";
        options = null;
        filter_name = "";
    }

    /**
     * Defaults are set first and then overwritten by the arguments, so the caller's options list
     * is stored by reference.
     */
    public OSFilterItem(String filter_key, ArrayList<OSFilterOption> options, String filter_name)
    {
        this.filter_key = "";
        this.options = null;
        this.filter_name = "";
        this.filter_key = filter_key;
        this.options = options;
        this.filter_name = filter_name;
    }

    public String className()
    {
        return "OsListPage.OSFilterItem";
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
        jcedisplayer.display(filter_key, "filter_key");
        jcedisplayer.display(options, "options");
        jcedisplayer.display(filter_name, "filter_name");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(filter_key, true);
        // The options list is followed by a separator because filter_name comes after it, and only
        // that last field passes false.
        jcedisplayer.displaySimple(options, true);
        jcedisplayer.displaySimple(filter_name, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            OSFilterItem osfilteritem = (OSFilterItem)obj;
            // For the lists, JceUtil.equals ends in ArrayList equality, so two items with the same
            // options in a different order are unequal.
            return JceUtil.equals(filter_key, osfilteritem.filter_key) && JceUtil.equals(options, osfilteritem.options) && JceUtil.equals(filter_name, osfilteritem.filter_name);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OsListPage.OSFilterItem";
    }

    public String getFilter_key()
    {
        return filter_key;
    }

    public String getFilter_name()
    {
        return filter_name;
    }

    public ArrayList<OSFilterOption> getOptions()
    {
        return options;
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
        filter_key = jceinputstream.readString(0, true);
        // Tag 1 is required, so an item without an options list fails to decode, while an empty
        // list is valid. The template's element tells the decoder to build OSFilterOption entries.
        options = (ArrayList)jceinputstream.read(optionsTemplate, 1, true);
        // The name is optional, so input ending after tag 1 still decodes.
        filter_name = jceinputstream.readString(2, false);
    }

    public void setFilter_key(String filter_key)
    {
        this.filter_key = filter_key;
    }

    public void setFilter_name(String filter_name)
    {
        this.filter_name = filter_name;
    }

    public void setOptions(ArrayList<OSFilterOption> arraylist)
    {
        options = arraylist;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(filter_key, 0);
        // The list is written without a null check, matching its required read, whereas the name
        // below is skipped when null.
        jceoutputstream.write(options, 1);
        if(filter_name != null)
            jceoutputstream.write(filter_name, 2);
    }

    static 
    {
        assertionsDisabled = true;
        // This is built once at class load and shared by all items; only its element's type
        // matters to readFrom.
        optionsTemplate = new ArrayList();
        OSFilterOption osfilteroption = new OSFilterOption();
        OSFilterItem.optionsTemplate.add(osfilteroption);
    }

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    static ArrayList<OSFilterOption> optionsTemplate;
    public String filter_key;
    public String filter_name;
    public ArrayList<OSFilterOption> options;
}
