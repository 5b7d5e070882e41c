/*
 * Holds a background picture and a title for a cartoon star item, and serializes them with JCE
 * tags 0 and 1 or with JSON through PushLog. Unlike the title, backgroundPic is treated as
 * required. It is written without a null check and read with the required flag set, so tag 0 must
 * be present in any stream passed to readFrom.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CartoonStarViewInfo extends JceStruct
    implements Cloneable
{

    public CartoonStarViewInfo()
    {
        backgroundPic = "";
        title = "";
    }

    /**
     * Resets both fields to empty strings and then stores the arguments as given, nulls included.
     */
    public CartoonStarViewInfo(String backgroundPic, String title)
    {
        this.backgroundPic = "";
        this.title = "";
        this.backgroundPic = backgroundPic;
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

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        CartoonStarViewInfo cartoonstarviewinfo = (CartoonStarViewInfo)obj;
        return JceUtil.equals(backgroundPic, cartoonstarviewinfo.backgroundPic) && JceUtil.equals(title, cartoonstarviewinfo.title);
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
     * Shallow copy of the two string references; with assertionsDisabled always true, a clone
     * failure yields null.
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

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Always written; only title is guarded by a null check.
        jceoutputstream.write(backgroundPic, 0);
        if(title != null)
            jceoutputstream.write(title, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag makes tag 0 mandatory, so the stream signals a decode error when it is
        // missing, while a missing title tag is tolerated.
        backgroundPic = jceinputstream.readString(0, true);
        title = jceinputstream.readString(1, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Replaces both fields with those of the parsed instance, including any nulls it holds.
     */
    public void readFromJsonString(String s)
    {
        CartoonStarViewInfo cartoonstarviewinfo = PushLog.fromJson(s, CartoonStarViewInfo.class);
        backgroundPic = cartoonstarviewinfo.backgroundPic;
        title = cartoonstarviewinfo.title;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(backgroundPic, "backgroundPic");
        jcedisplayer.display(title, "title");
    }

    /**
     * True after backgroundPic and false after title, so a separator sits only between the two
     * values.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(backgroundPic, true);
        jcedisplayer.displaySimple(title, false);
    }

    public String className()
    {
        return "TvVideoComm.CartoonStarViewInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.CartoonStarViewInfo";
    }

    static 
    {
        assertionsDisabled = true;
    }

    public String backgroundPic;
    public String title;
    private static final boolean assertionsDisabled;
}
