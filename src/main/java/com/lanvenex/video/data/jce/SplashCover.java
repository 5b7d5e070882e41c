/*
 * Models one cached splash-screen entry and answers whether it should be downloaded, shown or
 * dropped. An entry is built through the constructor or from a JSON string by getCoverFromString.
 * Each check joins a date string with a time string and parses them as yyyy-MM-dd HH:mm:ss in the
 * default time zone. The result is compared against a current time whose seconds and milliseconds
 * are zeroed. A missing date gives a fixed answer that differs per check, and a parse failure is
 * logged and gives false.
 */
package com.lanvenex.video.data.jce;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * splash data model
 */
public class SplashCover {

	public interface SplashType {

		int SPLASH_TYPE_PIC = 1;
		int SPLASH_TYPE_VIDEO = 2;
	}

	public interface SplashMode {

		int SPLASH_MODE_NO_SPLASH_SCREEN = 0;
		int SPLASH_MODE_CMS_OPERATION = 1;
		int SPLASH_MODE_AD_SDK = 2;
	}

	private int id;
	private int type;
	private String fileName;
	private String url;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private int minShowTime; // 最小闪屏时间
	private int maxShowTime; // 最大闪屏时间
	private long timestamp;
	private int showMode; // 闪屏显示模式
	private final int validDays = 15;//闪屏的最大有效天数，超过15天的闪屏不会更新下载闪屏文件

	public SplashCover() {
	}

