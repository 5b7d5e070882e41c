/*
 * Holds the picture links, text, click-type code and optional Action for a button, and converts it
 * to and from the JCE tagged binary form. writeTo and readFrom must agree on tag numbers 0 to 4.
 * Tags 1 and 4 are optional in both directions, while 0, 2 and 3 are read as required.
 * StarsVoteInfo carries one of these as its vote button.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RedPacketBtn extends JceStruct implements Cloneable
{
	public  String focusedPicUrl = "";
	public  String unFocusedPicUrl = "";
	public  String btnText = "";
	public  int btnClkType = 0;
	/**
	 * Stays null until it is set or until tag 4 is found on read; while null, writeTo leaves tag 4
	 * out.
	 */
	public  Action action = null;
	public RedPacketBtn()
	{
	}
	public RedPacketBtn(String focusedPicUrl, String unFocusedPicUrl, String btnText, int btnClkType, Action action)
	{
		this.focusedPicUrl = focusedPicUrl;
		this.unFocusedPicUrl = unFocusedPicUrl;
		this.btnText = btnText;
		this.btnClkType = btnClkType;
		this.action = action;
	}
	public String getFocusedPicUrl()
	{
		return focusedPicUrl;
	}
	public void setFocusedPicUrl(String focusedPicUrl)
	{
		this.focusedPicUrl = focusedPicUrl;
	}
	public String getUnFocusedPicUrl()
	{
		return unFocusedPicUrl;
	}
	public void setUnFocusedPicUrl(String unFocusedPicUrl)
	{
		this.unFocusedPicUrl = unFocusedPicUrl;
	}
	public String getBtnText()
	{
		return btnText;
	}
	public void setBtnText(String btnText)
	{
		this.btnText = btnText;
	}
	public int getBtnClkType()
	{
		return btnClkType;
	}
	public void setBtnClkType(int btnClkType)
	{
		this.btnClkType = btnClkType;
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
	 * Compares all five fields through JceUtil.equals and stops at the first that differs.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		RedPacketBtn t = (RedPacketBtn) o;
		return (
				JceUtil.equals(focusedPicUrl, t.focusedPicUrl)
				&& JceUtil.equals(unFocusedPicUrl, t.unFocusedPicUrl)
				&& JceUtil.equals(btnText, t.btnText)
				&& JceUtil.equals(btnClkType, t.btnClkType)
				&& JceUtil.equals(action, t.action)
				);
	}
	@Override
	public int hashCode()
	{
		try        {
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Object.clone copies the fields one by one, so the copy shares the same Action instance with
	 * this button.
	 */
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}
	/**
	 * Writes the fields under tags 0 to 4 in order. unFocusedPicUrl and action are skipped when
	 * null, which readFrom accepts because it reads those two tags as optional.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(focusedPicUrl, 0);
		if (null != unFocusedPicUrl) {
			_os.write(unFocusedPicUrl, 1);
		}
		_os.write(btnText, 2);
		_os.write(btnClkType, 3);
		if (null != action) {
			_os.write(action, 4);
		}
	}
	/**
	 * Template handed to the stream so it knows which struct type to decode for tag 4; it is
	 * static and shared by every read in this class.
	 */
	static  Action actionPrototype = new Action();
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.focusedPicUrl = _is.readString( 0, true);
		this.unFocusedPicUrl = _is.readString( 1, false);
		this.btnText = _is.readString( 2, true);
		this.btnClkType = _is.read(this.btnClkType, 3, true);
		this.action = (Action) _is.read(actionPrototype, 4, false);
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(focusedPicUrl, "focusedPicUrl");
		ds.display(unFocusedPicUrl, "unFocusedPicUrl");
		ds.display(btnText, "btnText");
		ds.display(btnClkType, "btnClkType");
		ds.display(action, "action");
	}
	/**
	 * Prints values only, in field order. Each field passes true except action, the last, which
	 * passes false so no separator follows it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(focusedPicUrl, true);
		ds.displaySimple(unFocusedPicUrl, true);
		ds.displaySimple(btnText, true);
		ds.displaySimple(btnClkType, true);
		ds.displaySimple(action, false);
	}
	public String className()
	{
		return "TvInteractionCfg.RedPacketBtn";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvInteractionCfg.RedPacketBtn";
	}
}
