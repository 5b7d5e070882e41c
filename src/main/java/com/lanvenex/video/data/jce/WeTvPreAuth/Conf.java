/*
 * Holds a text string and an optional list of PreViewButton entries, and converts them to and from
 * the JCE tagged binary format. writeTo emits the text under tag 0 and the list under tag 1, and
 * readFrom reads the same two tags back, using a one-element sample list to learn the element
 * type. ScreenConf nests two of these, so a Conf travels inside PreAuthData on the wire.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Conf extends JceStruct implements Cloneable
{
    /**
     * Its single PreViewButton is only handed to the stream as a type sample, so readFrom knows to
     * build PreViewButton elements when it decodes tag 1.
     */
    static ArrayList<PreViewButton> buttonsPrototype;
    static
    {
        buttonsPrototype = new ArrayList<PreViewButton>();
        PreViewButton tmpPreViewButton = new PreViewButton();
        buttonsPrototype.add(tmpPreViewButton);
    }

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public String text = "";
    public ArrayList<PreViewButton> buttons = null;

    public Conf()
    {
    }

    public Conf(String text, ArrayList<PreViewButton> buttons)
    {
        this.text = text;
        this.buttons = buttons;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public ArrayList<PreViewButton> getButtons()
    {
        return buttons;
    }

    public void setButtons(ArrayList<PreViewButton> buttons)
    {
        this.buttons = buttons;
    }

    /**
     * Compares text and buttons through JceUtil; an argument that is not a Conf makes the cast
     * throw ClassCastException instead of returning false.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        Conf obj = (Conf)object;
        return JceUtil.equals(text, obj.text) && JceUtil.equals(buttons, obj.buttons);
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, so hashed collections put all
     * Conf objects in one bucket.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // The last static block sets assertionsDisabled to true, so this branch never throws
            // and a failed clone returns null.
            if (!assertionsDisabled)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Text is written without a null check because readFrom marks tag 0 as required; buttons
        // are skipped when null, matching the optional read of tag 1.
        _os.write(text, 0);
        if (this.buttons != null)
        {
            _os.write(buttons, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.text = _is.readString(0, true);

        this.buttons = (ArrayList<PreViewButton>)_is.read(buttonsPrototype, 1, false);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(text, "text");
        _ds.display(buttons, "buttons");

    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(text, true);
        // Passing false on the last field leaves no separator after it, while true on text puts
        // one between the two fields.
        _ds.displaySimple(buttons, false);

    }

    public String className()
    {
        return "WeTvPreAuth.Conf";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.Conf";
    }

    static
    {
        assertionsDisabled = true;
    }
}