	/**
	 * 构造函数
	 *
	 * @param id 资源id
	 * @param type 资源类型
	 * @param url 服务器资源url地址
	 * @param startDate 开始播放日期
	 * @param endDate 结束播放日期
	 * @param startTime 开始播放时间
	 * @param endTime 结束播放时间
	 * @param minShowTime 最小显示时间
	 * @param maxShowTime 最大显示时间
	 * @param timestamp 资源更新时间戳
	 */
	public SplashCover(int id, int type, String url, String startDate, String endDate, String startTime, String endTime,
					   int minShowTime, int maxShowTime, long timestamp, int showMode) {
		this.id = id;
		this.type = type;
		this.url = url;
		// url must be non-null here. fileName is the text after the last '/', or the whole url
		// when it has none; for example, a/b/c.jpg gives c.jpg. fileName stays null for an empty
		// url.
		if (url.length() > 0) {
			this.fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		this.startDate = startDate;
		this.endDate = endDate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.minShowTime = minShowTime;
		this.maxShowTime = maxShowTime;
		this.timestamp = timestamp;
		this.showMode = showMode;
	}

	/**
	 * 返回闪屏资源ID
	 *
	 * @return
	 */
	public long getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取闪屏文件名
	 *
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 获取服务器资源URL
	 *
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取资源类型
	 *
	 * @return
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获取资源开始播放日期
	 *
	 * @return
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * 获取资源结束播放日期
	 *
	 * @return
	 */
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 获取资源开始时间
	 *
	 * @return
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 获取资源结束时间
	 *
	 * @return
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 获取资源显示最短时间
	 *
	 * @return
	 */
	public int getMinShowTime() {
		return minShowTime;
	}

	public void setMinShowTime(int minShowTime) {
		this.minShowTime = minShowTime;
	}

	/**
	 * 获取资源显示最长时间
	 *
	 * @return
	 */
	public int getMaxShowTime() {
		return maxShowTime;
	}

	public void setMaxShowTime(int maxShowTime) {
		this.maxShowTime = maxShowTime;
	}

	/**
	 * @return 资源更新时间戳
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return 闪屏显示策略
	 */
	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	/**
	 * 闪屏被缓存到本地，判断闪屏是否已开始播放
	 *
	 * @return 闪屏开始时间早于当前时间加一分钟时返回 true,否则返回 false
	 */
	public boolean isEffective() {
		if (QQLiveUtils.isEmpty(startDate)) {
			return false;
		}
		boolean ret = false;
		Date startTimeStamp = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//判断闪屏的开始时间是否早于当前时间的一分钟以后
		try {
			Calendar nowAdd1Min = Calendar.getInstance();
			// Calendar is lenient, so minute 59 plus one rolls into the next hour. Example: at
			// 10:20:45 the threshold becomes 10:21:00, so a start of 10:20:59 counts as effective
			// and one of 10:21:00 does not.
			nowAdd1Min.set(Calendar.MINUTE, nowAdd1Min.get(Calendar.MINUTE) + 1); // gap is just set to 1 minute.
			//mask millisecond just like standardization.
			nowAdd1Min.set(Calendar.SECOND, 0);
			nowAdd1Min.set(Calendar.MILLISECOND, 0);
			startTimeStamp = nowAdd1Min.getTime();
			// A null or malformed startTime makes this parse throw, which is logged and leaves ret
			// false.
			Date startDateTime = sdf.parse(startDate + " " + startTime);
			ret = startDateTime.before(startTimeStamp);
		} catch (ParseException e) {
			TvLog2.info("SplashCover", "validate whether splash show time period is out of date");
			TvLog2.error("SplashCover", e);
		}
		return ret;
	}

	/**
	 * 判断闪屏是否过期
	 *
	 * @return 闪屏已过期返回 true,否则返回 false
	 */
	public boolean isExpired() {
		// A missing end date counts as expired.
		if (QQLiveUtils.isEmpty(endDate)) {
			return true;
		}
		boolean ret = false;
		Date endTimeStamp = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//缓存的闪屏过期，不播放，移除。
		try {
			Calendar nowAdd1Min = Calendar.getInstance();
			nowAdd1Min.set(Calendar.MINUTE, nowAdd1Min.get(Calendar.MINUTE));
			nowAdd1Min.set(Calendar.SECOND, 0);
			nowAdd1Min.set(Calendar.MILLISECOND, 0);
			endTimeStamp = nowAdd1Min.getTime();
			String endDateTimeStr = endDate + " " + endTime;
			Date endDateTime = sdf.parse(endDateTimeStr);
			// The comparison is strict. For example, an end of 10:20:00 checked at 10:20:45
			// compares against 10:20:00 and is not yet expired.
			ret = endDateTime.before(endTimeStamp);
			TvLog2.debug("SplashCover", "SplashCover isExpired endDateTime=" + endDateTimeStr + ", dateNow="
					+ endTimeStamp.toLocaleString() + ", dateEnd=" + endDateTime.toLocaleString());
			TvLog2.debug("SplashCover", "SplashCover isExpired dateEnd.after(dateNow)="
					+ endDateTime.after(endTimeStamp));
		} catch (ParseException e) {
			TvLog2.info("SplashCover", "splash SplashCover::isExpired validate whether splash show time period is out of date");
			TvLog2.error("SplashCover", e);
		}
		return ret;
	}
	public boolean isWithInValidDate(){
		// Unlike isEffective, a missing start date here returns true, so such an entry passes this
		// check.
		if (QQLiveUtils.isEmpty(startDate)) {
			return true;
		}
		boolean ret = false;
		Date validTimeStamp = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//闪屏的开始日期在validDays天内的才会开始下载闪屏
		try {
			Calendar validCalendar = Calendar.getInstance();
			// Example: checked at 10:20:45, the limit is 15 days later at 10:20:00. A start at
			// exactly that moment fails, because before is strict.
			validCalendar.add(Calendar.DAY_OF_YEAR, validDays);
			validCalendar.set(Calendar.MINUTE, validCalendar.get(Calendar.MINUTE));
			validCalendar.set(Calendar.SECOND, 0);
			validCalendar.set(Calendar.MILLISECOND, 0);
			validTimeStamp = validCalendar.getTime();
			String startDateTimeStr = startDate + " " + startTime;
			Date startDateTime = sdf.parse(startDateTimeStr);
			ret = startDateTime.before(validTimeStamp);
			TvLog2.debug("SplashCover", "SplashCover isWithInValidDate startDateTime=" + startDateTimeStr + ", dateNow="
					+ validTimeStamp.toLocaleString() + ", dateStart=" + startDateTime.toLocaleString());
			TvLog2.debug("SplashCover", "SplashCover isWithInValidDate dateStart.before(dateNow)="
					+ startDateTime.before(validTimeStamp));
		} catch (ParseException e) {
			TvLog2.info("SplashCover", "splash SplashCover::isWithInValidDate validate whether splash show time period is within date");
			TvLog2.error("SplashCover", e);
		}
		return ret;
	}


	/**
	 * 判断闪屏是否处于有效的播放时间段内
	 *
	 * @return 当前时间处于闪屏播放期内返回 true,否则返回 false
	 */
	public boolean isShowingValid() {
		// get 当前时间段与存储时间段比较
		if (QQLiveUtils.isEmpty(endDate) || QQLiveUtils.isEmpty(startDate)) {
			return false;
		}
		boolean ret = false;
		Date startTimeStamp = null;
		Date endTimeStamp = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//缓存的闪屏还未过期时，需要判断该闪屏是否在有效播放时间段内，且开始时间在当前时间以前
		try {
			//读取当前时间段与存储时间段比较，查看是否在时间段内
			Calendar nowTime = Calendar.getInstance();
			nowTime.set(Calendar.MINUTE, nowTime.get(Calendar.MINUTE));
			nowTime.set(Calendar.SECOND, 0);
			nowTime.set(Calendar.MILLISECOND, 0);
			startTimeStamp = nowTime.getTime();
			String startDateTimeStr = startDate + " " + startTime;
			Date startDateTime = sdf.parse(startDateTimeStr);
			String endDateTimeStr = endDate + " " + endTime;
			Date endDateTime = sdf.parse(endDateTimeStr);
			TvLog2.debug("SplashCover", "SplashCover isShowingValid startDateTime=" + startDateTimeStr +
					", endDateTime=" + endDateTimeStr + ", dateNow=" + startTimeStamp.toLocaleString() +
					", dateStart=" + startDateTime.toLocaleString() + ", dateEnd=" + endDateTime.toLocaleString());
			TvLog2.debug("SplashCover", "SplashCover isShowingValid dateStart.before(dateNow)="
					+ startDateTime.before(startTimeStamp) + ", dateEnd.after(dateNow)="
					+ endDateTime.after(startTimeStamp));
			// Both date bounds are strict. After that, the time of day must also fall inside
			// startTime to endTime, bounds included, so the entry shows only within that daily
			// window on each day of its range.
			if (startDateTime.before(startTimeStamp) && endDateTime.after(startTimeStamp)) {
				final int nowHour = nowTime.get(Calendar.HOUR_OF_DAY);
				final int nowMin = nowTime.get(Calendar.MINUTE);
				final int nowSec = nowTime.get(Calendar.SECOND);
				// Seconds were zeroed above, so timeNow always ends in :00. Each part is padded to
				// two digits so the string compares in order with zero-padded HH:mm:ss values; for
				// example, at 9:05:37 timeNow is 09:05:00.
				final String strHour = "" + nowTime.get(Calendar.HOUR_OF_DAY);
				final String strMin = "" + nowTime.get(Calendar.MINUTE);
				final String strSec = "" + nowTime.get(Calendar.SECOND);
				final String hourText = nowHour < 10 ? "0" + strHour : strHour;
				final String minText = nowMin < 10 ? "0" + strMin : strMin;
				final String secText = nowSec < 10 ? "0" + strSec : strSec;
				final String timeNow = hourText + ":" + minText + ":" + secText;
				TvLog2.debug("SplashCover", "SplashCover timeNow=" + timeNow + ", startTime=" + startTime
						+ ", endTime=" + endTime);
				// This is a plain string comparison, so startTime and endTime must be zero-padded
				// HH:mm:ss. A window whose endTime sorts before its startTime, such as 22:00:00 to
				// 02:00:00, never matches.
				if (timeNow.compareTo(startTime) >= 0 && timeNow.compareTo(endTime) <= 0) {
					ret = true;
				}
			}
		} catch (ParseException e) {
			TvLog2.info("SplashCover", "validate whether splash show time period is out of date");
			TvLog2.error("SplashCover", e);
		}
		return ret;
	}

	@Override
	public String toString() {
		final StringBuilder jsonBuilder = new StringBuilder();
		// Every value, numbers included, is written as a quoted string. For example, id 5 appears
		// as "id":"5".
		jsonBuilder.append("{")
				.append("\"id\":\"").append(getId()).append("\",")
				.append("\"type\":\"").append(getType()).append("\",")
				.append("\"url\":\"").append(getUrl()).append("\",")
				.append("\"fileName\":\"").append(getFileName()).append("\",")
				.append("\"startDate\":\"").append(getStartDate()).append("\",")
				.append("\"endDate\":\"").append(getEndDate()).append("\",")
				.append("\"startTime\":\"").append(getStartTime()).append("\",")
				.append("\"endTime\":\"").append(getEndTime()).append("\",")
				.append("\"minShowTime\":\"").append(getMinShowTime()).append("\",")
				.append("\"maxShowTime\":\"").append(getMaxShowTime()).append("\",")
				.append("\"timestamp\":\"").append(getTimestamp()).append("\",")
				.append("\"showMode\":\"").append(getShowMode()).append("\"")
				.append("}");
		return jsonBuilder.toString();
	}

	/**
	 * 动态对象转闪屏运营对象
	 *
	 * @param content
	 * @return 闪屏运营对象
	 */
	public static SplashCover getCoverFromString(String content) {
		// A null input gives null, and so does text that is not a JSON object (after the
		// JSONException is logged).
		if (content == null) {
			return null;
		}

		SplashCover splash = new SplashCover();
		try {
			JSONObject json = new JSONObject(content);
			// Missing keys fall back to 0 or the empty string, so getUrl is not null when checked
			// below.
			splash.setId(json.optInt("id"));
			splash.setType(json.optInt("type"));
			splash.setUrl(json.optString("url"));
			splash.setStartDate(json.optString("startDate"));
			splash.setEndDate(json.optString("endDate"));
			splash.setStartTime(json.optString("startTime"));
			splash.setEndTime(json.optString("endTime"));
			splash.setMinShowTime(json.optInt("minShowTime"));
			splash.setMaxShowTime(json.optInt("maxShowTime"));
			splash.setTimestamp(json.optLong("timestamp"));
			splash.setShowMode(json.optInt("showMode"));

			// Same file-name rule as the constructor. An empty url leaves fileName null.
			if (splash.getUrl().length() > 0) {
				String url = splash.getUrl();
				splash.setFileName(url.substring(url.lastIndexOf("/") + 1));
			}
			return splash;
		} catch (JSONException e) {
			TvLog2.error("SplashCover", "robin splash getCoverFromString:JSONException");
			e.printStackTrace();
		}
		return null;
	}
}
