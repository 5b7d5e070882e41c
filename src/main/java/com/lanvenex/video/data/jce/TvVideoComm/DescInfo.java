/*
 * Pairs a prefix string and a content string with an integer style code, and moves the three
 * through the JCE binary format as tags 0, 1 and 2 in that order. It has no JSON methods. equals
 * compares all three fields, and the display methods print them for debugging. Default
 * construction yields two empty strings and style 0.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DescInfo extends JceStruct
    implements Cloneable
{

    public DescInfo()
    {
        prefix = "";
        content = "";
        style = 0;
    }

    /**
     * Resets, then overwrites each field, so the stored values are exactly the arguments, nulls
     * included.
     */
    public DescInfo(String prefix, String content, int style)
    {
        this.prefix = "";
        this.content = "";
        this.style = 0;
        this.prefix = prefix;
        this.content = content;
        this.style = style;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        DescInfo descinfo = (DescInfo)obj;
        return JceUtil.equals(prefix, descinfo.prefix) && JceUtil.equals(content, descinfo.content) && JceUtil.equals(style, descinfo.style);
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

    /**
     * Shallow copy; with assertionsDisabled always true, a CloneNotSupportedException results in
     * null rather than an error.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            if(!assertionsDisabled)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * Null strings are skipped, and style is always emitted. Changing any tag number here needs
     * the same change in readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(prefix != null)
            jceoutputstream.write(prefix, 0);
        if(content != null)
            jceoutputstream.write(content, 1);
        jceoutputstream.write(style, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        prefix = jceinputstream.readString(0, false);
        content = jceinputstream.readString(1, false);
        // With the current style given as the fallback, a stream lacking tag 2 leaves style
        // unchanged, for example still 0 on a new instance.
        style = jceinputstream.read(style, 2, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(prefix, "prefix");
        jcedisplayer.display(content, "content");
        jcedisplayer.display(style, "style");
    }

    /**
     * Prefix and content pass true and style passes false, so separators follow the first two
     * values only.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(prefix, true);
        jcedisplayer.displaySimple(content, true);
        jcedisplayer.displaySimple(style, false);
    }

    public String className()
    {
        return "TvVideoComm.DescInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.DescInfo";
    }

    static 
    {
        assertionsDisabled = true;
    }

    public String prefix;
    public String content;
    public int style;
    private static final boolean assertionsDisabled;
}
