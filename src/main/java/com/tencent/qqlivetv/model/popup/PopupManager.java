/*
 * Decides whether to show a server-provided popup on the current page, and launches its action at
 * most once per process and once per day. showPopup runs a chain of guards, then matches
 * popupData.showType against the top activity's class. On success it starts the action through
 * FrameManager, sets the static hasShown flag and stores today's date under USER_HAD_SHOWED_POP in
 * LocalCache. The daily checks compare stored yyyyMMdd strings with today's.
 */
package com.tencent.qqlivetv.model.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.ChannelActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.SearchActivity;
import com.lanvenex.video.activity.detail.DetailBaseActivity;
import com.lanvenex.video.data.jce.CommonPopup.PopupData;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.hippy.TvHippyActivity;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.svip.SvipDegreeHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class PopupManager
{
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile PopupManager INSTANCE;
  /**
   * Static, so a successful popup blocks further ones for the rest of the process, whatever the
   * date.
   */
  private static AtomicBoolean hasShown = new AtomicBoolean(false);
  private String lastDate = "";
  @SuppressLint({"SimpleDateFormat"})
  private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
  private final String popKey = "USER_HAD_SHOWED_POP";
  private PopupData popupData = null;
  private final String svipDegreeKey = "USER_HAD_SHOWED_SVIP_DEGREE";
  
  private PopupManager() {}
  
  private void markPopped()
  {
    LocalCache.putString("USER_HAD_SHOWED_POP", getTodayString());
  }
  
  public static PopupManager getInstance()
  {
    if (INSTANCE == null) {
      synchronized (PopupManager.class)
      {
        if (INSTANCE == null) {
          INSTANCE = new PopupManager();
        }
      }
    }
    return INSTANCE;
  }
  
  public String getPopupSubSceneId()
  {
    // Only home-page popups (showType 1) expose a sub scene id, which showPopup compares with the
    // home channel id.
    if ((this.popupData != null) && (this.popupData.showType == 1)) {
      return this.popupData.subSceneId;
    }
    return null;
  }
  
  public String getTodayString()
  {
    // Formats TimeAlign's aligned time as yyyyMMdd in the default time zone.
    return this.dateFormat.format(new Date(TimeAlign.getInstance().getAlignedTime()));
  }
  
  public boolean hasShownSvipDegree()
  {
    String today = getTodayString();
    String strPopDate = LocalCache.getString("USER_HAD_SHOWED_SVIP_DEGREE");
    // No stored date means the popup was never shown. A stored day other than today also returns
    // false, so the check resets each day.
    if (TextUtils.isEmpty(strPopDate)) {
      return false;
    }
    return TextUtils.equals(strPopDate, today);
  }
  
  public boolean isPopedToday()
  {
    String strToday = getTodayString();
    String strPopDate = LocalCache.getString("USER_HAD_SHOWED_POP");
    if (TextUtils.isEmpty(strPopDate)) {
      return false;
    }
    return TextUtils.equals(strPopDate, strToday);
  }
  
  public boolean isTopHippy()
  {
    return FrameManager.getInstance().getTopActivity() instanceof TvHippyActivity;
  }
  
  public void showPopup()
  {
    if (this.popupData == null) {
      return;
    }
    if (this.popupData.stAction == null) {
      TvLog2.info("PopupManager", "showPopup action is null");
      return;
    }
    // Each guard logs and returns without recording anything, so a blocked popup can be tried
    // again on a later call.
    if (hasShown.get()) {
      TvLog2.info("PopupManager", "showPopup failed due to has done before");
      return;
    }
    if (WindowPlayerManager.isDetailPlaying()) {
      TvLog2.info("PopupManager", "showPopup failed due to fullscreen");
      return;
    }
    if (isPopedToday()) {
      TvLog2.info("PopupManager", "showPopup failed due to ispoped today");
      return;
    }
    if (hasShownSvipDegree()) {
      TvLog2.info("PopupManager", "showPopup failed due to this user had showed svipdegree");
      return;
    }
    if (SvipDegreeHelper.getInstance().isShowing()) {
      TvLog2.info("PopupManager", "showPopup failed due to this user had showed svipdegree");
      return;
    }
    boolean canShow = false;
    Activity topActivity = FrameManager.getInstance().getTopActivity();
    // showType 0 fits every page; 1 home, 2 detail, 3 channel, 4 search
    if ((topActivity instanceof HomeActivity) && ((this.popupData.showType == 1) || (this.popupData.showType == 0)))
    {
      // For showType 1 the home page must be on the channel named by subSceneId; for example,
      // subSceneId "x" only shows while getCurChannelId() returns "x".
      if (this.popupData.showType != 0) {
        canShow = TextUtils.equals(((HomeActivity)topActivity).getCurChannelId(), this.popupData.subSceneId);
      } else {
        canShow = true;
      }
    }
    else if (((topActivity instanceof DetailBaseActivity) && ((this.popupData.showType == 2) || (this.popupData.showType == 0)))
        || ((topActivity instanceof ChannelActivity) && ((this.popupData.showType == 3) || (this.popupData.showType == 0)))
        || ((topActivity instanceof SearchActivity) && ((this.popupData.showType == 4) || (this.popupData.showType == 0))))
    {
      canShow = true;
    }
    if (canShow)
    {
      Action action = this.popupData.stAction;
      // An action id of 0 counts as no action, so nothing starts and neither mark is set.
      if ((action != null) && (action.actionId != 0))
      {
        FrameManager.getInstance().startAction(topActivity, action.getActionId(), TvVideoUtils.convertAction(action));
        // Both marks are set only after startAction, so a page mismatch leaves the popup eligible
        // for a later call.
        hasShown.set(true);
        markPopped();
      }
    }
  }
}
