/*
 * Describes one button as a text string under JCE tag 1 and an Action under tag 2. Numbering
 * starts at 1, not 0, unlike Conf and ScreenConf. Conf keeps a list of these and decodes its
 * elements using the single PreViewButton in its buttonsPrototype. Both fields are null-checked on
 * write and read as optional, so a button may carry either, both or neither.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PreViewButton extends JceStruct implements Cloneable
{
    /**
     * Sample Action handed to the stream so readFrom decodes tag 2 as that struct; it is created
     * in the static block at the end.
     */
    static Action actionPrototype;
    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public String text = "";
    public Action action = null;

    public PreViewButton()
    {
    }

    public PreViewButton(String text, Action action)
    {
        this.text = text;
        this.action = action;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action action)
    {
        this.action = action;
    }

    /**
     * Matches on text and action through JceUtil; a non-PreViewButton argument makes the cast
     * throw ClassCastException.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        PreViewButton obj = (PreViewButton)object;
        return JceUtil.equals(text, obj.text) && JceUtil.equals(action, obj.action);
    }

    /**
     * Every button hashes to 0 after a stack trace is printed.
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
            // assertionsDisabled is set to true in the static block, so a failed clone returns
            // null.
            if (!assertionsDisabled)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // With both fields null, nothing at all is written, and readFrom accepts that because both
        // tags are optional there.
        if (text != null)
        {
            _os.write(text, 1);
        }
        if (action != null)
        {
            _os.write(action, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Tags 1 and 2 here must match writeTo exactly; no tag 0 is read.
        this.text = _is.readString(1, false);
        this.action = (Action)_is.read(actionPrototype, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(text, "text");
        _ds.display(action, "action");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(text, true);
        // Only the last field passes false, so one separator sits between text and action.
        _ds.displaySimple(action, false);
    }

    public String className()
    {
        return "WeTvPreAuth.PreViewButton";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.PreViewButton";
    }

    static
    {
        assertionsDisabled = true;
        actionPrototype = new Action();
    }
}
