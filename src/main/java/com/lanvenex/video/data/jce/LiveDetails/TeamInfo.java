/*
 * Carries four string fields for a team: id, name, logo and goal. It writes them as optional Jce
 * tags 0 to 3 and reads them back on the same tags. It can also copy itself to and from JSON
 * through PushLog and print itself through JceDisplayer. TeamInfo has no int or list fields, so
 * every field can be null, and a null field is simply left out of the binary form.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamInfo extends JceStruct
    implements Cloneable
{

    public TeamInfo()
    {
        team_id = "";
        team_name = "";
        team_logo = "";
        team_goal = "";
    }

    /**
     * Each field is reset to an empty string and then replaced by its argument, so any null
     * argument stays null.
     */
    public TeamInfo(String team_id, String team_name, String team_logo, String team_goal)
    {
        this.team_id = "";
        this.team_name = "";
        this.team_logo = "";
        this.team_goal = "";
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_logo = team_logo;
        this.team_goal = team_goal;
    }

    public String getTeam_id()
    {
        return team_id;
    }

    public void setTeam_id(String team_id)
    {
        this.team_id = team_id;
    }

    public String getTeam_name()
    {
        return team_name;
    }

    public void setTeam_name(String team_name)
    {
        this.team_name = team_name;
    }

    public String getTeam_logo()
    {
        return team_logo;
    }

    public void setTeam_logo(String team_logo)
    {
        this.team_logo = team_logo;
    }

    public String getTeam_goal()
    {
        return team_goal;
    }

    public void setTeam_goal(String team_goal)
    {
        this.team_goal = team_goal;
    }

    /**
     * Compares the four strings pairwise with JceUtil.equals and returns false when obj is null.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            TeamInfo teaminfo = (TeamInfo)obj;
            return JceUtil.equals(team_id, teaminfo.team_id) && JceUtil.equals(team_name, teaminfo.team_name) && JceUtil.equals(team_logo, teaminfo.team_logo) && JceUtil.equals(team_goal, teaminfo.team_goal);
        }
    }

    /**
     * Prints the stack trace of a locally thrown exception and returns 0, so every TeamInfo has
     * the same hash code.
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
     * Object.clone makes a shallow copy. The fields are immutable Strings, so the copy can be
     * changed on its own. A failed clone returns null, because assertionsDisabled is true.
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
     * Each string is written only when it is non-null, so an instance whose four fields are all
     * null writes no tags.
     */
    public void writeTo(JceOutputStream out)
    {
        if(team_id != null)
            out.write(team_id, 0);
        if(team_name != null)
            out.write(team_name, 1);
        if(team_logo != null)
            out.write(team_logo, 2);
        if(team_goal != null)
            out.write(team_goal, 3);
    }

    public void readFrom(JceInputStream in)
    {
        // All four tags are optional, which lets a sender leave out any field.
        team_id = in.readString(0, false);
        team_name = in.readString(1, false);
        team_logo = in.readString(2, false);
        team_goal = in.readString(3, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary TeamInfo and copies its four fields into this instance.
     */
    public void readFromJsonString(String json)
    {
        TeamInfo teaminfo = PushLog.fromJson(json, TeamInfo.class);
        team_id = teaminfo.team_id;
        team_name = teaminfo.team_name;
        team_logo = teaminfo.team_logo;
        team_goal = teaminfo.team_goal;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(team_id, "team_id");
        displayer.display(team_name, "team_name");
        displayer.display(team_logo, "team_logo");
        displayer.display(team_goal, "team_goal");
    }

    /**
     * Passes true for every field except team_goal, which passes false.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(team_id, true);
        displayer.displaySimple(team_name, true);
        displayer.displaySimple(team_logo, true);
        displayer.displaySimple(team_goal, false);
    }

    public String className()
    {
        return "LiveDetails.TeamInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.LiveDetails.TeamInfo";
    }

    private static final boolean assertionsDisabled;
    public String team_id;
    public String team_name;
    public String team_logo;
    public String team_goal;

    /**
     * Sets assertionsDisabled to true, which turns off the AssertionError branch in clone.
     */
    static 
    {
        assertionsDisabled = true;
    }
}
