/*
 * Holds a picture view: a type number, a main and a sub picture, three text lines and an OttTag
 * list, and encodes them with the Jce tagged format. writeTo and readFrom share the tag layout 0
 * to 6, one tag per field in declaration order, and every tag is optional on read. display and
 * displaySimple print the same fields in that order. The static defaultOttTags list is created
 * once at class load so that readFrom can learn the element type of the tag list.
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

public final class HPicViewInfo extends JceStruct implements Cloneable
{

    /**
     * New instances hold empty strings and a null ottTags list, so encoding one writes tags 0 to 4
     * and 6 but not 5.
     */
    public HPicViewInfo()
    {
        picViewType = 0;
        pic = "";
        mainText = "";
        secondaryText = "";
        thirdaryText = "";
        ottTags = null;
        subPic = "";
    }

    /**
     * Each field is set to its default and then to the argument; the arguments win, including
     * nulls, and ottTags keeps the caller's list.
     */
    public HPicViewInfo(int picViewType, String pic, String mainText, String secondaryText, String thirdaryText, ArrayList<OttTag> ottTags, 
            String subPic)
    {
        this.picViewType = 0;
        this.pic = "";
        this.mainText = "";
        this.secondaryText = "";
        this.thirdaryText = "";
        this.ottTags = null;
        this.subPic = "";
        this.picViewType = picViewType;
        this.pic = pic;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
        this.thirdaryText = thirdaryText;
        this.ottTags = ottTags;
        this.subPic = subPic;
    }

    public int getPicViewType()
    {
        return picViewType;
    }

    public void setPicViewType(int picViewType)
    {
        this.picViewType = picViewType;
    }

    public String getPic()
    {
        return pic;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public String getMainText()
    {
        return mainText;
    }

    public void setMainText(String mainText)
    {
        this.mainText = mainText;
    }

    public String getSecondaryText()
    {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText)
    {
        this.secondaryText = secondaryText;
    }

    public String getThirdaryText()
    {
        return thirdaryText;
    }

    public void setThirdaryText(String thirdaryText)
    {
        this.thirdaryText = thirdaryText;
    }

    public ArrayList<OttTag> getOttTags()
    {
        return ottTags;
    }

    public void setOttTags(ArrayList<OttTag> ottTags)
    {
        this.ottTags = ottTags;
    }

    public String getSubPic()
    {
        return subPic;
    }

    public void setSubPic(String subPic)
    {
        this.subPic = subPic;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null yields false, and any argument that is not an HPicViewInfo throws
        // ClassCastException at the cast; the seven fields are compared with JceUtil.equals,
        // stopping at the first difference.
        if(obj == null)
            return false;
        HPicViewInfo hpicviewinfo = (HPicViewInfo)obj;
        return JceUtil.equals(picViewType, hpicviewinfo.picViewType) && JceUtil.equals(pic, hpicviewinfo.pic) && JceUtil.equals(mainText, hpicviewinfo.mainText) && JceUtil.equals(secondaryText, hpicviewinfo.secondaryText) && JceUtil.equals(thirdaryText, hpicviewinfo.thirdaryText) && JceUtil.equals(ottTags, hpicviewinfo.ottTags) && JceUtil.equals(subPic, hpicviewinfo.subPic);
    }

    @Override
    public int hashCode()
    {
        // Each call builds an exception only to print its stack trace, then returns 0 for every
        // instance.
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
            // Object.clone makes a shallow copy, so the original and the clone share one ottTags
            // list.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // assertionsDisabled is true, so this path returns null without throwing.
            if(!assertionsDisabled)
                throw new AssertionError();
            obj = null;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // picViewType is always written at tag 0; null strings and a null ottTags are omitted
        // rather than written as empty values.
        jceoutputstream.write(picViewType, 0);
        if(pic != null)
            jceoutputstream.write(pic, 1);
        if(mainText != null)
            jceoutputstream.write(mainText, 2);
        if(secondaryText != null)
            jceoutputstream.write(secondaryText, 3);
        if(thirdaryText != null)
            jceoutputstream.write(thirdaryText, 4);
        if(ottTags != null)
            jceoutputstream.write(ottTags, 5);
        if(subPic != null)
            jceoutputstream.write(subPic, 6);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Every tag is read with required=false; picViewType falls back to its current value when
        // tag 0 is missing.
        picViewType = jceinputstream.read(picViewType, 0, false);
        pic = jceinputstream.readString(1, false);
        mainText = jceinputstream.readString(2, false);
        secondaryText = jceinputstream.readString(3, false);
        thirdaryText = jceinputstream.readString(4, false);
        // The stream uses the blank OttTag inside defaultOttTags as the element prototype, and the
        // raw list is cast to ArrayList.
        ottTags = (ArrayList)jceinputstream.read(defaultOttTags, 5, false);
        subPic = jceinputstream.readString(6, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(picViewType, "picViewType");
        jcedisplayer.display(pic, "pic");
        jcedisplayer.display(mainText, "mainText");
        jcedisplayer.display(secondaryText, "secondaryText");
        jcedisplayer.display(thirdaryText, "thirdaryText");
        jcedisplayer.display(ottTags, "ottTags");
        jcedisplayer.display(subPic, "subPic");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(picViewType, true);
        jcedisplayer.displaySimple(pic, true);
        jcedisplayer.displaySimple(mainText, true);
        jcedisplayer.displaySimple(secondaryText, true);
        jcedisplayer.displaySimple(thirdaryText, true);
        jcedisplayer.displaySimple(ottTags, true);
        // Earlier values pass true to add a separator, and subPic passes false so the output ends
        // without one.
        jcedisplayer.displaySimple(subPic, false);
    }

    /**
     * A fixed literal, like fullClassName's, so renaming or moving the class leaves it unchanged.
     */
    public String className()
    {
        return "TvVideoSuper.HPicViewInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo";
    }

    private static final boolean assertionsDisabled = true;
    static int defaultPicViewType;
    static ArrayList<OttTag> defaultOttTags;
    public int picViewType;
    public String pic;
    public String mainText;
    public String secondaryText;
    public String thirdaryText;
    public ArrayList<OttTag> ottTags;
    public String subPic;

    /**
     * Runs once when the class loads, so the prototype list exists before the first readFrom.
     */
    static 
    {
        defaultOttTags = new ArrayList<>();
        OttTag ottag = new OttTag();
        defaultOttTags.add(ottag);
    }
}
