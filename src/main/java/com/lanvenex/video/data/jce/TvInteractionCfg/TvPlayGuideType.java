/*
 * Defines ten fixed guide-type values, 0 to 9, both as plain int codes and as singleton objects of
 * this class, and maps between the two forms. Each private constructor call stores its object in
 * valueTable at its case number. The two convert methods search that table by code or by name.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import java.io.Serializable;

/**
 * 点播互动显示的类型
 */
public final class TvPlayGuideType implements Serializable
{
	/**
	 * Each int code matches the code of the object with the same name below; for example,
	 * _TV_RED_PACKET_REMIND and TV_RED_PACKET_REMIND both carry 8.
	 */
	public static final int _TV_FULL_PLAY_MASK = 0;
	public static final int _TV_PLAYING_REMIND = 1; //播放时间相关引导
	public static final int _TV_OPERATE_ACTIVITIES_REMIND = 2;
	public static final int _TV_DEFAULT_REMIND = 3;
	public static final int _TV_SPLASH_PAGE = 4;
	public static final int _TV_LOADING_PAGE = 5;
	public static final int _TV_FRIENDS_REMIND = 6; //好友分享。
	public static final int _TV_START_PALY_PAGE = 7;
	public static final int _TV_RED_PACKET_REMIND = 8;
	public static final int _TV_STAR_VOTE_REMIND = 9;
	// must be initialized before the constants below, whose constructors fill it
	private static TvPlayGuideType[] valueTable = new TvPlayGuideType[10];
	/**
	 * 直播全屏遮罩
	 */
	public static final TvPlayGuideType TV_FULL_PLAY_MASK = new TvPlayGuideType(0,0,"TV_FULL_PLAY_MASK");
	/**
	 * 播放互动 有时间戳，vid
	 */
	public static final TvPlayGuideType TV_PLAYING_REMIND = new TvPlayGuideType(1,1,"TV_PLAYING_REMIND");
	/**
	 * 运营活动采用时间点显示
	 */
	public static final TvPlayGuideType TV_OPERATE_ACTIVITIES_REMIND = new TvPlayGuideType(2,2,"TV_OPERATE_ACTIVITIES_REMIND");
	/**
	 * 频道页默认互动 无具体播放位置信息
	 */
	public static final TvPlayGuideType TV_DEFAULT_REMIND = new TvPlayGuideType(3,3,"TV_DEFAULT_REMIND");
	public static final TvPlayGuideType TV_SPLASH_PAGE = new TvPlayGuideType(4,4,"TV_SPLASH_PAGE");
	public static final TvPlayGuideType TV_LOADING_PAGE = new TvPlayGuideType(5,5,"TV_LOADING_PAGE");
	/**
	 * 好友行为引导 如收藏操作反馈给用户
	 */
	public static final TvPlayGuideType TV_FRIENDS_REMIND = new TvPlayGuideType(6,6,"TV_FRIENDS_REMIND");
	public static final TvPlayGuideType TV_START_PALY_PAGE = new TvPlayGuideType(7,7,"TV_START_PALY_PAGE");
	public static final TvPlayGuideType TV_RED_PACKET_REMIND = new TvPlayGuideType(8,8,"TV_RED_PACKET_REMIND");
	public static final TvPlayGuideType TV_STAR_VOTE_REMIND = new TvPlayGuideType(9,9,"TV_STAR_VOTE_REMIND");
	private String name = new String();
	private int code;
	/**
	 * Registers this object in valueTable at slot caseno. Here caseno and code are equal for all
	 * ten objects, so slot i holds code i.
	 */
	private TvPlayGuideType(int caseno, int _code,String n) { name = n; this.code = _code; valueTable[caseno] = this;}
	public int value() { return this.code; }
	/**
	 * Scans all ten slots and returns the first whose code matches; for example, convert(8)
	 * reaches slot 8 and returns TV_RED_PACKET_REMIND. A code such as 10 fails the assert when
	 * assertions are enabled, and otherwise returns null.
	 */
	public static TvPlayGuideType convert(int value)
	{
		for (int i = 0; i < valueTable.length; i++)
		{
			if (valueTable[i].value() == value)
			{
				return valueTable[i];
			}
		}
		assert(false);
		return null;
	}
	/**
	 * Matches against the name given at construction, which toString returns; for example,
	 * "TV_SPLASH_PAGE" gives slot 4. The match is case-sensitive, and a miss ends the same way as
	 * in convert(int).
	 */
	public static TvPlayGuideType convert(String name)
	{
		for (int i = 0; i < valueTable.length; i++)
		{
			if (valueTable[i].toString().equals(name))
			{
				return valueTable[i];
			}
		}
		assert(false);
		return null;
	}
	@Override
	public String toString() { return this.name; }
}
