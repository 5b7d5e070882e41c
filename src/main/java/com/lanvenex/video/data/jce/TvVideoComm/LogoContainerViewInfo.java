/*
 * Holds a background image, top-left text, a list of LogoInfo entries, bottom-right text and
 * image, and an int view type, and carries them through the Jce binary format, JSON and a text
 * dump. writeTo and readFrom use the same tags, 0 to 5, in the same order, and any change to one
 * must be mirrored in the other. readFrom decodes the logo list by way of the static one-element
 * prototype list. The JSON path parses into a fresh object and then copies its fields over this
 * one.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LogoContainerViewInfo extends JceStruct implements Cloneable
{

    /**
     * Every string starts empty rather than null, so tags 0 to 4 all carry values when written;
     * logoInfos alone stays null until it is set, read or parsed.
     */
    public LogoContainerViewInfo()
{
        this.backgroundPic = "";

        this.topLeftText = "";

        this.logoInfos = null;

        this.bottomRightText = "";

        this.bottomRightPic = "";

        this.viewType = 0;

    }
    /**
     * Stores the arguments as given, the list reference included, with no null checks; tags 0 to 3
     * are written without a check, so those arguments should not be null.
     */
    public LogoContainerViewInfo(String backgroundPic, String topLeftText, ArrayList<LogoInfo> logoInfos, String bottomRightText, String bottomRightPic, int viewType)
{
        this.backgroundPic = backgroundPic;

        this.topLeftText = topLeftText;

        this.logoInfos = logoInfos;

        this.bottomRightText = bottomRightText;

        this.bottomRightPic = bottomRightPic;

        this.viewType = viewType;

    }
    public String getBackgroundPic()
{
        return backgroundPic;

    }
    public void setBackgroundPic(String backgroundPic)
{
        this.backgroundPic = backgroundPic;

    }
    public String getTopLeftText()
{
        return topLeftText;

    }
    public void setTopLeftText(String topLeftText)
{
        this.topLeftText = topLeftText;

    }
    public ArrayList<LogoInfo>getLogoInfos()
{
        return logoInfos;

    }
    public void setLogoInfos(ArrayList<LogoInfo> logoInfos)
{
        this.logoInfos = logoInfos;

    }
    public String getBottomRightText()
{
        return bottomRightText;

    }
    public void setBottomRightText(String bottomRightText)
{
        this.bottomRightText = bottomRightText;

    }
    public String getBottomRightPic()
{
        return bottomRightPic;

    }
    public void setBottomRightPic(String bottomRightPic)
{
        this.bottomRightPic = bottomRightPic;

    }
    public int getViewType()
{
        return viewType;

    }
    public void setViewType(int viewType)
{
        this.viewType = viewType;

    }
    public boolean equals(Object myObj)
{
        // A null argument is unequal; otherwise the six fields are compared pairwise with
        // JceUtil.equals, stopping at the first mismatch.
        if (null == myObj)
{
        return false;

        }

        LogoContainerViewInfo lcvi = (LogoContainerViewInfo) myObj;

        return (JceUtil.equals(this.backgroundPic, lcvi.backgroundPic))&&(JceUtil.equals(this.topLeftText, lcvi.topLeftText))&&(JceUtil.equals(this.logoInfos, lcvi.logoInfos))&&(JceUtil.equals(this.bottomRightText, lcvi.bottomRightText))&&(JceUtil.equals(this.bottomRightPic, lcvi.bottomRightPic))&&(JceUtil.equals(this.viewType, lcvi.viewType));
        }

// No key fields are defined, so the hash is always 0 after logging the trace.
public int hashCode()
{
        try
{
        throw new Exception("Need define key first!");
        }
        catch(Exception ex)
{
        ThrowableExtension.printStackTrace(ex);
        return 0;
        }
        }

