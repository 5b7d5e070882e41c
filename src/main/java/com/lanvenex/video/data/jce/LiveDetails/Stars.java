/*
 * Holds a titled list of Who entries together with the int fields valid and show_order. It
 * converts that data between three forms: the Jce binary form through writeTo and readFrom on tags
 * 0 to 3, JSON through the PushLog helper, and text through JceDisplayer. readFrom depends on the
 * static whoTemplate, which the class initializer builds, to decode the list. Callers can change
 * state through the public fields or the setters, and clone shares the list with its copy.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Stars extends JceStruct
    implements Cloneable
{

    public Stars()
    {
        valid = 0;
        title = "";
        who = null;
        show_order = 0;
    }

    /**
     * Each field is first reset to its default and then replaced by its argument, so a null title
     * or who is kept as null, and writeTo later leaves that tag out.
     */
    public Stars(int valid, String title, ArrayList<Who> who, int show_order)
    {
        this.valid = 0;
        this.title = "";
        this.who = null;
        this.show_order = 0;
        this.valid = valid;
        this.title = title;
        this.who = who;
        this.show_order = show_order;
    }

    public int getValid()
    {
        return valid;
    }

    public void setValid(int valid)
    {
        this.valid = valid;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public ArrayList<Who> getWho()
    {
        return who;
    }

    public void setWho(ArrayList<Who> who)
    {
        this.who = who;
    }

    public int getShow_order()
    {
        return show_order;
    }

    public void setShow_order(int show_order)
    {
        this.show_order = show_order;
    }

    /**
     * Compares valid, title, who and show_order pairwise with JceUtil.equals, stopping at the
     * first mismatch, and returns false when obj is null.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            Stars stars = (Stars)obj;
            return JceUtil.equals(valid, stars.valid) && JceUtil.equals(title, stars.title) && JceUtil.equals(who, stars.who) && JceUtil.equals(show_order, stars.show_order);
        }
    }

    /**
     * Each call prints the stack trace of a locally thrown exception and returns 0, so every Stars
     * instance has the same hash code.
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
     * Object.clone makes a shallow copy, so the copy and the original share one who list.
     * assertionsDisabled is true, so a failed clone returns null and does not throw.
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
     * valid and show_order are written on every call, while title and who are written only when
     * they are non-null.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(valid, 0);
        if(title != null)
            out.write(title, 1);
        if(who != null)
            out.write(who, 2);
        out.write(show_order, 3);
    }

    public void readFrom(JceInputStream in)
    {
        // Only tag 0 is read as required. Tags 1 to 3 are optional and match the tags that writeTo
        // uses.
        valid = in.read(valid, 0, true);
        title = in.readString(1, false);
        // whoTemplate tells the reader that each element of tag 2 is a Who.
        who = (ArrayList)in.read(whoTemplate, 2, false);
        show_order = in.read(show_order, 3, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json)
    {
        // Parses into a temporary Stars and copies its fields across, so this object stays the
        // same instance for any caller that holds it.
        Stars stars = PushLog.fromJson(json, Stars.class);
        valid = stars.valid;
        title = stars.title;
        who = stars.who;
        show_order = stars.show_order;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(valid, "valid");
        displayer.display(title, "title");
        displayer.display(who, "who");
        displayer.display(show_order, "show_order");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(valid, true);
        displayer.displaySimple(title, true);
        displayer.displaySimple(who, true);
        displayer.displaySimple(show_order, false);
    }

    public String className()
    {
        return "LiveDetails.Stars";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.LiveDetails.Stars";
    }

    private static final boolean assertionsDisabled;
    public int valid;
    public String title;
    public ArrayList<Who> who;
    public int show_order;
    // Prototype list that tells the Jce reader the element type of "who"
    static ArrayList<Who> whoTemplate;

    /**
     * Runs once, before any readFrom call, so whoTemplate already holds its single prototype Who
     * when tag 2 is decoded.
     */
    static 
    {
        assertionsDisabled = true;
        whoTemplate = new ArrayList<>();
        Who element = new Who();
        whoTemplate.add(element);
    }
}
