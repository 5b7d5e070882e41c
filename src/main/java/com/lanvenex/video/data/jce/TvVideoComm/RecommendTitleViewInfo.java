/*
 * Carries one quick-navigation heading: its title text, a decorative picture URL and an int
 * picture type. It converts to and from JCE, JSON strings and debug text. Every tag is optional in
 * readFrom. writeTo leaves out either string when it is null, so a partly filled object can still
 * be encoded, and leftPicType is always written.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 快捷导航里的现有信息
 */
public final class RecommendTitleViewInfo extends JceStruct implements Cloneable
{
	
	/**
	 * 标题名称 例如 电影热片/电视剧热剧
	 */
	public String title = "";
	
	/**
	 * 存放标题图片 URL
	 */
	public String leftPic = "";
	
	/**
	 * 标题修饰图片类型
	 */
	public int leftPicType = 0;
	
	public RecommendTitleViewInfo() {
	}
	
	public RecommendTitleViewInfo(String title, String leftPic, int leftPicType) {
		this.title = title;
		this.leftPic = leftPic;
		this.leftPicType = leftPicType;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getLeftPic() {
		return leftPic;
	}
	
	public void setLeftPic(String leftPic) {
		this.leftPic = leftPic;
	}
	
	public int getLeftPicType() {
		return leftPicType;
	}
	
	public void setLeftPicType(int leftPicType) {
		this.leftPicType = leftPicType;
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		RecommendTitleViewInfo other = (RecommendTitleViewInfo) o;
		return (JceUtil.equals(this.title, other.title) && JceUtil.equals(this.leftPic, other.leftPic) && JceUtil.equals(this.leftPicType, other.leftPicType));
	}
	
	public int hashCode() {
		try
		{
			throw (new Exception("Need define key first!"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone() {
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		// A null string is skipped rather than written, so the stream then has no tag 0 or tag 1
		// for it.
		if (null != title) {
			_os.write(title, 0);
		}
		if (null != leftPic) {
			_os.write(leftPic, 1);
		}
		_os.write(leftPicType, 2);
	}
	
	public void readFrom(JceInputStream _is) {
		// The two strings are read straight from tags 0 and 1, with no fallback value passed.
		// leftPicType passes its current value instead, so a missing tag 2 leaves it unchanged,
		// which is 0 on a fresh object.
		this.title = _is.readString(0, false);
		this.leftPic = _is.readString(1, false);
		this.leftPicType = _is.read(leftPicType, 2, false);
	}
	
	public String writeToJsonString() {
		return (com.qq.component.json.PushLog.toJson(this));
	}
	
	public void readFromJsonString(String jsonString) {
		// Parses into a separate object and copies its three fields into this one.
		RecommendTitleViewInfo jceObj =
			com.qq.component.json.PushLog.fromJson(
			jsonString,
			RecommendTitleViewInfo.class);
		this.title = jceObj.title;
		this.leftPic = jceObj.leftPic;
		this.leftPicType = jceObj.leftPicType;
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(title, "title");
		_ds.display(leftPic, "leftPic");
		_ds.display(leftPicType, "leftPicType");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passes true after title and leftPic, and false after the last field, so the output ends
		// without a separator.
		_ds.displaySimple(title, true);
		_ds.displaySimple(leftPic, true);
		_ds.displaySimple(leftPicType, false);
	}
	
	public String className() {
		return "TvVideoComm.RecommendTitleViewInfo";
	}
	
	public String fullClassName() {
		return "RecommendTitleViewInfo";
	}
}
