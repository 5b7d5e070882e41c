/*
 * Carries the data for one match-versus card: the widget type, background and headline images and
 * text, match status, each side's logo, name and score, live wording and icon, and two lists of
 * corner tags. writeTo and readFrom map the fields to Jce tags 0 to 16 in the same order. Both
 * methods must change together, and the numbers must match whatever peer encodes this struct.
 * writeToJsonString and readFromJsonString give a separate JSON path through PushLog, and display
 * and displaySimple render the fields for logs. Instances are plain mutable holders with no
 * synchronization.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 对阵UI结构体
 */
public final class MatchAgainstViewInfo extends JceStruct implements Cloneable
{

	static int reserved = 0;

	/**
	 * Shared prototype list for readFrom: its single empty OttTag tells the Jce stream which
	 * element type to decode for tag 15. It is static and shared by every instance, so it must not
	 * be modified.
	 */
	static ArrayList<OttTag> ottTagDefaults = new ArrayList<>();
	static
	{
		OttTag ottDef = new OttTag();
		ottTagDefaults.add(ottDef);
	}

	/**
	 * Same role as ottTagDefaults, but for the SquareTag elements of tag 16; it is also shared and
	 * must stay unmodified.
	 */
	static ArrayList<SquareTag> squareTagDefaults = new ArrayList<>();
	static
	{
		SquareTag squareDef = new SquareTag();
		squareTagDefaults.add(squareDef);
	}

	/**
	 * 控件类型
	 * @see MatchViewType
	 */
	public int matchViewType = 0;

	/**
	 * 背景图
	 */
	public String backgroundPic = "";

	/**
	 * 赛事图标显示
	 */
	public String headLineLogo = "";

	/**
	 * 赛事名称
	 */
	public String headLineTitle = "";

	/**
	 * 赛事介绍
	 */
	public String competitionDesc = "";

	/**
	 * 赛事备注（时间等）
	 */
	public String matchDesc = "";

	/**
	 * 赛事状态
	 */
	public int matchStatus = 0;

	/**
	 * 左侧战队logo
	 */
	public String leftTeamLogo = "";

	/**
	 * 左侧战队名称
	 */
	public String leftTeamName = "";

	/**
	 * 左侧得分数目
	 */
	public int leftTeamScore = 0;

	/**
	 * 右侧战队logo
	 */
	public String rightTeamLogo = "";

	/**
	 * 右侧战队名称
	 */
	public String rightTeamName = "";

	/**
	 * 右侧得分数目
	 */
	public int rightTeamScore = 0;

	/**
	 * 直播文案
	 */
	public String liveWording = "";

	/**
	 * 直播icon
	 */
	public String liveImage = "";

	/**
	 * oTT角标
	 */
	public ArrayList<OttTag> ottTags = null;

	/**
	 * 方角标
	 */
	public ArrayList<SquareTag> squareTags = null;

	/**
	 * Leaves every field at its declared default: empty strings, zero ints and null tag lists.
	 */
	public MatchAgainstViewInfo()
	{
	}

	/**
	 * Stores each argument as given, with no null checks and no copying of the two lists, so the
	 * caller's lists become this object's state.
	 */
	public MatchAgainstViewInfo(int matchViewType, String backgroundPic, String headLineLogo, String headLineTitle, String competitionDesc, String matchDesc, int matchStatus, String leftTeamLogo, String leftTeamName, int leftTeamScore, String rightTeamLogo, String rightTeamName, int rightTeamScore, String liveWording, String liveImage, ArrayList<OttTag> ottTags, ArrayList<SquareTag> squareTags)
	{
		this.matchViewType = matchViewType;
		this.backgroundPic = backgroundPic;
		this.headLineLogo = headLineLogo;
		this.headLineTitle = headLineTitle;
		this.competitionDesc = competitionDesc;
		this.matchDesc = matchDesc;
		this.matchStatus = matchStatus;
		this.leftTeamLogo = leftTeamLogo;
		this.leftTeamName = leftTeamName;
		this.leftTeamScore = leftTeamScore;
		this.rightTeamLogo = rightTeamLogo;
		this.rightTeamName = rightTeamName;
		this.rightTeamScore = rightTeamScore;
		this.liveWording = liveWording;
		this.liveImage = liveImage;
		this.ottTags = ottTags;
		this.squareTags = squareTags;
	}

