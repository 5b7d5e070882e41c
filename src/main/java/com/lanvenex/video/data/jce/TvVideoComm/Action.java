/*
 * Holds an integer action id plus a map of named Value arguments and moves them through the JCE
 * binary format. writeTo emits tag 0 for the id and tag 1 for the map, and readFrom pulls the same
 * tags back. The static block builds a one-entry sample map that readFrom hands to the stream so
 * it knows which key and value types to decode. The display methods render the two fields for
 * debugging, and the fields are public, so callers may bypass the accessors.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class Action extends JceStruct implements Cloneable
{

    public Action()
    {
        actionId = 0;
        actionArgs = null;
    }

    /**
     * Both fields are first reset to their defaults and then overwritten, so the result matches
     * plain assignment of the two arguments; a null map stays null.
     */
    public Action(int actionId, Map<String, Value> actionArgs)
    {
        this.actionId = 0;
        this.actionArgs = null;
        this.actionId = actionId;
        this.actionArgs = actionArgs;
    }

    public int getActionId()
    {
        return actionId;
    }

    public void setActionId(int actionId)
    {
        this.actionId = actionId;
    }

    public Map<String, Value> getActionArgs()
    {
        return actionArgs;
    }

    public void setActionArgs(Map<String, Value> actionArgs)
    {
        this.actionArgs = actionArgs;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        Action action = (Action)obj;
        return JceUtil.equals(actionId, action.actionId) && JceUtil.equals(actionArgs, action.actionArgs);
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
     * Object.clone on this Cloneable type gives a shallow copy, so the clone shares the same
     * actionArgs map. Since assertionsDisabled is always true, a CloneNotSupportedException would
     * only lead to a null return.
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
     * Tag numbers here must match those in readFrom. The id is always written, but the map is
     * skipped when null, so a reader sees tag 1 only when arguments exist.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(actionId, 0);
        if(actionArgs != null)
            jceoutputstream.write(actionArgs, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The read is optional, and the current actionId is passed as the fallback, so a stream
        // without tag 0 leaves the id unchanged.
        actionId = jceinputstream.read(actionId, 0, false);
        actionArgs = (Map)jceinputstream.read(defaultActionArgs, 1, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(actionId, "actionId");
        jcedisplayer.display(actionArgs, "actionArgs");
    }

    /**
     * Passing true for the id and false for the map puts a separator after every field except the
     * last.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(actionId, true);
        jcedisplayer.displaySimple(actionArgs, false);
    }

    public String className()
    {
        return "TvVideoComm.Action";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.Action";
    }

    static 
    {
        assertionsDisabled = true;
        // Used only by readFrom, where its single sample entry describes the key and value types
        // to decode rather than carrying real data.
        defaultActionArgs = new HashMap<>();
        Value value = new Value();
        Action.defaultActionArgs.put("", value);
    }

    public int actionId;
    public Map<String, Value> actionArgs;
    private static final boolean assertionsDisabled;
    static int unusedInt;
    static Map<String, Value> defaultActionArgs;

}
