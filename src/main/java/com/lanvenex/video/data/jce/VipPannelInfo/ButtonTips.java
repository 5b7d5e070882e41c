/*
 * Holds a button tip label, made of a background picture and tip text. The label can be moved
 * through the tagged binary stream (background_pic under tag 0, tip_text under tag 1), through a
 * JSON string, or into a text dump for display. The tag numbers in writeTo and readFrom must stay
 * identical for a write followed by a read to restore the same values.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 按钮提示标签
 * 
 */
public final class ButtonTips extends JceStruct implements Cloneable {
	//背景图片
	public String background_pic = "";
	//提示文字
	public String tip_text = "";
	public ButtonTips() {
	}
	public ButtonTips(String background_pic, String tip_text)
	{
		this.background_pic = background_pic;
		this.tip_text = tip_text;
	}
	public String getBackground_pic() {
		return background_pic;
	}
	public void setBackground_pic(String background_pic) {
		this.background_pic = background_pic;
	}
	public String getTip_text() {
		return tip_text;
	}
	public void setTip_text(String tip_text) {
		this.tip_text = tip_text;
	}
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;

		ButtonTips that = (ButtonTips) o;
		return (JceUtil.equals(this.background_pic, that.background_pic))
				&& (JceUtil.equals(this.tip_text, that.tip_text));
	}
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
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
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null field is skipped rather than written, so its tag is simply absent from the
		// stream. readFrom reads both tags with the required flag set to false to match.
		if (null != this.background_pic) {
			_os.write(this.background_pic, 0);
		}
		if (null != this.tip_text) {
			_os.write(this.tip_text, 1);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.background_pic = _is.readString(0, false);
		this.tip_text = _is.readString(1, false);
	}
	
	public String writeToJsonString() {
		return PushLog.toJson(this);
	}
	/**
	 * Parses into a temporary instance and then copies its two fields into this one. Any reference
	 * already held to this object therefore sees the new values.
	 */
	public void readFromJsonString(String json) {
		ButtonTips tips = PushLog.fromJson(json, ButtonTips.class);
		this.background_pic = tips.background_pic;
		this.tip_text = tips.tip_text;
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.background_pic, "background_pic");
		_ds.display(this.tip_text, "tip_text");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		// The boolean is true for each field except the last one, tip_text.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.background_pic, true);
		_ds.displaySimple(this.tip_text, false);
	}
	public String className()
	{
		return "VipPannelInfo.ButtonTips";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.VipPannelInfo.ButtonTips";
	}
}
