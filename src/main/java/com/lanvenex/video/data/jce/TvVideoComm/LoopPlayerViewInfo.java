/*
 * Wraps a single list of Video entries and carries it through the Jce binary format, JSON and a
 * text dump. The list travels as tag 0, which readFrom requires, and readFrom learns the element
 * type from the static one-element videoTemplates list. The JSON path parses a temporary instance
 * and takes over its list reference.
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

public final class LoopPlayerViewInfo extends JceStruct implements Cloneable
{

    /**
     * Unlike the string fields of the sibling structs, the list starts as null until it is set,
     * read or parsed.
     */
    public LoopPlayerViewInfo()
{
        this.videoList = null;

    }
    public LoopPlayerViewInfo(ArrayList<Video> videoList)
{
        this.videoList = videoList;

    }
    public ArrayList<Video> getVideoList()
{
        return videoList;

    }
    public void setVideoList(ArrayList<Video> videoList)
{
        this.videoList = videoList;

    }
    public boolean equals(Object myObj)
{
        // Null is unequal; otherwise only the two lists are compared through JceUtil.equals.
        if (null == myObj)
{
        return false;

        }

        LoopPlayerViewInfo lpvi = (LoopPlayerViewInfo) myObj;

        return (JceUtil.equals(this.videoList, lpvi.videoList));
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
        // A CloneNotSupportedException yields null because assertionsDisabled is always true.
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
        _os.write(this.videoList, 0);

        }

// Prototype list holding one element; tells the reader which element type to decode.
static ArrayList<Video> videoTemplates;
        static
{
        videoTemplates = new ArrayList<Video>();

        Video templateInfos = new Video();
        videoTemplates.add(templateInfos);
        }

    private static final boolean assertionsDisabled = true;


public void readFrom(JceInputStream _is)
{
        // The cast is unchecked; tag 0 is marked required, matching the unconditional write in
        // writeTo.
        this.videoList = (ArrayList<Video>) _is.read(videoTemplates, 0, true);

        }

public String writeToJsonString()
{
        return PushLog.toJson(this);
        }
public void readFromJsonString(String json)
{
        LoopPlayerViewInfo obj = PushLog.fromJson(json, LoopPlayerViewInfo.class);
        this.videoList = obj.videoList;

        }

public void display(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.videoList, "videoList");

        }

public void displaySimple(StringBuilder _os, int _level)
{
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // With only one field, its flag is false, as for the last field in the other structs.
        _ds.displaySimple(this.videoList, false);

        }

    public ArrayList<Video> videoList;


/**
 * className carries the module prefix, while fullClassName is the bare type name.
 */
public String className()
{
        return "TvVideoComm.LoopPlayerViewInfo";
        }
public String fullClassName()
{
        return "LoopPlayerViewInfo";
        }
}
