/*
 * Carries the data for an application icon tile: a title, background and icon picture strings, a
 * package name and an integer icon type. It converts this data to and from both the JCE binary
 * format and JSON. writeTo and readFrom use tags 0 to 4 in field order, and readFromJsonString
 * parses a fresh instance through PushLog and copies its fields into this one. equals compares all
 * five fields, and display and displaySimple render them for debugging.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ApplicationIconViewInfo extends JceStruct
    implements Cloneable
{

    public ApplicationIconViewInfo()
    {
        title = "";
        backgroundPic = "";
        iconPic = "";
        packageName = "";
        iconType = 0;
    }

    /**
     * Each field is reset to its default and then overwritten by the argument, so passing null for
     * a string leaves that field null rather than empty.
     */
    public ApplicationIconViewInfo(String title, String backgroundPic, String iconPic, String packageName, int iconType)
    {
        this.title = "";
        this.backgroundPic = "";
        this.iconPic = "";
        this.packageName = "";
        this.iconType = 0;
        this.title = title;
        this.backgroundPic = backgroundPic;
        this.iconPic = iconPic;
        this.packageName = packageName;
        this.iconType = iconType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getIconPic()
    {
        return iconPic;
    }

    public void setIconPic(String iconPic)
    {
        this.iconPic = iconPic;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public int getIconType()
    {
        return iconType;
    }

    public void setIconType(int iconType)
    {
        this.iconType = iconType;
    }

    /**
     * JceUtil.equals is applied to each field in turn, and the chain stops at the first mismatch.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ApplicationIconViewInfo applicationiconviewinfo = (ApplicationIconViewInfo)obj;
        return JceUtil.equals(title, applicationiconviewinfo.title) && JceUtil.equals(backgroundPic, applicationiconviewinfo.backgroundPic) && JceUtil.equals(iconPic, applicationiconviewinfo.iconPic) && JceUtil.equals(packageName, applicationiconviewinfo.packageName) && JceUtil.equals(iconType, applicationiconviewinfo.iconType);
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
     * Shallow copy; since assertionsDisabled is always true, a CloneNotSupportedException ends in
     * a null return instead of an AssertionError.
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
     * Null strings are left out of the stream, while iconType is written every time. Tags 0 to 4
     * must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(title != null)
            jceoutputstream.write(title, 0);
        if(backgroundPic != null)
            jceoutputstream.write(backgroundPic, 1);
        if(iconPic != null)
            jceoutputstream.write(iconPic, 2);
        if(packageName != null)
            jceoutputstream.write(packageName, 3);
        jceoutputstream.write(iconType, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All five reads are optional. iconType passes its current value as the fallback, so with
        // tag 4 missing it keeps its previous value, which is 0 for a newly built instance.
        title = jceinputstream.readString(0, false);
        backgroundPic = jceinputstream.readString(1, false);
        iconPic = jceinputstream.readString(2, false);
        packageName = jceinputstream.readString(3, false);
        iconType = jceinputstream.read(iconType, 4, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Copies field by field from the parsed object instead of replacing this reference, so
     * existing holders of this instance see the new values.
     */
    public void readFromJsonString(String s)
    {
        ApplicationIconViewInfo applicationiconviewinfo = PushLog.fromJson(s, ApplicationIconViewInfo.class);
        title = applicationiconviewinfo.title;
        backgroundPic = applicationiconviewinfo.backgroundPic;
        iconPic = applicationiconviewinfo.iconPic;
        packageName = applicationiconviewinfo.packageName;
        iconType = applicationiconviewinfo.iconType;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(title, "title");
        jcedisplayer.display(backgroundPic, "backgroundPic");
        jcedisplayer.display(iconPic, "logoPic");
        jcedisplayer.display(packageName, "packageName");
        jcedisplayer.display(iconType, "iconType");
    }

    /**
     * Every field but iconType passes true, so separators follow the first four values and not the
     * last.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(title, true);
        jcedisplayer.displaySimple(backgroundPic, true);
        jcedisplayer.displaySimple(iconPic, true);
        jcedisplayer.displaySimple(packageName, true);
        jcedisplayer.displaySimple(iconType, false);
    }

    public String className()
    {
        return "TvVideoComm.ApplicationIconViewInfo";
    }

    public String fullClassName()
    {
        return "ApplicationIconViewInfo";
    }

    static 
    {
        assertionsDisabled = true;
    }

    public String title;
    public String backgroundPic;
    public String iconPic;
    public String packageName;
    public int iconType;
    private static final boolean assertionsDisabled;
}
