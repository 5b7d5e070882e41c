/*
 * Wraps a list of ButtonTipsMsg entries as a JCE struct with a single field under tag 1. readFrom
 * decodes the list by following a static one-element template list. writeTo leaves the field out
 * entirely when the list is null.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ButtonTipsMsgList extends JceStruct implements Cloneable
{
    public ButtonTipsMsgList()
    {
    }

    public ButtonTipsMsgList(ArrayList<ButtonTipsMsg> buttonTipsMsges)
    {
        this.buttonTipsMsges = buttonTipsMsges;
    }

    /**
     * Template for readFrom. The stream cannot learn a generic list's element type at run time, so
     * the static block seeds this list with one empty ButtonTipsMsg that shows how to decode each
     * element.
     */
    static ArrayList<ButtonTipsMsg> defaultButtonTipsMsges;
    public ArrayList<ButtonTipsMsg> buttonTipsMsges = null;

    public ArrayList<ButtonTipsMsg> getButtonTipsMsges()
    {
        return buttonTipsMsges;
    }

    public void setButtonTipsMsges(ArrayList<ButtonTipsMsg> buttonTipsMsges)
    {
        this.buttonTipsMsges = buttonTipsMsges;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ButtonTipsMsgList t = (ButtonTipsMsgList)o;
        return (JceUtil.equals(buttonTipsMsges, t.buttonTipsMsges));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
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
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null list writes nothing, so the reader finds tag 1 absent.
        if (buttonTipsMsges != null) {
            _os.write(buttonTipsMsges, 1);
        }
    }

    static {
        defaultButtonTipsMsges = new ArrayList<ButtonTipsMsg>();
        ButtonTipsMsg defaultMsg = new ButtonTipsMsg();
        defaultButtonTipsMsges.add(defaultMsg);
    }

    public void readFrom(JceInputStream _is)
    {
        // Optional read. The result comes back as a raw ArrayList and is cast without checking its
        // elements, relying on the template's element type.
        buttonTipsMsges = (ArrayList) _is.read(defaultButtonTipsMsges, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(buttonTipsMsges, "buttonTipsMsges");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // There is only one field, so the separator flag is false.
        _ds.displaySimple(buttonTipsMsges, false);
    }

    public String className()
    {
        return "BaseCommObj.ButtonTipsMsgList";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.BaseCommObj.ButtonTipsMsgList";
    }

}