	/**
	 * 获取控件类型<br>
	 *
	 * @return 控件类型
	 * @see MatchViewType
	 */
	public int getMatchViewType()
	{
		return matchViewType;
	}

	/**
	 * 设置控件类型<br>
	 *
	 * @param matchViewType 控件类型
	 *                      <br>
	 * 				 Java Type：int<br>
	 * @see MatchViewType
	 */
	public void setMatchViewType(int matchViewType)
	{
		this.matchViewType = matchViewType;
	}

	/**
	 * 获取背景图<br>
	 *
	 * @return 背景图
	 */
	public String getBackgroundPic()
	{
		return backgroundPic;
	}

	/**
	 * 设置背景图<br>
	 *
	 * @param backgroundPic 背景图
	 *                      <br>
	 * 				 Java Type：String<br>
	 */
	public void setBackgroundPic(String backgroundPic)
	{
		this.backgroundPic = backgroundPic;
	}

	/**
	 * 获取赛事图标显示<br>
	 *
	 * @return 赛事图标显示
	 */
	public String getHeadLineLogo()
	{
		return headLineLogo;
	}

	/**
	 * 设置赛事图标显示<br>
	 *
	 * @param headLineLogo 赛事图标显示
	 *                     <br>
	 * 				 Java Type：String<br>
	 */
	public void setHeadLineLogo(String headLineLogo)
	{
		this.headLineLogo = headLineLogo;
	}

	/**
	 * 获取赛事名称<br>
	 *
	 * @return 赛事名称
	 */
	public String getHeadLineTitle()
	{
		return headLineTitle;
	}

	/**
	 * 设置赛事名称<br>
	 *
	 * @param headLineTitle 赛事名称
	 *                      <br>
	 * 				 Java Type：String<br>
	 */
	public void setHeadLineTitle(String headLineTitle)
	{
		this.headLineTitle = headLineTitle;
	}

	/**
	 * 获取赛事介绍<br>
	 *
	 * @return 赛事介绍
	 */
	public String getCompetitionDesc()
	{
		return competitionDesc;
	}

	/**
	 * 设置赛事介绍<br>
	 *
	 * @param competitionDesc 赛事介绍
	 *                        <br>
	 * 				 Java Type：String<br>
	 */
	public void setCompetitionDesc(String competitionDesc)
	{
		this.competitionDesc = competitionDesc;
	}

	/**
	 * 获取赛事备注（时间等）<br>
	 *
	 * @return 赛事备注（时间等）
	 */
	public String getMatchDesc()
	{
		return matchDesc;
	}

	/**
	 * 设置赛事备注（时间等）<br>
	 *
	 * @param matchDesc 赛事备注（时间等）
	 *                  <br>
	 * 				 Java Type：String<br>
	 */
	public void setMatchDesc(String matchDesc)
	{
		this.matchDesc = matchDesc;
	}

	/**
	 * 获取赛事状态<br>
	 *
	 * @return 赛事状态
	 */
	public int getMatchStatus()
	{
		return matchStatus;
	}

	/**
	 * 设置赛事状态<br>
	 *
	 * @param matchStatus 赛事状态
	 *                    <br>
	 * 				 Java Type：int<br>
	 */
	public void setMatchStatus(int matchStatus)
	{
		this.matchStatus = matchStatus;
	}

	/**
	 * 获取左侧战队logo<br>
	 *
	 * @return 左侧战队logo
	 */
	public String getLeftTeamLogo()
	{
		return leftTeamLogo;
	}

	/**
	 * 设置左侧战队logo<br>
	 *
	 * @param leftTeamLogo 左侧战队logo
	 *                     <br>
	 * 				 Java Type：String<br>
	 */
	public void setLeftTeamLogo(String leftTeamLogo)
	{
		this.leftTeamLogo = leftTeamLogo;
	}

	/**
	 * 获取左侧战队名称<br>
	 *
	 * @return 左侧战队名称
	 */
	public String getLeftTeamName()
	{
		return leftTeamName;
	}

	/**
	 * 设置左侧战队名称<br>
	 *
	 * @param leftTeamName 左侧战队名称
	 *                     <br>
	 * 				 Java Type：String<br>
	 */
	public void setLeftTeamName(String leftTeamName)
	{
		this.leftTeamName = leftTeamName;
	}

