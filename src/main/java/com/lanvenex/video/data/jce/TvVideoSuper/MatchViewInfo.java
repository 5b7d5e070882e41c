/*
 * Describes one match card: kind and status codes, explanatory and descriptive texts, a live
 * caption, details for either a one-against-one or a not-one-against-one match, two lists of
 * corner tags and a live image, carried as JCE fields at tags 0 through 9. writeTo emits the two
 * int fields unconditionally and each reference field only when non-null. readFrom reads the same
 * tags in the same ascending order, requiring only tag 0. Four static templates, filled once, tell
 * the stream which struct or list element type to build for tags 5 to 8.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MatchViewInfo extends JceStruct implements Cloneable{

	/**
	 * Tag 0, and the only field readFrom requires.
	 */
	public int matchType = 0;/**
	 * 比赛讲解
	 */
	public String competitionDesc = "";/**
	 * 比赛描述
	 */
	public String matchDesc = "";/**
	 * 比赛状态
	 */
	public int matchStatus = 0;/**
	 * 直播描述
	 */
	public String liveWording = "";/**
	 * 1V1比赛信息
	 */
	public AgainstMatchInfo againstMatchInfo = null;/**
	 * 非1V1比赛信息
	 */
	public NotAgainstMatchInfo notAgainstMatchInfo = null;/**
	 * ott角标
	 */
	public ArrayList<OttTag> ottTags = null;/**
	 * 方形角标
	 */
	public ArrayList<SquareTag> squareTags = null;
	/**
	 * Tag 9 and last in the constructor, writeTo, readFrom and both display methods; a new field
	 * goes after it as tag 10.
	 */
	public String liveImage = "";
	public MatchViewInfo()
	{
	}

	public MatchViewInfo(int matchType, String competitionDesc, String matchDesc, int matchStatus, String liveWording, AgainstMatchInfo againstMatchInfo, NotAgainstMatchInfo notAgainstMatchInfo, ArrayList<OttTag> ottTags, ArrayList<SquareTag> squareTags, String liveImage) {
		this.matchType = matchType;
		this.competitionDesc = competitionDesc;
		this.matchDesc = matchDesc;
		this.matchStatus = matchStatus;
		this.liveWording = liveWording;
		this.againstMatchInfo = againstMatchInfo;
		this.notAgainstMatchInfo = notAgainstMatchInfo;
		this.ottTags = ottTags;
		this.squareTags = squareTags;
		this.liveImage = liveImage;
	}

	public int getMatchType()
	{
		return this.matchType;
	}
	public void setMatchType(int matchType)
	{
		this.matchType = matchType;
	}
	public String getCompetitionDesc()
	{
		return this.competitionDesc;
	}
	public void setCompetitionDesc(String competitionDesc)
	{
		this.competitionDesc = competitionDesc;
	}
	public String getMatchDesc()
	{
		return this.matchDesc;
	}
	public void setMatchDesc(String matchDesc)
	{
		this.matchDesc = matchDesc;
	}
	public int getMatchStatus()
	{
		return this.matchStatus;
	}
	public void setMatchStatus(int matchStatus)
	{
		this.matchStatus = matchStatus;
	}
	public String getLiveWording()
	{
		return this.liveWording;
	}
	public void setLiveWording(String liveWording)
	{
		this.liveWording = liveWording;
	}
	public AgainstMatchInfo getAgainstMatchInfo()
	{
		return this.againstMatchInfo;
	}
	public void setAgainstMatchInfo(AgainstMatchInfo againstMatchInfo)
	{
		this.againstMatchInfo = againstMatchInfo;
	}
	public NotAgainstMatchInfo getNotAgainstMatchInfo()
	{
		return this.notAgainstMatchInfo;
	}
	public void setNotAgainstMatchInfo(NotAgainstMatchInfo notAgainstMatchInfo)
	{
		this.notAgainstMatchInfo = notAgainstMatchInfo;
	}
	public ArrayList<OttTag> getOttTags()
	{
		return this.ottTags;
	}
	public void setOttTags(ArrayList<OttTag> ottTags)
	{
		this.ottTags = ottTags;
	}
	public ArrayList<SquareTag> getSquareTags()
	{
		return this.squareTags;
	}
	public void setSquareTags(ArrayList<SquareTag> squareTags)
	{
		this.squareTags = squareTags;
	}
	public String getLiveImage()
	{
		return this.liveImage;
	}
	public void setLiveImage(String liveImage)
	{
		this.liveImage = liveImage;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		MatchViewInfo t = (MatchViewInfo) o;
		// All ten fields are compared in tag order and every one must match.
		return (JceUtil.equals(this.matchType, t.matchType) && JceUtil.equals(this.competitionDesc, t.competitionDesc) && JceUtil.equals(this.matchDesc, t.matchDesc) && JceUtil.equals(this.matchStatus, t.matchStatus) && JceUtil.equals(this.liveWording, t.liveWording) && JceUtil.equals(this.againstMatchInfo, t.againstMatchInfo) && JceUtil.equals(this.notAgainstMatchInfo, t.notAgainstMatchInfo) && JceUtil.equals(this.ottTags, t.ottTags) && JceUtil.equals(this.squareTags, t.squareTags) && JceUtil.equals(this.liveImage, t.liveImage));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	public void writeTo(JceOutputStream _os)
	{
		// Primitives have no null case, so matchType and matchStatus are written every time, even
		// as 0.
		_os.write(this.matchType, 0);
		if (null != this.competitionDesc) {
			_os.write(this.competitionDesc, 1);
		}
		if (null != this.matchDesc) {
			_os.write(this.matchDesc, 2);
		}
		// Tag 3 is always written here but read as optional, so streams from other writers may
		// leave it out.
		_os.write(this.matchStatus, 3);
		if (null != this.liveWording) {
			_os.write(this.liveWording, 4);
		}
		if (null != this.againstMatchInfo) {
			_os.write(this.againstMatchInfo, 5);
		}
		if (null != this.notAgainstMatchInfo) {
			_os.write(this.notAgainstMatchInfo, 6);
		}
		if (null != this.ottTags) {
			_os.write(this.ottTags, 7);
		}
		if (null != this.squareTags) {
			_os.write(this.squareTags, 8);
		}
		if (null != this.liveImage) {
			_os.write(this.liveImage, 9);
		}
	}
	static int counter;
	public void readFrom(JceInputStream _is)
	{
		this.matchType = _is.read(this.matchType, 0, true);
		// String tags 1, 2, 4 and 9 are optional, so a stream missing any of them still decodes.
		this.competitionDesc = _is.readString(1, false);
		this.matchDesc = _is.readString(2, false);
		// When tag 3 is absent the stream hands back the passed default, the current matchStatus,
		// so decoding into a reused object keeps its old value.
		this.matchStatus = _is.read(this.matchStatus, 3, false);
		this.liveWording = _is.readString(4, false);
		// The template's class decides what struct tag 5 decodes into, and the cast relies on it
		// matching.
		this.againstMatchInfo = (AgainstMatchInfo) _is.read(againstMatchTemplate, 5, false);
		this.notAgainstMatchInfo = (NotAgainstMatchInfo) _is.read(notAgainstMatchTemplate, 6, false);

		// Each list template holds one element, the prototype for every element of tag 7 here and
		// tag 8 below.
		this.ottTags = (ArrayList<OttTag>) _is.read(ottTagsTemplate, 7, false);

		this.squareTags = (ArrayList<SquareTag>) _is.read(squareTagsTemplate, 8, false);
		this.liveImage = _is.readString(9, false);
	}
	/**
	 * Static, so one set of templates serves every readFrom call on every instance.
	 */
	static AgainstMatchInfo againstMatchTemplate = new AgainstMatchInfo();
	static NotAgainstMatchInfo notAgainstMatchTemplate = new NotAgainstMatchInfo();
	static ArrayList<OttTag> ottTagsTemplate = new ArrayList<OttTag>();
	static {
		// Exactly one prototype element is added; readFrom depends on this list holding an OttTag.
		ottTagsTemplate.add(new OttTag());
	}
	static ArrayList<SquareTag> squareTagsTemplate = new ArrayList<SquareTag>();
	static {
		squareTagsTemplate.add(new SquareTag());
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.matchType, "matchType");
		_ds.display(this.competitionDesc, "competitionDesc");
		_ds.display(this.matchDesc, "matchDesc");
		_ds.display(this.matchStatus, "matchStatus");
		_ds.display(this.liveWording, "liveWording");
		_ds.display(this.againstMatchInfo, "againstMatchInfo");
		_ds.display(this.notAgainstMatchInfo, "notAgainstMatchInfo");
		_ds.display(this.ottTags, "ottTags");
		_ds.display(this.squareTags, "squareTags");
		_ds.display(this.liveImage, "liveImage");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.matchType, true);
		_ds.displaySimple(this.competitionDesc, true);
		_ds.displaySimple(this.matchDesc, true);
		_ds.displaySimple(this.matchStatus, true);
		_ds.displaySimple(this.liveWording, true);
		_ds.displaySimple(this.againstMatchInfo, true);
		_ds.displaySimple(this.notAgainstMatchInfo, true);
		_ds.displaySimple(this.ottTags, true);
		_ds.displaySimple(this.squareTags, true);
		// Only the last field passes false, so no separator follows it.
		_ds.displaySimple(this.liveImage, false);
	}

	public String className()
	{
		return "TvVideoSuper.MatchViewInfo";
	}
	public String fullClassName()
	{
		return "com.lanvenex.video.data.jce.TvVideoSuper.MatchViewInfo";
	}
}
