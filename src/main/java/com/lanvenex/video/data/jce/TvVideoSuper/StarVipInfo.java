/*
 * Holds an int level and three strings, and serializes them to tagged binary streams or to a JSON
 * string. writeTo always puts vipLevel at tag 0 and each non-null string at tags 1 to 3. readFrom
 * reads all four tags as optional, so any of them may be missing from the input. The JSON pair
 * goes through PushLog and copies the parsed fields onto this instance, and hashCode returns 0 for
 * every instance.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarVipInfo extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;

    /**
     * The strings default to empty rather than null, so a fresh instance writes all four tags.
     */
    public StarVipInfo()
    {
        vipLevel = 0;
        v8TipsForDetailPage = "";
        v8TipsForPlayer = "";
        v8AnimationUrl = "";
    }

    public StarVipInfo(int vipLevel, String v8TipsForDetailPage, String v8TipsForPlayer, String v8AnimationUrl)
    {
        this.vipLevel = vipLevel;
        this.v8TipsForDetailPage = v8TipsForDetailPage;
        this.v8TipsForPlayer = v8TipsForPlayer;
        this.v8AnimationUrl = v8AnimationUrl;
    }

    public int getVipLevel()
    {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel)
    {
        this.vipLevel = vipLevel;
    }

    public String getV8TipsForDetailPage()
    {
        return v8TipsForDetailPage;
    }

    public void setV8TipsForDetailPage(String v8TipsForDetailPage)
    {
        this.v8TipsForDetailPage = v8TipsForDetailPage;
    }

    public String getV8TipsForPlayer()
    {
        return v8TipsForPlayer;
    }

    public void setV8TipsForPlayer(String v8TipsForPlayer)
    {
        this.v8TipsForPlayer = v8TipsForPlayer;
    }

    public String getV8AnimationUrl()
    {
        return v8AnimationUrl;
    }

    public void setV8AnimationUrl(String v8AnimationUrl)
    {
        this.v8AnimationUrl = v8AnimationUrl;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            // All four fields must match; a null argument gives false.
            StarVipInfo other = (StarVipInfo)o;
            return JceUtil.equals(vipLevel, other.vipLevel) && JceUtil.equals(v8TipsForDetailPage, other.v8TipsForDetailPage) && JceUtil.equals(v8TipsForPlayer, other.v8TipsForPlayer) && JceUtil.equals(v8AnimationUrl, other.v8AnimationUrl);
        }
    }

    /**
     * Prints the stack trace of an exception that it throws and catches, then returns 0, so equal
     * objects always share a hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * assertionsDisabled is always true, so a failed super.clone() returns null. The fields are
     * an int and strings, so the shallow copy shares only the string references.
     */
    public Object clone()
    {
        Object o;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            if(!assertionsDisabled)
            {
                throw new AssertionError();
            }
            o = null;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // vipLevel is written even when it is 0, because a primitive has no null state to skip on.
        _os.write(vipLevel, 0);
        // A null string leaves its tag out; readFrom treats tags 1 to 3 as optional, so such
        // output still reads back.
        if(v8TipsForDetailPage != null)
        {
            _os.write(v8TipsForDetailPage, 1);
        }
        if(v8TipsForPlayer != null)
        {
            _os.write(v8TipsForPlayer, 2);
        }
        if(v8AnimationUrl != null)
        {
            _os.write(v8AnimationUrl, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Unlike the id in StarInfo, tag 0 is optional here, so input that holds only strings is
        // still accepted.
        vipLevel = _is.read(vipLevel, 0, false);
        v8TipsForDetailPage = _is.readString(1, false);
        v8TipsForPlayer = _is.readString(2, false);
        v8AnimationUrl = _is.readString(3, false);
    }

    /**
     * Hands the whole object to PushLog.toJson and returns its result unchanged.
     */
    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary StarVipInfo and copies all four fields onto this instance, so the
     * caller's object is updated in place rather than replaced.
     */
    public void readFromJsonString(String jsonString)
    {
        StarVipInfo jceObject = PushLog.fromJson(jsonString, StarVipInfo.class);
        vipLevel = jceObject.vipLevel;
        v8TipsForDetailPage = jceObject.v8TipsForDetailPage;
        v8TipsForPlayer = jceObject.v8TipsForPlayer;
        v8AnimationUrl = jceObject.v8AnimationUrl;
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vipLevel, "vipLevel");
        _ds.display(v8TipsForDetailPage, "v8TipsForDetailPage");
        _ds.display(v8TipsForPlayer, "v8TipsForPlayer");
        _ds.display(v8AnimationUrl, "v8AnimationUrl");
    }

    /**
     * The fields print in tag order; only the last call passes false.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vipLevel, true);
        _ds.displaySimple(v8TipsForDetailPage, true);
        _ds.displaySimple(v8TipsForPlayer, true);
        _ds.displaySimple(v8AnimationUrl, false);
    }

    public String className()
    {
        return "TvVideoSuper.StarVipInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.StarVipInfo";
    }

    /**
     * These fields are public, so callers may assign them directly, including null strings, which
     * writeTo then skips.
     */
    public int vipLevel;
    public String v8TipsForDetailPage;
    public String v8TipsForPlayer;
    public String v8AnimationUrl;

    static 
    {
        assertionsDisabled = true;
    }
}