	/**
	 * 获取左侧得分数目<br>
	 *
	 * @return 左侧得分数目
	 */
	public int getLeftTeamScore()
	{
		return leftTeamScore;
	}

	/**
	 * 设置左侧得分数目<br>
	 *
	 * @param leftTeamScore 左侧得分数目
	 *                      <br>
	 * 				 Java Type：int<br>
	 */
	public void setLeftTeamScore(int leftTeamScore)
	{
		this.leftTeamScore = leftTeamScore;
	}

	/**
	 * 获取右侧战队logo<br>
	 *
	 * @return 右侧战队logo
	 */
	public String getRightTeamLogo()
	{
		return rightTeamLogo;
	}

	/**
	 * 设置右侧战队logo<br>
	 *
	 * @param rightTeamLogo 右侧战队logo
	 *                      <br>
	 * 				 Java Type：String<br>
	 */
	public void setRightTeamLogo(String rightTeamLogo)
	{
		this.rightTeamLogo = rightTeamLogo;
	}

	/**
	 * 获取右侧战队名称<br>
	 *
	 * @return 右侧战队名称
	 */
	public String getRightTeamName()
	{
		return rightTeamName;
	}

	/**
	 * 设置右侧战队名称<br>
	 *
	 * @param rightTeamName 右侧战队名称
	 *                      <br>
	 * 				 Java Type：String<br>
	 */
	public void setRightTeamName(String rightTeamName)
	{
		this.rightTeamName = rightTeamName;
	}

	/**
	 * 获取右侧得分数目<br>
	 *
	 * @return 右侧得分数目
	 */
	public int getRightTeamScore()
	{
		return rightTeamScore;
	}

	/**
	 * 设置右侧得分数目<br>
	 *
	 * @param rightTeamScore 右侧得分数目
	 *                       <br>
	 * 				 Java Type：int<br>
	 */
	public void setRightTeamScore(int rightTeamScore)
	{
		this.rightTeamScore = rightTeamScore;
	}

	/**
	 * 获取直播文案<br>
	 *
	 * @return 直播文案
	 */
	public String getLiveWording()
	{
		return liveWording;
	}

	/**
	 * 设置直播文案<br>
	 *
	 * @param liveWording 直播文案
	 *                    <br>
	 * 				 Java Type：String<br>
	 */
	public void setLiveWording(String liveWording)
	{
		this.liveWording = liveWording;
	}

	/**
	 * 获取直播icon<br>
	 *
	 * @return 直播icon
	 */
	public String getLiveImage()
	{
		return liveImage;
	}

	/**
	 * 设置直播icon<br>
	 *
	 * @param liveImage 直播icon
	 *                  <br>
	 * 				 Java Type：String<br>
	 */
	public void setLiveImage(String liveImage)
	{
		this.liveImage = liveImage;
	}

	/**
	 * 获取oTT角标<br>
	 *
	 * @return oTT角标
	 */
	public ArrayList<OttTag> getOttTags()
	{
		return ottTags;
	}

	/**
	 * 设置oTT角标<br>
	 *
	 * @param ottTags oTT角标
	 *                <br>
	 * 				 Java Type：java.util.ArrayList<com.lanvenex.video.data.jce.TvVideoComm.OttTag><br>
	 */
	public void setOttTags(ArrayList<OttTag> ottTags)
	{
		// Keeps the caller's list reference, so later changes to that list show up in this object
		// and in what writeTo encodes.
		this.ottTags = ottTags;
	}

	/**
	 * 获取方角标<br>
	 *
	 * @return 方角标
	 */
	public ArrayList<SquareTag> getSquareTags()
	{
		return squareTags;
	}

	/**
	 * 设置方角标<br>
	 *
	 * @param squareTags 方角标
	 *                   <br>
	 * 				 Java Type：java.util.ArrayList<com.lanvenex.video.data.jce.TvVideoComm.SquareTag><br>
	 */
	public void setSquareTags(ArrayList<SquareTag> squareTags)
	{
		this.squareTags = squareTags;
	}

