/*
 * Carries one tips message for a button as a JCE struct: an insert position, a button described by
 * an ItemInfo, and a tips string, serialized under tags 1, 2 and 3. writeTo and readFrom must use
 * the same tags, and display and displaySimple render the same three fields as text.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ButtonTipsMsg extends JceStruct implements Cloneable
{
    public ButtonTipsMsg()
    {
    }

    public ButtonTipsMsg(int insertPosition,ItemInfo button,String tips)
    {
        this.insertPosition = insertPosition;
        this.button = button;
        this.tips = tips;
    }

    public int insertPosition = 0;

    public int getInsertPosition()
    {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition)
    {
        this.insertPosition = insertPosition;
    }

    /**
     * Prototype used only by readFrom to tell the stream which struct type to decode for tag 2.
     * The static block creates it when the class loads.
     */
    static ItemInfo defaultButton;
    public ItemInfo button = null;

    public ItemInfo getButton()
    {
        return button;
    }

    public void setButton(ItemInfo button)
    {
        this.button = button;
    }

    public String tips = "";

    public String getTips()
    {
        return tips;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ButtonTipsMsg t = (ButtonTipsMsg)o;
        // Compares the fields one by one through JceUtil.equals; a null argument gives false.
        return (JceUtil.equals(insertPosition, t.insertPosition)) && (JceUtil.equals(button, t.button)) && (JceUtil.equals(tips, t.tips));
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

    /**
     * insertPosition is always written. button and tips are skipped when null, so a reader finds
     * those tags absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(insertPosition, 1);
        if (button != null) {
            _os.write(button, 2);
        }
        if (tips != null) {
            _os.write(tips, 3);
        }
    }

    static {
        defaultButton = new ItemInfo();
    }

    public void readFrom(JceInputStream _is)
    {
        // Every tag is read as optional. The current insertPosition is passed in as the value to
        // keep when tag 1 is absent.
        insertPosition = _is.read(insertPosition, 1, false);
        button = (ItemInfo)_is.read(defaultButton, 2, false);
        tips = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(insertPosition, "insertPosition");
        _ds.display(button, "button");
        _ds.display(tips, "tips");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The boolean marks whether a separator follows, so it is true for every field except the
        // last.
        _ds.displaySimple(insertPosition, true);
        _ds.displaySimple(button, true);
        _ds.displaySimple(tips, false);
    }

    public String className()
    {
        // Short name without the Java package prefix; fullClassName gives the full path.
        return "BaseCommObj.ButtonTipsMsg";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.BaseCommObj.ButtonTipsMsg";
    }

}
