/*
 * Describes one selectable value of a filter, with a name string at JCE tag 0, a value string at
 * tag 1 and a selected flag at tag 2. Each field is marked required when read and is written on
 * every writeTo, so the two methods must keep the same tags. OSFilterItem reads a list of these
 * through its template list. The strings default to empty and the flag to false.
 */
package com.lanvenex.video.data.jce.OsListPage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OSFilterOption extends JceStruct
    implements Cloneable
{

    public OSFilterOption()
    {
        optionName = "";
        optionValue = "";
        isSelected = false;
    }

    /**
     * The defaults are replaced by the arguments, so new OSFilterOption("A", "a", true) ends with
     * those three values.
     */
    public OSFilterOption(String optionName, String optionValue, boolean isSelected)
    {
        this.optionName = "";
        this.optionValue = "";
        this.isSelected = false;
        this.optionName = optionName;
        this.optionValue = optionValue;
        this.isSelected = isSelected;
    }

    public String className()
    {
        return "OsListPage.OSFilterOption";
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
        jcedisplayer.display(optionName, "optionName");
        jcedisplayer.display(optionValue, "optionValue");
        jcedisplayer.display(isSelected, "isSelected");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(optionName, true);
        jcedisplayer.displaySimple(optionValue, true);
        // The name and value each pass true to add a separator, and isSelected, the last field,
        // passes false.
        jcedisplayer.displaySimple(isSelected, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            OSFilterOption osfilteroption = (OSFilterOption)obj;
            // Options are equal only when the name, the value and the selected flag all match, so
            // two copies differing only in isSelected are unequal.
            return JceUtil.equals(optionName, osfilteroption.optionName) && JceUtil.equals(optionValue, osfilteroption.optionValue) && JceUtil.equals(isSelected, osfilteroption.isSelected);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OsListPage.OSFilterOption";
    }

    public boolean getIsSelected()
    {
        return isSelected;
    }

    public String getOptionName()
    {
        return optionName;
    }

    public String getOptionValue()
    {
        return optionValue;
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
        optionName = jceinputstream.readString(0, true);
        optionValue = jceinputstream.readString(1, true);
        // The current isSelected value only picks the boolean read. Because the flag is required,
        // a missing tag 2 fails decoding instead of leaving false.
        isSelected = jceinputstream.read(isSelected, 2, true);
    }

    public void setIsSelected(boolean flag)
    {
        isSelected = flag;
    }

    public void setOptionName(String optionName)
    {
        this.optionName = optionName;
    }

    public void setOptionValue(String optionValue)
    {
        this.optionValue = optionValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(optionName, 0);
        jceoutputstream.write(optionValue, 1);
        // All three tags are written on every call, so the encoding always carries the selected
        // flag, even when it is false.
        jceoutputstream.write(isSelected, 2);
    }

    static 
    {
        assertionsDisabled = true;
    }

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public boolean isSelected;
    public String optionName;
    public String optionValue;
}