public Object clone()
{
        Object o = null;

        try
{
        // Delegates to super.clone(); because assertionsDisabled is always true, a
        // CloneNotSupportedException yields null instead of an AssertionError.
        o = super.clone();
        }
        catch(CloneNotSupportedException ex)
{
        if (!assertionsDisabled)
{
        throw new AssertionError();
        }
        o = null;
        }

        return o;
        }

public void writeTo(JceOutputStream _os)
{
        // Tags 0 to 3 and 5 are written unconditionally, while readFrom requires only 0 to 3 and
        // treats 4 and 5 as optional.
        _os.write(this.backgroundPic, 0);

        _os.write(this.topLeftText, 1);

        _os.write(this.logoInfos, 2);

        _os.write(this.bottomRightText, 3);

        // bottomRightPic is the only field skipped when null; readFrom reads tag 4 with the
        // required flag false, so its absence is accepted.
        if(null != this.bottomRightPic)
{
        _os.write(this.bottomRightPic, 4);

        }

        _os.write(this.viewType, 5);

        }

// Prototype list holding one element; tells the reader which element type to decode.
static ArrayList<LogoInfo> logoInfoTemplates;
        static
{
        logoInfoTemplates = new ArrayList<LogoInfo>();

        LogoInfo templateInfos = new LogoInfo();
        logoInfoTemplates.add(templateInfos);
        }
static int templateIndex;

    /**
     * Always true, so the assertion branch in clone never throws.
     */
    private static final boolean assertionsDisabled = true;


public void readFrom(JceInputStream _is)
{
        this.backgroundPic = _is.readString(0, true);

        this.topLeftText = _is.readString(1, true);

        // The cast is unchecked; the element type comes from logoInfoTemplates, and tag 2 is
        // marked required.
        this.logoInfos = (ArrayList<LogoInfo>) _is.read(logoInfoTemplates, 2, true);

        this.bottomRightText = _is.readString(3, true);

        this.bottomRightPic = _is.readString(4, false);

        // Passing the current viewType as the default means a stream lacking tag 5 keeps the value
        // this object already held, for example 0 after the no-argument constructor.
        this.viewType = _is.read(this.viewType, 5, false);

        }

public String writeToJsonString()
{
        return PushLog.toJson(this);
        }
public void readFromJsonString(String json)
{
        // Parses into a temporary object and copies each field across, so when a field is added it
        // needs a line here as well as in writeTo and readFrom.
        LogoContainerViewInfo obj = PushLog.fromJson(json, LogoContainerViewInfo.class);
        this.backgroundPic = obj.backgroundPic;

        this.topLeftText = obj.topLeftText;

        this.logoInfos = obj.logoInfos;

        this.bottomRightText = obj.bottomRightText;

        this.bottomRightPic = obj.bottomRightPic;

        this.viewType = obj.viewType;

        }

public void display(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.backgroundPic, "backgroundPic");

        _ds.display(this.topLeftText, "topLeftText");

        _ds.display(this.logoInfos, "logoInfos");

        _ds.display(this.bottomRightText, "bottomRightText");

        _ds.display(this.bottomRightPic, "bottomRightPic");

        _ds.display(this.viewType, "viewType");

        }

/**
 * Every field but the last passes true; a field added after viewType should take false, with
 * viewType switched to true, to keep that pattern.
 */
public void displaySimple(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.displaySimple(this.backgroundPic, true);

        _ds.displaySimple(this.topLeftText, true);

        _ds.displaySimple(this.logoInfos, true);

        _ds.displaySimple(this.bottomRightText, true);

        _ds.displaySimple(this.bottomRightPic, true);

        _ds.displaySimple(this.viewType, false);

        }

    public String backgroundPic;

    public String topLeftText;

    public ArrayList<LogoInfo> logoInfos;

    public String bottomRightText;

    public String bottomRightPic;

    public int viewType;


/**
 * className prefixes the module name, while fullClassName returns the bare type name.
 */
public String className()
{
        return "TvVideoComm.LogoContainerViewInfo";
        }
public String fullClassName()
{
        return "LogoContainerViewInfo";
        }
}
