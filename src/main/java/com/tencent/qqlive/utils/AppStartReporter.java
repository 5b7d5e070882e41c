/*
 * Times app start through RenderTimeUtil with one shared instance. startTiming creates a record
 * keyed by the APPSTART page id and keeps that key. The three recordStage calls stamp stages on
 * the record found by that page id. endTiming reports the record and removes it. setAdEnabled has
 * to run before endTiming, because it picks the page id the report is filed under.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

/**
 * 启动计时上报（区分带广告与不带广告两种形式）
 */

public class AppStartReporter {

	private volatile static AppStartReporter instance;  // 单例对象

	private String sessionId = null;                    // 计时ID

	private boolean adEnabled = true;                   // 是否带广告

	public static AppStartReporter getInstance() {
		if (instance == null) {
			synchronized (AppStartReporter.class) {
				if (instance == null) {
					instance = new AppStartReporter();
				}
			}
		}

		return instance;
	}

	public void setAdEnabled(boolean enabled) {
		adEnabled = enabled;
	}

	public void startTiming() {
		sessionId = RenderTimeUtil.startReportTimeTagByPagekey(RenderTimeUtil.PAGE_ID_APP_START, null);
	}

	public void recordStage1() {
		RenderTimeUtil.putReportTimeTagOne(RenderTimeUtil.PAGE_ID_APP_START, null);
	}

	public void recordStage2() {
		RenderTimeUtil.putReportTimeTagTwo(RenderTimeUtil.PAGE_ID_APP_START, null);
	}

	public void recordStage3() {
		RenderTimeUtil.putReportTimeTagThree(RenderTimeUtil.PAGE_ID_APP_START, null);
	}

	public void cancelTiming() {
		RenderTimeUtil.removeReportTimeTagById(sessionId);
	}

	public void endTiming() {
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		// Both branches end the same record, and only the reported page_id differs.
		if (adEnabled) {
			RenderTimeUtil.endReportTimeTag(sessionId, RenderTimeUtil.PAGE_ID_APP_START, null);
		} else {
			RenderTimeUtil.endReportTimeTag(sessionId, RenderTimeUtil.PAGE_ID_APP_START_NO_AD, null);
		}
	}

}
