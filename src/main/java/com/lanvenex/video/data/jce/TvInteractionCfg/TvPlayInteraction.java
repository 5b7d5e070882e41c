/*
 * Describes one interaction shown during playback: its guide-type code, the times that place and
 * limit it, its video, the link to its content configuration, a show-count limit, an activity id
 * and a vote deadline. writeTo and readFrom move it to and from the JCE tagged binary form using
 * tags 0 to 10 in the same order. Only tags 0 and 5 are required when read; the rest may be
 * absent.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TvPlayInteraction extends JceStruct implements Cloneable
{
	/**
	/ 功能描述 : 点播互动时间类型
	/ 默认值   : 0
	*/
	public  int tvPlayGuideType = 0;
	/**
	/ 功能描述 : 定点点播互动生效时间
	/ 默认值   : 0
	*/
	public  long absoluteTime = 0L;
	/**
	/ 功能描述 : 相对时间
	/ 默认值   : 0
	*/
	public  long relativeTime = 0L;
	/**
	/ 功能描述 : 相对时间间隔
	/ 默认值   : 0
	*/
	public  long intervalTime = 0L;
	/**
	 * Written under tag 4 only when not null and read back as optional, so a message may carry no
	 * vid.
	 */
	public  String vid = "";
	/**
	/ 功能描述 : 展现内容的配置Url
	*/
	public  String tvGuideUrl = "";
	/**
	/ 功能描述 : 互动的过期时间
	/ 默认值   : 0
	*/
	public  long terminalTime = 0L;
	/**
	/ 功能描述 : 每个时间点互动最多显示次数
	/ 默认值   : 0
	*/
	public  int guideShowNum = 0;
	/**
	/ 功能描述 : 对应运营活动的id
	*/
	public  String activityId = "";
	/**
	/ 功能描述 : 视频时间多久之后开始显示
	/ 默认值   : 0
	*/
	public  long delayShowTime = 0L;
	/**
	/ 功能描述 : 投票互动时间信息
	/ 默认值   : 0
	*/
	public  long voteTerminalTime = 0L;
	public TvPlayInteraction()
	{
	}
	/**
	 * Assigns the eleven arguments in tag order 0 to 10. Strings are stored as passed, so a null
	 * vid or activityId is later left out by writeTo.
	 */
	public TvPlayInteraction(int tvPlayGuideType, long absoluteTime, long relativeTime, long intervalTime, String vid, String tvGuideUrl, long terminalTime, int guideShowNum, String activityId, long delayShowTime, long voteTerminalTime)
	{
		this.tvPlayGuideType = tvPlayGuideType;
		this.absoluteTime = absoluteTime;
		this.relativeTime = relativeTime;
		this.intervalTime = intervalTime;
		this.vid = vid;
		this.tvGuideUrl = tvGuideUrl;
		this.terminalTime = terminalTime;
		this.guideShowNum = guideShowNum;
		this.activityId = activityId;
		this.delayShowTime = delayShowTime;
		this.voteTerminalTime = voteTerminalTime;
	}
	/**
	 * The int holds a code whose values 0 to 9 correspond to the TvPlayGuideType constants;
	 * TvPlayGuideType.convert(int) turns it into the matching object.
	 */
	public int getTvPlayGuideType()
	{
		return tvPlayGuideType;
	}
	public void setTvPlayGuideType(int tvPlayGuideType)
	{
		this.tvPlayGuideType = tvPlayGuideType;
	}
	public long getAbsoluteTime()
	{
		return absoluteTime;
	}
	public void setAbsoluteTime(long absoluteTime)
	{
		this.absoluteTime = absoluteTime;
	}
	public long getRelativeTime()
	{
		return relativeTime;
	}
	public void setRelativeTime(long relativeTime)
	{
		this.relativeTime = relativeTime;
	}
	public long getIntervalTime()
	{
		return intervalTime;
	}
	public void setIntervalTime(long intervalTime)
	{
		this.intervalTime = intervalTime;
	}
	public String getVid()
	{
		return vid;
	}
	public void setVid(String vid)
	{
		this.vid = vid;
	}
	public String getTvGuideUrl()
	{
		return tvGuideUrl;
	}
	public void setTvGuideUrl(String tvGuideUrl)
	{
		this.tvGuideUrl = tvGuideUrl;
	}
	public long getTerminalTime()
	{
		return terminalTime;
	}
	public void setTerminalTime(long terminalTime)
	{
		this.terminalTime = terminalTime;
	}
	public int getGuideShowNum()
	{
		return guideShowNum;
	}
	public void setGuideShowNum(int guideShowNum)
	{
		this.guideShowNum = guideShowNum;
	}
	public String getActivityId()
	{
		return activityId;
	}
	public void setActivityId(String activityId)
	{
		this.activityId = activityId;
	}
	public long getDelayShowTime()
	{
		return delayShowTime;
	}
	public void setDelayShowTime(long delayShowTime)
	{
		this.delayShowTime = delayShowTime;
	}
	public long getVoteTerminalTime()
	{
		return voteTerminalTime;
	}
	public void setVoteTerminalTime(long voteTerminalTime)
	{
		this.voteTerminalTime = voteTerminalTime;
	}
	/**
	 * Compares all eleven fields with JceUtil.equals, stopping at the first that differs.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		TvPlayInteraction t = (TvPlayInteraction) o;
		return (
				JceUtil.equals(tvPlayGuideType, t.tvPlayGuideType)
				&& JceUtil.equals(absoluteTime, t.absoluteTime)
				&& JceUtil.equals(relativeTime, t.relativeTime)
				&& JceUtil.equals(intervalTime, t.intervalTime)
				&& JceUtil.equals(vid, t.vid)
				&& JceUtil.equals(tvGuideUrl, t.tvGuideUrl)
				&& JceUtil.equals(terminalTime, t.terminalTime)
				&& JceUtil.equals(guideShowNum, t.guideShowNum)
				&& JceUtil.equals(activityId, t.activityId)
				&& JceUtil.equals(delayShowTime, t.delayShowTime)
				&& JceUtil.equals(voteTerminalTime, t.voteTerminalTime)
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
	 * Makes a shallow field-by-field copy. Every field is a primitive or a String, so the copy
	 * shares nothing that can be changed.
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
	 * Writes tags 0 to 10 in field order. vid (tag 4) and activityId (tag 8) are left out when
	 * null, while tvGuideUrl (tag 5) is always written, matching readFrom, where tag 5 is
	 * required.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(tvPlayGuideType, 0);
		_os.write(absoluteTime, 1);
		_os.write(relativeTime, 2);
		_os.write(intervalTime, 3);
		if (null != vid) {
			_os.write(vid, 4);
		}
		_os.write(tvGuideUrl, 5);
		_os.write(terminalTime, 6);
		_os.write(guideShowNum, 7);
		if (null != activityId) {
			_os.write(activityId, 8);
		}
		_os.write(delayShowTime, 9);
		_os.write(voteTerminalTime, 10);
	}
	/**
	 * Tag 0, the guide type, and tag 5, the content link, must be present. Each optional number
	 * passes the current field value as its fallback, so on a fresh object a message without tag 9
	 * leaves delayShowTime at 0.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.tvPlayGuideType = _is.read(this.tvPlayGuideType, 0, true);
		this.absoluteTime = _is.read(this.absoluteTime, 1, false);
		this.relativeTime = _is.read(this.relativeTime, 2, false);
		this.intervalTime = _is.read(this.intervalTime, 3, false);
		this.vid = _is.readString( 4, false);
		this.tvGuideUrl = _is.readString( 5, true);
		this.terminalTime = _is.read(this.terminalTime, 6, false);
		this.guideShowNum = _is.read(this.guideShowNum, 7, false);
		this.activityId = _is.readString( 8, false);
		this.delayShowTime = _is.read(this.delayShowTime, 9, false);
		this.voteTerminalTime = _is.read(this.voteTerminalTime, 10, false);
	}
	/**
	 * Labels each value with its field name, in tag order.
	 */
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(tvPlayGuideType, "tvPlayGuideType");
		ds.display(absoluteTime, "absoluteTime");
		ds.display(relativeTime, "relativeTime");
		ds.display(intervalTime, "intervalTime");
		ds.display(vid, "vid");
		ds.display(tvGuideUrl, "tvGuideUrl");
		ds.display(terminalTime, "terminalTime");
		ds.display(guideShowNum, "guideShowNum");
		ds.display(activityId, "activityId");
		ds.display(delayShowTime, "delayShowTime");
		ds.display(voteTerminalTime, "voteTerminalTime");
	}
	/**
	 * Prints values only, in tag order. Every field but voteTerminalTime passes true so a
	 * separator follows it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(tvPlayGuideType, true);
		ds.displaySimple(absoluteTime, true);
		ds.displaySimple(relativeTime, true);
		ds.displaySimple(intervalTime, true);
		ds.displaySimple(vid, true);
		ds.displaySimple(tvGuideUrl, true);
		ds.displaySimple(terminalTime, true);
		ds.displaySimple(guideShowNum, true);
		ds.displaySimple(activityId, true);
		ds.displaySimple(delayShowTime, true);
		ds.displaySimple(voteTerminalTime, false);
	}
	/**
	 * Short and full names of this struct, returned as fixed strings.
	 */
	public String className()
	{
		return "TvInteractionCfg.TvPlayInteraction";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteraction";
	}
}
