/*
 * Holds a pair of int codes, a scene and an id, serialized as tags 0 and 1 of a tagged binary
 * stream. Both are always written and both are required on read, so a stream must carry both tags.
 * equals compares the two values, and hashCode returns 0 for every instance.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SystemRedDotInfo extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;

    /**
     * Both codes start at 0, and writeTo still emits them, because ints are never skipped.
     */
    public SystemRedDotInfo()
    {
        redDotScene = 0;
        redDotId = 0;
    }

    public SystemRedDotInfo(int redDotScene, int redDotId)
    {
        this.redDotScene = redDotScene;
        this.redDotId = redDotId;
    }

    public int getRedDotScene()
    {
        return redDotScene;
    }

    public void setRedDotScene(int redDotScene)
    {
        this.redDotScene = redDotScene;
    }

    public int getRedDotId()
    {
        return redDotId;
    }

    public void setRedDotId(int redDotId)
    {
        this.redDotId = redDotId;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            SystemRedDotInfo other = (SystemRedDotInfo)o;
            // Two instances are equal only when both codes match; a null argument gives false.
            return JceUtil.equals(redDotScene, other.redDotScene) && JceUtil.equals(redDotId, other.redDotId);
        }
    }

    /**
     * Throws and catches an exception just to print its stack trace, then returns 0 whatever the
     * two codes are.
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
     * assertionsDisabled is always true, so a failed super.clone() returns null. Both fields are
     * ints, so a successful copy shares nothing with the source.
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
        // No null checks are needed: both fields are ints, so the output always holds tags 0 and
        // 1.
        _os.write(redDotScene, 0);
        _os.write(redDotId, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both reads pass true, marking their tags as required, which fits writeTo always emitting
        // them.
        redDotScene = _is.read(redDotScene, 0, true);
        redDotId = _is.read(redDotId, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(redDotScene, "redDotScene");
        _ds.display(redDotId, "redDotId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(redDotScene, true);
        // redDotId is the last field, so it alone passes false.
        _ds.displaySimple(redDotId, false);
    }

    public String className()
    {
        // Returns a fixed name of the form module.Class; fullClassName returns the full Java name.
        return "TvVideoSuper.SystemRedDotInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.SystemRedDotInfo";
    }

    public int redDotScene;
    public int redDotId;

    static 
    {
        assertionsDisabled = true;
    }
}
