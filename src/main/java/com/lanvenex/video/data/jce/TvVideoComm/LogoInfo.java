/*
 * Holds a logo URL plus main and secondary text and carries them through the Jce binary format,
 * JSON and a text dump. Tag 0, the URL, is always written and required on read, while tags 1 and 2
 * are written only when non-null and optional on read, so writeTo and readFrom must keep the same
 * tag numbers. LogoContainerViewInfo decodes lists of this type through a one-element prototype
 * built with the no-argument constructor.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LogoInfo extends JceStruct implements Cloneable
{

    /**
     * Empty strings mean all three tags are written by writeTo on a default instance.
     */
    public LogoInfo()
{
        this.logoUrl = "";

        this.logoMainText = "";

        this.logoSecondaryText = "";

    }
    public LogoInfo(String logoUrl, String logoMainText, String logoSecondaryText)
{
        this.logoUrl = logoUrl;

        this.logoMainText = logoMainText;

        this.logoSecondaryText = logoSecondaryText;

    }
    public String getLogoUrl()
{
        return logoUrl;

    }
    public void setLogoUrl(String logoUrl)
{
        this.logoUrl = logoUrl;

    }
    public String getLogoMainText()
{
        return logoMainText;

    }
    public void setLogoMainText(String logoMainText)
{
        this.logoMainText = logoMainText;

    }
    public String getLogoSecondaryText()
{
        return logoSecondaryText;

    }
    public void setLogoSecondaryText(String logoSecondaryText)
{
        this.logoSecondaryText = logoSecondaryText;

    }
    public boolean equals(Object myObj)
{
        // Null is unequal; otherwise the three strings are compared in order with JceUtil.equals.
        if (null == myObj)
{
        return false;

        }

        LogoInfo li = (LogoInfo) myObj;

        return (JceUtil.equals(this.logoUrl, li.logoUrl))&&(JceUtil.equals(this.logoMainText, li.logoMainText))&&(JceUtil.equals(this.logoSecondaryText, li.logoSecondaryText));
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
        // A CloneNotSupportedException yields null, since assertionsDisabled is always true.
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
        _os.write(this.logoUrl, 0);

        // A null main text is left out of the stream; reading it back with required false accepts
        // the missing tag 1.
        if(null != this.logoMainText)
{
        _os.write(this.logoMainText, 1);

        }

        if(null != this.logoSecondaryText)
{
        _os.write(this.logoSecondaryText, 2);

        }

        }

    private static final boolean assertionsDisabled = true;


public void readFrom(JceInputStream _is)
{
        this.logoUrl = _is.readString(0, true);

        // Tags 1 and 2 are optional, so an entry carrying only a URL decodes without error.
        this.logoMainText = _is.readString(1, false);

        this.logoSecondaryText = _is.readString(2, false);

        }

public String writeToJsonString()
{
        return PushLog.toJson(this);
        }
public void readFromJsonString(String json)
{
        // Copies all three fields from the parsed object; a new field needs a line here too.
        LogoInfo obj = PushLog.fromJson(json, LogoInfo.class);
        this.logoUrl = obj.logoUrl;

        this.logoMainText = obj.logoMainText;

        this.logoSecondaryText = obj.logoSecondaryText;

        }

public void display(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.logoUrl, "logoUrl");

        _ds.display(this.logoMainText, "logoMainText");

        _ds.display(this.logoSecondaryText, "logoSecondaryText");

        }

public void displaySimple(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // The flag is false only for the last field, logoSecondaryText.
        _ds.displaySimple(this.logoUrl, true);

        _ds.displaySimple(this.logoMainText, true);

        _ds.displaySimple(this.logoSecondaryText, false);

        }

    public String logoUrl;

    public String logoMainText;

    public String logoSecondaryText;


public String className()
{
        return "TvVideoComm.LogoInfo";
        }
public String fullClassName()
{
        return "LogoInfo";
        }
}
