/*
 * Holds the payload of an operation-intervene response, which is a list of ContinuousPlayInfo
 * entries stored under JCE tag 0. OperIntRsp decodes a Body as its tag 1 field. readFrom fills the
 * list by handing the decoder a static one-element template list that names the element type.
 * writeTo omits the list when it is null, which matches the optional flag used on read, so a null
 * list is simply left out of the encoding. Display, equality and clone all work on that single
 * list field.
 */
package com.lanvenex.video.data.jce.OperationIntervene;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Body extends JceStruct implements Cloneable
{
    public Body()
    {
    }

    /**
     * The null assignment is replaced at once by the argument, so passing null leaves the list
     * null, and writeTo then writes no tag 0.
     */
    public Body(ArrayList<ContinuousPlayInfo> continuous_play_info)
    {
        this.continuous_play_info = null;
        this.continuous_play_info = continuous_play_info;
    }

    public String className()
    {
        return "OperationIntervene.Body";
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
            // Body implements Cloneable, so super.clone() succeeds. The static block sets
            // assertionsDisabled to true, so this branch returns null rather than throwing.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(continuous_play_info, "continuous_play_info");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // false marks the list as the last field displayed, so no field separator follows it.
        jcedisplayer.displaySimple(continuous_play_info, false);
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            Body body = (Body)obj;
            return JceUtil.equals(continuous_play_info, body.continuous_play_info);
        }
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.OperationIntervene.Body";
    }

    public ArrayList<ContinuousPlayInfo> getContinuous_play_info()
    {
        return continuous_play_info;
    }

    public int hashCode()
    {
        // Every call prints a stack trace and returns 0, so all instances share one hash value;
        // equal bodies therefore always have equal hashes.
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
        // Tag 0 is read with the required flag false, so input without a list still decodes. The
        // cast drops the generic type, because the decoder returns a plain ArrayList built after
        // the template.
        continuous_play_info = (ArrayList)jceinputstream.read(continuousPlayInfoTemplate, 0, false);
    }

    public void setContinuous_play_info(ArrayList<ContinuousPlayInfo> arraylist)
    {
        continuous_play_info = arraylist;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The null check mirrors the optional read above. A non-null but empty list is still
        // written as tag 0.
        if(continuous_play_info != null)
            jceoutputstream.write(continuous_play_info, 0);
    }

    static 
    {
        assertionsDisabled = true;
        // The template's single element only tells the decoder which type to build for each entry.
        // The list is created once at class load and shared by every Body.
        continuousPlayInfoTemplate = new ArrayList();
        ContinuousPlayInfo continuousplayinfo = new ContinuousPlayInfo();
        Body.continuousPlayInfoTemplate.add(continuousplayinfo);
    }

    private static final boolean assertionsDisabled;
    static ArrayList<ContinuousPlayInfo> continuousPlayInfoTemplate;
    public ArrayList continuous_play_info;
}
