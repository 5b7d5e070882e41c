/*
 * Describes one person through three strings: name, face_pic and name_id. Stars keeps a list of
 * these entries. The class writes and reads them as optional Jce tags 0 to 2, and it can also go
 * to and from JSON through PushLog and to text through JceDisplayer.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Who extends JceStruct
    implements Cloneable
{

    public Who()
    {
        name = "";
        face_pic = "";
        name_id = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments, so a null argument stays null and
     * is later skipped by writeTo.
     */
    public Who(String name, String face_pic, String name_id)
    {
        this.name = "";
        this.face_pic = "";
        this.name_id = "";
        this.name = name;
        this.face_pic = face_pic;
        this.name_id = name_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFace_pic()
    {
        return face_pic;
    }

    public void setFace_pic(String face_pic)
    {
        this.face_pic = face_pic;
    }

    public String getName_id()
    {
        return name_id;
    }

    public void setName_id(String name_id)
    {
        this.name_id = name_id;
    }

    /**
     * Compares name, face_pic and name_id with JceUtil.equals, and returns false when obj is null.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            Who other = (Who)obj;
            return JceUtil.equals(name, other.name) && JceUtil.equals(face_pic, other.face_pic) && JceUtil.equals(name_id, other.name_id);
        }
    }

    /**
     * Each call prints a stack trace and returns 0, so all Who instances share one hash code.
     */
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
     * Makes a shallow copy through Object.clone. Since assertionsDisabled is true, a failed clone
     * returns null instead of throwing.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            if(!assertionsDisabled)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * A null field is left out of the output, so readFrom on the other side sees that tag as
     * absent.
     */
    public void writeTo(JceOutputStream out)
    {
        if(name != null)
            out.write(name, 0);
        if(face_pic != null)
            out.write(face_pic, 1);
        if(name_id != null)
            out.write(name_id, 2);
    }

    /**
     * The tag numbers match writeTo, and none of the tags is required.
     */
    public void readFrom(JceInputStream in)
    {
        name = in.readString(0, false);
        face_pic = in.readString(1, false);
        name_id = in.readString(2, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Fills a temporary Who from the JSON and then copies its three fields into this instance.
     */
    public void readFromJsonString(String json)
    {
        Who parsed = PushLog.fromJson(json, Who.class);
        name = parsed.name;
        face_pic = parsed.face_pic;
        name_id = parsed.name_id;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(name, "name");
        displayer.display(face_pic, "face_pic");
        displayer.display(name_id, "name_id");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(name, true);
        displayer.displaySimple(face_pic, true);
        displayer.displaySimple(name_id, false);
    }

    public String className()
    {
        return "LiveDetails.Who";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.LiveDetails.Who";
    }

    private static final boolean assertionsDisabled;
    public String name;
    public String face_pic;
    public String name_id;

    /**
     * Sets the flag that clone checks, and turns off the AssertionError branch.
     */
    static 
    {
        assertionsDisabled = true;
    }
}
