/*
 * Holds one button's type code and its ItemInfo, and moves them to and from the Jce binary format.
 * writeTo puts buttonType at tag 0 and buttonItem at tag 1, and readFrom reads the same two tags
 * back, both as required. The setters and update assign a field and then call
 * notifyPropertyChanged with a fixed number per field. The constructors and readFrom assign
 * without that call. update copies only fields that differ, so merging an equal instance triggers
 * no calls.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.qqlivetv.arch.observable.ObservableJceStruct;

public final class ButtonInfo extends ObservableJceStruct implements Cloneable{

    /**
     * Integer code for the button kind. ButtonType declares 1, 2 and 3, but nothing here checks
     * the value against them.
     */
    public int buttonType = 0;

    public ItemInfo buttonItem = null;

    public int getButtonType() {
        return buttonType;
    }

    /**
     * Assigns and then calls notifyPropertyChanged even when the value is unchanged; update avoids
     * the extra call by comparing first.
     */
    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
        notifyPropertyChanged(3);
    }

    public ItemInfo getButtonItem() {
        return buttonItem;
    }

    public void setButtonItem(ItemInfo buttonItem) {
        this.buttonItem = buttonItem;
        notifyPropertyChanged(2);
    }

    public ButtonInfo() {
	}

	public ButtonInfo(int buttonType, ItemInfo buttonItem) {
		this.buttonType = buttonType;
		this.buttonItem = buttonItem;
	}

    public boolean equals(Object o) {
        if(o == null)
            return false;

		ButtonInfo buttoninfo = (ButtonInfo) o;
        return (
                JceUtil.equals(this.buttonType, buttoninfo.buttonType) && 
                JceUtil.equals(this.buttonItem, buttoninfo.buttonItem) ); 
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws CloneNotSupportedException, the assert fires only when assertions are
     * enabled; otherwise null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.buttonType, 0);
        _os.write(this.buttonItem, 1);
    }

    /**
     * Shared template handed to JceInputStream.read for tag 1; the decoded ItemInfo is cast and
     * stored in place of the current field.
     */
    static ItemInfo buttonItemPrototype = new ItemInfo();

    static int reservedInt = 0;
    
    public void readFrom(JceInputStream _is) {
            this.buttonType = _is.read(this.buttonType, 0, true);
            this.buttonItem = (ItemInfo) _is.read(buttonItemPrototype,  1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.buttonType, "buttonType");
        _ds.display(this.buttonItem, "buttonItem");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.buttonType, true);
        _ds.displaySimple(this.buttonItem, false);
    }

	public void update(ButtonInfo buttoninfo) {
        if (buttoninfo == null){
            return;
        }
		if (!JceUtil.equals(buttoninfo.buttonType, this.buttonType)) {
			setButtonType(buttoninfo.buttonType);
		}
		if (!JceUtil.equals(buttoninfo.buttonItem, this.buttonItem)) {
			setButtonItem(buttoninfo.buttonItem);
		}
    }

     public String className() {
        return "TimeRestrictedFreeMovie.ButtonInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.ButtonInfo";
    }

}
