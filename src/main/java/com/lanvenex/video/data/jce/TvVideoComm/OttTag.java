/*
 * Describes one picture tag drawn on an item: its image URL, corner position, pixel height and
 * width, and whether it always shows or shows once. It encodes to and from JCE, JSON strings and
 * debug text. Tags 0 to 3 are required when reading. Tag 4 is optional and keeps the current value
 * when absent. writeTo always emits all five tags.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OttTag extends JceStruct implements Cloneable
{
	static int defaultInt;
	
	/**
	 * TAG图片的URL
	 */
	public String picUrl = "";
	
	/**
	 * 显示位置。
	 */
	public int tagPos = OttTagPos.TOP_LEFT.value();
	
	/**
	 * tag 显示高度。
	 */
	public int height = 0;
	
	/**
	 * tag 显示宽度。
	 */
	public int width = 0;
	
	/**
	 * tag 显示类型
	 */
	public int tagValidType = OttTagValidType.VALID_ALWAYS.value();
	
	public OttTag() {
	}
	
	public OttTag(String picUrl, int tagPos, int height, int width, int tagValidType) {
		this.picUrl = picUrl;
		this.tagPos = tagPos;
		this.height = height;
		this.width = width;
		this.tagValidType = tagValidType;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public int getTagPos() {
		return tagPos;
	}
	
	public void setTagPos(int tagPos) {
		this.tagPos = tagPos;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getTagValidType() {
		return tagValidType;
	}
	
	public void setTagValidType(int tagValidType) {
		this.tagValidType = tagValidType;
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		OttTag other = (OttTag) o;
		return (JceUtil.equals(this.picUrl, other.picUrl) && JceUtil.equals(this.tagPos, other.tagPos) && JceUtil.equals(this.height, other.height) && JceUtil.equals(this.width, other.width) && JceUtil.equals(this.tagValidType, other.tagValidType));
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
		// No field here is skipped when null, unlike RecommendTitleViewInfo. The tag order 0 to 4
		// matches readFrom.
		_os.write(picUrl, 0);
		_os.write(tagPos, 1);
		_os.write(height, 2);
		_os.write(width, 3);
		_os.write(tagValidType, 4);
	}
	
	public void readFrom(JceInputStream _is) {
		this.picUrl = _is.readString(0, true);
		// Each current value is passed as the fallback. For the required tags 1 to 3 the fallback
		// never applies, because a missing tag fails the read. For tag 4 it does apply, so with no
		// tag 4 the value stays VALID_ALWAYS on a new object.
		this.tagPos = _is.read(tagPos, 1, true);
		this.height = _is.read(height, 2, true);
		this.width = _is.read(width, 3, true);
		this.tagValidType = _is.read(tagValidType, 4, false);
	}
	
	public String writeToJsonString() {
		return (com.qq.component.json.PushLog.toJson(this));
	}
	
	public void readFromJsonString(String jsonString) {
		// Parses into a separate OttTag and copies all five fields into this one.
		OttTag jceObj =
		com.qq.component.json.PushLog.fromJson(jsonString, OttTag.class);
		this.picUrl = jceObj.picUrl;
		this.tagPos = jceObj.tagPos;
		this.height = jceObj.height;
		this.width = jceObj.width;
		this.tagValidType = jceObj.tagValidType;
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(picUrl, "picUrl");
		_ds.display(tagPos, "tagPos");
		_ds.display(height, "height");
		_ds.display(width, "width");
		_ds.display(tagValidType, "tagValidType");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Fields are written in tag order. Only the last passes false, so no separator follows it.
		_ds.displaySimple(picUrl, true);
		_ds.displaySimple(tagPos, true);
		_ds.displaySimple(height, true);
		_ds.displaySimple(width, true);
		_ds.displaySimple(tagValidType, false);
	}
	
	public String className() {
		return "TvVideoComm.OttTag";
	}
	
	public String fullClassName() {
		return "OttTag";
	}
}
