/*
 * Holds the picture, text and tag fields of one embedded poster and converts them to and from the
 * Jce tagged binary format. writeTo emits each field under a fixed numeric tag from 0 to 6, and
 * readFrom reads the same tags back, so the tag numbers in those two methods must stay paired.
 * display and displaySimple render the same seven fields in that order as text. The static
 * defaultOttTags list is built once at class load, and readFrom uses it as the element-type
 * prototype for the tag list.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Fields are public and mutable, so callers may bypass the getters; each setter stores exactly the
 * reference it receives, with no null check or copy.
 */
public final class EmbedPosterViewInfo extends JceStruct implements Cloneable
{

    /**
     * A fresh instance has empty strings and a null tag list, so writeTo omits only tag 5 until
     * ottTags is set.
     */
    public EmbedPosterViewInfo()
    {
        subType = 0;
        backgroundPic = "";
        posterPic = "";
        title = "";
        subTitle = "";
        ottTags = null;
        frontPic = "";
    }

    /**
     * Each field is first reset to its no-argument default and then overwritten by the matching
     * argument, so the resets have no lasting effect and a null argument stays null.
     */
    public EmbedPosterViewInfo(int subType, String backgroundPic, String posterPic, String title, String subTitle, ArrayList<OttTag> ottTags, 
            String frontPic)
    {
        this.subType = 0;
        this.backgroundPic = "";
        this.posterPic = "";
        this.title = "";
        this.subTitle = "";
        this.ottTags = null;
        this.frontPic = "";
        this.subType = subType;
        this.backgroundPic = backgroundPic;
        this.posterPic = posterPic;
        this.title = title;
        this.subTitle = subTitle;
        this.ottTags = ottTags;
        this.frontPic = frontPic;
    }

    public int getSubType()
    {
        return subType;
    }

    public void setSubType(int subType)
    {
        this.subType = subType;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getPosterPic()
    {
        return posterPic;
    }

    public void setPosterPic(String posterPic)
    {
        this.posterPic = posterPic;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public ArrayList<OttTag> getOttTags()
    {
        return ottTags;
    }

    public void setOttTags(ArrayList<OttTag> ottTags)
    {
        this.ottTags = ottTags;
    }

    public String getFrontPic()
    {
        return frontPic;
    }

    public void setFrontPic(String frontPic)
    {
        this.frontPic = frontPic;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null argument returns false, but there is no type check, so an object of another class
        // makes the cast below throw ClassCastException. Fields are then compared through
        // JceUtil.equals, and the chain stops at the first mismatch.
        if(obj == null)
            return false;
        EmbedPosterViewInfo embedposterviewinfo = (EmbedPosterViewInfo)obj;
        return JceUtil.equals(subType, embedposterviewinfo.subType) && JceUtil.equals(backgroundPic, embedposterviewinfo.backgroundPic) && JceUtil.equals(posterPic, embedposterviewinfo.posterPic) && JceUtil.equals(title, embedposterviewinfo.title) && JceUtil.equals(subTitle, embedposterviewinfo.subTitle) && JceUtil.equals(ottTags, embedposterviewinfo.ottTags) && JceUtil.equals(frontPic, embedposterviewinfo.frontPic);
    }

    @Override
    public int hashCode()
    {
        // Every call creates, catches and prints an exception and then returns 0, so all instances
        // share one hash value; this agrees with equals but puts every instance in the same bucket
        // of a hash-based collection.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
            return 0;
        }
    }

    @Override
    public Object clone()
    {
        Object obj;
        try
        {
            // Object.clone copies field values, so the clone shares the same ottTags list and
            // String references with this instance.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // assertionsDisabled is the constant true, so this branch never throws and the method
            // returns null instead.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // subType is a primitive and is always written; each reference field after it is written
        // only when non-null, so a null field leaves its tag absent from the output.
        jceoutputstream.write(subType, 0);
        if(backgroundPic != null)
            jceoutputstream.write(backgroundPic, 1);
        if(posterPic != null)
            jceoutputstream.write(posterPic, 2);
        if(title != null)
            jceoutputstream.write(title, 3);
        if(subTitle != null)
            jceoutputstream.write(subTitle, 4);
        if(ottTags != null)
            jceoutputstream.write(ottTags, 5);
        if(frontPic != null)
            jceoutputstream.write(frontPic, 6);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Every read passes required=false; passing the current subType as the fallback keeps that
        // value when tag 0 is missing from the input.
        subType = jceinputstream.read(subType, 0, false);
        backgroundPic = jceinputstream.readString(1, false);
        posterPic = jceinputstream.readString(2, false);
        title = jceinputstream.readString(3, false);
        subTitle = jceinputstream.readString(4, false);
        // defaultOttTags, a one-element list holding a blank OttTag, tells the stream which
        // element type to decode; the raw result is cast back to ArrayList.
        ottTags = (ArrayList)jceinputstream.read(defaultOttTags, 5, false);
        frontPic = jceinputstream.readString(6, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // Writes each field with its name at the given indent level, in tag order.
        jcedisplayer.display(subType, "subType");
        jcedisplayer.display(backgroundPic, "backgroundPic");
        jcedisplayer.display(posterPic, "posterPic");
        jcedisplayer.display(title, "title");
        jcedisplayer.display(subTitle, "subTitle");
        jcedisplayer.display(ottTags, "ottTags");
        jcedisplayer.display(frontPic, "frontPic");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(subType, true);
        jcedisplayer.displaySimple(backgroundPic, true);
        jcedisplayer.displaySimple(posterPic, true);
        jcedisplayer.displaySimple(title, true);
        jcedisplayer.displaySimple(subTitle, true);
        jcedisplayer.displaySimple(ottTags, true);
        // Every value but the last passes true to get a separator after it; frontPic passes false
        // so the line ends without a trailing one.
        jcedisplayer.displaySimple(frontPic, false);
    }

    /**
     * The dotted names returned here and by fullClassName are fixed literals, so renaming or
     * moving the class does not change them.
     */
    public String className()
    {
        return "TvVideoSuper.EmbedPosterViewInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.EmbedPosterViewInfo";
    }

    private static final boolean assertionsDisabled = true;
    static int defaultSubType;
    static ArrayList<OttTag> defaultOttTags;
    public int subType;
    public String backgroundPic;
    public String posterPic;
    public String title;
    public String subTitle;
    public ArrayList<OttTag> ottTags;
    public String frontPic;

    /**
     * Runs once at class load, before any readFrom call can use the list; the stream takes the
     * element type from its single entry.
     */
    static 
    {
        defaultOttTags = new ArrayList<>();
        OttTag ottag = new OttTag();
        defaultOttTags.add(ottag);
    }
}