	/**
	 * Compares all seventeen fields through JceUtil.equals in field order. Only null is rejected
	 * up front; a non-null argument of another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		MatchAgainstViewInfo t = (MatchAgainstViewInfo) o;
		return (JceUtil.equals(this.matchViewType, t.matchViewType))
				&& (JceUtil.equals(this.backgroundPic, t.backgroundPic))
				&& (JceUtil.equals(this.headLineLogo, t.headLineLogo))
				&& (JceUtil.equals(this.headLineTitle, t.headLineTitle))
				&& (JceUtil.equals(this.competitionDesc, t.competitionDesc))
				&& (JceUtil.equals(this.matchDesc, t.matchDesc))
				&& (JceUtil.equals(this.matchStatus, t.matchStatus))
				&& (JceUtil.equals(this.leftTeamLogo, t.leftTeamLogo))
				&& (JceUtil.equals(this.leftTeamName, t.leftTeamName))
				&& (JceUtil.equals(this.leftTeamScore, t.leftTeamScore))
				&& (JceUtil.equals(this.rightTeamLogo, t.rightTeamLogo))
				&& (JceUtil.equals(this.rightTeamName, t.rightTeamName))
				&& (JceUtil.equals(this.rightTeamScore, t.rightTeamScore))
				&& (JceUtil.equals(this.liveWording, t.liveWording))
				&& (JceUtil.equals(this.liveImage, t.liveImage))
				&& (JceUtil.equals(this.ottTags, t.ottTags))
				&& (JceUtil.equals(this.squareTags, t.squareTags));
	}

	/**
	 * Every call creates and catches an exception only to print its stack trace, then returns 0.
	 * As a result, all instances share one hash value, and equal objects still get equal hashes.
	 */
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

	/**
	 * Returns whatever super.clone produces, typed as Object; callers cast it back to
	 * MatchAgainstViewInfo.
	 */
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

	/**
	 * The four int fields are always written, at tags 0, 6, 9 and 12. Each String or list field is
	 * written only when non-null, so a null field is simply absent from the encoded bytes. For
	 * example, with liveImage null and ottTags set, the output goes from tag 13 straight to tag
	 * 15.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(matchViewType, 0);
		if (null != backgroundPic)
		{
			_os.write(backgroundPic, 1);
		}
		if (null != headLineLogo)
		{
			_os.write(headLineLogo, 2);
		}
		if (null != headLineTitle)
		{
			_os.write(headLineTitle, 3);
		}
		if (null != competitionDesc)
		{
			_os.write(competitionDesc, 4);
		}
		if (null != matchDesc)
		{
			_os.write(matchDesc, 5);
		}
		_os.write(matchStatus, 6);
		if (null != leftTeamLogo)
		{
			_os.write(leftTeamLogo, 7);
		}
		if (null != leftTeamName)
		{
			_os.write(leftTeamName, 8);
		}
		_os.write(leftTeamScore, 9);
		if (null != rightTeamLogo)
		{
			_os.write(rightTeamLogo, 10);
		}
		if (null != rightTeamName)
		{
			_os.write(rightTeamName, 11);
		}
		_os.write(rightTeamScore, 12);
		if (null != liveWording)
		{
			_os.write(liveWording, 13);
		}
		if (null != liveImage)
		{
			_os.write(liveImage, 14);
		}
		if (null != ottTags)
		{
			_os.write(ottTags, 15);
		}
		if (null != squareTags)
		{
			_os.write(squareTags, 16);
		}
	}

	/**
	 * Every tag is read as optional, in the same ascending order that writeTo writes them. The int
	 * reads pass the current field value as the fallback, so a missing int tag leaves that field
	 * unchanged, such as 0 on a fresh object.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.matchViewType = _is.read(matchViewType, 0, false);
		this.backgroundPic = _is.readString(1, false);
		this.headLineLogo = _is.readString(2, false);
		this.headLineTitle = _is.readString(3, false);
		this.competitionDesc = _is.readString(4, false);
		this.matchDesc = _is.readString(5, false);
		this.matchStatus = _is.read(matchStatus, 6, false);
		this.leftTeamLogo = _is.readString(7, false);
		this.leftTeamName = _is.readString(8, false);
		this.leftTeamScore = _is.read(leftTeamScore, 9, false);
		this.rightTeamLogo = _is.readString(10, false);
		this.rightTeamName = _is.readString(11, false);
		this.rightTeamScore = _is.read(rightTeamScore, 12, false);
		this.liveWording = _is.readString(13, false);
		this.liveImage = _is.readString(14, false);
		// The cast is unchecked; the element type the stream builds comes from the OttTag
		// prototype in ottTagDefaults, and tag 16 below works the same way with SquareTag.
		this.ottTags = (ArrayList<OttTag>) _is.read(ottTagDefaults, 15, false);
		this.squareTags = (ArrayList<SquareTag>) _is.read(squareTagDefaults, 16, false);
	}

	/**
	 * Serializes through PushLog rather than the Jce stream, so the tag numbers play no part in
	 * this form.
	 */
	public String writeToJsonString()
	{
		return PushLog.toJson(this);
	}

