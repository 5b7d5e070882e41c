/*
 * Describes a list item with a title, a left-side picture, a list of description strings, an
 * integer score and a list of OttTag entries. It converts this item to and from JCE binary (tags 0
 * to 4) and JSON through PushLog. The static block prepares two one-element sample lists that
 * readFrom hands to the stream as type templates for the two list fields. Because clone is shallow
 * and the setters and constructor store the given lists directly, list objects can end up shared
 * between instances and callers.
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

public final class FanHzViewInfo extends JceStruct
    implements Cloneable
{

    public FanHzViewInfo()
    {
        title = "";
        leftPic = "";
        descriptions = null;
        score = 0;
        ottTags = null;
    }

    /**
     * Both list arguments are stored by reference, not copied. Null lists stay null and are then
     * skipped by writeTo.
     */
    public FanHzViewInfo(String title, String leftPic, ArrayList<String> descriptions, int score, ArrayList<OttTag> ottTags)
    {
        this.title = "";
        this.leftPic = "";
        this.descriptions = null;
        this.score = 0;
        this.ottTags = null;
        this.title = title;
        this.leftPic = leftPic;
        this.descriptions = descriptions;
        this.score = score;
        this.ottTags = ottTags;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLeftPic()
    {
        return leftPic;
    }

    public void setLeftPic(String leftPic)
    {
        this.leftPic = leftPic;
    }

    public ArrayList<String> getDescriptions()
    {
        return descriptions;
    }

    public void setDescriptions(ArrayList<String> arraylist)
    {
        descriptions = arraylist;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public ArrayList<OttTag> getOttTags()
    {
        return ottTags;
    }

    public void setOttTags(ArrayList<OttTag> arraylist)
    {
        ottTags = arraylist;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        FanHzViewInfo fanhzviewinfo = (FanHzViewInfo)obj;
        return JceUtil.equals(title, fanhzviewinfo.title) && JceUtil.equals(leftPic, fanhzviewinfo.leftPic) && JceUtil.equals(descriptions, fanhzviewinfo.descriptions) && JceUtil.equals(score, fanhzviewinfo.score) && JceUtil.equals(ottTags, fanhzviewinfo.ottTags);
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
     * Shallow copy, so the clone and the original share the same descriptions and ottTags lists;
     * with assertionsDisabled true, a clone failure returns null.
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
     * score is the only field written without a null check. Any null among title, leftPic and the
     * two lists is left out of the stream, and tags must stay aligned with readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(title != null)
            jceoutputstream.write(title, 0);
        if(leftPic != null)
            jceoutputstream.write(leftPic, 1);
        if(descriptions != null)
            jceoutputstream.write(descriptions, 2);
        jceoutputstream.write(score, 3);
        if(ottTags != null)
            jceoutputstream.write(ottTags, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        title = jceinputstream.readString(0, false);
        leftPic = jceinputstream.readString(1, false);
        // The sample lists tell the stream which element type to decode, a String for tag 2 and an
        // OttTag for tag 4, and the result is cast back to ArrayList.
        descriptions = (ArrayList)jceinputstream.read(defaultDescriptions, 2, false);
        // The current score is the fallback, so it survives a stream that lacks tag 3.
        score = jceinputstream.read(score, 3, false);
        ottTags = (ArrayList)jceinputstream.read(defaultOttTags, 4, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    /**
     * Takes the parsed lists as they are, so this instance ends up holding the same list objects
     * as the temporary one.
     */
    public void readFromJsonString(String s)
    {
        FanHzViewInfo fanhzviewinfo = PushLog.fromJson(s, FanHzViewInfo.class);
        title = fanhzviewinfo.title;
        leftPic = fanhzviewinfo.leftPic;
        descriptions = fanhzviewinfo.descriptions;
        score = fanhzviewinfo.score;
        ottTags = fanhzviewinfo.ottTags;
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(title, "title");
        jcedisplayer.display(leftPic, "leftPic");
        jcedisplayer.display(descriptions, "descriptions");
        jcedisplayer.display(score, "score");
        jcedisplayer.display(ottTags, "ottTags");
    }

    /**
     * Only the final ottTags call passes false, so separators follow title, leftPic, descriptions
     * and score.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(title, true);
        jcedisplayer.displaySimple(leftPic, true);
        jcedisplayer.displaySimple(descriptions, true);
        jcedisplayer.displaySimple(score, true);
        jcedisplayer.displaySimple(ottTags, false);
    }

    public String className()
    {
        return "TvVideoComm.FanHzViewInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.FanHzViewInfo";
    }

    static 
    {
        assertionsDisabled = true;
        // Filled once at class load and reused by every readFrom call. The single placeholder
        // element in each list serves as a sample of its element type.
        defaultDescriptions = new ArrayList<>();
        FanHzViewInfo.defaultDescriptions.add("");
        defaultOttTags = new ArrayList<>();
        OttTag ottTag = new OttTag();
        FanHzViewInfo.defaultOttTags.add(ottTag);
    }

    public String title;
    public String leftPic;
    public ArrayList<String> descriptions;
    public int score;
    public ArrayList<OttTag> ottTags;
    private static final boolean assertionsDisabled;
    static ArrayList<String> defaultDescriptions;
    static ArrayList<OttTag> defaultOttTags;

}
