/*
 * JCE struct with eight fields: a type code, a title, a nested Action, a nested ReportInfo, two
 * title colour strings, a logo string and an animation code. They serialize under tags 0–3 and
 * 6–9. writeTo and readFrom are counterparts: the two ints are always written and the reference
 * fields only when non-null, while on read only tag 0 is required. equals, display and
 * displaySimple all walk the same eight fields in declaration order.
 */
package com.lanvenex.video.data.jce.StatusBarEntry;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class EntryInfo extends JceStruct
    implements Cloneable
{

    /**
     * Strings start as "" rather than null. A fresh instance therefore writes tags 0, 1, 6, 7, 8
     * and 9, and omits only the null Action (tag 2) and ReportInfo (tag 3).
     */
    public EntryInfo()
    {
        entry_type = 0;
        entry_title = "";
        entry_action = null;
        entry_report = null;
        entry_title_color_focused = "";
        entry_title_color_unfocused = "";
        entry_logo = "";
        animation = 0;
    }

    /**
     * Each field is first reset to its default and then overwritten, so the result matches the
     * arguments. Null arguments are stored as given and later skipped by writeTo.
     */
    public EntryInfo(int entry_type, String entry_title, Action entry_action, ReportInfo entry_report, String entry_title_color_focused,
            String entry_title_color_unfocused, String entry_logo, int animation)
    {
        this.entry_type = 0;
        this.entry_title = "";
        this.entry_action = null;
        this.entry_report = null;
        this.entry_title_color_focused = "";
        this.entry_title_color_unfocused = "";
        this.entry_logo = "";
        this.animation = 0;
        this.entry_type = entry_type;
        this.entry_title = entry_title;
        this.entry_action = entry_action;
        this.entry_report = entry_report;
        this.entry_title_color_focused = entry_title_color_focused;
        this.entry_title_color_unfocused = entry_title_color_unfocused;
        this.entry_logo = entry_logo;
        this.animation = animation;
    }

    public int getEntry_type()
    {
        return entry_type;
    }

    public void setEntry_type(int entry_type)
    {
        this.entry_type = entry_type;
    }

    public String getEntry_title()
    {
        return entry_title;
    }

    public void setEntry_title(String entry_title)
    {
        this.entry_title = entry_title;
    }

    public Action getEntry_action()
    {
        return entry_action;
    }

    public void setEntry_action(Action entry_action)
    {
        this.entry_action = entry_action;
    }

    public ReportInfo getEntry_report()
    {
        return entry_report;
    }

    public void setEntry_report(ReportInfo entry_report)
    {
        this.entry_report = entry_report;
    }

    public String getEntry_title_color_focused()
    {
        return entry_title_color_focused;
    }

    public void setEntry_title_color_focused(String entry_title_color_focused)
    {
        this.entry_title_color_focused = entry_title_color_focused;
    }

    public String getEntry_title_color_unfocused()
    {
        return entry_title_color_unfocused;
    }

    public void setEntry_title_color_unfocused(String entry_title_color_unfocused)
    {
        this.entry_title_color_unfocused = entry_title_color_unfocused;
    }

    public String getEntry_logo()
    {
        return entry_logo;
    }

    public void setEntry_logo(String entry_logo)
    {
        this.entry_logo = entry_logo;
    }

    public int getAnimation()
    {
        return animation;
    }

    public void setAnimation(int animation)
    {
        this.animation = animation;
    }

    @Override
    public boolean equals(Object oJceStruct)
    {
        if (null == oJceStruct)
        {
            return false;
        }
        EntryInfo object = (EntryInfo)oJceStruct;
        // Compares all eight fields through JceUtil.equals, including the nested Action and
        // ReportInfo.
        return (JceUtil.equals(this.entry_type, object.entry_type) && JceUtil.equals(this.entry_title, object.entry_title)
                && JceUtil.equals(this.entry_action, object.entry_action) && JceUtil.equals(this.entry_report, object.entry_report)
                && JceUtil.equals(this.entry_title_color_focused, object.entry_title_color_focused)
                && JceUtil.equals(this.entry_title_color_unfocused, object.entry_title_color_unfocused)
                && JceUtil.equals(this.entry_logo, object.entry_logo) && JceUtil.equals(this.animation, object.animation));
    }

    @Override
    public int hashCode()
    {
        // No key fields are defined. Every call prints a stack trace and returns 0, so all
        // instances share one hash code, which stays consistent with equals.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        // The class implements Cloneable, so the catch branch is not expected. If it were reached,
        // o would stay null and null would be returned.
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The two int fields, tags 0 and 9, are written unconditionally. Because readFrom requires
        // tag 0, output from this method always satisfies that read.
        _os.write(entry_type, 0);
        if (entry_title != null)
        {
            _os.write(entry_title, 1);
        }
        if (entry_action != null)
        {
            _os.write(entry_action, 2);
        }
        if (entry_report != null)
        {
            _os.write(entry_report, 3);
        }
        // Tags jump from 3 to 6; neither writeTo nor readFrom handles tags 4 or 5.
        if (entry_title_color_focused != null)
        {
            _os.write(entry_title_color_focused, 6);
        }
        if (entry_title_color_unfocused != null)
        {
            _os.write(entry_title_color_unfocused, 7);
        }
        if (entry_logo != null)
        {
            _os.write(entry_logo, 8);
        }
        _os.write(animation, 9);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Only tag 0 is required. For the int reads, the field's current value is passed as the
        // default.
        this.entry_type = _is.read(entry_type, 0, true);
        this.entry_title = _is.readString(1, false);
        // The shared static defaultAction and defaultReport are passed as prototypes for the
        // nested struct reads. This class assigns them only in its static block.
        this.entry_action = (Action)_is.read(defaultAction, 2, false);
        this.entry_report = (ReportInfo)_is.read(defaultReport, 3, false);
        this.entry_title_color_focused = _is.readString(6, false);
        this.entry_title_color_unfocused = _is.readString(7, false);
        this.entry_logo = _is.readString(8, false);
        this.animation = _is.read(animation, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(entry_type, "entry_type");
        _ds.display(entry_title, "entry_title");
        _ds.display(entry_action, "entry_action");
        _ds.display(entry_report, "entry_report");
        _ds.display(entry_title_color_focused, "entry_title_color_focused");
        _ds.display(entry_title_color_unfocused, "entry_title_color_unfocused");
        _ds.display(entry_logo, "entry_logo");
        _ds.display(animation, "animation");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except the last one, animation, so the library's
        // separator follows each value but the final one.
        _ds.displaySimple(entry_type, true);
        _ds.displaySimple(entry_title, true);
        _ds.displaySimple(entry_action, true);
        _ds.displaySimple(entry_report, true);
        _ds.displaySimple(entry_title_color_focused, true);
        _ds.displaySimple(entry_title_color_unfocused, true);
        _ds.displaySimple(entry_logo, true);
        _ds.displaySimple(animation, false);
    }

    /**
     * Returns the module-qualified name; fullClassName returns the Java package path instead.
     */
    public String className()
    {
        return "StatusBarEntry.EntryInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.StatusBarEntry.EntryInfo";
    }

    public int entry_type;
    public String entry_title;
    public Action entry_action;
    public ReportInfo entry_report;
    public String entry_title_color_focused;
    public String entry_title_color_unfocused;
    public String entry_logo;
    public int animation;
    static int entryTypeDefault;
    static Action defaultAction;
    static ReportInfo defaultReport;
    static int animationDefault;

    /**
     * Builds the read prototypes once, when the class loads, so they exist before any readFrom
     * call.
     */
    static
    {
        defaultAction = new Action();
        defaultReport = new ReportInfo();
    }
}
