/*
 * Carries only a group id and a cacheIsDirty integer, the same two values GroupInfo keeps at tags
 * 0 and 7, and encodes them in the Jce format under tags 0 and 1. readFrom requires tag 0 and
 * treats tag 1 as optional, while writeTo always writes both. equals compares the two fields, and
 * clone, display and displaySimple follow the same pattern as the larger structs in this package.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupSkeleton extends JceStruct implements Cloneable
{

    public GroupSkeleton()
    {
        groupId = "";
        cacheIsDirty = 0;
    }

    /**
     * Arguments overwrite the defaults as given, so a null groupId stays null.
     */
    public GroupSkeleton(String groupId, int cacheIsDirty)
    {
        this.groupId = "";
        this.cacheIsDirty = 0;
        this.groupId = groupId;
        this.cacheIsDirty = cacheIsDirty;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public int getCacheIsDirty()
    {
        return cacheIsDirty;
    }

    public void setCacheIsDirty(int cacheIsDirty)
    {
        this.cacheIsDirty = cacheIsDirty;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        // An object of another class fails this cast with ClassCastException; only groupId and
        // cacheIsDirty are compared.
        GroupSkeleton groupskeleton = (GroupSkeleton)obj;
        return JceUtil.equals(groupId, groupskeleton.groupId) && JceUtil.equals(cacheIsDirty, groupskeleton.cacheIsDirty);
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Every call prints this exception's stack trace and returns 0, so all instances share
            // one hash.
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
            return 0;
        }
    }

    @Override
    public Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // With assertionsDisabled true, a failed clone returns null instead of throwing.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Both fields are written unconditionally; groupId must be present because readFrom reads
        // tag 0 as required.
        jceoutputstream.write(groupId, 0);
        jceoutputstream.write(cacheIsDirty, 1);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        groupId = jceinputstream.readString(0, true);
        // If tag 1 is absent, cacheIsDirty keeps the value it had before the call, which is 0 for
        // a new instance.
        cacheIsDirty = jceinputstream.read(cacheIsDirty, 1, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(groupId, "groupId");
        jcedisplayer.display(cacheIsDirty, "cacheIsDirty");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(groupId, true);
        // cacheIsDirty passes false so no separator follows the final value.
        jcedisplayer.displaySimple(cacheIsDirty, false);
    }

    public String className()
    {
        return "TvVideoSuper.GroupSkeleton";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.GroupSkeleton";
    }

    private static final boolean assertionsDisabled = true;
    static int defaultCacheIsDirty;
    public String groupId;
    public int cacheIsDirty;

}