	/**
	 * Parses a separate object with PushLog and copies each of its seventeen fields into this one.
	 * This instance keeps its identity, while its two lists become the parsed object's lists.
	 */
	public void readFromJsonString(String jsonString)
	{
		MatchAgainstViewInfo bean = PushLog.fromJson(jsonString, com.lanvenex.video.data.jce.TvVideoComm.MatchAgainstViewInfo.class);
		this.matchViewType = bean.matchViewType;
		this.backgroundPic = bean.backgroundPic;
		this.headLineLogo = bean.headLineLogo;
		this.headLineTitle = bean.headLineTitle;
		this.competitionDesc = bean.competitionDesc;
		this.matchDesc = bean.matchDesc;
		this.matchStatus = bean.matchStatus;
		this.leftTeamLogo = bean.leftTeamLogo;
		this.leftTeamName = bean.leftTeamName;
		this.leftTeamScore = bean.leftTeamScore;
		this.rightTeamLogo = bean.rightTeamLogo;
		this.rightTeamName = bean.rightTeamName;
		this.rightTeamScore = bean.rightTeamScore;
		this.liveWording = bean.liveWording;
		this.liveImage = bean.liveImage;
		this.ottTags = bean.ottTags;
		this.squareTags = bean.squareTags;
	}

	/**
	 * Writes each field with its name, at the given indent level, for a labelled debug dump; the
	 * field order mirrors the tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(matchViewType, "matchViewType");
		_ds.display(backgroundPic, "backgroundPic");
		_ds.display(headLineLogo, "headLineLogo");
		_ds.display(headLineTitle, "headLineTitle");
		_ds.display(competitionDesc, "competitionDesc");
		_ds.display(matchDesc, "matchDesc");
		_ds.display(matchStatus, "matchStatus");
		_ds.display(leftTeamLogo, "leftTeamLogo");
		_ds.display(leftTeamName, "leftTeamName");
		_ds.display(leftTeamScore, "leftTeamScore");
		_ds.display(rightTeamLogo, "rightTeamLogo");
		_ds.display(rightTeamName, "rightTeamName");
		_ds.display(rightTeamScore, "rightTeamScore");
		_ds.display(liveWording, "liveWording");
		_ds.display(liveImage, "liveImage");
		_ds.display(ottTags, "ottTags");
		_ds.display(squareTags, "squareTags");
	}

	/**
	 * Compact form without names: every field passes true except squareTags, which is last and
	 * passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(matchViewType, true);
		_ds.displaySimple(backgroundPic, true);
		_ds.displaySimple(headLineLogo, true);
		_ds.displaySimple(headLineTitle, true);
		_ds.displaySimple(competitionDesc, true);
		_ds.displaySimple(matchDesc, true);
		_ds.displaySimple(matchStatus, true);
		_ds.displaySimple(leftTeamLogo, true);
		_ds.displaySimple(leftTeamName, true);
		_ds.displaySimple(leftTeamScore, true);
		_ds.displaySimple(rightTeamLogo, true);
		_ds.displaySimple(rightTeamName, true);
		_ds.displaySimple(rightTeamScore, true);
		_ds.displaySimple(liveWording, true);
		_ds.displaySimple(liveImage, true);
		_ds.displaySimple(ottTags, true);
		_ds.displaySimple(squareTags, false);
	}

	public String className()
	{
		return "TvVideoComm.MatchAgainstViewInfo";
	}

	public String fullClassName()
	{
		return "MatchAgainstViewInfo";
	}

}
