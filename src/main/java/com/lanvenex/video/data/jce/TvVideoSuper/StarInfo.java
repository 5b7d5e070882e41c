/*
 * Holds a numeric id, a name, a second string, an int role code and an Action, and serializes them
 * either to tagged binary streams or to a JSON string. In the binary form the id and role are
 * always written, at tags 0 and 3, while the two strings and the action are written at tags 1, 2
 * and 4 only when non-null. readFrom demands tag 0 and treats the rest as optional, using
 * cache_action as the type sample for tag 4. The JSON pair goes through PushLog and copies the
 * parsed fields onto this instance.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StarInfo extends JceStruct implements Cloneable
{
    static int cache_starRole;
    private static final boolean assertionsDisabled;
    /**
     * Type sample for tag 4, shared by every readFrom call.
     */
    static Action cache_action = new Action();

    /**
     * action starts null, so a fresh instance writes tags 0 to 3 only: 0L, two empty strings and
     * role 0.
     */
    public StarInfo()
    {
        starId = 0L;
        starName = "";
        faceUrl = "";
        starRole = 0;
        action = null;
    }

    public StarInfo(long starId, String starName, String faceUrl, int starRole, Action action)
    {
        this.starId = starId;
        this.starName = starName;
        this.faceUrl = faceUrl;
        this.starRole = starRole;
        this.action = action;
    }

    public long getStarId()
    {
        return starId;
    }

    public void setStarId(long starId)
    {
        this.starId = starId;
    }

    public String getStarName()
    {
        return starName;
    }

    public void setStarName(String starName)
    {
        this.starName = starName;
    }

    public String getFaceUrl()
    {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl)
    {
        this.faceUrl = faceUrl;
    }

    public int getStarRole()
    {
        return starRole;
    }

    public void setStarRole(int starRole)
    {
        this.starRole = starRole;
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action action)
    {
        this.action = action;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            StarInfo other = (StarInfo)o;
            // starId and starRole are primitives but go through JceUtil.equals like the other
            // fields; all five fields must match.
            return JceUtil.equals(starId, other.starId) && JceUtil.equals(starName, other.starName) && JceUtil.equals(faceUrl, other.faceUrl) && JceUtil.equals(starRole, other.starRole) && JceUtil.equals(action, other.action);
        }
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception that it throws
     * and catches itself.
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
     * assertionsDisabled is always true, so a failed super.clone() returns null. The copy is
     * shallow, so action stays shared with the source.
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
        // Primitives are written unconditionally, so tags 0 and 3 are always present in the
        // output, even when their value is 0.
        _os.write(starId, 0);
        if(starName != null)
        {
            _os.write(starName, 1);
        }
        if(faceUrl != null)
        {
            _os.write(faceUrl, 2);
        }
        _os.write(starRole, 3);
        if(action != null)
        {
            _os.write(action, 4);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Only tag 0 is marked required; tags 1 to 4 are read as optional, which matches the null
        // checks in writeTo.
        starId = _is.read(starId, 0, true);
        starName = _is.readString(1, false);
        faceUrl = _is.readString(2, false);
        starRole = _is.read(starRole, 3, false);
        action = (Action)_is.read(cache_action, 4, false);
    }

    /**
     * Hands the whole object to PushLog.toJson and returns the resulting string.
     */
    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary StarInfo and copies all five fields onto this one, so any reference
     * held elsewhere to this object sees the new values; action is taken by reference from the
     * parsed object.
     */
    public void readFromJsonString(String jsonString)
    {
        StarInfo jceObject = PushLog.fromJson(jsonString, StarInfo.class);
        starId = jceObject.starId;
        starName = jceObject.starName;
        faceUrl = jceObject.faceUrl;
        starRole = jceObject.starRole;
        action = jceObject.action;
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(starId, "starId");
        _ds.display(starName, "starName");
        _ds.display(faceUrl, "faceUrl");
        _ds.display(starRole, "starRole");
        _ds.display(action, "action");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(starId, true);
        _ds.displaySimple(starName, true);
        _ds.displaySimple(faceUrl, true);
        _ds.displaySimple(starRole, true);
        _ds.displaySimple(action, false);
    }

    public String className()
    {
        return "TvVideoSuper.StarInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.StarInfo";
    }

    /**
     * These fields are public, so writeTo and the JSON methods use whatever callers last assigned,
     * with no checks.
     */
    public long starId;
    public String starName;
    public String faceUrl;
    public int starRole;
    public Action action;

    static 
    {
        assertionsDisabled = true;
    }
}
